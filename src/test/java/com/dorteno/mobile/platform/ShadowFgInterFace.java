/*
 * A Robolectric shadow that replaces FgInterFace's native callbacks into the game. Each call is
 * recorded in a fixed text form that tests compare whole against expected lists. calls is a
 * copy-on-write list, so callbacks can append while await's loop reads it. Nothing clears it here,
 * so each test clears it before use.
 */
package com.dorteno.mobile.platform;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// The game's C++ side of FgInterFace's native callbacks: prints and keeps each call.
@Implements(FgInterFace.class)
public class ShadowFgInterFace {
	/**
	 * Shared by every test in the process, in the order the callbacks ran.
	 */
	static final List<String> calls = new CopyOnWriteArrayList<String>();

	private static void called(String call) {
		System.out.println("game <- " + call);
		calls.add(call);
	}

	@Implementation
	protected static void onRechargeResult(String orderId, int result) {
		called("onRechargeResult(" + orderId + "," + result + ")");
	}

	@Implementation
	protected static void onBoLoLoginResult(String token, int result, String info) {
		called("onBoLoLoginResult(" + token + "," + result + "," + info + ")");
	}

	@Implementation
	protected static void onSelectPicResult(String path) {
		called("onSelectPicResult(" + path + ")");
	}

	@Implementation
	protected static void onSwitchAccount(int needupdateui) {
		called("onSwitchAccount(" + needupdateui + ")");
	}

	@Implementation
	protected static void onUpdateNetWorkStatus(int status) {
		called("onUpdateNetWorkStatus(" + status + ")");
	}

	// Runs the main looper, where the HTTP answers arrive, until done or about five seconds have passed.
	static void await(BooleanSupplier done) throws InterruptedException {
		// 250 rounds of 20 ms make the five seconds. On timeout the method just returns, so
		// callers must check the outcome themselves.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
