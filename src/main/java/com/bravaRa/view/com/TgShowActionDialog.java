/*
 * Untitled dialog showing one line of text, with its layout and view looked up by name in the
 * app's package; touching outside closes it.
 */
package com.bravaRa.view.com;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.lanvadex.means.OutilTool;

public class TgShowActionDialog extends Dialog {
	private TextView actionText;

	public TgShowActionDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(OutilTool.getIdByName("tg_show_action", "layout", context.getPackageName(), context));
		actionText = (TextView) findViewById(OutilTool.getIdByName("tg_action_text", "id", context.getPackageName(), context));
		setCanceledOnTouchOutside(true);
	}

	public void setActionText(String text) {
		// actionText is bound in the constructor, so this can be called before show().
		actionText.setText(text);
	}
}
