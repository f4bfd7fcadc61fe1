/*
 * Game activity: onCreate hands itself to FgInterFace.Init, activity results go on to
 * SelectPicture, and onBackPressed calls the SDK's exit instead of super, leaving any finishing to
 * that exit.
 */
package com.dorteno.mobile.platform;

import android.content.Intent;
import android.os.Bundle;

import com.sgqzuc.Sdk;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FgInterFace.Init(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SelectPicture.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		Sdk.getInstance().exit(this);
	}
}
