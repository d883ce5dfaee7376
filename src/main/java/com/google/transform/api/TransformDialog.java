/*
 * Builds a white panel in code: a centred black message above two equal buttons. The caller sets
 * the listener, the labels through setOptions and the text, then shows it. The buttons have no
 * label until setOptions runs.
 */
package com.google.transform.api;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.transform.LayoutUtil;

/**
 * A message with two buttons. A button closes the dialog, then tells the listener.
 */
public class TransformDialog extends Dialog {
	private TextView tvMsg;
	private Button btnPos;
	private Button btnNeg;
	private LinearLayout content;
	private MsgDialogListener listener;

	public TransformDialog(Activity activity) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable: back and outside taps do nothing, so only a button closes the dialog.
		setCancelable(false);
		int padding = LayoutUtil.dip2px(activity, 16);
		content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		content.setPadding(padding, padding, padding, padding);
		tvMsg = new TextView(activity);
		tvMsg.setTextColor(Color.BLACK);
		tvMsg.setGravity(Gravity.CENTER);
		tvMsg.setPadding(0, 0, 0, padding);
		content.addView(tvMsg);
		LinearLayout buttons = new LinearLayout(activity);
		btnPos = new Button(activity);
		btnNeg = new Button(activity);
		// Width 0 with weight 1 gives each button half of the row; -2 is WRAP_CONTENT height.
		buttons.addView(btnPos, new LinearLayout.LayoutParams(0, -2, 1));
		buttons.addView(btnNeg, new LinearLayout.LayoutParams(0, -2, 1));
		content.addView(buttons);
		setContentView(content);
		View.OnClickListener onButton = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing before the callback lets the listener open another dialog while this
				// one is already gone. With no listener, a tap only closes the dialog.
				dismiss();
				if (listener == null) {
					return;
				}
				if (v == btnPos) {
					listener.onPosBtnClicked(TransformDialog.this);
				} else {
					listener.onNegBtnClicked(TransformDialog.this);
				}
			}
		};
		btnPos.setOnClickListener(onButton);
		btnNeg.setOnClickListener(onButton);
	}

	public void setOnclickListener(MsgDialogListener listener) {
		this.listener = listener;
	}

	/**
	 * The positive and the negative label; null gives 确定 and 取消.
	 */
	public void setOptions(String[] options) {
		// A non-null array needs at least two entries, or indexing it throws
		// ArrayIndexOutOfBoundsException.
		btnPos.setText(options == null ? "确定" : options[0]);
		btnNeg.setText(options == null ? "取消" : options[1]);
	}

	public void setMsg(String msg) {
		tvMsg.setText(msg);
	}

	public void show(boolean isAnim) {
		show();
		if (isAnim) {
			// The panel starts at half size and grows to full size over 300 ms, after the window
			// is shown.
			content.setScaleX(0.5f);
			content.setScaleY(0.5f);
			content.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
		}
	}
}
