package org.cocos2dx.lib;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.obvifen.pushservice.QdPushService;

/**
 * The game's side of the push service: ShushanMainActivity hands over the bound service, and the
 * game schedules its local notifications through it.
 */
public class NotificationHelper {
	private static final String TAG = NotificationHelper.class.getName();
	private static volatile Messenger sService = null;

	public static void setNotificationService(ComponentName name, IBinder service) {
		sService = service != null ? new Messenger(service) : null;
	}

	public static void setForgroundProcName(String procName) {
		Bundle data = new Bundle();
		data.putString(QdPushService.KEY_NAME, procName);
		send(QdPushService.MSG_SET_PROC_NAME, 0, 0, data);
	}

	public static void unbindService() {
		sService = null;
	}

	/**
	 * Called by the game: the service shows the notification after delay seconds, unless the game
	 * is in the foreground then.
	 */
	public static void pushNotification(int notificationId, String title, String content, int delay) {
		Bundle data = new Bundle();
		data.putString(QdPushService.KEY_TITLE, title);
		data.putString(QdPushService.KEY_CONTENT, content);
		send(QdPushService.MSG_SCHEDULE, notificationId, delay, data);
	}

	private static void send(int what, int arg1, int arg2, Bundle data) {
		Messenger service = sService;
		if (service == null) {
			Log.w(TAG, "push service not bound, message " + what + " dropped");
			return;
		}
		Message msg = Message.obtain(null, what, arg1, arg2);
		msg.setData(data);
		try {
			service.send(msg);
		} catch (RemoteException e) {
			Log.w(TAG, "push service gone", e);
		}
	}
}
