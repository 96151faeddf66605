package com.obvifen.pushservice;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.util.List;

/**
 * Shows the game's local notifications. The game schedules them through the binder that onBind
 * returns (see org.cocos2dx.lib.NotificationHelper); when one is due and the game's process is not
 * in the foreground, popNotificationNow shows it. Once started, the service keeps running.
 */
public abstract class QdPushService extends Service {
	/** arg1 the notification id, arg2 the delay in seconds, data KEY_TITLE and KEY_CONTENT. */
	public static final int MSG_SCHEDULE = 1;
	/** data KEY_NAME: the game's process name. */
	public static final int MSG_SET_PROC_NAME = 2;
	public static final String KEY_NAME = "Name";
	public static final String KEY_TITLE = "title";
	public static final String KEY_CONTENT = "content";

	private String mProcName;

	private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			Bundle data = msg.getData();
			if (msg.what == MSG_SET_PROC_NAME) {
				mProcName = data.getString(KEY_NAME);
			} else if (msg.what == MSG_SCHEDULE) {
				final int notificationId = msg.arg1;
				final String title = data.getString(KEY_TITLE);
				final String content = data.getString(KEY_CONTENT);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!isGameInForeground()) {
							popNotificationNow(notificationId, title, content);
						}
					}
				}, msg.arg2 * 1000L);
			}
			return true;
		}
	});
	private final Messenger mMessenger = new Messenger(mHandler);

	protected abstract void popNotificationNow(int notificationId, String title, String content);

	protected NotificationManager getNotificationManager() {
		return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.hasExtra(KEY_NAME)) {
			mProcName = intent.getStringExtra(KEY_NAME);
		}
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mMessenger.getBinder();
	}

	private boolean isGameInForeground() {
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.processName.equals(mProcName)) {
					return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}
}
