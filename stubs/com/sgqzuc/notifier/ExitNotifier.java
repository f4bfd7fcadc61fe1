// Stand-in for the sign-in/billing SDK's ExitNotifier.
package com.sgqzuc.notifier;

public interface ExitNotifier {
	void onSuccess();

	void onFailed(String error, String extra);
}
