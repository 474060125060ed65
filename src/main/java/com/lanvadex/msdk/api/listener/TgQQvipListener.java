/*
 * Single callback, QQ_WEB_VIP_BACK, delivering a result code with a Bundle.
 */
package com.lanvadex.msdk.api.listener;

import android.os.Bundle;

public interface TgQQvipListener {

	void QQ_WEB_VIP_BACK(int code, Bundle bundle);
}
