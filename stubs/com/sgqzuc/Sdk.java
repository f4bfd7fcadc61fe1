// Stand-in for the sign-in/billing SDK's entry point: init reports success at once, exit shows no dialog.
package com.sgqzuc;

import android.app.Activity;
import android.util.Log;

public class Sdk {
	private static final Sdk instance = new Sdk();

	public static Sdk getInstance() {
		return instance;
	}

	public void init(Activity activity, String appId, String appKey) {
		Log.i("Sdk", "init " + appId + (Platform.getInstance().landScape ? " landscape" : " portrait"));
		Platform.getInstance().initNotifier.onSuccess();
	}

	public void onCreate(Activity activity) {
		Log.i("Sdk", "onCreate " + activity.getClass().getSimpleName());
	}

	public void exit(Activity activity) {
		Platform.getInstance().exitNotifier.onSuccess();
	}
}
