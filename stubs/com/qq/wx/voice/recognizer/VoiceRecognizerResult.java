// Stand-in for the WeChat voice recognizer, which no registry serves: only what the game calls.
// The recognizing is handed on to Android's own android.speech.SpeechRecognizer.
package com.qq.wx.voice.recognizer;

import java.util.ArrayList;
import java.util.List;

public class VoiceRecognizerResult {
	public List<Word> words = new ArrayList<Word>();

	public static class Word {
		public String text;
	}
}
