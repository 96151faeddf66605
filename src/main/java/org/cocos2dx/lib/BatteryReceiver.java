package org.cocos2dx.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Keeps the battery level, in percent, from ACTION_BATTERY_CHANGED for the game to read.
 */
public class BatteryReceiver extends BroadcastReceiver {
	private static volatile int sBatteryLevel = 100;

	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		sBatteryLevel = level * 100 / scale;
	}

	public static int getBatteryLevel() {
		return sBatteryLevel;
	}
}
