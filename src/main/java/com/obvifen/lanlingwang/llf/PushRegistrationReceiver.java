/*
 * Starts PushService whenever this receiver gets a broadcast; the intent's contents are not read.
 */
package com.obvifen.lanlingwang.llf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushRegistrationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		//启动PushService
		Intent startPushServiceIntent = new Intent(context, PushService.class);
		context.startService(startPushServiceIntent);
	}

}
