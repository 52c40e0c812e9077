/*
 * Lets the user pick an avatar from the gallery or the camera, crops it through the system crop
 * activity, uploads it and attaches the returned URL to the cached baby record. Request codes 1
 * (gallery), 2 (camera) and 3 (crop) link the steps in onActivityResult, and the camera path
 * depends on fileName surviving screen recreation. After the upload succeeds, a second post
 * creates or updates the baby. The code then saves the bitmap locally and hands it to the subclass
 * through UploadBabyHeaderSuucess. A progress dialog covers both requests, and uploadFialed closes
 * it when a step fails.
 */
package com.zenririo.userCenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.zenririo.android.http.RequestParams;
import com.zenririo.android.http.TextHttpResponseHandler;
import com.zenririo.common.ZenriRio;
import com.zenririo.userCenter.model.userCenterBaby_info;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public abstract class photoZoomActivity extends networkActivity {
	/**
	 * File the camera writes to; read back in onActivityResult under request code 2.
	 */
	private String fileName;

	/** Keeps the camera output path when the screen is recreated while the camera is open. */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("fileName", fileName);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		fileName = savedInstanceState.getString("fileName");
	}

	protected void setuserPhoto() {
		// The sure button launches the camera and the cancel button opens the gallery, matching
		// the labels passed at the end of the call. Both report an error toast instead when no SD
		// card is available.
		SureOrCancelDialog.getInstanceChoosePhoto(photoZoomActivity.this, new SureOrCancelDialog.ISureOrCancel() {
			@Override
			public void sure() {
				if (!ZenriRio.CheckHasSDCard()) {
					UICommon.ToastShowInCENTER(photoZoomActivity.this, "手机存储卡不能用，请检查！");
				} else {
					// A millisecond timestamp gives each capture its own file in the photo
					// directory.
					fileName = userCenter.getPhotoSaveDicretory() + System.currentTimeMillis() + ".png";
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(fileName)));
					startActivityForResult(intent, 2);
				}
			}

			@Override
			public void cancel() {
				if (!ZenriRio.CheckHasSDCard()) {
					UICommon.ToastShowInCENTER(photoZoomActivity.this, "手机存储卡不能用，请检查！");
				} else {
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(intent, 1);
				}
			}
		}, "相册", "拍照", "选择设置头像方式");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		// Cancelled or failed results skip every step and go straight to the superclass.
		if (resultCode != RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}

		switch (requestCode) {
		case 1:
			if (data != null && data.getData() != null) {
				startPhotoZoom(data.getData());
			}
			break;
		case 2:
			// Because EXTRA_OUTPUT was set, the photo is read from the file chosen before launch,
			// not from the returned intent; a missing file ends the flow without a message.
			File temp = new File(fileName);
			if (temp.exists()) {
				startPhotoZoom(Uri.fromFile(temp));
			}
			break;
		case 3:
			if (data != null) {
				setPicToView(data);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// Requests a 1:1 crop of 150 by 150 pixels returned inline through "return-data", which
		// setPicToView reads from the "data" extra under request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	// 宝宝头像修改
	public abstract void UploadBabyHeaderSuucess(Bitmap babynewBitmap);

	private Bitmap babynewBitmap;
	private String babynewBitmapUrl;
	/**
	 * Shown for the whole upload; dismissed after the second post succeeds or inside uploadFialed.
	 */
	private SumbitServerTipDialog uploadPhotoAlertDialog;

	/**
	 * Writes the final bitmap under the name keyConver derives from the server URL, the same name
	 * BinaryHttpResponseHandler_image gives a downloaded copy of that URL. Errors are only logged.
	 */
	private void savebabynewBitmapToLocal() {
		try {
			File file = new File(userCenter.getPhotoSaveDicretory());
			file.mkdirs();

			String filePath = userCenter.getPhotoSaveDicretory() + UICommon.keyConver(babynewBitmapUrl);
			FileOutputStream fos = new FileOutputStream(filePath);
			babynewBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Scales the crop to 200 by 200 and keeps it in babynewBitmap for the later local save and
	 * callback. It writes the result to a timestamped PNG and returns that path for upload, or
	 * null when creating or writing the file throws.
	 */
	private String photoDeal(Bitmap thumbBmp) {
		try {

			babynewBitmap = Bitmap.createScaledBitmap(thumbBmp, 200, 200, true);

			File file = new File(userCenter.getPhotoSaveDicretory());
			file.mkdirs();

			String filePath = userCenter.getPhotoSaveDicretory() + System.currentTimeMillis() + ".png";
			FileOutputStream fos = new FileOutputStream(filePath);
			babynewBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
			return filePath;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A null message falls back to a generic upload-failure text.
	 */
	private void uploadFialed(String mess) {
		if (uploadPhotoAlertDialog != null) {
			uploadPhotoAlertDialog.dismiss();
		}

		Toast.makeText(photoZoomActivity.this, mess == null ? "上传头像失败！" : mess, Toast.LENGTH_SHORT).show();

	}

	/**
	 * PNG is lossless, so the quality value of 100 has no effect on the bytes.
	 */
	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	private void setPicToView(Intent picdata) {
		String filePath;
		// If the crop result carries no bitmap, nothing happens and no dialog or message appears.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			if (photo != null) {
				filePath = photoDeal(photo);
				if (filePath == null) {
					uploadFialed(null);
				} else {
					RequestParams requestParams = new RequestParams();
					try {
						// If the file cannot be opened, the failure is reported before any request
						// is sent.
						requestParams.put("resource", new File(filePath));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						uploadFialed(null);
						return;
					}
					// Shown before the first post so that it spans both requests.
					uploadPhotoAlertDialog = SumbitServerTipDialog.getInstance(photoZoomActivity.this);
					client.post(photoZoomActivity.this, userCenterUrl.get_upload_header(), requestParams, new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, String responseString) {
							try {
								JSONObject jsonObject = new JSONObject(responseString);
								// Only status 200 counts as success; HttpServerState.getCodeName
								// turns any other status into the failure message.
								if (jsonObject.getInt("status") == 200) {
									jsonObject = jsonObject.getJSONObject("data");

									babynewBitmapUrl = jsonObject.getString("url");
									// 上传成功后，新建宝宝或更新已有宝宝的头像
									RequestParams requestParams = new RequestParams();
									// With no cached baby the header goes to the add endpoint,
									// creating a baby. With one, its id is sent and the update
									// endpoint is used instead.
									String url = userCenterUrl.get_add_new_baby();

									if (userCenter.s_userCenterBaby_info != null) {
										requestParams.put("baby_id", userCenter.s_userCenterBaby_info.getId());
										url = userCenterUrl.get_update_baby_info();
									}
									requestParams.put("header", babynewBitmapUrl);

									client.post(photoZoomActivity.this, url, requestParams, new TextHttpResponseHandler() {

										@Override
										public void onSuccess(int statusCode, Header[] headers, String responseString) {
											try {
												JSONObject jsonObject = new JSONObject(responseString);
												if (jsonObject.getInt("status") == 200) {
													if (uploadPhotoAlertDialog != null) {
														uploadPhotoAlertDialog.dismiss();
													}

													try {

														jsonObject = jsonObject.getJSONObject("data");
														// baby_info may arrive as an array or as an object,
														// so each form is tried in its own try block and the
														// one that does not match is skipped. Whichever
														// parses replaces the cached baby, and the object
														// form wins if both do.
														if (jsonObject.has("baby_info")) {
															try {
																JSONArray jsonArray = jsonObject.getJSONArray("baby_info");
																if (jsonArray.length() > 0) {
																	userCenter.s_userCenterBaby_info = userCenterBaby_info.getByjson(jsonArray.getJSONObject(0));
																}
															} catch (Exception e) {
															}

															try {
																JSONObject jsonObject2 = jsonObject.getJSONObject("baby_info");
																if (jsonObject2.length() > 0) {
																	userCenter.s_userCenterBaby_info = userCenterBaby_info.getByjson(jsonObject2);
																}
															} catch (Exception e) {

															}
														}
													} catch (Exception e) {
														e.printStackTrace();
													}

													// Persists the updated user info before the local
													// image save and the subclass callback.
													userCenter.saveUseino();

													savebabynewBitmapToLocal();

													UploadBabyHeaderSuucess(babynewBitmap);

													Toast.makeText(photoZoomActivity.this, "更新宝宝头像成功！", Toast.LENGTH_SHORT).show();

													// Catching UnsatisfiedLinkError lets the success
													// flow finish when this native method is not linked.
													try {
														userCenter.nativeUpdateUserInfoSuccess();
													} catch (UnsatisfiedLinkError e) {
													}

												} else {
													uploadFialed(HttpServerState.getCodeName(jsonObject.getInt("status")));
												}
											} catch (Exception e) {
												e.printStackTrace();
												uploadFialed(null);
											}
										}

										@Override
										public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
											uploadFialed(null);
										}
									});

								} else {
									uploadFialed(HttpServerState.getCodeName(jsonObject.getInt("status")));
								}
							} catch (Exception e) {
								e.printStackTrace();
								uploadFialed(null);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
							uploadFialed(null);
						}
					});

				}
			}
		}
	}
}
