/*
 * Static bridge between native game code and the one registered IQdSDKAbstract. init stores the
 * SDK, and the forwarding methods check for it, doing nothing or returning a fallback when none is
 * set. onResume is the exception and needs init first. Results go back the other way through
 * loginResult and logoutCallback, which call native methods.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class PlatformHelper {

	/**
	 * Set only by init, and a later init replaces it.
	 */
	private static IQdSDKAbstract mSdk = null;
	private static final String TAG = PlatformHelper.class.getName();
	
	public static void init(IQdSDKAbstract sdk) {
		Log.d(TAG, "init");
		mSdk = sdk;
	}
	
	public static void openLogin() {
		Log.d(TAG, "openLogin");
		if (mSdk != null) {
			mSdk._QdopenLogin();
		}
	}
	
    public static void openUserPanel() {
        
        if (mSdk != null) {
            mSdk._QdopenUserPanel();
        }
    }
    public static void sendSDKStatistic(int eventId, String msg) {
        if (mSdk != null) {
            mSdk._QdSendStatistic(eventId,msg);
        }
    }

    public static void setUserInfo(int pid, int sid, int rid,
            String platformUserId, String platformUserName, 
            String serverName, String roleName, int roleLevel, 
            String extendInfo) {
        if (mSdk != null) {
            mSdk._QdsetUserInfo(pid, sid, rid, 
                    platformUserId, platformUserName,  
                    serverName, roleName, roleLevel,
                    extendInfo);
        }
    }
	public static void openPay(int chargeId, int amount, int price,
									int pid, int sid, int rid,
									String platformUserId, String platformUserName, 
									String serverName, String moneyName,
									float exchange, String roleName,
									String extra, String ext1,
									String ext2, String ext3){
		 if (mSdk != null) {
	            mSdk._QdopenPay(chargeId, amount, price,
	                            pid, sid, rid, 
	                            platformUserId, platformUserName,  
	                            serverName, moneyName,
	                            exchange, roleName, extra, ext1,
	                            ext2, ext3);
	        }
	}
	public static void login(String username, String password, String type, Object runLateClass) {
        Log.d(TAG, "login");
		if (mSdk != null) {
			mSdk._Qdlogin(username, password, type,runLateClass);
		}
	}
	
	public static void logout(String username) {
        Log.d(TAG, "logout");
        if (mSdk != null) {
			mSdk._Qdlogout(username);
		}
	}
	
	public static void exit() {
		Log.d(TAG, "exit");
		if (mSdk != null) {
			mSdk._Qdexit();
		}
	}
	
	public static int getLoginState(String username) {
		Log.d(TAG, "getLoginState");
		// Without an SDK, this reports LOGIN_STATE_NOT_INIT, which is -3.
		return mSdk != null ? mSdk._QdgetLoginState(username) : IQdSDKAbstract.LOGIN_STATE_NOT_INIT;
	}
	
	public static String getError(String username) {
		Log.d(TAG, "getError");
		// These getters return a fixed error text when no SDK is set. With LlfPlatformSdk
		// registered, getError returns null and the id getters return empty strings.
		return mSdk != null ? mSdk._QdgetError(username) : "[FATAL ERROR] Platform SDK is not inited yet.";
	}
	
	public static String getChannelId() {
		Log.d(TAG, "getChannelId");
		return mSdk != null ? mSdk._QdgetChannelId() : "[FATAL ERROR] Platform SDK is not inited yet.";
	}
	
	public static String getPlatformAppId() {
		Log.d(TAG, "getPlatformAppId");
		return mSdk != null ? mSdk._QdgetPlatformAppId() : "[FATAL ERROR] Platform SDK is not inited yet.";
	}
    
	public static void playAnimation() {
		Log.d(TAG, "playAnimation");
		if (mSdk != null) {
			mSdk._QdplayAnimation();
		}
	}
	/**
	 * LlfPlatformSdk calls this on the GL thread. The arguments pass unchanged to
	 * nativeLoginCallback.
	 */
	public static void loginResult(int resultCode, String username, String password, String type, String[] values) {
		Log.d(TAG, "native loginResult");
		nativeLoginCallback(resultCode, username, password,type, values);
	}
	
	public static void logoutCallback() {
		Log.d(TAG, "native logoutCallback");
		nativeLogoutCallback();
	}
	
	public static void onResume(){
		// There is no null check, so calling this before init throws NullPointerException.
		mSdk._QonResume();
		
	}
	public static void onPause(){
		
	}
	
	private native static void nativeLoginCallback(int resultCode, String username, String password, String type, String[] values);
	private native static void nativeLogoutCallback();
	
}
