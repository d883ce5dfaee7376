/*
 * Told which TransformDialog button was tapped, once the dialog has closed.
 */
package com.google.transform.api;

public interface MsgDialogListener {
	void onPosBtnClicked(TransformDialog dialog);

	void onNegBtnClicked(TransformDialog dialog);
}
