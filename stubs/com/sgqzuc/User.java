// Stand-in for the sign-in/billing SDK's accounts: signs in at once with an id and token it makes.
package com.sgqzuc;

import android.app.Activity;
import android.util.Log;

import com.sgqzuc.entity.GameRoleInfo;
import com.sgqzuc.entity.UserInfo;

import java.util.UUID;

public class User {
	private static final User instance = new User();

	public static User getInstance() {
		return instance;
	}

	public void login(Activity activity) {
		String token = UUID.randomUUID().toString();
		Platform.getInstance().loginNotifier.onSuccess(new UserInfo(token.substring(0, 8), token));
	}

	public void logout(Activity activity) {
		Platform.getInstance().logoutNotifier.onSuccess();
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isTypeTwo) {
		Log.i("Sdk", "role type " + (isTypeTwo ? 2 : 1) + " " + roleInfo);
	}
}
