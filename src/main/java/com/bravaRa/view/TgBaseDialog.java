/*
 * Base dialog that builds its presenter in onCreate, so presenter stays null until the dialog's
 * first show() or create().
 */
package com.bravaRa.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public abstract class TgBaseDialog<V, P> extends Dialog {
	protected P presenter;

	public TgBaseDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = createPresenter();
	}

	protected abstract P createPresenter();
}
