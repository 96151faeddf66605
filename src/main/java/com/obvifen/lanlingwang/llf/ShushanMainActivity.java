/*
 * Main game Activity. It loads the native library, connects the platform SDK and voice helper, and
 * runs the push service and battery receiver across its lifecycle. onCreate registers
 * LlfPlatformSdk with PlatformHelper and starts PushService. It also binds to the service, so
 * NotificationHelper receives the service's binder. Resume and stop events go to PlatformHelper
 * and HUCNSdk, and onDestroy undoes the receiver registration and the binding.
 */
package com.obvifen.lanlingwang.llf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import cn.edg.sdk.HUCNSdk;

import org.cocos2dx.lib.BatteryReceiver;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.NotificationHelper;
import org.cocos2dx.lib.PlatformHelper;
import org.cocos2dx.lib.WXVoiceHelper;

public class ShushanMainActivity extends Cocos2dxActivity {
	/**
	 * Set in onCreate. getContext dereferences it, so calling getContext before any onCreate
	 * throws NullPointerException.
	 */
	private static ShushanMainActivity instance = null;
	private static ServiceConnection mPushServiceConnection;
	private BatteryReceiver batteryReceiver;
	private static String TAG = ShushanMainActivity.class.getName();
	public static Context getContext() {
		return instance.getApplicationContext();
	}	
	static {
		// Loaded once, when the class is initialized, which is before onCreate runs.
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		PlatformHelper.init(new LlfPlatformSdk(this));
		WXVoiceHelper.init(this);
        // Start push service
        Intent startPushServiceIntent = new Intent(this, PushService.class);
        startPushServiceIntent.putExtra("Name", ShushanMainActivity.class.getPackage().getName());
		startService(startPushServiceIntent);
		
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		batteryReceiver = new BatteryReceiver();
		registerReceiver(batteryReceiver, intentFilter);
		
		mPushServiceConnection = new ServiceConnection()
		{
			@Override
			public void onServiceDisconnected(ComponentName name) {
				NotificationHelper.setNotificationService(name, null);
			}
			
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				NotificationHelper.setNotificationService(name, service);
				NotificationHelper.setForgroundProcName(ShushanMainActivity.class.getPackage().getName());
			}
		};
		// The same intent is used to start and to bind. The start keeps the service running apart
		// from the binding, and the binding passes its IBinder to NotificationHelper.
		bindService(startPushServiceIntent, mPushServiceConnection, BIND_AUTO_CREATE);


	       Log.d(TAG, "lffonCreatefinished...");

	}

	  @Override
	    protected void onPause() {
	        super.onPause();

	        Log.i("HUCNSDK", "onPause===");
	    }

	    @Override
	    protected void onResume() {
	        super.onResume();
	        Log.i("HUCNSDK", "onResume===");
	    	// PlatformHelper.onResume clears the login guard in LlfPlatformSdk.
	    	PlatformHelper.onResume();
		    HUCNSdk.onResume(this);
	    }



	    @Override
	    protected void onStop() {
	        super.onStop();
	        HUCNSdk.onStop(this);
	    }

	    @Override
	    public void finish() {
		     Log.d(TAG, "kaishi");
	    	
	    	 // Finishing is routed to PlatformHelper.exit, which calls _Qdexit on the registered
	    	 // SDK.
	    	 PlatformHelper.exit();       
	        Log.d(TAG, "jiancebudaoxxinxi");
	    }
	    @Override
	    protected void onDestroy() {
	    	super.onDestroy();
	    	unregisterReceiver(batteryReceiver);
	    	
	    	NotificationHelper.unbindService();
	    	// The connection is static. Nulling it after unbinding keeps a later onDestroy from
	    	// unbinding it again.
	    	if (mPushServiceConnection != null) {
	    		this.unbindService(mPushServiceConnection);
	    		mPushServiceConnection = null;
	    	}
	    }
}
