/*
 * Checks the activity's launch and teardown and the platform queries around them. After
 * PlatformHelper.init(null) the queries give their not-inited answers; launching then inits the
 * platform, starts and binds PushService and reports onResume to HUCNSdk, and destroying it
 * reports onStop and unbinds.
 */
package com.obvifen.lanlingwang.llf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.cocos2dx.lib.BatteryReceiver;
import org.cocos2dx.lib.IQdSDKAbstract;
import org.cocos2dx.lib.PlatformHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ShushanMainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void launch() {
		PlatformHelper.init(null);
		ActivityController<ShushanMainActivity> controller = Robolectric.buildActivity(ShushanMainActivity.class).setup();

		assertEquals(IQdSDKAbstract.LOGIN_STATE_NOT_LOGIN, PlatformHelper.getLoginState(""));
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(PushService.class.getName(), started.getComponent().getClassName());
		// The game's process name rides in the start intent under "Name", the key QdPushService
		// reads as KEY_NAME.
		assertEquals("com.obvifen.lanlingwang.llf", started.getStringExtra("Name"));
		assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
		assertTrue(GameHost.log("HUCNSdk").contains("onResume ShushanMainActivity"));

		// Level 50 on a scale of 200 gives 50 * 100 / 200 = 25 percent.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 200));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(25, BatteryReceiver.getBatteryLevel());

		controller.pause().stop().destroy();
		assertTrue(GameHost.log("HUCNSdk").contains("onStop ShushanMainActivity"));
		// The one binding made at launch is undone.
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
	}

	@Test
	public void queriesBeforeAndAfterInit() {
		PlatformHelper.init(null);
		// Before launch each query answers with this message, and the login state is NOT_INIT.
		String notInited = "[FATAL ERROR] Platform SDK is not inited yet.";
		assertEquals(IQdSDKAbstract.LOGIN_STATE_NOT_INIT, PlatformHelper.getLoginState(""));
		assertEquals(notInited, PlatformHelper.getError(""));
		assertEquals(notInited, PlatformHelper.getChannelId());
		assertEquals(notInited, PlatformHelper.getPlatformAppId());

		GameHost.launch();
		assertEquals(IQdSDKAbstract.LOGIN_STATE_NOT_LOGIN, PlatformHelper.getLoginState(""));
		// After launch there is no error, and the channel and app ids are empty.
		assertNull(PlatformHelper.getError(""));
		assertEquals("", PlatformHelper.getChannelId());
		assertEquals("", PlatformHelper.getPlatformAppId());
	}

	@Test
	public void finishForwardsToExitAndStaysOpen() {
		ShushanMainActivity activity = GameHost.launch();
		// finish is forwarded as an exit request, logged under PlatformHelper's tag, and the
		// activity does not finish.
		activity.finish();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(GameHost.log(PlatformHelper.class.getName()).contains("exit"));
		assertFalse(activity.isFinishing());
	}
}
