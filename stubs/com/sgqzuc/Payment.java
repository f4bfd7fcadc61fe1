// Stand-in for the sign-in/billing SDK's payment: it takes no money, so every order answers unpaid
// unless a test sets paid itself.
package com.sgqzuc;

import android.app.Activity;
import android.util.Log;

import com.sgqzuc.entity.GameRoleInfo;
import com.sgqzuc.entity.OrderInfo;

public class Payment {
	private static final Payment instance = new Payment();

	public boolean paid = false;

	public static Payment getInstance() {
		return instance;
	}

	public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
		Log.i("Sdk", "pay " + orderInfo + " for " + roleInfo);
		String orderID = orderInfo.getCpOrderID();
		if (paid) {
			Platform.getInstance().payNotifier.onSuccess("sdk" + orderID, orderID, "");
		} else {
			Platform.getInstance().payNotifier.onFailed(orderID, "unpaid", "");
		}
	}
}
