// Stand-in for the WeChat voice recognizer, which no registry serves: only what the game calls.
// The recognizing is handed on to Android's own android.speech.SpeechRecognizer.
package com.qq.wx.voice.recognizer;

public enum VoiceRecordState {
	Start, Complete, Canceling, Canceled
}
