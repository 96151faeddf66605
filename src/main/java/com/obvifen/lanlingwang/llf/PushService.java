/*
 * Turns QdPushService notification requests into system notifications that reopen
 * ShushanMainActivity when tapped.
 */
package com.obvifen.lanlingwang.llf;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import com.obvifen.pushservice.QdPushService;

public class PushService extends QdPushService {
	
	@Override
	protected void popNotificationNow(int notificationId, String title, String content) {
    	Notification n = new Notification();
        n.flags |= Notification.FLAG_AUTO_CANCEL;  
        n.flags |= Notification.FLAG_SHOW_LIGHTS;
        n.defaults = Notification.DEFAULT_ALL;  
        n.icon =R.drawable.icon;
        n.when = System.currentTimeMillis();  
      
	    Intent intent = new Intent(this, ShushanMainActivity.class);
	    // SINGLE_TOP reuses the activity if it is already on top instead of stacking another.
	    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);
	    // The builder starts from the notification set up above, keeping its flags, icon and time,
	    // and then adds the title, text and tap intent.
	    n = Notification.Builder.recoverBuilder(this, n).setContentTitle(title).setContentText(content).setContentIntent(pi).build();
	    getNotificationManager().notify(notificationId, n);
	}

}
