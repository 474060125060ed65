/*
 * Two-outcome callback: a Bundle on success, a message string on failure.
 */
package com.lanvadex.msdk.api.listener;

import android.os.Bundle;

public interface ZSResultListener {

	void onSuccess(Bundle bundle);

	void onFailture(String msg);
}
