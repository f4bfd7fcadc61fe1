// Stand-in for the sign-in/billing SDK's LogoutNotifier.
package com.sgqzuc.notifier;

public interface LogoutNotifier {
	void onSuccess();

	void onFailed(String error, String extra);
}
