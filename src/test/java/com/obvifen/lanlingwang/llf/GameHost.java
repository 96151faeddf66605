package com.obvifen.lanlingwang.llf;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Launches the activity as Android does, and makes calls as the game does, from its GL thread. */
final class GameHost {
	private GameHost() {
	}

	static ShushanMainActivity launch() {
		return Robolectric.buildActivity(ShushanMainActivity.class).setup().get();
	}

	/** Runs the call on the GL thread, then lets the UI thread run what the call posted there. */
	static void game(Cocos2dxActivity activity, Runnable call) {
		AtomicReference<RuntimeException> thrown = new AtomicReference<>();
		activity.runOnGLThread(() -> {
			try {
				call.run();
			} catch (RuntimeException e) {
				thrown.set(e);
			}
		});
		waitForGLThread(activity);
		if (thrown.get() != null) {
			throw thrown.get();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the GL thread has run all that was queued on it. */
	static void waitForGLThread(Cocos2dxActivity activity) {
		CountDownLatch done = new CountDownLatch(1);
		activity.runOnGLThread(done::countDown);
		try {
			assertTrue(done.await(5, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** The messages logged under tag, in order: "game" is what reached the game's native side. */
	static List<String> log(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}
}
