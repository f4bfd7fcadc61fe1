/*
 * Plays one session the way the game would: role and analytics data, sign-in, a recharge, the
 * status queries, a picture pick and network changes. The log is printed so the exchange can be
 * read. Nothing is asserted. Each await only waits for the next callback, and the picker result
 * and the network changes are supplied by hand through Robolectric shadows.
 */
package com.dorteno.mobile.platform;

import static com.dorteno.mobile.platform.ShadowFgInterFace.await;
import static com.dorteno.mobile.platform.ShadowFgInterFace.calls;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import gameserver.GameServer;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

// The start: the game's part, as its C++ calls FgInterFace, against the game-server stand-in.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dorteno.mobile.platform", shadows = ShadowFgInterFace.class)
public class GameExample {
	@Test
	public void play() throws Exception {
		// Sends the log lines written by the SDK and analytics classes to the console, beside the
		// callbacks the shadow prints.
		ShadowLog.stream = System.out;
		GameServer server = new GameServer();
		// Set before the activity is built, because onCreate runs FgInterFace.Init.
		FgInterFace.LoginCheckUrl = server.url("/nbg/bglogin");
		FgInterFace.OrderUrl = server.url("/sg/creareorder");
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

		FgInterFace.SetTalkingData(1001, 1, "p1001,Liu Bei,S1,Shu,3,500,1200,0,12,1700000000,Server One");
		FgInterFace.SetTalkingData(1001, 2, "First Battle,0");
		FgInterFace.SetTalkingData(1001, 3, "Sword,2,20");
		FgInterFace.SetTalkingData(1001, 4, "100,Daily reward");

		FgInterFace.RoleLogin();
		// The awaits count entries from an empty list: one after sign-in, two after the recharge,
		// three after the picture.
		await(() -> calls.size() == 1);
		FgInterFace.doRecharge(1, 6, 1001, 5, "S1", "gold", "");
		await(() -> calls.size() == 2);

		System.out.println("getNetWorkStatus: " + FgInterFace.getNetWorkStatus());
		System.out.println("GetPackInfo: " + FgInterFace.GetPackInfo());
		System.out.println("getIMEI: " + FgInterFace.getIMEI(activity));

		// no gallery app here: the example answers the picker with a small picture of its own
		FgInterFace.SelectPic("1001", server.url("/avatar/upload"), "S1");
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		Uri picture = Uri.parse("content://media/external/images/media/1");
		shadowOf(activity.getContentResolver()).registerInputStream(picture,
				new ByteArrayInputStream(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' }));
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		await(() -> calls.size() == 3);

		FgInterFace.OpenNetWorkStatusListener();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be restored, which gives a loss and then a return.
		// The last broadcast comes after unregistering and should reach no receiver.
		NetworkInfo network = cm.getActiveNetworkInfo();
		Runnable broadcast = () -> {
			activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			shadowOf(Looper.getMainLooper()).idle();
		};
		shadowOf(cm).setActiveNetworkInfo(null);
		broadcast.run();
		shadowOf(cm).setActiveNetworkInfo(network);
		broadcast.run();
		FgInterFace.unregisterReceiver();
		broadcast.run();
		server.stop();
	}
}
