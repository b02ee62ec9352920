/*
 * On every broadcast, shows a notification titled with the app name whose text is
 * Utils.getMessageToday(). When that message is empty, the text falls back to the
 * R.string.notity_remind_daily string. Id 1 is passed each time.
 */
package com.melsatix.alokiddy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.utils.NotificationUtils;
import com.melsatix.alokiddy.utils.Utils;

public class LocalBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationUtils notificationUtils = new NotificationUtils(context);
        String today = Utils.getMessageToday();
        if (today.equals("")) {
            today = context.getString(R.string.notity_remind_daily);
        }
        notificationUtils.showNotification(1, context.getString(R.string.app_name), today);
    }
}
