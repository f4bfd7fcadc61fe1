/*
 * Lets the game pick an image from the gallery, upload it and learn where it was saved. Init must
 * store the activity first. SelectPic keeps the uid, upload URL and server id in static fields and
 * starts the picker. The activity then forwards its results to onActivityResult, which reads those
 * fields for the multipart upload, so a second SelectPic before the result replaces them.
 */
package com.dorteno.mobile.platform;

import android.app.Activity;
import android.content.Intent;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.cocos2dx.lib.Cocos2dxActivity;

public class SelectPicture {
	static final int REQUEST_PICK = 1001;

	private static Cocos2dxActivity mActivity = null;
	private static String mUid = "";
	private static String mUrl = "";
	private static String mServerId = "";

	public static void Init(Cocos2dxActivity pActivity) {
		mActivity = pActivity;
	}

	public static void SelectPic(String uid, String url, String serverid) {
		mUid = uid;
		mUrl = url;
		mServerId = serverid;
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// mActivity is null until Init runs, so calling this before Init throws.
		mActivity.startActivityForResult(intent, REQUEST_PICK);
	}

	// the picked picture is copied to a file, uploaded, and its path handed to the game
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks, other request codes and results with no data return here, so the game
		// gets no callback for them.
		if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		try {
			// Every pick overwrites the same file, select_pic, in the app's files directory.
			final String path = Utils.getFileSavePath(mActivity, "select_pic", true);
			InputStream in = mActivity.getContentResolver().openInputStream(data.getData());
			Files.copy(in, new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
			in.close();

			AsyncHttpClient httpClient = new AsyncHttpClient();
			httpClient.setTimeout(10000);
			RequestParams params = new RequestParams();
			params.put("uid", mUid);
			params.put("serverid", mServerId);
			params.put("file", new File(path));
			// Only onSuccess is overridden, so a failed upload ends without telling the game, as
			// does an exception in the copy above, which is only printed.
			httpClient.post(mActivity, mUrl, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String content) {
					// The path is handed over on the GL thread, where the game's code runs, and
					// not on the thread the HTTP answer arrives on.
					mActivity.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							FgInterFace.onSelectPicResult(path);
						}
					});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
