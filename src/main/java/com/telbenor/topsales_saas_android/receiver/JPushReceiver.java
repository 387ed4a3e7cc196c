/*
 * Handles two JPush broadcast actions and ignores all others. On NOTIFICATION_RECEIVED it builds a
 * MessageBean from the notification title, the alert text and the receipt time. It writes that
 * bean through a new DbManager and sets the flag in CacheUtils' "config" preferences. On
 * NOTIFICATION_OPENED it parses the EXTRA_EXTRA JSON into a JPushBean and starts WebViewActivity
 * with its uri under the extra "uri".
 */
package com.telbenor.topsales_saas_android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telbenor.topsales_saas_android.activity.WebViewActivity;
import com.telbenor.topsales_saas_android.bean.JPushBean;
import com.telbenor.topsales_saas_android.bean.MessageBean;
import com.telbenor.topsales_saas_android.db.DbManager;
import com.telbenor.topsales_saas_android.utils.CacheUtils;
import com.telbenor.topsales_saas_android.utils.JsonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.jpush.android.api.JPushInterface;

/**
 * Push messages: a received notification is stored as a message and raises the "newMessage" flag; an
 * opened notification whose extras carry a uri shows that page. Pushes arrive with the app's
 * JPUSH_MESSAGE permission (see the manifest).
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Broadcasts with no extras are dropped, so the reads below always have a bundle.
        if (bundle == null) {
            return;
        }
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            MessageBean message = new MessageBean();
            message.title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            message.content = bundle.getString(JPushInterface.EXTRA_ALERT);
            // The time is taken on receipt, formatted to the minute as yyyy-MM-dd HH:mm.
            message.time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
            new DbManager(context).add(message);
            CacheUtils.putBoolean(context, "newMessage", true);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            JPushBean pushBean = JsonUtil.parseJsonToBean(bundle.getString(JPushInterface.EXTRA_EXTRA), JPushBean.class);
            // A bean that fails to parse or has an empty uri opens nothing.
            if (pushBean != null && !TextUtils.isEmpty(pushBean.uri)) {
                Intent web = new Intent(context, WebViewActivity.class);
                web.putExtra("uri", pushBean.uri);
                // The receiver's context is not an activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(web);
            }
        }
    }
}
