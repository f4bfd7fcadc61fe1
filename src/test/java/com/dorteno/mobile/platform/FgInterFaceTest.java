/*
 * Robolectric tests that drive FgInterFace as the game does and check three things: the callbacks
 * ShadowFgInterFace records in calls, the forms the local GameServer received, and the lines the
 * SDK and analytics classes log. setUp resets the shared static state and points the login-check
 * and order URLs at a fresh server before building the activity, whose onCreate runs
 * FgInterFace.Init. HTTP answers arrive on the main looper, so tests wait with await instead of
 * asserting right after a call.
 */
package com.dorteno.mobile.platform;

import static com.dorteno.mobile.platform.ShadowFgInterFace.await;
import static com.dorteno.mobile.platform.ShadowFgInterFace.calls;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.sgqzuc.Payment;
import com.sgqzuc.Platform;
import com.sgqzuc.entity.UserInfo;
import com.sgqzuc.notifier.LoginNotifier;
import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dorteno.mobile.platform", shadows = ShadowFgInterFace.class)
public class FgInterFaceTest {
	private GameServer server;
	private AppActivity activity;

	@Before
	public void setUp() throws Exception {
		// Static fields outlive each test, so they are reset; clearing mActivity lets
		// startInitialisesTheSdk prove that building the activity set it again.
		FgInterFace.mActivity = null;
		FgInterFace.islogined = false;
		// Payment is a singleton, so a paid = true left by an earlier test would make every later
		// recharge succeed.
		Payment.getInstance().paid = false;
		// calls is static as well, and the tests compare whole lists, so leftovers from a previous
		// test would break every equality check.
		calls.clear();
		// Each test gets its own server on a free port, so received holds only this test's forms
		// and the order counter restarts at 1.
		server = new GameServer();
		FgInterFace.LoginCheckUrl = server.url("/nbg/bglogin");
		FgInterFace.OrderUrl = server.url("/sg/creareorder");
		// Built last, after the reset and the URLs, because onCreate calls FgInterFace.Init.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Searches the text of all lines logged so far, so a match inside any single line counts.
	 */
	private static boolean logged(String text) {
		return ShadowLog.getLogs().toString().contains(text);
	}

	@Test
	public void startInitialisesTheSdk() {
		assertSame(activity, FgInterFace.mActivity);
		// The Sdk class logs the orientation Platform held when init ran, so landscape here also
		// shows the orientation was set before init.
		assertTrue(logged("init YOUR_APP_ID landscape"));
	}

	@Test
	public void signInIsCheckedByTheGameServer() throws Exception {
		FgInterFace.RoleLogin();
		await(() -> !calls.isEmpty());
		String openid = FgInterFace.OpenId;
		// The shadow prints the token, the result and then the info text, so openid appears once
		// as the token and twice more inside the info, followed by 0.
		assertEquals(Arrays.asList("onBoLoLoginResult(" + openid + ",1," + openid + "," + openid + ",0)"), calls);
		Map<String, String> form = server.received.get("/nbg/bglogin");
		assertEquals("0", form.get("platform"));
		assertEquals("0", form.get("device"));
		assertTrue(FgInterFace.islogined);
	}

	@Test
	public void failedSignInsAnswerZero() throws Exception {
		LoginNotifier login = Platform.getInstance().loginNotifier;
		// The empty token makes the server's check answer code 1001, which the first expected
		// message carries.
		login.onSuccess(new UserInfo("u1", ""));
		await(() -> calls.size() == 1);
		// This server answers code 0 with no data object, and the sign-in still fails; 12 is the
		// byte length of that body.
		HttpServer unreadable = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		unreadable.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 12);
			exchange.getResponseBody().write("{\"code\":\"0\"}".getBytes());
			exchange.close();
		});
		unreadable.start();
		FgInterFace.LoginCheckUrl = "http://127.0.0.1:" + unreadable.getAddress().getPort() + "/";
		login.onSuccess(new UserInfo("u2", "t2"));
		await(() -> calls.size() == 2);
		unreadable.stop(0);
		// The local server treats /none as an upload without its fields and answers 400.
		FgInterFace.LoginCheckUrl = server.url("/none");
		login.onSuccess(new UserInfo("u3", "t3"));
		await(() -> calls.size() == 3);
		login.onCancel();
		login.onFailed("error", "code=20101");
		login.onFailed("error", "code=1");
		// The cancel and the two failures add only two entries, and both reuse the last uid, u3.
		assertEquals(Arrays.asList("onBoLoLoginResult(u1,0,登录验证失败(code=1001),请重试)",
				"onBoLoLoginResult(u2,0,登录验证失败(请重试))", "onBoLoLoginResult(u3,0,登录验证失败(请重试))",
				"onBoLoLoginResult(u3,0,登录验证失败(请重试))", "onBoLoLoginResult(u3,0,登录验证失败,请重试)"), calls);
		assertFalse(FgInterFace.islogined);
	}

	@Test
	public void signOutAndAccountSwitchTellTheGame() {
		// The result is checked without await, so only callbacks made synchronously during these
		// two calls can be in the list.
		FgInterFace.islogined = true;
		FgInterFace.RoleLogin();
		assertFalse(FgInterFace.islogined);
		Platform.getInstance().switchAccountNotifier.onSuccess(new UserInfo("u3", "t3"));
		assertEquals(Arrays.asList("onSwitchAccount(1)", "onSwitchAccount(2)"), calls);
	}

	@Test
	public void rechargeCreatesTheOrderAndPays() throws Exception {
		FgInterFace.doRecharge(2, 6, 42, 5, "S3", "gold", "");
		await(() -> !calls.isEmpty());
		// The server builds the order id from serverid, uid, giftid and its own order count, which
		// is 1 here; the result is 0 because Payment answers unpaid unless paid is set.
		assertEquals(Arrays.asList("onRechargeResult(S3-42-5-1,0)"), calls);
		Map<String, String> form = server.received.get("/sg/creareorder");
		assertEquals("42", form.get("uid"));
		assertEquals("0", form.get("device"));
		assertEquals("5", form.get("giftid"));
		assertEquals("2", form.get("paytype"));
		// The amount 6 is logged as 6.0 CNY for 60.0 in-game currency, so the charge is scaled by
		// ten in this case.
		assertTrue(logged("charge request S3-42-5-1 元宝 6.0 CNY for 60.0"));
		assertTrue(logged("pay {cpOrderID=S3-42-5-1, goodsName=元宝, count=1, amount=6.0, goodsID=5"));
	}

	@Test
	public void paidRechargeSucceedsAndRefusedOrderPaysNothing() throws Exception {
		Payment.getInstance().paid = true;
		FgInterFace.doRecharge(1, 30, 42, 20, "S3", "money", "");
		await(() -> !calls.isEmpty());
		assertEquals(Arrays.asList("onRechargeResult(S3-42-20-1,1)"), calls);
		// Gift 20 is logged under a different goods name than gift 5.
		assertTrue(logged("goodsName=元宝月卡"));
		assertTrue(logged("charge success S3-42-20-1"));

		// An empty server id makes the server refuse the order with code -1. The await then runs
		// its full five seconds, and calls must still hold one entry, so nothing is paid or
		// reported.
		FgInterFace.doRecharge(1, 30, 42, 20, "", "money", "");
		await(() -> calls.size() > 1);
		assertEquals(1, calls.size());
	}

	@Test
	public void roleInfoGoesToAnalyticsAndTheSdk() {
		FgInterFace.SetTalkingData(42, 1, "p42,Liu,S3,Han,3,100,50,0,10,1700000000,Three");
		assertTrue(logged("account type REGISTERED"));
		// Type 1 logs the account as registered and the role as type 2, with the id argument 42 as
		// gameRoleID.
		assertTrue(logged("role type 2 {serverID=3, serverName=Three, gameRoleName=Liu, gameRoleID=42"));
		FgInterFace.SetTalkingData(42, 6, "p42,Liu,S3,Han,4,100,50,0,10,1700000000,Three");
		// Type 6 logs role type 1 and takes the fifth field, 4, as the VIP level; serverID stays
		// 3, so it does not come from that field.
		assertTrue(logged("role type 1 {serverID=3"));
		assertEquals("vip4", FgInterFace.RoleVip);
	}

	@Test
	public void analyticsEvents() {
		FgInterFace.SetTalkingData(42, 2, "boss,0");
		FgInterFace.SetTalkingData(42, 2, "boss,1");
		FgInterFace.SetTalkingData(42, 3, "sword,2,15");
		FgInterFace.SetTalkingData(42, 3, "potion,1,0");
		FgInterFace.SetTalkingData(42, 4, "50,daily");
		assertTrue(logged("mission begin boss"));
		assertTrue(logged("mission completed boss"));
		assertTrue(logged("item purchase sword x2 at 15.0"));
		assertTrue(logged("item use potion x1"));
		// Type 2 takes a mission and 0 for begin or 1 for completed, type 3 takes item, count and
		// price, where price 0 logs a use, and type 4 takes an amount and a reason.
		assertTrue(logged("reward 50.0 for daily"));
	}

	@Test
	public void networkListenerTellsTheGameUntilUnregistered() {
		// Robolectric starts with a connected network, which reads as 1.
		assertEquals(1, FgInterFace.getNetWorkStatus());
		FgInterFace.OpenNetWorkStatusListener();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Broadcasts are delivered on the main looper, so it must run before anything can be seen.
		// The broadcast after unregisterReceiver must add nothing.
		shadowOf(Looper.getMainLooper()).idle();
		FgInterFace.unregisterReceiver();
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("onUpdateNetWorkStatus(0)"), calls);
	}

	@Test
	public void deviceIdIsKeptOnTheSdCard() throws Exception {
		// mDeviceId is private and cached, so reflection clears it to make getIMEI consult the
		// file again.
		Field did = FgInterFace.class.getDeclaredField("mDeviceId");
		did.setAccessible(true);
		did.set(null, null);
		String path = Utils.getFileSavePath(activity, "bolo_fg_uinfo", false);
		new File(path).delete();
		String made = FgInterFace.getIMEI(activity);
		// With no file, getIMEI makes an id of [fake] and 32 hex digits, the shape MD5Hexdigest
		// returns, and writes that id to the file.
		assertTrue(made, made.matches("\\[fake\\][0-9a-f]{32}"));
		assertEquals(made, Utils.getFileText(path, "utf-8"));

		did.set(null, null);
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write("kept-id".getBytes());
		}
		// A file already present wins over making a new id.
		assertEquals("kept-id", FgInterFace.getIMEI(activity));
	}

	@Test
	public void packInfoComesFromTheManifest() {
		// An exact match, so the key order and the single quotes are part of what the game
		// receives.
		assertEquals("{'packname':'com.dorteno.mobile.platform','version':'1.0','channel':'official'}",
				FgInterFace.GetPackInfo());
	}

	@Test
	public void switchAccountRestartsTheActivity() {
		FgInterFace.SwitchAccount();
		assertTrue(activity.isFinishing());
		assertEquals(AppActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Building a new activity runs Init again, so mActivity must follow the newest activity.
		assertSame(Robolectric.buildActivity(AppActivity.class).setup().get(), FgInterFace.mActivity);
	}

	@Test
	public void selectedPictureIsUploadedAndHandedToTheGame() throws Exception {
		// The bytes are arbitrary; they must land unchanged in select_pic and reach the server,
		// whose parser records file parts only as their size, hence 7 bytes.
		byte[] picture = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 };
		FgInterFace.SelectPic("42", server.url("/avatar"), "S3");
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		Uri uri = Uri.parse("content://media/external/images/media/7");
		shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture));
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		await(() -> !calls.isEmpty());
		String path = Utils.getFileSavePath(activity, "select_pic", true);
		assertEquals(Arrays.asList("onSelectPicResult(" + path + ")"), calls);
		assertArrayEquals(picture, Files.readAllBytes(new File(path).toPath()));
		Map<String, String> form = server.received.get("/avatar");
		assertEquals("42", form.get("uid"));
		assertEquals("S3", form.get("serverid"));
		assertEquals("7 bytes", form.get("file"));

		FgInterFace.SelectPic("42", server.url("/avatar"), "S3");
		// A cancelled pick must add no callback; the looper is run so that anything queued would
		// still show up.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, calls.size());
	}
}
