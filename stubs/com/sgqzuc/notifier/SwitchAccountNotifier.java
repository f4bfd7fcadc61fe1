// Stand-in for the sign-in/billing SDK's SwitchAccountNotifier.
package com.sgqzuc.notifier;

import com.sgqzuc.entity.UserInfo;

public interface SwitchAccountNotifier {
	void onSuccess(UserInfo userInfo);

	void onCancel();

	void onFailed(String error, String extra);
}
