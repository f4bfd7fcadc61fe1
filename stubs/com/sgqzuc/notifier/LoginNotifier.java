// Stand-in for the sign-in/billing SDK's LoginNotifier.
package com.sgqzuc.notifier;

import com.sgqzuc.entity.UserInfo;

public interface LoginNotifier {
	void onSuccess(UserInfo userInfo);

	void onCancel();

	void onFailed(String error, String extra);
}
