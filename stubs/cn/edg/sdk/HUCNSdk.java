// Stand-in for the HUCN sign-in and billing SDK, which no registry serves: only what the game calls.
// Login shows a small dialog that signs the typed user id in; the role calls are logged; Recharge
// records the order and answers unpaid: no payment completes here.
package cn.edg.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HUCNSdk {
	private static final String TAG = "HUCNSdk";
	private static final HUCNSdk sInstance = new HUCNSdk();

	public static HUCNSdk getInstance() {
		return sInstance;
	}

	/**
	 * A dialog with a user-id field. OK signs that id in with the time in seconds and the MD5 of id
	 * and time as sign; Cancel cancels the login; Exit asks to leave the game.
	 */
	public static void Login(Activity activity, final HUCNSDkListener listener) {
		final EditText userId = new EditText(activity);
		new AlertDialog.Builder(activity)
				.setTitle("HUCN login")
				.setView(userId)
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String id = userId.getText().toString();
						String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
						listener.LoginSuccess(id, md5(id + timestamp), timestamp);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.cancelLogin();
					}
				})
				.setNeutralButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.exitApp();
					}
				})
				.show();
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public void ServerLogin(int serverId) {
		Log.i(TAG, "ServerLogin " + serverId);
	}

	public void updateNickName(String nickName) {
		Log.i(TAG, "updateNickName " + nickName);
	}

	public void updateLevel(int level) {
		Log.i(TAG, "updateLevel " + level);
	}

	public void Recharge(String serverId, String extra, String ext1, int price) {
		Log.i(TAG, "Recharge server=" + serverId + " extra=" + extra + " ext1=" + ext1 + " price=" + price
				+ ": unpaid");
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume " + activity.getLocalClassName());
	}

	public static void onStop(Activity activity) {
		Log.i(TAG, "onStop " + activity.getLocalClassName());
	}
}
