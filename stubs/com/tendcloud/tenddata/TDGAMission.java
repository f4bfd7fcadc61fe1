// Stand-in for the analytics SDK's missions: logs each call; nothing is sent.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAMission {
	public static void onBegin(String missionId) {
		Log.i("TalkingData", "mission begin " + missionId);
	}

	public static void onCompleted(String missionId) {
		Log.i("TalkingData", "mission completed " + missionId);
	}
}
