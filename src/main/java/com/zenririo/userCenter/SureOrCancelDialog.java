/*
 * Shows a two-button dialog whose sure and cancel buttons first dismiss it and then call back an
 * ISureOrCancel listener. Static factories build the plain dialog or one of two private
 * subclasses, show it at once and return it. The subclasses rely on the base onCreate running
 * first, because it inflates the layout they then fill with a prompt and button labels. The photo
 * variant picks another layout by overriding getContentViewID, which the base onCreate reads.
 */
package com.zenririo.userCenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.zenririo.R;

public class SureOrCancelDialog extends Dialog {

	/**
	 * Button callbacks; each one runs after the dialog has already been dismissed.
	 */
	public static interface ISureOrCancel {
		public void sure();

		public void cancel();
	}

	private static class SureOrCancelDialog_eamil extends SureOrCancelDialog {
		private String email;

		/**
		 * email is shown as given, on the second title line under a fixed prompt.
		 */
		public SureOrCancelDialog_eamil(Context context, ISureOrCancel isSureOrCancel, String email) {
			super(context, isSureOrCancel);
			this.email = email;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			((TextView) findViewById(R.id.txt_sure_title)).setText("确认您输入的邮箱是");
			((TextView) findViewById(R.id.txt_sure_title_c)).setText(email);

			((TextView) findViewById(R.id.txt_sure)).setText("确认");
			((TextView) findViewById(R.id.txt_cancel)).setText("更改");
		}
	}

	/**
	 * All three texts come from the caller, and the layout is the alternative one; setuserPhoto in
	 * photoZoomActivity uses this variant to choose between camera and gallery.
	 */
	private static class SureOrCancelDialog_photo_choose extends SureOrCancelDialog {
		protected String cancelTxt;
		protected String sureTxt;
		protected String title;

		public SureOrCancelDialog_photo_choose(Context context, ISureOrCancel isSureOrCancel, String cancelTxt, String sureTxt, String title) {
			super(context, isSureOrCancel);
			this.cancelTxt = cancelTxt;
			this.sureTxt = sureTxt;
			this.title = title;
		}

		@Override
		public int getContentViewID() {
			return R.layout.usercenter_sure_cancel2_dailog;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			((TextView) findViewById(R.id.txt_sure_title)).setText(title);
			((TextView) findViewById(R.id.txt_sure)).setText(sureTxt);
			((TextView) findViewById(R.id.txt_cancel)).setText(cancelTxt);
		}
	}

	/**
	 * Each factory calls show() before returning, so the caller receives a dialog that is already
	 * visible.
	 */
	public static SureOrCancelDialog getInstance(Context context, ISureOrCancel isSureOrCancel) {
		SureOrCancelDialog sureOrCancelDialog = new SureOrCancelDialog(context, isSureOrCancel);
		sureOrCancelDialog.show();
		return sureOrCancelDialog;
	}

	public static SureOrCancelDialog getInstanceEmail(Context context, ISureOrCancel isSureOrCancel, String email) {
		SureOrCancelDialog sureOrCancelDialog = new SureOrCancelDialog_eamil(context, isSureOrCancel, email);
		sureOrCancelDialog.show();
		return sureOrCancelDialog;
	}

	public static SureOrCancelDialog getInstanceChoosePhoto(Context context, ISureOrCancel isSureOrCancel, String cancelTxt, String sureTxt,
			String title) {
		SureOrCancelDialog sureOrCancelDialog = new SureOrCancelDialog_photo_choose(context, isSureOrCancel, cancelTxt, sureTxt, title);
		sureOrCancelDialog.show();
		return sureOrCancelDialog;
	}

	protected ISureOrCancel isSureOrCancel;

	/**
	 * Private, so instances come only from the factories and the nested subclasses. Touching
	 * outside closes the dialog without calling either callback.
	 */
	private SureOrCancelDialog(Context context, ISureOrCancel isSureOrCancel) {
		super(context, R.style.dialog);
		setCanceledOnTouchOutside(true);
		this.isSureOrCancel = isSureOrCancel;
	}

	/**
	 * Any layout returned here must contain txt_sure and txt_cancel, because onCreate attaches the
	 * listeners to those views.
	 */
	public int getContentViewID() {
		return R.layout.usercenter_sure_cancel_dailog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature is requested before setContentView, since Android accepts window
		// features only before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getContentViewID());

		findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a null listener the button only closes the dialog.
				SureOrCancelDialog.this.dismiss();
				if (isSureOrCancel != null) {
					isSureOrCancel.cancel();
				}
			}
		});
		findViewById(R.id.txt_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SureOrCancelDialog.this.dismiss();
				if (isSureOrCancel != null) {
					isSureOrCancel.sure();
				}
			}
		});
	}
}
