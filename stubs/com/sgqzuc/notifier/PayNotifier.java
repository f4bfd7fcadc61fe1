// Stand-in for the sign-in/billing SDK's PayNotifier.
package com.sgqzuc.notifier;

public interface PayNotifier {
	void onSuccess(String sdkOrder, String orderID, String extrasParams);

	void onCancel(String orderID);

	void onFailed(String orderID, String error, String extra);
}
