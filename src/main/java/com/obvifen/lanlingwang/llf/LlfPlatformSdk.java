/*
 * Adapts HUCNSdk login, payment and player reporting to the IQdSDKAbstract interface that
 * PlatformHelper forwards to. Every HUCNSdk call here is posted to the Activity's UI thread. A
 * successful login travels back through ShushanMainActivity's GL thread to
 * PlatformHelper.loginResult, which calls native code. Two fields hold the login state: mBLogin
 * keeps _QdopenLogin from opening a second prompt, and mLoginState is what _QdgetLoginState
 * reports. _QonResume clears mBLogin, and _Qdlogout clears both.
 */
package com.obvifen.lanlingwang.llf;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import cn.edg.sdk.HUCNSDkListener;
import cn.edg.sdk.HUCNSdk;

import java.util.ArrayList;

import org.cocos2dx.lib.IQdSDKAbstract;
import org.cocos2dx.lib.PlatformHelper;

public class LlfPlatformSdk implements IQdSDKAbstract{
    private static final String TAG = LlfPlatformSdk.class.getName();    
    private Activity mContext = null;
    /**
     * Starts as LOGIN_STATE_NOT_LOGIN. Only LoginSucc sets it to LOGIN_STATE_SUCCESS, and
     * _Qdlogout resets it.
     */
    private int mLoginState = LOGIN_STATE_NOT_LOGIN;
    /**
     * True while a login prompt is open or after success. Cancel, exit-app, _QonResume and
     * _Qdlogout clear it.
     */
    private boolean mBLogin = false;

    public LlfPlatformSdk(Activity context) {
        _Qdinit(context);
    }
    @Override
    public void _Qdinit(Activity context) {
    	mContext=context;
    	   Log.d(TAG, "llfinitfinished...");
    }

    @Override
    public void _Qdexit() {

    	 Log.d(TAG, "dsdsdgbghjgjkkghass");
    	 mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
			});
    	 
    }

    @Override
    public void _QonResume() {
        // Lets _QdopenLogin show the prompt again after the app returns to the foreground, unless
        // mLoginState already records success.
        mBLogin = false;
    }

    @Override
    public void _QdopenLogin() {
        // Returns early while a prompt is pending or after success, so repeated calls do not stack
        // prompts.
        if (mBLogin || mLoginState == LOGIN_STATE_SUCCESS) {
            return;
        }
        // Set before posting, so a second call that arrives before the UI thread runs the task is
        // already refused.
        mBLogin = true;    
        // 登陆的逻辑
        Log.d(TAG, "startlogining..");
        mContext.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
		  	    Log.d(TAG, "startlogining00..");
				HUCNSdk.Login(mContext,
						new HUCNSDkListener() {

							@Override
							public void LoginSuccess(String userid, String sign,
									String timestamp) {
								 Log.d(TAG, "llfStartLoginCpserver...");
									// LoginSucc records success and forwards the credentials to
									// native code.
									LoginSucc(userid, sign,timestamp);
							        Log.d(TAG, "llfLoginSuccess...");
							}

							@Override
							public void cancelLogin() {
								Log.i("HUCNSDK", "取消登陆");
								Toast.makeText(mContext, "取消登陆", Toast.LENGTH_LONG).show();
								// Cancel and exit-app both clear the guard, so the game can open
								// the login prompt again.
								mBLogin = false;
							}

							@Override
							public void exitApp() {

								mBLogin = false;
								Log.i("HUCNSDK", "退出游戏");
								Toast.makeText(mContext, "退出游戏", Toast.LENGTH_LONG).show();
							}
						});
			}
		});
    }


	/**
	 * Packs the credentials as alternating key and value strings, [userid, id, tstamp, timestamp,
	 * sign, sign], to form the values array for PlatformHelper.loginResult. The callback is posted
	 * to the GL thread, and the cast means mContext must be a ShushanMainActivity.
	 */
	private void LoginSucc(String userid, String sign, String timestamp) {
		mLoginState = LOGIN_STATE_SUCCESS;
        mBLogin = true;
        ArrayList<String> keyvalues=new ArrayList<String>();
        keyvalues.add("userid");
        keyvalues.add(userid);
        keyvalues.add("tstamp");
        keyvalues.add(timestamp);
        keyvalues.add("sign");
        keyvalues.add(sign);
    
      
        String []values=keyvalues.toArray(new String[keyvalues.size()]);

		Log.d(TAG, "userid="+userid+"sign="+sign+"timestamp="+timestamp);
 	

		((ShushanMainActivity)mContext).runOnGLThread(new Runnable() {
			@Override
            public void run() {
				 Log.d(TAG, "LoginSuccesszzz...");
				// Username, password and type go out as empty strings, so only the values array
				// carries the login data.
				PlatformHelper.loginResult(mLoginState, "", "", "", values);
			       Log.d(TAG, "LoginSuccess...");
			}

		});
	}
    @Override
    public void _Qdlogout(String username) {

        // Resets both fields so the next _QdopenLogin shows the prompt again. No HUCNSdk call is
        // made here.
        mBLogin = false;
        mLoginState = LOGIN_STATE_NOT_LOGIN;
    }

    @Override
    public void _Qdlogin(String username, String password, String type,
            Object runLateClass) {

    }

    @Override
    public int _QdgetLoginState(String username) {
        return mLoginState;
    }

    @Override
    public String _QdgetError(String username) {
        return null;
    }

    @Override
    public String _QdgetChannelId() {
    	 return "";
    }
    @Override
    public String _QdgetPlatformAppId() {
    	 return "";
    }
    @Override
    public void _QdSendStatistic(final int type, final String msg) {
    	   Log.d(TAG, "ddddzzcdeejnjh..ddaed");
    	   mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Types 1 and 9 carry a level as a decimal string. Type 10 carries a nickname,
				// which is only logged. Type 11 carries "a_b", where the part after the first
				// underscore is the server id, so "x_12" gives 12. Other types are ignored.
				// Non-numeric text makes Integer.valueOf throw on the UI thread.
				if((1 == type) || (9 == type)){
					int level=Integer.valueOf(msg);
					 HUCNSdk.getInstance().updateLevel(level);
					 Log.d(TAG, "角色等级更新level=="+level);
				}else if(10 == type){
					   Log.d(TAG, "角色updateNickName=="+msg);
				}else if(11 == type){
					   String[] serverid = msg.split("_");
					   
					   Log.d(TAG,"serverid0==" + serverid[0]+ "serverid1==" + serverid[1]);
					   
					   int sid=Integer.valueOf(serverid[1]);
					   HUCNSdk.getInstance().ServerLogin(sid);
					   Log.d(TAG, "角色serverid=="+sid);
				}
			}
		});
    }
    @Override
    public void _QdopenUserPanel() {


    }
   @Override
public void _QdopenPay(int chargeId, int amount, int price,
        int pid, int sid, int rid, String platformUserId,
        String platformUserName, String serverName, String moneyName,
        float exchange, String roleName, String extra,
        String ext1, String ext2, String ext3) 
    {

		// Only sid, extra, ext1 and price are forwarded to Recharge. sid is sent as its decimal
		// string, so 3 becomes "3".
		Log.d(TAG, "serverid=" + sid + "extra=" + extra + "ext1="+ ext1+"price="+price);
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				Log.d(TAG, "StarPayla..");
				HUCNSdk.getInstance().Recharge(Integer.toString(sid),extra, ext1, price);
				Log.d(TAG, "lffpayfinished..");
			}
		});
    	  
    }

    
    @Override
	public void _QdplayAnimation() {
		
	}
	@Override
	public void _QdsetUserInfo(int pid, int sid, int rid,
			String platformUserId, String platformUserName, String serverName,
			String roleName, int roleLevel, String extendInfo) {

		 // Reports the server, then the nickname, then the level to HUCNSdk on the UI thread.
		 mContext.runOnUiThread(new Runnable() {			
				@Override
				public void run() {
				   Log.d(TAG, "xddxdda");
				  
				   HUCNSdk.getInstance().ServerLogin(sid);	
				   HUCNSdk.getInstance().updateNickName(roleName);
					HUCNSdk.getInstance().updateLevel(roleLevel);			
					 Log.d(TAG, "serverLogin..."+sid+"updateNickName"+roleName+"roleLevel=="+roleLevel);
				}
			});
	}
}
