package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * The engine's activity. The game runs on its own GL thread: runOnGLThread queues work there, as
 * the engine's renderer queue does. No renderer runs on this side, so the GL thread is a plain
 * thread with a looper, started in onCreate and ended in onDestroy.
 */
public class Cocos2dxActivity extends Activity {
	private HandlerThread mGLThread;
	private Handler mGLHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGLThread = new HandlerThread("GLThread");
		mGLThread.start();
		mGLHandler = new Handler(mGLThread.getLooper());
	}

	/**
	 * Runs the runnable on the GL thread, after the work already queued there.
	 */
	public void runOnGLThread(final Runnable runnable) {
		mGLHandler.post(runnable);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mGLThread.quitSafely();
	}
}
