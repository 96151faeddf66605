/*
 * Drives the platform calls from the GL thread through GameHost.game on a fresh activity and
 * checks the HUCNSdk and "game" logs. click presses a login button, then lets the UI and GL
 * threads run what that queued before any assertion; counting shown dialogs tells whether
 * openLogin opened a new window.
 */
package com.obvifen.lanlingwang.llf;

import static com.obvifen.lanlingwang.llf.GameHost.game;
import static com.obvifen.lanlingwang.llf.GameHost.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.PlatformHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, logout, role info, statistics and pay, as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class LlfPlatformSdkTest {
	private ShushanMainActivity activity;

	@Before
	public void launch() {
		activity = GameHost.launch();
	}

	private AlertDialog openLogin() {
		game(activity, () -> PlatformHelper.openLogin());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idle the UI thread before waiting on the GL thread, so work the click queued on either
		// has run.
		shadowOf(Looper.getMainLooper()).idle();
		GameHost.waitForGLThread(activity);
	}

	private void signIn(String userId) {
		AlertDialog dialog = openLogin();
		((EditText) shadowOf(dialog).getView()).setText(userId);
		click(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	private List<String> sdkCalls() {
		List<String> calls = log("HUCNSdk");
		calls.removeIf(call -> call.startsWith("onResume"));
		return calls;
	}

	@Test
	public void signInReachesTheGameOnce() {
		signIn("u1");
		List<String> game = log("game");
		// User id, then the time in seconds and the 32-hex-digit MD5 sign that HUCNSdk.Login made.
		assertTrue(game.toString(), game.get(game.size() - 1).matches(
				"nativeLoginCallback\\(1, \"\", \"\", \"\", \\{\"userid\", \"u1\", \"tstamp\", \"\\d+\", \"sign\", \"[0-9a-f]{32}\"\\}\\)"));
		assertEquals(1, PlatformHelper.getLoginState("u1"));

		// While signed in, openLogin shows no second dialog.
		openLogin();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void cancelAndExitLetTheLoginOpenAgain() {
		click(openLogin(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("取消登陆", ShadowToast.getTextOfLatestToast());
		click(openLogin(), DialogInterface.BUTTON_NEUTRAL);
		assertEquals("退出游戏", ShadowToast.getTextOfLatestToast());
		openLogin();
		// Cancel and Exit each leave openLogin free to show a new dialog, three in all, and no one
		// is signed in.
		assertEquals(3, ShadowDialog.getShownDialogs().size());
		assertEquals(0, PlatformHelper.getLoginState(""));
	}

	@Test
	public void logoutLetsTheLoginOpenAgain() {
		signIn("u1");
		game(activity, () -> PlatformHelper.logout("u1"));
		assertEquals(0, PlatformHelper.getLoginState("u1"));
		openLogin();
		assertEquals(2, ShadowDialog.getShownDialogs().size());

		game(activity, PlatformHelper::logoutCallback);
		assertEquals("nativeLogoutCallback()", log("game").get(log("game").size() - 1));
	}

	@Test
	public void setUserInfoGivesServerThenNickNameThenLevel() {
		// Only the server id 42, the role name and the level 35 reach the SDK, in that order.
		game(activity, () -> PlatformHelper.setUserInfo(1, 42, 7, "pu", "pn", "S42", "role", 35, ""));
		assertEquals(Arrays.asList("ServerLogin 42", "updateNickName role", "updateLevel 35"), sdkCalls());
	}

	@Test
	public void statisticsByType() {
		game(activity, () -> PlatformHelper.sendSDKStatistic(9, "35"));
		game(activity, () -> PlatformHelper.sendSDKStatistic(10, "nick"));
		game(activity, () -> PlatformHelper.sendSDKStatistic(11, "s_42"));
		game(activity, () -> PlatformHelper.sendSDKStatistic(3, "7"));
		// Type 9 sends the level, type 11 the number after the underscore of s_42, and types 10
		// and 3 send nothing.
		assertEquals(Arrays.asList("updateLevel 35", "ServerLogin 42"), sdkCalls());

		// With no underscore the call throws on the GL thread, and game rethrows it here.
		assertThrows(ArrayIndexOutOfBoundsException.class,
				() -> game(activity, () -> PlatformHelper.sendSDKStatistic(11, "42")));
	}

	@Test
	public void payReachesRechargeUnpaid() {
		game(activity, () -> PlatformHelper.openPay(5, 60, 600, 1, 42, 7, "pu", "pn", "S42", "gold", 10f, "role",
				"extra", "ext1", "ext2", "ext3"));
		// HUCNSdk.Recharge logs each order as unpaid, so only the arguments it got are checked.
		assertEquals(Arrays.asList("Recharge server=42 extra=extra ext1=ext1 price=600: unpaid"), sdkCalls());
	}
}
