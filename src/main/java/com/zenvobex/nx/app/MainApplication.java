/*
 * Configures the application at startup: it initializes the map SDK, sets the app name and server
 * base URL in shared static fields, and registers crash reporting. It also turns on local
 * crash-file saving and decides login state from the current user's session id.
 */
package com.zenvobex.nx.app;

import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.zenvobex.mobile.base.BaseApplication;
import com.zenvobex.mobile.constant.ServerUrl;
import com.zenvobex.mobile.crash.CrashConstant;
import com.zenvobex.nx.constant.Constant;
import com.zenvobex.nx.crash.CrashHandler;
import com.pgyersdk.crash.PgyCrashManager;

public class MainApplication extends BaseApplication {

	@Override
	protected void init() {
		SDKInitializer.initialize(getApplicationContext()); //百度地图初始化
		Constant.APP_NAME = "NXMobile";
		
		// A value in the nx.server system property replaces the built-in default URL.
		ServerUrl.BASE_URL = System.getProperty("nx.server", "http://203.0.113.10:9091/");
		PgyCrashManager.register(this);

	}

	@Override
	public boolean isLogin() {
		return !TextUtils.isEmpty(getCurrUser().getSessionId());
	}

	@Override
	protected void setCrashHandler() {
		CrashConstant.SAVE = true;
		
		CrashConstant.CRASH_DIR = "NXMobileCrash";
		// CRASH_PATH is built from CRASH_ROOT and CRASH_DIR, so CRASH_DIR must be assigned first.
		CrashConstant.CRASH_PATH = CrashConstant.CRASH_ROOT + CrashConstant.CRASH_DIR;
		
		CrashHandler.getInstance().setCrashHanler(getApplicationContext());
	}
}
