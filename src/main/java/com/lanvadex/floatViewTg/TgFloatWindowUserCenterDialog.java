/*
 * User-center dialog showing the account and UID from static LoginInfomayi state, read once at
 * construction, so a later login does not update an open dialog. It also offers a switch-account
 * action.
 */
package com.lanvadex.floatViewTg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanvadex.core.RequestManager;
import com.lanvadex.means.OutilTool;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;

public class TgFloatWindowUserCenterDialog extends Dialog {

	public TgFloatWindowUserCenterDialog(Context context, final RequestManager requestManager,
			final TgPlatFormListener tgPlatFormListener, InitBeanmayi init) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		String pkg = context.getPackageName();
		setContentView(OutilTool.getIdByName("tg_user_center", "layout", pkg, context));
		((TextView) findViewById(OutilTool.getIdByName("tg_uc_account", "id", pkg, context)))
				.setText("账号：" + LoginInfomayi.zhognshangAccount);
		((TextView) findViewById(OutilTool.getIdByName("tg_uc_uid", "id", pkg, context))).setText("UID：" + LoginInfomayi.uid);
		findViewById(OutilTool.getIdByName("tg_uc_change", "id", pkg, context)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the dialog, wipes the stored login and then calls login with true, in
				// that order, so the new login starts from cleared state.
				dismiss();
				LoginInfomayi.clear();
				requestManager.login(tgPlatFormListener, true);
			}
		});
	}
}
