// Stand-in for the sign-in/billing SDK's InitNotifier.
package com.sgqzuc.notifier;

public interface InitNotifier {
	void onSuccess();

	void onFailed(String error, String extra);
}
