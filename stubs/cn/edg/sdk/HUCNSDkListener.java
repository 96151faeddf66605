// Stand-in for the HUCN sign-in and billing SDK, which no registry serves: only what the game calls.
package cn.edg.sdk;

/** What the login window reports. */
public interface HUCNSDkListener {
	void LoginSuccess(String userid, String sign, String timestamp);

	void cancelLogin();

	void exitApp();
}
