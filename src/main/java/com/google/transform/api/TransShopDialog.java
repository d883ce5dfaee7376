/*
 * Builds a white vertical list of buttons in code: one for each shop type from 0 to 2, labelled
 * with the product name and price, then a close button. A tapped item reports its amount to the
 * listener and leaves the dialog open; only the close button dismisses it.
 */
package com.google.transform.api;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.transform.LayoutUtil;
import com.google.transform.TransformUtil;

/**
 * The shop: one button for each shop type 0–2, and a close button.
 */
public class TransShopDialog extends Dialog {
	public interface ShopDialogListener {
		void onItemClicked(TransShopDialog shopDialog, int pay_amount);
	}

	private ShopDialogListener listener;

	public TransShopDialog(Activity activity) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int padding = LayoutUtil.dip2px(activity, 16);
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		content.setPadding(padding, padding, padding, padding);
		for (int shopType = 0; shopType <= 2; shopType++) {
			// The cast to int drops any fractional part. Because amount is final, each click
			// listener keeps the amount from its own loop pass.
			final int amount = (int) TransformUtil.getAmountByType(shopType);
			Button item = new Button(activity);
			item.setText(TransformUtil.getProductSubjectByType(shopType) + "  ￥" + amount);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no listener set, an item tap does nothing.
					if (listener != null) {
						listener.onItemClicked(TransShopDialog.this, amount);
					}
				}
			});
			content.addView(item);
		}
		Button close = new Button(activity);
		close.setText("关闭");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		content.addView(close);
		setContentView(content);
	}

	public void setListener(ShopDialogListener listener) {
		this.listener = listener;
	}

	public boolean canDismiss() {
		return isShowing();
	}
}
