/*
 * Runs a VoiceRecognizer session for native code. VoiceStart sets up and starts recognition on the
 * UI thread, VoiceStop ends recording and VoiceCancel aborts. A shared listener posts volume steps
 * and the final text or error code to native callbacks on the GL thread. mRecoState tracks the
 * session: 0 idle, 1 recording, 2 recognizing, 3 cancelling. init must receive a Cocos2dxActivity
 * first, because the thread-posting code casts sContext to one.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;

import com.qq.wx.voice.recognizer.VoiceRecognizer;
import com.qq.wx.voice.recognizer.VoiceRecognizerListener;
import com.qq.wx.voice.recognizer.VoiceRecognizerResult;
import com.qq.wx.voice.recognizer.VoiceRecordState;

public class WXVoiceHelper {

    private static Context sContext = null;
	/**
	 * Holds the result of the last VoiceRecognizer init call; it is only logged.
	 */
	private static int mInitSucc = 0;
	/**
	 * The number of volume steps; levels sent to native code are clamped to 0..7.
	 */
	private static final int mMicNum = 8;
	private static int mRecoState = 0;
	
	private static String mRecognizerResult;
	
	public static String screKey = "YOUR_WX_VOICE_KEY";
	public static void init(Context context) {
		sContext = context;
	}
     public static void setWXKey(String key){
    	 // An empty key is ignored, so the current key stays.
    	 if(!"".equals(key)){
    	 screKey=key;}
     }
	
    private static VoiceRecognizerListener voiceListener = new VoiceRecognizerListener() {

		// The last volume step seen, so a step is posted only when it changes.
		int pre_index = 0;

		/**
		* 获取到语音的语义
		* @param result 接口返回的语义
		 */
		@Override
		public void onGetResult(VoiceRecognizerResult result) {
			// Word texts are joined with their spaces removed, so "a b" and "c" give "abc". A null
			// result or word list yields an empty string.
			mRecognizerResult = "";
			if(result!=null && result.words != null){
				int wordSize = result.words.size();
				StringBuilder results = new StringBuilder();
				for(int i=0; i< wordSize; ++i){
					VoiceRecognizerResult.Word word = result.words.get(i);
					if(word!=null && word.text!=null){
						results.append(word.text.replace(" ", ""));
					}
				}
				mRecognizerResult = results.toString();
			}
			// Returns to idle and destroys the recognizer before posting. The next VoiceStart then
			// sets everything up from scratch.
			mRecoState = 0;
			// Copied to a local, so the GL task posts this result even if a later callback
			// overwrites mRecognizerResult.
			final String recognizedText = mRecognizerResult;
			Log.d("WXVoice","识别结果:"+mRecognizerResult);
			
			VoiceRecognizer.shareInstance().destroy();
			((Cocos2dxActivity)sContext).runOnGLThread (new Runnable () {
				@Override
				public void run() {
					Log.d("WXVoice", "WXVoice Voice Finish");
					nativeOnVoiceFinish(recognizedText, true);
				}
			});
		}

		/**
		* 语音状态回调
		* @param state 当前语音状态
		 */
		@Override
		public void onGetVoiceRecordState (VoiceRecordState state) {
			if (state == VoiceRecordState.Start) {
				// 语音录制开始时的交互；
				Log.d("WXVoice", "语音已开启，请说话…");
			} else if (state == VoiceRecordState.Complete) {
				// 语音录制结束时的交互；
				Log.d("WXVoice", "识别中...");
				// Moving to 2 stops VoiceStop from calling stop and stops volume updates from
				// being posted.
				mRecoState  = 2;
			} else if (state == VoiceRecordState.Canceling) {
				// 录制过程中上滑取消时的交互；
				mRecoState = 3;
				Log.d("WXVoice", "正在取消");
			} else if (state == VoiceRecordState.Canceled) {
				// 点击取消以后的交互。
				Log.d("WXVoice", "点击开始说话");
				// Back to idle, so VoiceStart can begin a new session.
				mRecoState  = 0;
			}
		}

		/**
		* 语音实时音量回调
		* @param volume 语音实时音量
		 */
		@Override
		public void onVolumeChanged (int volume) {
			// 根据语音音量大小大小，去实现UI动画逻辑。
			if(volume < 0){
				volume = 0;
			}
			// Together with the check above, this clamps to 0..7, so 12 becomes 7 and -2 becomes
			// 0.
			if(volume >= mMicNum){
				volume = mMicNum - 1;
			}
			if(pre_index != volume)
			{
				pre_index = volume;
				final int volumeIndex = volume;
				// Steps are posted only while recording. pre_index still updates in other states,
				// so an unchanged step is not re-sent after recording resumes.
				if(1 == mRecoState){
					((Cocos2dxActivity)sContext).runOnGLThread ( new Runnable () {
						@Override
						public void run() {
							nativeOnVolumeChanged(volumeIndex);
						}
					});
				}
			}
		
		}
	

		/**
		* 语音识别出错信息
		* @param errorCode 错误代码
		 */
		@Override
		public void onGetError (int errorCode) {
			// 对出错error的处理。
			Log.d("WXVoice", "错误代码: " + errorCode);
			VoiceRecognizer.shareInstance().destroy();
			((Cocos2dxActivity)sContext).runOnGLThread (new Runnable () {
				@Override
				public void run() {
					// Errors reuse nativeOnVoiceFinish with the code as text and false as the
					// flag, so native code tells errors from results by the flag.
					nativeOnVoiceFinish(String.valueOf(errorCode), false);
				}
			});
			mRecoState = 0;
		}
	};
	
	public static void preInitVoiceRecognizer(){
    	// The silence time and listener are set again before each init, because every VoiceStart
    	// calls this.
    	VoiceRecognizer.shareInstance().setSilentTime(1000); 
    	VoiceRecognizer.shareInstance().setListener(voiceListener);

    	mInitSucc = VoiceRecognizer.shareInstance().init(sContext,screKey); 
    	Log.d("WXVoice", "初始化成功");
    	if(mInitSucc != 0 ){
    		Log.d("WXVoice", "初始化失败");
    	}
		
	}
	

	public static void VoiceStart(){
		((Cocos2dxActivity)sContext).runOnUiThread ( new Runnable ()
		{
			@Override
			public void run() {
				
				// Only an idle session starts. A 0 return moves to recording; any other return
				// leaves the state at 0, so a later call can retry.
				if(mRecoState == 0){
					preInitVoiceRecognizer();
					
					int ret = startRecognizer();
					
					if(ret==0){ 
						mRecoState = 1;
						
					}
				}
			}
		});
	}
	
	public static void VoiceStop(){
		((Cocos2dxActivity)sContext).runOnUiThread ( new Runnable ()
		{
			@Override
			public void run() {
				if(1 == mRecoState){
					VoiceRecognizer.shareInstance().stop();
				}
			}
		});
	}
	
	public static void VoiceCancel(){
		// Runs on the caller's thread, unlike VoiceStart and VoiceStop. On success the Canceling
		// and Canceled callbacks set the state.
		int ret = VoiceRecognizer.shareInstance().cancel();
		if(ret!=0){ 
			//取消的过程中 发生错误 重置状态 让用户再次点击
			mRecoState = 0;
		}
	}
	
	/**
	 * Maps the recognizer's start result to 0 on success and to -1 otherwise.
	 */
	private static int startRecognizer(){
		int ret = 0;
		if(VoiceRecognizer.shareInstance().start()==0){ 
			Log.d("WXVoice", "语音已开启， 请说话");
		}else{
			Log.d("WXVoice", "语音启动失败");
			ret = -1;
		}
		return ret;
	}

	private static native void nativeOnVoiceFinish(String text, boolean data);
	private static native void nativeOnVolumeChanged(int volume);

}
