/*
 * Handles JPush broadcasts. A registration id is stored for later use. A custom message is handled
 * only while the user is logged in: it is parsed from JSON into an RSMessage, and a helper chosen
 * by newsType turns it into a system notification plus an EventBus event. The message is then
 * appended to the list kept in Paper. Each helper starts from getNotificationBuilder's shared
 * style and posts under a fixed id equal to its type code, so a newer notice of the same type
 * replaces the older one.
 */
package com.dratetia.delivery.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.exception.DbException;
import com.dratetia.delivery.R;
import com.dratetia.delivery.bean.NoticeEvent;
import com.dratetia.delivery.bean.RSMessage;
import com.dratetia.delivery.main.MyApplication;
import com.dratetia.delivery.nav.DialogActivity;
import com.dratetia.delivery.nav.member.NewActivity;
import com.dratetia.delivery.nav.order.ApoOrderDetailsActivity;
import com.dratetia.delivery.utils.Remember;

import de.greenrobot.event.EventBus;

import io.paperdb.Paper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
* JPush 自定义接收器
*/
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Dispatches on the intent action; actions other than the three tested here are ignored.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            // The registration id is kept in Remember under the key "channel_id", replacing any
            // earlier value.
            Remember.putString("channel_id", regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // Messages that arrive while the "hasLogin" flag is false or unset are dropped
            // entirely: no notification, no event and no entry in the stored list.
            if (Remember.getBoolean("hasLogin", false)) {
                String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                // A null or empty payload is ignored, so only non-empty strings reach the JSON
                // parser.
                if (message != null && !"".equals(message)) {
                    try {
                        JSONObject msgJson = new JSONObject(message);

                        // Both keys must be present and non-null, otherwise the method returns
                        // before anything is built or stored; isNull also treats a key whose value
                        // is JSON null as missing.
                        if (msgJson.isNull("newsType") || msgJson.isNull("jsonStr")) {
                            return;
                        }
                        String newsType = msgJson.getString("newsType");
                        // getJSONObject requires jsonStr to be a nested object; a string value,
                        // even one holding JSON text, throws JSONException and the message is
                        // dropped by the catch below.
                        JSONObject jsonObject = msgJson.getJSONObject("jsonStr");
                        RSMessage rsMsg = new RSMessage();
                        rsMsg.setType(newsType);
                        // description is required for every type: if it is absent, getString
                        // throws, and nothing is notified or stored.
                        rsMsg.setContent(msgJson.getString("description"));
                        long when = System.currentTimeMillis();
                        Date date = new Date(when);
                        // The receive time is stamped as local-time text with second precision,
                        // which is the form RSMessage stores.
                        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String time = simpleDateFormat1.format(date);
                        rsMsg.setTimeStamp(time);
                        // The stored list is read before the type branch; Paper.get returns the
                        // supplied empty list when nothing has been saved yet, so the first
                        // message starts a new list.
                        ArrayList<RSMessage> messageArrayList = Paper.get("messages", new ArrayList<RSMessage>());
                        // newsType is compared as a string, and each recognised code sets its own
                        // fields and then calls one helper. An unrecognised code matches no
                        // branch, so no notification is shown, but the message is still appended
                        // to the stored list below with no title set.
                        if ("108".equals(newsType)) {
                            rsMsg.setTitle("药剂师已报价");
                            // Each getString on jsonObject requires its key; one missing key
                            // throws before confirmOrder runs, so a partial payload yields neither
                            // a notification nor a stored entry.
                            rsMsg.setNumber(jsonObject.getString("orderno"));
                            rsMsg.setStore_name(jsonObject.getString("store_name"));
                            rsMsg.setApoName(jsonObject.getString("apoName"));
                            rsMsg.setQuotePrice(jsonObject.getString("quotePrice"));
                            confirmOrder(context, rsMsg);
                        } else if ("400".equals(newsType)) {
                            // Type 400 has no extra fields; the app name from resources becomes
                            // the title and description stays the body.
                            rsMsg.setTitle(context.getString(R.string.app_name));
                            justNotify(context, rsMsg);
                        } else if ("112".equals(newsType)) {
                            // Type 112 sets no title here; refuseNotify passes the store and apo
                            // fields on to DialogActivity and to the event.
                            rsMsg.setStore_name(jsonObject.getString("store_name"));
                            rsMsg.setApoCode(jsonObject.getString("apoCode"));
                            rsMsg.setApoName(jsonObject.getString("apoName"));
                            refuseNotify(context, rsMsg);
                        } else if ("200".equals(newsType)) {
                            rsMsg.setTitle(jsonObject.getString("newsTitle"));
                            // For type 200, sendNews replaces description as the body, so
                            // description must still be present even though its text is
                            // overwritten.
                            rsMsg.setContent(jsonObject.getString("sendNews"));
                            rsMsg.setUrl(jsonObject.getString("sendUrl"));
                            // Only type 200 is also saved to the dbUtils database as well as the
                            // Paper list; a DbException is only printed, so the notification in
                            // systemNew still follows.
                            try {
                                // save db
                                MyApplication.dbUtils.save(rsMsg);
                                MyApplication.dbUtils.findAll(RSMessage.class);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            systemNew(context, rsMsg);
                        } else if ("103".equals(newsType)) {
                            rsMsg.setTitle("订单通知");
                            // The order number is the only payload field used for a cancel; it
                            // becomes the order_no extra of the screen opened from the
                            // notification.
                            rsMsg.setNumber(jsonObject.getString("orderno"));
                            orderCancel(context, rsMsg);
                        } else if ("105".equals(newsType)) {
                            rsMsg.setTitle("订单已抢成功");
                            // Types 105 and 113 read nothing from jsonStr; the fixed title and the
                            // description are all they show.
                            orderRobSuccess(context, rsMsg);
                        } else if ("113".equals(newsType)) {
                            rsMsg.setTitle("订单过期");
                            orderData(context, rsMsg);
                        }
                        // Appending happens after the helper has posted its notification;
                        // Paper.put rewrites the whole list under "messages" for each message.
                        messageArrayList.add(rsMsg);
                        Paper.put("messages", messageArrayList);
                    } catch (JSONException e) {
                        // A parse error, including a missing required key, ends handling here, and
                        // whatever was not yet done for this message, such as storing it, is
                        // skipped.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
        }
    }

    /**
     * Shared notification style for every helper: title and text from the message, a green light
     * on for 500 ms and off for 1000 ms, and a vibration of 0 ms delay, 100 ms on, 200 ms off and
     * 300 ms on. It also uses the default notification sound and sets auto-cancel so the notice is
     * removed when tapped. Callers attach a content intent where a screen should open.
     */
    private NotificationCompat.Builder getNotificationBuilder(Context context, RSMessage rsMsg) {
        return new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_apo_log)
                .setContentTitle(rsMsg.getTitle())
                .setContentText(rsMsg.getContent())
                .setLights(Color.GREEN, 500, 1000)
                .setVibrate(new long[]{0, 100, 200, 300})
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true);
    }

    /**
     * Handles a quote notice (108). It opens ApoOrderDetailsActivity with the order number, store,
     * quoted price and apoName extras and raises two refresh flags in Remember. It then posts a
     * sticky NoticeEvent carrying the same fields, so a subscriber that registers after the post
     * still receives the latest one.
     */
    private void confirmOrder(Context context, RSMessage rsMsg) {

        NotificationCompat.Builder mBuilder = getNotificationBuilder(context, rsMsg);
        Intent resultIntent = new Intent(context, ApoOrderDetailsActivity.class);
        resultIntent.putExtra("order_no", rsMsg.getNumber());
        resultIntent.putExtra("store_name", rsMsg.getStore_name());
        resultIntent.putExtra("quotePrice", rsMsg.getQuotePrice());
        resultIntent.putExtra("apoName", rsMsg.getApoName());

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // addParentStack puts the parents declared for ApoOrderDetailsActivity beneath it, so Back
        // from the opened screen goes to them rather than leaving the app.
        stackBuilder.addParentStack(ApoOrderDetailsActivity.class);

        stackBuilder.addNextIntent(resultIntent);
        // Its own request code: the cancel notice (103) opens the same screen with other extras.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(108, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 108 is fixed, so a second quote replaces the first notice instead of adding one, and
        // FLAG_UPDATE_CURRENT makes the existing PendingIntent carry the newest extras.
        mNotificationManager.notify(108, mBuilder.build());

        // Both flags are left true in Remember for other screens to read; nothing in this class
        // clears them.
        Remember.putBoolean("shouldRefreshMainOrder", true);
        Remember.putBoolean("shouldRefreshOrder", true);

        NoticeEvent event = new NoticeEvent("药剂师报价", rsMsg.getContent());
        event.setNumber(rsMsg.getNumber());
        event.setStore_name(rsMsg.getStore_name());
        event.setApoName(rsMsg.getApoName());
        event.setQuotePrice(rsMsg.getQuotePrice());
        EventBus.getDefault().postSticky(event);
    }

    /**
     * 通知提醒
     */
    private void justNotify(Context context, RSMessage rsMsg) {

        // No content intent is attached, so the type 400 notice opens no screen, and its fixed id
        // keeps at most one such notice visible.
        NotificationCompat.Builder mBuilder = getNotificationBuilder(context, rsMsg);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(400, mBuilder.build());

        // The event title is a fixed string, not the app name used as the notification title.
        NoticeEvent event = new NoticeEvent("万应送药", rsMsg.getContent());
        EventBus.getDefault().postSticky(event);
    }

    /**
     * 订单过期
     * @param context
     * @param rsMsg
     */
    private void orderData(Context context, RSMessage rsMsg) {
        // Same pattern as justNotify with id 113: no screen is opened and the sticky event carries
        // only the description.
        NotificationCompat.Builder mBuilder = getNotificationBuilder(context, rsMsg);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(113, mBuilder.build());
        NoticeEvent event = new NoticeEvent("订单过期", rsMsg.getContent());
        EventBus.getDefault().postSticky(event);
    }

    /**
     * 订单抢成功通知提醒
     */
    private void orderRobSuccess(Context context, RSMessage rsMsg) {
        // Id 105 and no content intent; the event title matches the notification title set in
        // onReceive.
        NotificationCompat.Builder mBuilder = getNotificationBuilder(context, rsMsg);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(105, mBuilder.build());
        NoticeEvent event = new NoticeEvent("订单已抢成功", rsMsg.getContent());
        EventBus.getDefault().postSticky(event);
    }

    /**
     * 订单取消通知提醒
     * @param context
     * @param rsMsg
     */
    private void orderCancel(Context context, RSMessage rsMsg) {
        NotificationCompat.Builder mBuilder = getNotificationBuilder(context, rsMsg);
        // Opens the same order details screen as a quote, but with order_no only; the store, price
        // and apoName extras are not set for a cancel.
        Intent resultIntent = new Intent(context, ApoOrderDetailsActivity.class);
        resultIntent.putExtra("order_no", rsMsg.getNumber());
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(ApoOrderDetailsActivity.class);

        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 is shared with refuseNotify and systemNew, but their Intents target other
        // activities, so the system keeps separate PendingIntents; FLAG_UPDATE_CURRENT refreshes
        // order_no on a cancel intent that is still pending.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(103, mBuilder.build());
        NoticeEvent event = new NoticeEvent("订单取消", rsMsg.getContent());
        event.setNumber(rsMsg.getNumber());
        // Only the order number is copied onto the sticky event, alongside the description.
        EventBus.getDefault().postSticky(event);
    }

    /**
     * Handles a service refusal (112). The notice opens DialogActivity with the description and
     * the store_name, apo_name and apo_code extras, and the sticky event carries the same three
     * fields. The extra keys here use underscores, unlike the apoName key used for the order
     * screen.
     */
    private void refuseNotify(Context context, RSMessage rsMsg) {
        NotificationCompat.Builder mBuilder = getNotificationBuilder(context, rsMsg);
        Intent resultIntent = new Intent(context, DialogActivity.class);
        resultIntent.putExtra("content", rsMsg.getContent());
        resultIntent.putExtra("store_name", rsMsg.getStore_name());
        resultIntent.putExtra("apo_name", rsMsg.getApoName());
        resultIntent.putExtra("apo_code", rsMsg.getApoCode());
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(DialogActivity.class);

        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(112, mBuilder.build());

        NoticeEvent event = new NoticeEvent("拒绝服务", rsMsg.getContent());
        event.setStore_name(rsMsg.getStore_name());
        event.setApoName(rsMsg.getApoName());
        event.setApoCode(rsMsg.getApoCode());
        EventBus.getDefault().postSticky(event);
    }

    /**
     * Opens NewActivity with no extras under id 200. Unlike the other helpers it uses post rather
     * than postSticky, so only subscribers registered at that moment receive the event.
     */
    private void systemNew(Context context, RSMessage rsMsg) {
        NotificationCompat.Builder mBuilder = getNotificationBuilder(context, rsMsg);
        Intent resultIntent = new Intent(context, NewActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(NewActivity.class);

        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(200, mBuilder.build());

        NoticeEvent event = new NoticeEvent("系统消息", rsMsg.getContent());
        EventBus.getDefault().post(event);
    }
}
