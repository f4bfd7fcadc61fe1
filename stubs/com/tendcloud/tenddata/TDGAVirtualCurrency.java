// Stand-in for the analytics SDK's virtual currency: logs each call; nothing is sent.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {
	public static void onChargeRequest(String orderId, String iapId, double currencyAmount,
			String currencyType, double virtualCurrencyAmount, String paymentType) {
		Log.i("TalkingData", "charge request " + orderId + " " + iapId + " " + currencyAmount + " "
				+ currencyType + " for " + virtualCurrencyAmount + " via " + paymentType);
	}

	public static void onChargeSuccess(String orderId) {
		Log.i("TalkingData", "charge success " + orderId);
	}

	public static void onReward(double virtualCurrencyAmount, String reason) {
		Log.i("TalkingData", "reward " + virtualCurrencyAmount + " for " + reason);
	}
}
