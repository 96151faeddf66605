/*
 * Runs the local-notification path end to end: the game calls NotificationHelper on its GL thread,
 * the message reaches a real PushService through its Messenger binder, and the service's
 * main-looper handler waits out the delay before checking the faked process list. idleFor moves
 * the paused main looper's clock, so the delay's edge can be checked to the second.
 */
package com.obvifen.lanlingwang.llf;

import static com.obvifen.lanlingwang.llf.GameHost.game;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;

import org.cocos2dx.lib.NotificationHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game's local notifications, and the push service's start at boot. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private void setGameImportance(int importance) {
		// Named after the game's package, which is the process name the activity passes to the
		// service, so the service's foreground check finds this entry.
		RunningAppProcessInfo game = new RunningAppProcessInfo("com.obvifen.lanlingwang.llf", 1, null);
		game.importance = importance;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(game));
	}

	@Test
	public void dueNotificationShowsOnlyWhileTheGameIsInTheBackground() {
		// The host's part: the service runs, and binding the activity to it hands over its binder.
		PushService service = Robolectric.buildService(PushService.class).create().get();
		// Robolectric gives this binder to any bind to PushService, so the activity reaches the
		// service built here.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PushService.class),
				service.onBind(null));
		ShushanMainActivity activity = GameHost.launch();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		setGameImportance(RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		game(activity, () -> NotificationHelper.pushNotification(1, "Energy", "full", 60));
		// 61 seconds pass the 60-second delay, yet nothing shows while the game is in the
		// foreground.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(0, shadowOf(manager).size());

		setGameImportance(RunningAppProcessInfo.IMPORTANCE_CACHED);
		game(activity, () -> NotificationHelper.pushNotification(2, "Energy", "full", 60));
		// The service turns 60 seconds into 60000 ms, so at 59 seconds nothing is shown and one
		// second more shows it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertNull(shadowOf(manager).getNotification(2));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		Notification shown = shadowOf(manager).getNotification(2);
		assertEquals("Energy", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("full", shown.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.icon, shown.icon);
		assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		Intent reopen = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(ShushanMainActivity.class.getName(), reopen.getComponent().getClassName());
	}

	@Test
	public void bootStartsPushService() {
		// The broadcast is delivered on the main looper, hence the idle before looking for the
		// started service.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(PushService.class.getName(), started.getComponent().getClassName());
	}
}
