// Stand-in for the JPush SDK's entry point, which no registry serves. The push service is not
// rebuilt: init registers this install under an id kept in its own preferences and hands the
// app's receiver that id; pushed messages reach the receiver as ACTION_MESSAGE_RECEIVED
// broadcasts carrying EXTRA_MESSAGE.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    // Equal to the actions of the receiver's filter in AndroidManifest.xml.
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION_ID";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION_CHANGE";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String PREFERENCES = "cn.jpush.android.api";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_TAGS = "tags";

    /**
     * Logging only; the stand-in logs nothing.
     */
    public static void setDebugMode(boolean debugMode) {
    }

    /**
     * Makes this install's registration id once and sends it to the app's receiver as an
     * ACTION_REGISTRATION_ID broadcast in the app's package and category.
     */
    public static void init(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String registrationId = preferences.getString(KEY_REGISTRATION_ID, null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
        }
        Intent intent = new Intent(ACTION_REGISTRATION_ID);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_REGISTRATION_ID, registrationId);
        context.sendBroadcast(intent);
    }

    /**
     * Keeps the tags for this install and answers the callback with 0 on the main thread.
     */
    public static void setTags(Context context, final Set<String> tags, final TagAliasCallback callback) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putStringSet(KEY_TAGS, new HashSet<>(tags)).apply();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, null, tags);
                }
            });
        }
    }

    /**
     * Statistics only; nothing to do here.
     */
    public static void onResume(Context context) {
    }

    /**
     * Statistics only; nothing to do here.
     */
    public static void onPause(Context context) {
    }
}
