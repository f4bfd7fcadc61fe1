/*
 * Connects a Cocos2d-x game to a login and payment SDK, TalkingData analytics and Android device
 * and network services, using only static state and static methods. The game's native code calls
 * in through RoleLogin, doRecharge, SetTalkingData and the other public methods. The SDK replies
 * through the notifiers that InitQkNotifiers registers, and their results are checked or passed on
 * to the native callbacks on the GL thread. Init has to run first, because many methods use
 * mActivity. Login state (islogined, OpenId, Token) and the role fields cached by setRoleInfo are
 * shared by the login, logout and payment paths.
 */
package com.dorteno.mobile.platform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sgqzuc.Payment;
import com.sgqzuc.Sdk;
import com.sgqzuc.User;
import com.sgqzuc.entity.GameRoleInfo;
import com.sgqzuc.entity.OrderInfo;
import com.sgqzuc.entity.UserInfo;
import com.sgqzuc.notifier.ExitNotifier;
import com.sgqzuc.notifier.InitNotifier;
import com.sgqzuc.notifier.LoginNotifier;
import com.sgqzuc.notifier.LogoutNotifier;
import com.sgqzuc.notifier.PayNotifier;
import com.sgqzuc.notifier.SwitchAccountNotifier;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class FgInterFace {
	/**
	 * These credentials are passed to Sdk.init only once, on the first Init call.
	 */
	private static final String AppId = "YOUR_APP_ID";
	private static final String AppKey = "YOUR_APP_KEY";
	private static final String ChannelId = "";
	private static final String ChannelName = "";
	private static final String GameId = "";

	/**
	 * Init sets this field. Calling the SDK, HTTP, toast or network methods before Init throws a
	 * NullPointerException.
	 */
	static Cocos2dxActivity mActivity = null;
	/**
	 * Set to true as soon as the SDK reports a user, before server verification. It is cleared on
	 * verification failure, cancel, logout and account switch. RoleLogin reads it to choose
	 * between login and logout.
	 */
	static boolean islogined = false;

	public static String OpenId = "";
	public static String Token = "";
	/**
	 * Sent as "platform" in the login check and as "device" in order creation.
	 */
	public static int Platform = 0;

	/**
	 * Holds 1 when an active network is available and 0 otherwise. The connectivity receiver
	 * refreshes it before pushing it to native code.
	 */
	private static int mNetWorkStatus = 0;
	/**
	 * Holds the order id and amount of the last successful order creation. The id is reset to ""
	 * when the server rejects the order or the reply can't be parsed.
	 */
	private static String mOrderid = "";
	private static int mMoney = 0;
	private static String mGeTuiCid = "";

	private static String PaySdkName = "冰果SDK";
	static String GameName = "三国Q传(安卓)";
	/**
	 * When true, a successfully created order does not open the SDK pay screen.
	 */
	private static boolean isPay = false;

    /**
     * Game-server endpoint that checks the SDK uid and token after SDK login.
     */
    static String LoginCheckUrl = "https://sg.game.vendor.example:8684/nbg/bglogin";
	static String OrderUrl = "https://sg.game.vendor.example:8684/sg/creareorder";

	private static String PayOrderUrl = "https://sg.game.vendor.example:8684/nbg/order";

	/**
	 * Caches the result of getSerial so the id is computed once per process.
	 */
	private static String mDeviceId = null;
	private static BroadcastReceiver mNetReceiver = null;

	public static String RoleName = "";
	public static String RoleId = "";
	public static String RoleVip = "";
	public static int mRoleVip = 0;
	public static String ServerId = "";
	public static String NpcName = "Elva";
	public static Handler mHandler = null;
	private static String ServerName = "";

	/**
	 * The first call builds the handler, registers the notifiers, then initialises the SDK. Later
	 * calls, for example from a recreated activity, only swap the activity reference and
	 * re-initialise SelectPicture. So the SDK setup runs once per process while callbacks always
	 * use the newest activity.
	 */
	public static void Init(Cocos2dxActivity pActivity) {
		if (mActivity == null) {
			mActivity = pActivity;
			SelectPicture.Init(mActivity);
			mHandler = new Handler();
			com.sgqzuc.Platform.getInstance().setIsLandScape(true);
			// Notifiers are registered before Sdk init, so callbacks the SDK fires during init
			// already have handlers.
			InitQkNotifiers();
			Sdk.getInstance().init(mActivity, AppId, AppKey);
			Sdk.getInstance().onCreate(mActivity);
		} else {
			mActivity = pActivity;
			SelectPicture.Init(mActivity);
		}
	}

	/**
	 * Caches role fields for doRecharge and reports the role to the SDK. For example, uid 1024 and
	 * viplevel 3 give RoleId "1024", RoleVip "vip3" and mRoleVip 3. type 2 (login, from
	 * SetTalkingData tp 1) passes true to setGameRoleInfo; any other type passes false.
	 */
	public static void setRoleInfo(int uid, String name, int viplevel,
			String aliance, String serverid, int createtime,
			String servername, int type) {
		RoleId = uid + "";
		RoleName = name;
		ServerId = serverid;
		ServerName = servername;
		RoleVip = "vip" + viplevel;
		mRoleVip = viplevel;
		// An empty server id still updates the cached fields but skips the SDK report. Every "S"
		// is stripped from the id, so "S12" is sent as "12". Fields the game doesn't track are
		// sent as fixed values.
		if (!serverid.equals("")) {
			GameRoleInfo roleInfo = new GameRoleInfo();
			roleInfo.setServerID(serverid.replace("S", ""));
			roleInfo.setServerName(servername);
			roleInfo.setGameRoleName(name);
			roleInfo.setGameRoleID(uid + "");
			roleInfo.setGameUserLevel("0");
			roleInfo.setVipLevel(viplevel + "");
			roleInfo.setGameBalance("0");
			roleInfo.setPartyName(aliance);
			roleInfo.setRoleCreateTime(createtime + "");
			roleInfo.setPartyId("0");
			roleInfo.setGameRoleGender("男");
			roleInfo.setGameRolePower("38");
			roleInfo.setPartyRoleId("11");
			roleInfo.setPartyRoleName("帮主");
			roleInfo.setProfessionId("38");
			roleInfo.setProfession("法师");
			roleInfo.setFriendlist("无");
			User.getInstance().setGameRoleInfo(mActivity, roleInfo, type == 2);
		}
	}

	/**
	 * Each setter returns the platform object, which lets the calls chain. Each handler that
	 * reaches native code wraps the call in runOnGLThread so it runs on the Cocos2d-x GL thread.
	 */
	public static void InitQkNotifiers() {
		com.sgqzuc.Platform
				.getInstance()
				.setInitNotifier(new InitNotifier() {
					@Override
					public void onSuccess() {
					}

					@Override
					public void onFailed(String error, String extra) {
					}
				})
				.setLoginNotifier(new LoginNotifier() {
					// 当登陆结果返回如果不是成功就有可能是失败
					public void onSuccess(UserInfo userInfo) {
						// The uid and token are stored and islogined is set before the game server
						// confirms them. The POST then sends them with the device id and gives up
						// after 10 seconds.
						if (userInfo != null) {
							OpenId = userInfo.getUID();
							Token = userInfo.getToken();
							islogined = true;
							String deviceid = getIMEI(mActivity);

							// 用户在各自服务器进行登陆验证
							AsyncHttpClient httpClient = new AsyncHttpClient();
							httpClient.setTimeout(10000);
							RequestParams params = new RequestParams();
							params.put("openid", OpenId);
							params.put("token", Token);
							params.put("platform", Platform + "");
							params.put("imei", deviceid);
							params.put("device", "0");
							httpClient.post(mActivity, LoginCheckUrl, params,
									new JsonHttpResponseHandler() {
										@Override
										public void onFailure(
												Throwable arg0,
												String responseBody) {
											// A failure with a text body is passed to the JSON
											// overload, so both failure kinds reset islogined and
											// report the same message.
											onFailure(arg0, (JSONObject) null);
										}

										@Override
										public void onFailure(
												Throwable error,
												JSONObject response) {
											islogined = false;
											mActivity.runOnGLThread(new Runnable() {
												@Override
												public void run() {
													onBoLoLoginResult(OpenId, 0, "登录验证失败(请重试)");
												}
											});
										}

										@Override
										public void onSuccess(int statusCode,
												final JSONObject response) {
											mActivity.runOnGLThread(new Runnable() {
												@Override
												public void run() {
													try {
														String result = response
																.getString("code");
														// Code "0" sends result 1 with info
														// "account,account,0". For example, account "u77"
														// gives "u77,u77,0". Any other code sends result 0
														// with the code in the message, and clears
														// islogined.
														if (result.equals("0")) {
															JSONObject objData = response
																	.getJSONObject("data");
															onBoLoLoginResult(
																	OpenId,
																	1,
																	objData.getString("account")
																			+ ","
																			+ objData.getString("account")
																			+ "," + 0);
														} else {
															onBoLoLoginResult(OpenId,
																	0,
																	"登录验证失败(code=" + result
																			+ "),请重试");
															islogined = false;
														}
													} catch (JSONException e) {
														e.printStackTrace();
														onBoLoLoginResult(OpenId, 0,
																"登录验证失败(请重试)");
														islogined = false;
													}
												}
											});
										}
									});
						}
					}

					// 取消
					public void onCancel() {
						islogined = false;
						mActivity.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								try {
									onBoLoLoginResult(OpenId, 0, "登录验证失败(请重试)");
									islogined = false;
								} catch (Exception e) {
									onBoLoLoginResult(OpenId, 0, "登录验证失败(请重试)");
									islogined = false;
								}
							}
						});
					}

					public void onFailed(String error, String extra) {
						// When extra equals "code=20101", no callback is made and islogined stays
						// unchanged.
						if (!extra.equals("code=20101")) {
							islogined = false;
							mActivity.runOnGLThread(new Runnable() {
								@Override
								public void run() {
									onBoLoLoginResult(OpenId, 0, "登录验证失败,请重试");
									islogined = false;
								}
							});
						}
					}
				}).setLogoutNotifier(new LogoutNotifier() {

					@Override
					public void onSuccess() {
						// Logout success reports 1 to onSwitchAccount; the switch-account notifier
						// below reports 2. Native code tells the two cases apart by this value.
						islogined = false;
						// 切换帐号
						mActivity.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								// 切换帐号成功
								onSwitchAccount(1);
							}
						});
					}

					@Override
					public void onFailed(String error, String extra) {
					}
				}).setSwitchAccountNotifier(new SwitchAccountNotifier() {

					public void onSuccess(UserInfo userInfo) {

						// A null user is ignored, and login state is left unchanged.
						if (userInfo != null) {
							islogined = false;
							// 切换帐号
							mActivity.runOnGLThread(new Runnable() {
								@Override
								public void run() {
									// 切换帐号成功
									onSwitchAccount(2);
								}
							});
						}
					}

					@Override
					public void onFailed(String error, String extra) {
					}

					@Override
					public void onCancel() {
					}
				}).setPayNotifier(new PayNotifier() {

					@Override
					public void onSuccess(String sdkOrder, final String orderID,
							String extrasParams) {
						// TalkingData matches this success to the onChargeRequest made in
						// doRecharge by order id.
						TDGAVirtualCurrency.onChargeSuccess(orderID);
						mActivity.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								onRechargeResult(orderID, 1);
							}
						});
					}

					@Override
					public void onCancel(final String orderID) {
						// Cancel and failure both report 0, so native code cannot tell them apart.
						mActivity.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								onRechargeResult(orderID, 0);
							}
						});
					}

					@Override
					public void onFailed(final String orderID, String error,
							String extra) {
						mActivity.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								onRechargeResult(orderID, 0);
							}
						});
					}
				}).setExitNotifier(new ExitNotifier() {

					@Override
					public void onSuccess() {
						// The activity is finished before the process is killed. System.exit only
						// runs if killProcess returns.
						mActivity.finish();
						android.os.Process.killProcess(android.os.Process
								.myPid());
						System.exit(0);
					}

					@Override
					public void onFailed(String error, String extra) {
					}
				});
	}

	/**
	 * Native calls arrive on the GL thread, but the SDK login UI has to be started on the UI
	 * thread.
	 */
	private static void GameLogin() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 登录
				User.getInstance().login(mActivity);
			}
		});
	}

	private static void GameLogout() {
		// 切换帐号
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				User.getInstance().logout(mActivity);
			}
		});
	}

	/**
	 * Starts a login when not logged in, and otherwise a logout whose notifier calls
	 * onSwitchAccount(1). It always returns 1; the real outcome arrives later through the native
	 * callbacks.
	 */
	public static int RoleLogin() {
		if (!islogined) {
			GameLogin();
		} else {
			GameLogout();
		}
		return 1;
	}

	/**
	 * Posts the toast to the UI thread, so callers on any thread can use it.
	 */
	private static void showLog(final String msg) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Second step of a payment: opens the SDK pay screen for an order already created on the
	 * server. goldinfo is ten times the amount, so 30 gives 300 reported to TalkingData. Product
	 * ids 3 to 14 always get the name "元宝", which overrides a month-card name. The role fields
	 * come from setRoleInfo's cache, but the server id comes from the argument.
	 */
	static void doRecharge(String localoid, final int paymoney, String name,
			String serverid, int userid, int productid) {
		int goldinfo = paymoney * 10;
		GameRoleInfo roleInfo = new GameRoleInfo();
		if (productid > 2 && productid < 15) {
			name = "元宝";
		}
		roleInfo.setServerID(serverid.replace("S", ""));
		roleInfo.setServerName(ServerName);
		roleInfo.setGameRoleName(RoleName);
		roleInfo.setGameRoleID(RoleId);
		roleInfo.setGameUserLevel("0");
		roleInfo.setVipLevel(mRoleVip + "");
		roleInfo.setGameBalance("0");
		roleInfo.setPartyName("");

		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setCpOrderID(localoid);
		orderInfo.setGoodsName(name);
		orderInfo.setCount(1);
		orderInfo.setAmount(paymoney);
		orderInfo.setGoodsID(productid + "");
		orderInfo.setExtrasParams("");
		// The charge request is recorded before the pay screen opens, so TalkingData has it even
		// if payment is never completed.
		TDGAVirtualCurrency.onChargeRequest(
				localoid,
				name,
				paymoney,
				"CNY",
				goldinfo,
				PaySdkName);
		Payment.getInstance().pay(mActivity, orderInfo, roleInfo);
	}

	/**
	 * First step of a payment: asks OrderUrl for a new order from the UI thread and returns 1 at
	 * once. A code of 1 or 200 stores the order id and amount, then calls the private overload
	 * with giftid as the product id. HTTP failures report nothing to native code and open no pay
	 * screen.
	 */
	public static int doRecharge(final int paytype, final int paymoney,
			final int userid, final int giftid, final String serverid,
			final String type, final String name) {
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AsyncHttpClient httpClient = new AsyncHttpClient();
				httpClient.setTimeout(10000);
				RequestParams params = new RequestParams();
				params.put("uid", userid + "");
				params.put("serverid", serverid);
				params.put("device", Platform + "");
				params.put("platform", GameName);
				params.put("giftid", giftid + "");
				params.put("type", type);
				params.put("paytype", paytype + "");
				httpClient.post(mActivity, OrderUrl, params,
						new JsonHttpResponseHandler() {
							@Override
							public void onFailure(Throwable arg0,
									String responseBody) {
							}

							@Override
							public void onFailure(Throwable arg0,
									JSONObject error) {
							}

							@Override
							public void onSuccess(int arg0, JSONObject response) {
								try {
									int retcode = response.getInt("code");
									if (retcode == 1 || retcode == 200) {
										final String localoid = response
												.getString("orderid");
										mOrderid = localoid;
										mMoney = paymoney;
										// The goods name is rebuilt here: "元宝", or "元宝月卡" when
										// type is "money".
										String name = "元宝";
										if (type.equals("money")) {
											name += "月卡";
										}
										if (isPay) {

										} else {
											doRecharge(localoid, paymoney,
													name, serverid,
													userid, giftid);
										}
									} else {
										mOrderid = "";
									}
								} catch (Exception e) {
									mOrderid = "";
								}
							}
						});
			}
		});
		return 1;
	}

	/**
	 * Native callbacks into the game. Every call in this class reaches them through runOnGLThread.
	 */
	public static native void onRechargeResult(String orderId, int result);

	public static native void onBoLoLoginResult(String token, int result,
			String info);

	public static native void onSelectPicResult(String path);

	public static native void onSwitchAccount(int needupdateui);

	public static native void onUpdateNetWorkStatus(int status);

	/**
	 * Each connectivity broadcast recomputes the status and caches it before queuing the native
	 * update. This way the GL-thread runnable reads the fresh value. Always returns 0.
	 */
	public static int OpenNetWorkStatusListener() {
		mNetReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				UpdateNetWorkStatus(getNetWorkStatus());
				mActivity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						onUpdateNetWorkStatus(mNetWorkStatus);
					}
				});
			}
		};
		mActivity.registerReceiver(mNetReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
		return 0;
	}

	/**
	 * Setting the field to null makes repeated calls do nothing.
	 */
	public static void unregisterReceiver() {
		if (mNetReceiver != null) {
			mActivity.unregisterReceiver(mNetReceiver);
			mNetReceiver = null;
		}
	}

	public static void UpdateNetWorkStatus(int status) {
		mNetWorkStatus = status;
	}

	/**
	 * Returns 1 only when there is an active network that reports itself available.
	 */
	public static int getNetWorkStatus() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		int result = 0;
		// no active network yields null
		if (info != null && info.isAvailable()) {
			result = 1;
		} else {
			result = 0;
		}
		return result;
	}

	public static int SelectPic(final String uid, final String url,
			final String serverid) {
		// SelectPicture is driven from the UI thread, because this method is called from native
		// code.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SelectPicture.SelectPic(uid, url, serverid);
			}
		});
		return 0;
	}

	public static int GeTuiPushStatus(int args) {
		return 0;
	}

	/**
	 * param is a comma-separated list whose layout depends on tp. tp 1 (login) and tp 6 (update)
	 * read indexes 0 to 10 and also skip index 7. tp 1 additionally sets the TalkingData account
	 * and reports the role with type 2. Too few fields throw ArrayIndexOutOfBoundsException, and
	 * non-numeric fields throw NumberFormatException; both reach the caller.
	 */
	public static int SetTalkingData(int uid, int tp, String param) {
		String str[] = param.split(",");
		String gameServer;
		int ty;
		int itemNumber;
		int createtime;
		double priceInVirtualCurrency;
		double virtualCurrencyAmount;
		if (tp == 1 || tp == 6) {
			String pid = str[0];
			String name = str[1];
			gameServer = str[2];
			String aliance = str[3];
			int viplevel = Integer.parseInt(str[4]);
			int gold = Integer.parseInt(str[5]);
			int power = Integer.parseInt(str[6]);
			int level = Integer.parseInt(str[8]);
			createtime = Integer.parseInt(str[9]);
			String servername = str[10];
			if (tp == 1) {
				initTalkingData(pid, name, gameServer);
				setRoleInfo(uid, name, viplevel, aliance, gameServer,
						createtime, servername, 2);
			} else {
				setRoleInfo(uid, name, viplevel, aliance, gameServer,
						createtime, servername, 1);
			}
		} else if (tp == 2) { // TaskBegin or TaskEnd
			// For example, "Task1,0" begins the mission, while "Task1,1" completes it.
			String taskName = str[0];
			ty = Integer.parseInt(str[1]);
			setTalkingDataTask(taskName, ty);
		} else if (tp == 3) { // ItemUse To Account
			// For example, "Sword,1,20" records a purchase for 20 ingots, while "Potion,2,0"
			// records a plain use.
			String itemName = str[0];
			itemNumber = Integer.parseInt(str[1]);
			priceInVirtualCurrency = Double.parseDouble(str[2]);// 元宝
			onTalkingDataUse(itemName, itemNumber, priceInVirtualCurrency);
		} else if (tp == 4) { // ItemReward
			// For example, "50,login" rewards 50 virtual currency with reason "login".
			virtualCurrencyAmount = Double.parseDouble(str[0]);
			String reason = str[1];
			onTalkingDataReward(virtualCurrencyAmount, reason);
		} else if (tp == 5) {
			String order = str[0];
			String paymentType = str[1];
			String paymentId = str[2];
		}
		return 0;
	}

	public static int initTalkingData(String pid, String name, String serverId) {
		// Registers the role as a registered TalkingData account tied to its game server.
		TDGAAccount account = TDGAAccount.setAccount(pid);
		account.setAccountType(TDGAAccount.AccountType.REGISTERED);
		account.setAccountName(name);
		account.setGameServer(serverId);
		return 0;
	}

	public static int setTalkingDataTask(String taskName, int ty) {
		// 0 begins the mission; any other value marks it completed.
		if (ty == 0) {
			TDGAMission.onBegin(taskName);
		} else {
			TDGAMission.onCompleted(taskName);
		}
		return 0;
	}

	public static int onTalkingDataUse(String itemName, int itemNumber,
			double priceInVirtualCurrency) {
		// A positive price counts as a purchase with virtual currency. A price of zero or less
		// counts as using an item already owned.
		if (priceInVirtualCurrency > 0) {
			TDGAItem.onPurchase(itemName, itemNumber, priceInVirtualCurrency);
		} else {
			TDGAItem.onUse(itemName, itemNumber);
		}
		return 0;
	}

	public static int onTalkingDataReward(double virtualCurrencyAmount,
			String reason) {
		TDGAVirtualCurrency.onReward(virtualCurrencyAmount, reason);
		return 0;
	}

	public static int getNetStatus() {
		return 0;
	}

	public static String getIMEI(Context activity) {
		// Always uses mActivity, so the argument has no effect.
		return getDeviceId(mActivity);
	}

	@SuppressLint({ "InlinedApi", "ShowToast" })
	private static String getSerial(Activity activity) {
		String id = null;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			String testid = Build.SERIAL;
			if( testid.compareTo("9774d56d682e549c") == 0 || testid.compareTo("unknown") == 0 ) testid = null;
			if ( testid != null ) {
				id = Build.SERIAL;
			}
		}
		if ( id == null || id.length() == 0) { // 检查SD卡中是否保存过，如果没有，生成新的
			String fpath = Utils.getFileSavePath(activity, "bolo_fg_uinfo", false);
			File f = new File(fpath);
			if ( f.exists() ) {
				id = Utils.getFileText(fpath, "utf-8");
			}
			if ( id == null || id.length() == 0) {
				Toast.makeText(activity, "重新生成deviceid", Toast.LENGTH_SHORT);
				id = "[fake]" + Utils.MD5Hexdigest(UUID.randomUUID().toString());
				try{
					// If writing fails, the new id is still returned, but the next launch will
					// generate a different one.
					FileOutputStream fos = new FileOutputStream(f);
					fos.write(id.getBytes());
					fos.close();
				}catch(Exception ex) {
					Toast.makeText(activity, "无法存储设备信息", Toast.LENGTH_SHORT);
				}
			}
		}
		return id;
	}

	@SuppressLint("ShowToast")
	public static String getDeviceId(Activity activity) {
		if (mDeviceId == null && activity != null) {
			try {
				mDeviceId = getSerial(activity);
			} catch (Exception ex) {
				ex.printStackTrace();
				mDeviceId = null;
			}
		}
		return mDeviceId;
	}

	public static int SwitchAccount() {
		// 手动注销
		Intent intent = mActivity.getIntent();
		mActivity.finish();
		mActivity.startActivity(intent);
		return 0;
	}

	/**
	 * Returns single-quoted pseudo-JSON such as
	 * {'packname':'a.b','version':'1.0','channel':'vendor'}. The channel comes from the manifest
	 * meta-data key "channel" and falls back to "vendor". Any exception, including an application
	 * with no meta-data at all, returns "{}".
	 */
	public static String GetPackInfo() {
		String result = "{}";
		try {
			ApplicationInfo info = mActivity.getPackageManager()
					.getApplicationInfo(mActivity.getPackageName(),
							PackageManager.GET_META_DATA);
			String packname = mActivity.getPackageName();
			String version = mActivity.getPackageManager().getPackageInfo(
					packname, 0).versionName;
			String channel = info.metaData.getString("channel", "vendor");
			result = "{'packname':'" + packname + "','version':'" + version
					+ "','channel':'" + channel + "'}";
		} catch (Exception ex) {
			Log.e("game get pack info error:", ex.toString());
			result = "{}";
		}
		return result;
	}

	@SuppressWarnings("unused")
	private static String GetPackNameMd5() {
		String packstr = mActivity.getPackageName();
		String result = "";
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] b = md5.digest(packstr.getBytes("utf-8"));
			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				// Java bytes are signed, so negative values are moved into 0 to 255 and padded to
				// two hex digits. Each of the 16 bytes then adds exactly two characters.
				int i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			String mdvalue = buf.toString();
			return mdvalue.substring(4, 2) + "-" + mdvalue.substring(9, 3);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			result = "bg-sgqz";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result = "bg-sgqz";
		}
		return result;
	}

	public static int QuestionFeedback() {
		return 0;
	}
}
