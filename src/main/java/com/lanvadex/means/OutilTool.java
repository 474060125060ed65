/*
 * Looks up resource ids by name in an explicitly given package, returning 0 when absent, and shows
 * short toasts.
 */
package com.lanvadex.means;

import android.content.Context;
import android.widget.Toast;

public class OutilTool {

	public static int getIdByName(String name, String type, String packageName, Context context) {
		return context.getResources().getIdentifier(name, type, packageName);
	}

	public static void showTost_zs(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
