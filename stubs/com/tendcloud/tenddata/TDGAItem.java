// Stand-in for the analytics SDK's items: logs each call; nothing is sent.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAItem {
	public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
		Log.i("TalkingData", "item purchase " + item + " x" + itemNumber + " at " + priceInVirtualCurrency);
	}

	public static void onUse(String item, int itemNumber) {
		Log.i("TalkingData", "item use " + item + " x" + itemNumber);
	}
}
