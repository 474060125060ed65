/*
 * Callbacks for platform SDK results, one per operation (init, login, account change, payment,
 * exit and logout), each with a result code and Bundle.
 */
package com.lanvadex.msdk.api.listener;

import android.os.Bundle;

public interface TgPlatFormListener {

	void InitCallback(int code, Bundle bundle);

	void LoginCallback(int code, Bundle bundle);

	void ChangeAccountCallback(int code, Bundle bundle);

	void payCallback(int code, Bundle bundle);

	void ExitCallback(int code, Bundle bundle);

	void LoginOutCallback(int code, Bundle bundle);
}
