/*
 * Decodes a downloaded PNG or JPEG response into a bitmap, shows it in imageView when one is set,
 * and caches it as a PNG in the photo directory under a file name built from url by keyConver.
 * Callers set imageView and url before the response arrives.
 */
package com.zenririo.userCenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zenririo.android.http.BinaryHttpResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.apache.http.Header;

public class BinaryHttpResponseHandler_image extends BinaryHttpResponseHandler {
	public ImageView imageView;
	public String url;

	public BinaryHttpResponseHandler_image() {
		// Passes the two accepted content types, PNG and JPEG, to the base handler.
		super(new String[] { "image/png", "image/jpeg" });
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		File file = null;
		OutputStream fos = null;
		try {
			Bitmap bmp = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);

			if (imageView != null) {
				imageView.setImageDrawable(new BitmapDrawable(imageView.getContext().getResources(), bmp));
			}

			// url must be set here; keyConver turns it into a single file name inside the photo
			// directory.
			file = new File(userCenter.getPhotoSaveDicretory() + UICommon.keyConver(url));
			file.createNewFile();
			fos = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
			// Cleared so the finally block does not close the same stream a second time.
			fos = null;
		} catch (Exception e) {
			try {
				// Any exception after the file was created removes the partly written cache file,
				// so no truncated image stays behind under that name.
				if (file != null && file.exists()) {
					file.delete();
				}
			} catch (Exception e2) {

			}
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e2) {
				}
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {

	}
}
