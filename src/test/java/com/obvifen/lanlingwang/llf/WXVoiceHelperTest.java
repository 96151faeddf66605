/*
 * Drives voice input from the GL thread while Robolectric's ShadowSpeechRecognizer plays the
 * speaker behind VoiceRecognizer. reachedGame waits for the GL thread before reading the "game"
 * log, and drops the library-load entry so only voice calls are compared.
 */
package com.obvifen.lanlingwang.llf;

import static com.obvifen.lanlingwang.llf.GameHost.game;
import static com.obvifen.lanlingwang.llf.GameHost.log;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.WXVoiceHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** Voice input, as the game calls it, with Android's recognizer playing the speaker. */
@RunWith(RobolectricTestRunner.class)
public class WXVoiceHelperTest {
	private ShushanMainActivity activity;

	@Before
	public void launch() {
		activity = GameHost.launch();
	}

	/** VoiceStart from the game, then the recognizer ready for speech. */
	private ShadowSpeechRecognizer start() {
		game(activity, WXVoiceHelper::VoiceStart);
		ShadowSpeechRecognizer speaker = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
		// Ready for speech is what VoiceRecognizer turns into the Start state.
		speaker.triggerOnReadyForSpeech(new Bundle());
		return speaker;
	}

	private List<String> reachedGame() {
		GameHost.waitForGLThread(activity);
		List<String> calls = log("game");
		calls.remove("libgame.so loaded");
		return calls;
	}

	@Test
	public void speechReachesTheGameAsTextWithoutSpaces() {
		WXVoiceHelper.setWXKey("key1");
		// An empty key leaves the earlier one in place.
		WXVoiceHelper.setWXKey("");
		assertEquals("key1", WXVoiceHelper.screKey);

		ShadowSpeechRecognizer speaker = start();
		// The expected list shows 3 passed as is, 12 sent as 7, the repeated 7 dropped and -3 sent
		// as 0.
		for (float rms : new float[] {3f, 12f, 12f, -3f}) {
			speaker.triggerOnRmsChanged(rms);
		}
		game(activity, WXVoiceHelper::VoiceStop);
		speaker.triggerOnEndOfSpeech();
		// This volume, after VoiceStop and end of speech, does not reach the game.
		speaker.triggerOnRmsChanged(5f);
		Bundle results = new Bundle();
		// Only the first result reaches the game, with its spaces removed and true.
		results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("ni hao ma", "ni hao")));
		speaker.triggerOnResults(results);

		assertEquals(Arrays.asList("nativeOnVolumeChanged(3)", "nativeOnVolumeChanged(7)", "nativeOnVolumeChanged(0)",
				"nativeOnVoiceFinish(\"nihaoma\", true)"), reachedGame());
	}

	@Test
	public void errorReachesTheGameAndCancelLetsVoiceStartAgain() {
		// An error reaches the game as its code in text, with false.
		start().triggerOnError(7);
		assertEquals(Arrays.asList("nativeOnVoiceFinish(\"7\", false)"), reachedGame());

		start().triggerOnEndOfSpeech();
		// Cancelling after end of speech lets the next VoiceStart listen, and its volumes reach
		// the game again.
		game(activity, WXVoiceHelper::VoiceCancel);
		ShadowSpeechRecognizer speaker = start();
		speaker.triggerOnRmsChanged(1f);
		speaker.triggerOnRmsChanged(2f);
		List<String> game = reachedGame();
		assertEquals("nativeOnVolumeChanged(2)", game.get(game.size() - 1));
		speaker.triggerOnError(7);
	}
}
