/*
 * Contract between PlatformHelper and a platform SDK adapter such as LlfPlatformSdk. It defines
 * login and payment status codes, plus methods for login, logout, statistics, payment and user
 * info. PlatformHelper holds one implementation and forwards native requests to it.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public interface IQdSDKAbstract {

	/**
	 * Positive values mean success or progress, and 0 means not logged in. Negatives are failures;
	 * PlatformHelper returns LOGIN_STATE_NOT_INIT when no SDK is registered.
	 */
	int LOGIN_STATE_SUCCESS = 1;
	int LOGIN_STATE_DOING_LOGIN = 2;
	int LOGIN_STATE_PENDING = 3;
	int LOGIN_STATE_NOT_LOGIN = 0;
	int LOGIN_STATE_ERROR = -1;
	int LOGIN_STATE_UNKNOWN = -2;
	int LOGIN_STATE_NOT_INIT = -3;
	// 支付的状态
	int PAY_STATE_SUCCESS = 1;
	int PAY_STATE_DOING_PAY = 2;
	int PAY_STATE_PENDING = 3;

	// 支付产生的错误码
	int PAY_ERROR = -1;
	/**
	 * Payment errors are negative, which keeps them apart from the positive PAY_STATE values.
	 */
	int PAY_ERROR_UNKNOWN = -2;
	int PAY_ERROR_NOT_INIT = -3;
	int PAY_ERROR_NOT_LOGIN = -4;
	int PAY_ERROR_NO_ROLE = -5;
	int PAY_ERROR_PLATFORM_ERROR = -6;
	int PAY_ERROR_ORDER_ERROR = -7;
	int PAY_ERROR_GAME_ERROR = -8;

	/* login platform */
	void _Qdinit(Activity context);

	void _Qdexit();
	void _QonResume();
	void _QdopenLogin();
	void _Qdlogout(String username);

	void _Qdlogin(String username, String password, String type,
			Object runLateClass);

	int _QdgetLoginState(String username);

	String _QdgetError(String username);

	String _QdgetChannelId();
	String _QdgetPlatformAppId();
	void _QdSendStatistic(int type, String msg);
	/* login platform end*/
	
	/* pay */
	void _QdopenUserPanel();
	void _QdopenPay(int chargeId, int amount, int price,
					int pid, int sid, int rid,
					String platformUserId, String platformUserName, 
					String serverName, String moneyName,
					float exchange, String roleName,
					String extra, String ext1,
					String ext2, String ext3);
    void _QdsetUserInfo(int pid, int sid, int rid,
            String platformUserId, String platformUserName,
            String serverName, String roleName, int roleLevel,
            String extendInfo) ;
	void _QdplayAnimation();
}
