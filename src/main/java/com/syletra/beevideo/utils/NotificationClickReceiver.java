/*
 * Opens MainUI on every broadcast it receives, whatever the intent contains.
 */
package com.syletra.beevideo.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syletra.beevideo.home.MainUI;

/**
 * 接收通知消息点击事件
 */

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent mainActivityIntent = new Intent(context, MainUI.class);
        // Needed because a receiver's context is not an Activity.
        mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mainActivityIntent);
    }

}
