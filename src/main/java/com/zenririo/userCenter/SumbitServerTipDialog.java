/*
 * A waiting dialog, built from R.layout.op_alert_dialog in R.style.dialog, that is shown as soon
 * as it is obtained.
 */
package com.zenririo.userCenter;

import android.app.Dialog;
import android.content.Context;

import com.example.zenririo.R;

/**
 * 提交到服务器时的等待提示框
 */
public class SumbitServerTipDialog extends Dialog {

	/**
	 * The constructor is private so that every instance comes from getInstance and is therefore
	 * already shown.
	 */
	private SumbitServerTipDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.op_alert_dialog);
	}

	/**
	 * Each call builds and shows a new dialog; the caller keeps the returned instance to dismiss
	 * it.
	 */
	public static SumbitServerTipDialog getInstance(Context context) {
		SumbitServerTipDialog dialog = new SumbitServerTipDialog(context);
		dialog.show();
		return dialog;
	}
}
