/*
 * Shows and edits the signed-in user's baby profile (nickname, birthday, gender and avatar), along
 * with account, points and level data read from shared static state on userCenter. InitView wires
 * every widget, fills it from userCenter.s_userCenterBaby_info and related records, and then calls
 * checkUpdateItem to decide which "+points" reward labels appear. An edit only changes the
 * on-screen widgets and reveals the save button. Nothing is sent until saveBabyInfo posts the
 * form, replaces the shared baby record with the server's copy and closes the screen. Leaving by
 * the return icon or the back key goes through checkIsSaveUpdate, which compares the widgets with
 * the stored record and offers to save. Gender and birthday are picked in dialogs defined as inner
 * classes, and these write back into the activity's views.
 */
package com.zenririo.userCenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zenririo.R;
import com.zenririo.android.http.RequestParams;
import com.zenririo.android.http.TextHttpResponseHandler;
import com.zenririo.common.ZenriRio;
import com.zenririo.userCenter.model.userCenterBaby_info;
import com.widget.time.ScreenInfo;
import com.widget.time.WheelMain;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class userCenterUseInfoActivity extends photoZoomActivity {
	/**
	 * Registration reward dialog. Its own confirm button dismisses it through this field, so the
	 * field is set only when that dialog was shown.
	 */
	private Dialog loginsuccessTipAlertDialog;
	/**
	 * True when userCenter.s_ShowUserFirstPage is false. In that mode the avatar cannot be tapped
	 * to change it, and the points widgets are hidden.
	 */
	private boolean isBuiltIn;
	/**
	 * Created anew each time the birthday dialog's onCreate runs. The dialog's confirm button
	 * reads the chosen date from it.
	 */
	private WheelMain wheelMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_userinfo);
		// Must be set before InitView, which reads it to decide whether to show the avatar
		// placeholder and the change icon.
		isBuiltIn = !userCenter.s_ShowUserFirstPage;
		InitView();
	}

	/**
	 * Closes the progress dialog if saveBabyInfo opened one and shows a failure toast. The
	 * activity stays open, so the user can retry or leave.
	 */
	private void updateFailed() {

		if (updateAlertDialog != null)
			updateAlertDialog.dismiss();
		UICommon.ToastShowInCENTER(userCenterUseInfoActivity.this, "更新失败！");
	}

	protected View.OnClickListener mimg_user_photo_OnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Avatar picking is disabled in built-in mode. The keyboard is hidden first so it does
			// not stay over the photo chooser.
			if (isBuiltIn == false) {
				UICommon.HidenIMM(userCenterUseInfoActivity.this);
				setuserPhoto();
			}
		};

	};

	/**
	 * Loads the avatar from a local cache file whose name UICommon.keyConver derives from the URL.
	 * Only when no such file exists is the URL requested over HTTP, with the handler given the
	 * target ImageView and the URL.
	 */
	private void updateBabyPhoto(String url) {
		File saveFile = new File(userCenter.getPhotoSaveDicretory()
				+ UICommon.keyConver(url));
		if (saveFile.exists()) {
			mimg_user_photo.setImageDrawable(new BitmapDrawable(getResources(),
					saveFile.getAbsolutePath()));
		} else {
			BinaryHttpResponseHandler_image imageHandler = new BinaryHttpResponseHandler_image();
			imageHandler.imageView = mimg_user_photo;
			imageHandler.url = url;
			client.get(url, imageHandler);
		}
	}

	private EditText medt_nickname;
	private ImageView mimg_user_photo;
	private View mrelayout_level;
	private TextView mtxt_level;
	private TextView mtxt_birthday;
	private TextView mtxt_photo_jifen;
	private TextView mtxt_gender;
	private View view_save;
	private void InitView() {
		view_save = findViewById(R.id.btn_ok);
		// Hidden until some edit differs from the stored record. In this class only this line
		// hides it, so once shown it stays visible.
		view_save.setVisibility(View.GONE);
		mimg_user_photo = (ImageView) findViewById(R.id.img_user_photo);
		mimg_user_photo.setOnClickListener(mimg_user_photo_OnClickListener);
		
		
		// The placeholder is only a default. If the baby record has a header URL, updateBabyPhoto
		// below still replaces it.
		if (isBuiltIn) {
			icon_changeavatar = (ImageView) findViewById(R.id.imageView2);
			icon_changeavatar.setVisibility(View.GONE);
			mimg_user_photo.setImageResource(R.drawable.avatar_planceholder_buildin);
		}

		findViewById(R.id.img_return).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						checkIsSaveUpdate();

					}
				});

		txt_name_jifen = (TextView) findViewById(R.id.txt_name_jifen);
		txt_birthday_jifen = (TextView) findViewById(R.id.txt_birthday_jifen);
		txt_sex_jifen = (TextView) findViewById(R.id.txt_sex_jifen);
		mtxt_photo_jifen = (TextView) findViewById(R.id.txt_photo_jifen);
		if (userCenter.s_userCenterBaby_info != null) {
			if (userCenter.s_userCenterBaby_info.getHeader() != null) {
				updateBabyPhoto(userCenter.s_userCenterBaby_info.getHeader());
			}
		}
		mtxt_level = (TextView) findViewById(R.id.txt_level);
		mrelayout_level = findViewById(R.id.relayout_level);
		// The welcome-points dialog appears only when the launching intent carries an "isRegister"
		// extra and the full user page is enabled. The point count falls back to 0 when there is
		// no integration role.
		if (getIntent() != null && getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("isRegister")&&userCenter.s_ShowUserFirstPage) {			
			loginsuccessTipAlertDialog = new custom_Dialog(
					userCenterUseInfoActivity.this,
					R.layout.usercenter_dialog_loginsuccess,
					userCenter.s_integrationRole != null ? userCenter.s_integrationRole
							.getAccountreg() : 0);
			loginsuccessTipAlertDialog.show();
		}

		medt_nickname = (EditText) findViewById(R.id.edt_nickname);
		// Registered before the stored nickname is written into the field further down, so that
		// setText fires this callback too. Because the text then equals the stored nickname, the
		// save button stays hidden.
		medt_nickname.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {
					// With no stored record, or no stored nickname, any keystroke counts as a
					// change. The comparison here is untrimmed, unlike the one in
					// checkIsHaveUpdate.
					if (userCenter.s_userCenterBaby_info != null
							&& userCenter.s_userCenterBaby_info.getNickname() != null) {
						if (!userCenter.s_userCenterBaby_info.getNickname()
								.equals(s.toString())) {
							view_save.setVisibility(View.VISIBLE);
						}
					} else {
						view_save.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mtxt_birthday = (TextView) findViewById(R.id.edt_birthday);
		findViewById(R.id.edt_birthday_parent).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						ChooseBirthday_Dialog chooseBirthday_Dialog = new ChooseBirthday_Dialog(
								userCenterUseInfoActivity.this);
						chooseBirthday_Dialog.show();
					}
				});

		mtxt_gender = (TextView) findViewById(R.id.edt_gender);
		findViewById(R.id.edt_gender_parent).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Choosegender_Dialog cusDialog = new Choosegender_Dialog(
								userCenterUseInfoActivity.this,
								new ISetgender() {

									@Override
									public void Setgender(String gender) {
										// The tag holds the code "male" or "female", which is what
										// gets compared and sent to the server. The text holds
										// only the displayed label.
										if (mtxt_gender.getTag()==null||!mtxt_gender.getTag().toString().equals(gender)) {
											view_save.setVisibility(View.VISIBLE);
										}
										if (gender.equals("male")) {
											mtxt_gender.setText("男");
										} else {
											mtxt_gender.setText("女");
										}
										mtxt_gender.setTag(gender);
									}
								});
						cusDialog.show();
					}
				});

		// When both a phone and an email exist, the email is shown, because it is written last
		// into the same view.
		if (userCenter.s_userCenterUser_info != null) {
			if (userCenter.s_userCenterUser_info.getPhone() != null)
				((TextView) findViewById(R.id.txt_account))
						.setText(userCenter.s_userCenterUser_info.getPhone());
			if (userCenter.s_userCenterUser_info.getEmail() != null)
				((TextView) findViewById(R.id.txt_account))
						.setText(userCenter.s_userCenterUser_info.getEmail());
		}
		if (userCenter.s_userCenterCredit_info != null) {
			((TextView) findViewById(R.id.txt_user_point)).setText(String
					.valueOf(userCenter.s_userCenterCredit_info.getUser_point()));
			mtxt_level.setText(userCenter.s_userCenterCredit_info != null ? String
					.valueOf(userCenter.s_userCenterCredit_info.getUser_level())
					: "0");
			UICommon.InitUpdateLevel(mrelayout_level);
		}
		// Fills the fields from the stored record. Gender text is set only when the stored code is
		// non-empty, and any code other than "male" is labelled female.
		if (userCenter.s_userCenterBaby_info != null) {
			final userCenterBaby_info curbaby = userCenter.s_userCenterBaby_info;

			if (curbaby.getNickname() != null)
				medt_nickname.setText(curbaby.getNickname());

			if (curbaby.getBirthday() != null)
				mtxt_birthday.setText(curbaby.getBirthday());

			if (curbaby.getGender() != null && curbaby.getGender().length() > 0) {
				mtxt_gender.setText(curbaby.getGender().equals("male") ? "男"
						: "女");
				mtxt_gender.setTag(curbaby.getGender());
			}

		}

		findViewById(R.id.btn_goto_changepassword).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						UM_Envent_Key.UM_AllClickOP(ZenriRio.mContext,
								UM_Envent_Key.UM_Event_ClickOP.UserPasswordModifi);
						// Hands this activity instance to the password screen through a static
						// field before starting it.
						userCenterUpdatePassword.s_userCenterUseInfoActivity = userCenterUseInfoActivity.this;
						startActivity(new Intent(
								userCenterUseInfoActivity.this,
								userCenterUpdatePassword.class));
					}
				});

		view_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UICommon.HidenIMM(userCenterUseInfoActivity.this);
				// Tapping save with nothing changed just closes the screen without sending a
				// request.
				if (!checkIsHaveUpdate()) {
					finish();
					return;
				}
				saveBabyInfo();
			}
		});
		findViewById(R.id.btn_exit_login).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						SureOrCancelDialog.getInstance(
								userCenterUseInfoActivity.this,
								new SureOrCancelDialog.ISureOrCancel() {

									@Override
									public void sure() {
										// Runs only after the user confirms in the dialog. Cancel
										// leaves the login state untouched.
										userCenter.exitLogin();
										UICommon.ToastShowInCENTER(
												userCenterUseInfoActivity.this,
												"您已经退出登录！");
										finish();
									}

									@Override
									public void cancel() {
									}

								});

					}
				});
		// Outside the full user page, the points rule button and the account points block are
		// hidden. The rule button's listener below is still attached.
		if (!userCenter.s_ShowUserFirstPage) {
			findViewById(R.id.btn_jifen_levevl).setVisibility(View.GONE);
			findViewById(R.id.layout_accout_jifen_warp).setVisibility(View.GONE);
		}
		findViewById(R.id.btn_jifen_levevl).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						UM_Envent_Key.UM_AllClickOP(ZenriRio.mContext,
								UM_Envent_Key.UM_Event_ClickOP.UserLevelRule);
						Intent intent = new Intent(
								userCenterUseInfoActivity.this,
								customWebActivity.class);
						intent.putExtra("url",
								userCenterUrl.get_jifen_rule());
						startActivity(intent);
					}
				});
		checkUpdateItem();
	}

	/**
	 * Progress dialog for the save request. It is null until saveBabyInfo runs for the first time.
	 */
	private SumbitServerTipDialog updateAlertDialog;

	/**
	 * Sends the three on-screen values, with gender taken from the view tag so it is null when no
	 * gender was ever chosen. Without a stored baby record it posts to the add URL; otherwise it
	 * posts to the update URL with baby_id.
	 */
	protected void saveBabyInfo() {
		updateAlertDialog = SumbitServerTipDialog
				.getInstance(userCenterUseInfoActivity.this);
		RequestParams params = new RequestParams();
		params.put("nickname", medt_nickname.getEditableText().toString());
		params.put("birthday", mtxt_birthday.getText().toString());
		params.put("gender",
				mtxt_gender.getTag() == null ? null : mtxt_gender.getTag()
						.toString());
		String URL = userCenterUrl.get_add_new_baby();

		if (userCenter.s_userCenterBaby_info != null) {
			URL = userCenterUrl.get_update_baby_info();
			params.put("baby_id", userCenter.s_userCenterBaby_info.getId());
		}

		try {
			client.post(URL, params, new TextHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String response) {
					try {
						JSONObject resulte = new JSONObject(response);

						// Only a body status of 200 counts as success. An HTTP success carrying
						// another status, a JSON error or a network failure all end in
						// updateFailed.
						if (resulte.getInt("status") == 200) {
							JSONObject data = resulte.getJSONObject("data");
							// The server's baby_info replaces the shared record and is persisted
							// before the screen closes, so later screens read the saved values.
							userCenter.s_userCenterBaby_info = userCenterBaby_info
									.getByjson(data.getJSONObject("baby_info"));
							userCenter.saveUseino();
							// The native notification is optional. An UnsatisfiedLinkError, thrown
							// when no native implementation is linked, is swallowed so the save
							// still completes.
							try {
								userCenter.nativeUpdateUserInfoSuccess();
							} catch (UnsatisfiedLinkError e) {
							}
							if (updateAlertDialog != null)
								updateAlertDialog.dismiss();
							UICommon.ToastShowInCENTER(
									userCenterUseInfoActivity.this, "更新宝宝信息成功！");
							finish();
						} else {
							updateFailed();
						}
					} catch (Exception e) {
						e.printStackTrace();
						updateFailed();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString,
						Throwable throwable) {
					updateFailed();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			updateFailed();
		}

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Consumes the back key so the unsaved-changes check runs instead of the default close.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			checkIsSaveUpdate();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Compares the widgets with the stored record. The nickname is trimmed, so trailing spaces
	 * alone are not a change. Without a stored record, any non-empty field or any chosen gender
	 * counts as a change.
	 */
	private boolean checkIsHaveUpdate() {
		String nickName = medt_nickname.getEditableText().toString().trim();
		String gender = mtxt_gender.getTag() == null ? null : mtxt_gender
				.getTag().toString();
		String birthday = mtxt_birthday.getText().toString();

		boolean isHaveUpdate = false;

		if (userCenter.s_userCenterBaby_info == null
				&& (nickName.length() > 0 || gender != null || birthday
						.length() > 0)) {
			isHaveUpdate = true;
		}

		if (userCenter.s_userCenterBaby_info != null) {
			if (compareString(userCenter.s_userCenterBaby_info.getNickname(),
					nickName)) {
				isHaveUpdate = true;
			}
			if (compareString(userCenter.s_userCenterBaby_info.getBirthday(),
					birthday)) {
				isHaveUpdate = true;
			}
			if (compareString(userCenter.s_userCenterBaby_info.getGender(),
					gender)) {
				isHaveUpdate = true;
			}
		}
		return isHaveUpdate;
	}

	private void checkIsSaveUpdate() {
		UICommon.HidenIMM(this);

		// When there are changes, the user is asked first. Cancel finishes and discards the edits;
		// save calls saveBabyInfo, which finishes only on success.
		if (checkIsHaveUpdate()) {
			SureOrCancelDialog.getInstanceChoosePhoto(
					userCenterUseInfoActivity.this, new SureOrCancelDialog.ISureOrCancel() {

						@Override
						public void sure() {
							saveBabyInfo();
						}

						@Override
						public void cancel() {
							finish();
						}
					}, "取消", "保存", "是否保存宝宝信息的修改?");
			return;
		}
		finish();
	}

	/**
	 * Returns true when the two values differ, treating null and empty as equal. For example,
	 * (null, "") gives false, ("", null) gives false, ("Tom", null) gives true and ("Tom", "Tom")
	 * gives false. Callers pass the stored value first and the on-screen value second.
	 */
	private boolean compareString(String newVal, String oldVal) {
		boolean isHaveUpdate = false;
		if (newVal == null) {
			if (oldVal != null && oldVal.length() > 0)
				isHaveUpdate = true;
		} else if (oldVal == null) {
			if (newVal.length() > 0)
				isHaveUpdate = true;
		} else {
			if (!newVal.equals(oldVal)) {
				isHaveUpdate = true;
			}
		}

		return isHaveUpdate;
	}

	/**
	 * Callback through which the gender dialog reports "male" or "female".
	 */
	public static interface ISetgender {
		public void Setgender(String gender);
	}

	protected class Choosegender_Dialog extends Dialog {
		private ISetgender mISetgender;
		View view;

		@Override
		public void show() {
			super.show();
			android.view.WindowManager.LayoutParams wl = getWindow()
					.getAttributes();
			wl.width = WindowManager.LayoutParams.MATCH_PARENT;
			wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
			getWindow().setAttributes(wl);
			getWindow().setGravity(Gravity.BOTTOM);
		}

		/**
		 * The content view is inflated here, not in onCreate, so the click listeners exist before
		 * the dialog is shown.
		 */
		public Choosegender_Dialog(Context context, ISetgender iSetgender) {
			super(context, R.style.dialog);
			mISetgender = iSetgender;
			this.setCanceledOnTouchOutside(true);
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.usercenter_choose_gender, null,
					false);
			view.findViewById(R.id.txt_female).setOnClickListener(
					viewOnClickListener);
			view.findViewById(R.id.txt_male).setOnClickListener(
					viewOnClickListener);
		}

		private View.OnClickListener viewOnClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Choosegender_Dialog.this.dismiss();

				if (mISetgender != null) {
					// Any tapped view other than txt_male reports "female".
					if (v.getId() == R.id.txt_male) {
						mISetgender.Setgender("male");
					} else {
						mISetgender.Setgender("female");
					}
				}
			}
		};

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// requestWindowFeature must be called before setContentView, or Android throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.setContentView(view);
		}
	}

	protected class ChooseBirthday_Dialog extends Dialog {

		public ChooseBirthday_Dialog(Context context) {
			super(context, R.style.dialog);
			this.setCanceledOnTouchOutside(true);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.setContentView(R.layout.choose_birthday);

			findViewById(R.id.txt_cancel).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dismiss();
						}
					});

			findViewById(R.id.txt_sure).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dismiss();

							try {

								// Reveals the save button only when the picked date differs from
								// the current one. Exceptions from the picker are ignored, leaving
								// the previous date in place.
								if (!mtxt_birthday.getText().toString()
										.equals(wheelMain.getTime())) {
									view_save.setVisibility(View.VISIBLE);
								}

								mtxt_birthday.setText(wheelMain.getTime());
							} catch (Exception ex) {

							}
						}
					});
			ScreenInfo screenInfo = new ScreenInfo(
					userCenterUseInfoActivity.this);
			wheelMain = new WheelMain(findViewById(R.id.timePicker1));
			wheelMain.screenheight = screenInfo.getHeight();
			// Sets the starting values. A stored "yyyy-MM-dd" birthday supplies the year, month
			// and day. If it fails to parse, today's date is used. If the field is empty, the year
			// is three years back with today's month and day; for example, with current year Y the
			// year is Y-3 and the lower bound passed below is Y-10.
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int year_curr = calendar.get(Calendar.YEAR);
			if (mtxt_birthday.getText().toString().length() != 0) {
				try {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					calendar.setTime(sdf.parse(mtxt_birthday.getText()
							.toString()));
					year = calendar.get(Calendar.YEAR);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				year = year_curr - 3;
			}
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DATE);

			// earliest selectable year
			year_curr = year_curr - 10;

			// The picker receives the start date, the current year, a 17dp value converted to
			// pixels and the earliest year.
			wheelMain.initDateTimePicker2(year, month, day,
					Calendar.getInstance().get(Calendar.YEAR),
					dip2px(userCenterUseInfoActivity.this, 17), year_curr);
		}
	}

	/**
	 * Converts dp to pixels, rounding to the nearest pixel. For example, 17dp at density 1.5 is
	 * 25.5 + 0.5 = 26 pixels; at density 2.0 it is 34.5, truncated to 34.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Registration welcome dialog that shows the reward points passed in as jifen.
	 */
	protected class custom_Dialog extends Dialog {
		private int jifen;

		@Override
		public void show() {
			super.show();
		}

		private int computeScaledWidth(int ow, int oh, int w) {
			double temp = 1.0 * w * oh / ow;
			return (int) temp;
		}

		private int geth(int ow, int oh, int w) {
			double temp = 1.0 * oh * w / ow;
			return (int) temp;
		}

		public custom_Dialog(Context context, int dialogId, int jifen) {
			super(context, R.style.dialog);
			this.setCanceledOnTouchOutside(true);
			this.jifen = jifen;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.setContentView(R.layout.usercenter_dialog_loginsuccess);

			// The points view may be absent from the layout, so it is null-checked.
			TextView txt_register_jifen = (TextView) findViewById(R.id.txt_reigserter_jifen);
			if (txt_register_jifen != null)
				txt_register_jifen.setText(String.valueOf(jifen));

			findViewById(R.id.btn_sure).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Dismisses through the activity's field, which holds this dialog when
							// InitView showed it.
							if (loginsuccessTipAlertDialog != null) {
								loginsuccessTipAlertDialog.dismiss();
							}
						}
					});
		}
	};

	@Override
	public void UploadBabyHeaderSuucess(Bitmap orgBitmap) {
		mtxt_photo_jifen.setVisibility(View.GONE);
		mimg_user_photo.setImageDrawable(new BitmapDrawable(getResources(),
				orgBitmap));
	}

	/**
	 * Decides which "+points" labels are visible. Every label is hidden first, and outside the
	 * full user page that stays final.
	 */
	protected void checkUpdateItem() {

		if (!userCenter.s_ShowUserFirstPage) {
			txt_name_jifen.setVisibility(View.GONE);
			txt_birthday_jifen.setVisibility(View.GONE);
			txt_sex_jifen.setVisibility(View.GONE);
			mtxt_photo_jifen.setVisibility(View.GONE);
			return;
		}
		txt_name_jifen.setVisibility(View.GONE);
		txt_birthday_jifen.setVisibility(View.GONE);
		txt_sex_jifen.setVisibility(View.GONE);
		mtxt_photo_jifen.setVisibility(View.GONE);
		Log.d("test", userCenter.s_integrationRole != null ? "userCenter.s_integrationRole!=null"
				: "userCenter.s_integrationRole==null");
		if (userCenter.s_integrationRole != null) {
			// Each label shows the configured reward for its field, for example "+5". Without an
			// integration role the labels keep their layout text.
			txt_name_jifen.setText("+"
					+ userCenter.s_integrationRole
							.getUpdate_baby_nickname());
			txt_birthday_jifen.setText("+"
					+ userCenter.s_integrationRole
							.getUpdate_baby_birthday());
			txt_sex_jifen.setText("+"
					+ userCenter.s_integrationRole
							.getUpdate_baby_gender());
			mtxt_photo_jifen.setText("+"
					+ userCenter.s_integrationRole
							.getUpdate_baby_header());
		}
		if (userCenter.s_userCenterBaby_info != null) {
			// Asks the server which fields still earn a reward for this baby. The data array lists
			// field names, and only those labels reappear; for example, ["nickname","gender"]
			// shows the name and gender labels. A failure or any other status leaves all labels
			// hidden.
			client.get(this,
					userCenterUrl.get_update_baby_info_reward_items() + "&baby_id="
							+ userCenter.s_userCenterBaby_info.getId(), null,
					new TextHttpResponseHandler() {

						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString,
								Throwable throwable) {
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers, String responseString) {
							try {

								JSONObject resulte = new JSONObject(responseString);
								if (resulte.getInt("status") == 200) {

									JSONArray datas = resulte
											.getJSONArray("data");
									int data_size = datas.length();
									for (int k = 0; k < data_size; k++) {
										String item = datas.get(k)
												.toString();
										if (item.equals("header")) {
											mtxt_photo_jifen.setVisibility(View.VISIBLE);
										} else if (item.equals("nickname")) {
											txt_name_jifen.setVisibility(View.VISIBLE);
										} else if (item.equals("birthday")) {
											txt_birthday_jifen.setVisibility(View.VISIBLE);
										} else
											if (item.equals("gender")) {
												txt_sex_jifen.setVisibility(View.VISIBLE);
										}
									}

								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					});
		} else {
			// With no baby record yet, every field is offered with its reward.
			mtxt_photo_jifen.setVisibility(View.VISIBLE);
			txt_name_jifen.setVisibility(View.VISIBLE);
			txt_birthday_jifen.setVisibility(View.VISIBLE);
			txt_sex_jifen.setVisibility(View.VISIBLE);
		}
	}

	private ImageView icon_changeavatar;
	private TextView txt_birthday_jifen;

	private TextView txt_sex_jifen;

	private TextView txt_name_jifen;
}
