/*
 * When its broadcast arrives and User.getShared returns null, the receiver posts a reminder
 * notification built from the signup_reminder strings. US and CA country codes get their own title
 * and text. The notification uses the "PROMOTION" channel at high priority with vibration and the
 * default notification sound, and tapping it opens NewMainActivity.
 */
package com.renrofen.textme3;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import androidx.core.app.NotificationCompat;

import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.ui.activity.main.NewMainActivity;

public class SignupNotificationReminder extends BroadcastReceiver {

    /**
     * A fixed id, so a repeated reminder replaces the earlier one instead of adding another.
     */
    public static int NOTIFICATION_ID = 12345;

    public SignupNotificationReminder() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (User.getShared(context) != null) {
            return;
        }

        String countryCode = User.getIsoCountryCode(context);

        String title = context.getString(R.string.signup_reminder_title);
        String text = context.getString(R.string.signup_reminder_content);

        // Calling equalsIgnoreCase on the constant handles a null country code, which falls back
        // to the default strings.
        if ("US".equalsIgnoreCase(countryCode) || "CA".equalsIgnoreCase(countryCode)) {
            title = context.getString(R.string.signup_reminder_title_US);
            text = context.getString(R.string.signup_reminder_content_US);
        }

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        /**
         * Create a channel
         */

        com.renrofen.textme3.data.local.manager.notification.NotificationManager.createNotificationChannel(context, context.getString(R.string.promotions), "PROMOTION", NotificationManager.IMPORTANCE_HIGH);

        // The channel id must match the one created above, or the notification has no channel.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, "PROMOTION");

        mBuilder.setContentTitle(title);
        mBuilder.setContentText(text);
        mBuilder.setSmallIcon(R.drawable.textmeup_logo_lockscreen);
        mBuilder.setStyle(new NotificationCompat.BigTextStyle()
                .bigText(text));
        mBuilder.setAutoCancel(true);
        mBuilder.setPriority(Notification.PRIORITY_HIGH);

        // The pattern alternates wait and vibrate times in milliseconds: wait 100, vibrate 200,
        // wait 300, vibrate 400.
        long[] vibrate = {100, 200, 300, 400};
        mBuilder.setVibrate(vibrate);

        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setSound(notificationSound);

        Intent resultIntent = new Intent(context, NewMainActivity.class);

        // FLAG_CANCEL_CURRENT cancels any existing matching pending intent with request code 0 and
        // creates a new one.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);

        Notification note = mBuilder.build();

        int mId = NOTIFICATION_ID;
        mNotificationManager.notify(mId, note);

    }

}
