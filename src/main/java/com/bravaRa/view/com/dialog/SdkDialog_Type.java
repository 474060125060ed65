/*
 * Untitled two-button confirm dialog; the caller supplies the message and both button labels, and
 * views are found by name.
 */
package com.bravaRa.view.com.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanvadex.means.OutilTool;
import com.lanvadex.msdk.api.listener.TgSdkResultListener;

public class SdkDialog_Type extends Dialog {

	public SdkDialog_Type(Context context, final TgSdkResultListener listener, String message, String leftText,
			String rightText) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Every lookup uses this package name, so the resources have to be merged into the host
		// app.
		String pkg = context.getPackageName();
		setContentView(OutilTool.getIdByName("tg_sdk_dialog_type", "layout", pkg, context));
		((TextView) findViewById(OutilTool.getIdByName("tg_dialog_message", "id", pkg, context))).setText(message);
		Button left = (Button) findViewById(OutilTool.getIdByName("tg_dialog_left", "id", pkg, context));
		Button right = (Button) findViewById(OutilTool.getIdByName("tg_dialog_right", "id", pkg, context));
		left.setText(leftText);
		right.setText(rightText);
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The left button only closes the dialog; the listener is never told.
				dismiss();
			}
		});
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes first, then reports code 2 with an empty Bundle; a null listener would
				// throw here after the dialog is gone.
				dismiss();
				listener.onCallback(2, new Bundle());
			}
		});
	}
}
