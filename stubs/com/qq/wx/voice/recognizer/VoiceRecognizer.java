// Stand-in for the WeChat voice recognizer, which no registry serves: only what the game calls.
// The recognizing is handed on to Android's own android.speech.SpeechRecognizer.
package com.qq.wx.voice.recognizer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

/**
 * One shared recognizer. init makes the host's recognizer, start listens, and the host's callbacks
 * reach the listener: ready for speech as Start, end of speech as Complete, RMS changes as the
 * volume, the best result as the words, errors by their code.
 */
public class VoiceRecognizer {
	private static final VoiceRecognizer sInstance = new VoiceRecognizer();
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private SpeechRecognizer mRecognizer;
	private VoiceRecognizerListener mListener;
	private int mSilentTime;

	public static VoiceRecognizer shareInstance() {
		return sInstance;
	}

	public void setSilentTime(int milliseconds) {
		mSilentTime = milliseconds;
	}

	public void setListener(VoiceRecognizerListener listener) {
		mListener = listener;
	}

	/** Returns 0 once the host's recognizer is made, -1 when it can't be. The key is not needed here. */
	public int init(Context context, String key) {
		if (mRecognizer != null) {
			return 0;
		}
		try {
			mRecognizer = SpeechRecognizer.createSpeechRecognizer(context);
		} catch (RuntimeException e) {
			return -1;
		}
		mRecognizer.setRecognitionListener(new HostListener());
		return 0;
	}

	/** Returns 0 when listening started, -1 without init. */
	public int start() {
		if (mRecognizer == null) {
			return -1;
		}
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, (long) mSilentTime);
		mRecognizer.startListening(intent);
		return 0;
	}

	public void stop() {
		if (mRecognizer != null) {
			mRecognizer.stopListening();
		}
	}

	/** May be called from any thread: the host's recognizer is cancelled on the main thread. */
	public int cancel() {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mRecognizer != null) {
					mRecognizer.cancel();
				}
				mListener.onGetVoiceRecordState(VoiceRecordState.Canceled);
			}
		});
		return 0;
	}

	public void destroy() {
		if (mRecognizer != null) {
			mRecognizer.destroy();
			mRecognizer = null;
		}
	}

	private class HostListener implements RecognitionListener {
		@Override
		public void onReadyForSpeech(Bundle params) {
			mListener.onGetVoiceRecordState(VoiceRecordState.Start);
		}

		@Override
		public void onBeginningOfSpeech() {
		}

		@Override
		public void onRmsChanged(float rmsdB) {
			mListener.onVolumeChanged((int) rmsdB);
		}

		@Override
		public void onBufferReceived(byte[] buffer) {
		}

		@Override
		public void onEndOfSpeech() {
			mListener.onGetVoiceRecordState(VoiceRecordState.Complete);
		}

		@Override
		public void onError(int error) {
			mListener.onGetError(error);
		}

		@Override
		public void onResults(Bundle results) {
			VoiceRecognizerResult result = new VoiceRecognizerResult();
			ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
			if (texts != null && !texts.isEmpty()) {
				VoiceRecognizerResult.Word word = new VoiceRecognizerResult.Word();
				word.text = texts.get(0);
				result.words.add(word);
			}
			mListener.onGetResult(result);
		}

		@Override
		public void onPartialResults(Bundle partialResults) {
		}

		@Override
		public void onEvent(int eventType, Bundle params) {
		}
	}
}
