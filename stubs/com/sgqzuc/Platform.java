// Stand-in for the sign-in/billing SDK's platform: holds the screen orientation and the game's notifiers.
package com.sgqzuc;

import com.sgqzuc.notifier.ExitNotifier;
import com.sgqzuc.notifier.InitNotifier;
import com.sgqzuc.notifier.LoginNotifier;
import com.sgqzuc.notifier.LogoutNotifier;
import com.sgqzuc.notifier.PayNotifier;
import com.sgqzuc.notifier.SwitchAccountNotifier;

public class Platform {
	private static final Platform instance = new Platform();

	boolean landScape;
	public InitNotifier initNotifier;
	public LoginNotifier loginNotifier;
	public LogoutNotifier logoutNotifier;
	public SwitchAccountNotifier switchAccountNotifier;
	public PayNotifier payNotifier;
	public ExitNotifier exitNotifier;

	public static Platform getInstance() {
		return instance;
	}

	public void setIsLandScape(boolean landScape) {
		this.landScape = landScape;
	}

	public Platform setInitNotifier(InitNotifier notifier) {
		initNotifier = notifier;
		return this;
	}

	public Platform setLoginNotifier(LoginNotifier notifier) {
		loginNotifier = notifier;
		return this;
	}

	public Platform setLogoutNotifier(LogoutNotifier notifier) {
		logoutNotifier = notifier;
		return this;
	}

	public Platform setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
		switchAccountNotifier = notifier;
		return this;
	}

	public Platform setPayNotifier(PayNotifier notifier) {
		payNotifier = notifier;
		return this;
	}

	public Platform setExitNotifier(ExitNotifier notifier) {
		exitNotifier = notifier;
		return this;
	}
}
