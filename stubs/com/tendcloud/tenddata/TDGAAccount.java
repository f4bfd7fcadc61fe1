// Stand-in for the analytics SDK's account: logs each call; nothing is sent.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
	public enum AccountType {
		REGISTERED
	}

	public static TDGAAccount setAccount(String accountId) {
		Log.i("TalkingData", "account " + accountId);
		return new TDGAAccount();
	}

	public void setAccountType(AccountType type) {
		Log.i("TalkingData", "account type " + type);
	}

	public void setAccountName(String name) {
		Log.i("TalkingData", "account name " + name);
	}

	public void setGameServer(String server) {
		Log.i("TalkingData", "account server " + server);
	}
}
