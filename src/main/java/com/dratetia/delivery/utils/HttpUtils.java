/*
 * Sends form-encoded requests to the REST base URL and reports each outcome to an
 * HttpDoneListener, tagged with the caller's action string. getParams builds the body from common
 * session values in Remember plus the getter values of the request object. post and put send it,
 * parse the reply with Gson into the caller's class and read its code through reflection. Code 200
 * goes to requestSuccess and 201 to requestEmpty; 102 starts getToken and is reported as a
 * failure, as are other codes. Transport errors and unparseable bodies become failures with code
 * -9.
 */
package com.dratetia.delivery.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.orhanobut.logger.Logger;
import com.dratetia.delivery.bean.Token;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;

public class HttpUtils {

    /**
     * A single static client is shared by post, put and getToken.
     */
    private static AsyncHttpClient httpClient = new AsyncHttpClient();
    /**
     * Read from the delivery.host system property when set, otherwise from the built-in default.
     */
    public final static String HOST = System.getProperty("delivery.host", "http://203.0.113.10:8080");
    /**
     * subUrl is appended as given; for example getToken's "1.0/member/getToken" yields HOST +
     * "/medicine/rest/1.0/member/getToken".
     */
    private final static String BASE_URL = HOST + "/medicine/rest/";

    /**
     * post请求
     */
    public static void post(final Context context, String subUrl, final Object obj,
                            final Class<?> cls,
                            final String action, final HttpDoneListener listener) {
        // Exceptions thrown while building params or starting the request are caught below and
        // reported as failure -9. Examples are a null obj, or a getter returning a non-String,
        // which makes getParams throw ClassCastException.
        try {
            String url = BASE_URL + subUrl;

            final RequestParams params = getParams(obj);
            httpClient.post(context, url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // Any HTTP error status or network failure is reported the same way, with code
                    // -9 and the action name put before 连接失败; statusCode and body are not passed
                    // on.
                    listener.requestFailed("-9", action + "连接失败", action);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        Gson gson = new Gson();
                        // An empty body makes Gson return null, which is turned into
                        // JsonSyntaxException so it is reported like a malformed reply.
                        Object result = gson.fromJson(responseString, cls);
                        if (result == null) {
                            throw new JsonSyntaxException("空的返回");
                        }
                        // The result code is read by reflection, so cls must have a public
                        // getRescode returning String, and for other codes also getAppmsg and
                        // getMsg.
                        Method codeM = cls.getMethod("getRescode");
                        String code = (String) codeM.invoke(result);
                        // Codes are compared as strings, so a null code matches none of them and
                        // falls to the generic failure branch.
                        if ("200".equals(code)) {
                            listener.requestSuccess(result, action);
                            Logger.e(action + " failed response = %s", responseString);
                        } else {
                            // 获取错误信息
                            Method msgM = cls.getMethod("getAppmsg");
                            // appmsg is preferred, and msg is used only when appmsg is exactly "";
                            // a null appmsg is passed on as the message, because only the empty
                            // string triggers the fallback.
                            String msg = (String) msgM.invoke(result);
                            Method msgMs = cls.getMethod("getMsg");
                            String msgap = (String) msgMs.invoke(result);

                            Logger.e(action + " failed response = %s", msg);
                            // For example code 201 with appmsg "" and msg 无数据 calls
                            // requestEmpty(无数据, action).
                            if ("201".equals(code)) {
                                if ("".equals(msg)) {
                                    listener.requestEmpty(msgap, action);
                                } else {
                                    listener.requestEmpty(msg, action);
                                }
                            } else if ("102".equals(code)) {
                                // token超时，重新获取token，本次请求按失败告知调用方
                                getToken(context);
                                // The token refresh runs asynchronously and this request is not
                                // retried; the caller gets failure 102 at once, before any new
                                // token is stored.
                                listener.requestFailed(code, "".equals(msg) ? msgap : msg, action);
                            } else {
                                if ("".equals(msg)) {
                                    listener.requestFailed(code, msgap, action);
                                } else {
                                    listener.requestFailed(code, msg, action);
                                }
                                Logger.e(action + " failed response = %s", responseString);
                            }
                        }
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (JsonSyntaxException e) {
                        // 返回的不是JSON（如错误页）或为空
                        listener.requestFailed("-9", action + "连接失败", action);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            listener.requestFailed("-9", action + "连接失败", action);
        }
    }

    /**
     * Same response handling as post, over HTTP PUT and without the debug logging.
     */
    public static void put(final Context context, String subUrl, Object obj, final Class<?> cls, final String action, final HttpDoneListener listener) {
        try {
            String url = BASE_URL + subUrl;
            RequestParams params = getParams(obj);
            httpClient.put(context, url, params, new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    listener.requestFailed("-9", action + "连接失败", action);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        Gson gson = new Gson();
                        Object result = gson.fromJson(responseString, cls);
                        if (result == null) {
                            throw new JsonSyntaxException("空的返回");
                        }
                        Method codeM = cls.getMethod("getRescode");
                        String code = (String) codeM.invoke(result);
                        if ("200".equals(code)) {
                            listener.requestSuccess(result, action);
                        } else {
                            // 获取错误信息
                            Method msgM = cls.getMethod("getAppmsg");
                            String msg = (String) msgM.invoke(result);
                            Method msgMs = cls.getMethod("getMsg");
                            String msgap = (String) msgMs.invoke(result);
                            if ("201".equals(code)) {
                                if ("".equals(msg)) {
                                    listener.requestEmpty(msgap, action);
                                } else {
                                    listener.requestEmpty(msg, action);
                                }
                            } else if ("102".equals(code)) {
                                // token超时，重新获取token，本次请求按失败告知调用方
                                getToken(context);
                                listener.requestFailed(code, "".equals(msg) ? msgap : msg, action);
                            } else {
                                if ("".equals(msg)) {
                                    listener.requestFailed(code, msgap, action);
                                } else {
                                    listener.requestFailed(code, msg, action);
                                }
                            }
                        }
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (JsonSyntaxException e) {
                        // 返回的不是JSON（如错误页）或为空
                        listener.requestFailed("-9", action + "连接失败", action);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            listener.requestFailed("-9", action + "连接失败", action);
        }
    }

    /***
     * 为参数添加通用参数
     */
    private static RequestParams getParams(Object obj) {
        // Common values come first: token, location, latitude, longitude and user_id from
        // Remember, each defaulting to "", and device_type fixed at "3".
        RequestParams params = new RequestParams();

        params.put("token", Remember.getString("token", ""));
        params.put("location", Remember.getString("location", ""));
        params.put("latitude", Remember.getString("latitude", ""));
        params.put("longitude", Remember.getString("longitude", ""));
        params.put("user_id", Remember.getString("user_id", ""));
        params.put("device_type", "3");
        // 加入具体参数，没有getter的字段不加入
        Field[] fields = obj.getClass().getDeclaredFields();
        // Only fields declared on obj's own class are visited, not inherited ones. For a field
        // named orderNo the getter looked up is getOrderNo, and getMethod finds public getters
        // only.
        for (Field f : fields) {
            try {
                String fieldName = f.getName();
                String methodNameEnd = fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
                Method m = obj.getClass().getMethod("get" + methodNameEnd);
                // The getter's result is cast to String; a getter of another type throws
                // ClassCastException, which escapes this loop to the caller's catch.
                String value = (String) m.invoke(obj);
                // Fields are put after the common values, so a field named token, for example,
                // replaces the stored token in the request.
                params.put(fieldName, value);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return params;
    }

    /**
     * 获取调用方法所需要的token
     */
    private static void getToken(final Context context) {
        // Requests a new token with the app credentials and, on code 200, stores it under "token",
        // which getParams sends with every later request.
        String url = BASE_URL + "1.0/member/getToken";
        RequestParams params = new RequestParams();
        params.put("appid", "YOUR_APP_ID");
        params.put("appkey", "YOUR_APP_KEY");
        httpClient.post(context, url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                DialogUtils.showToastShort(context, "连接失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Gson gson = new Gson();
                try {
                    // The reply is parsed as Token; a non-200 code leaves the old token in place.
                    Object result = gson.fromJson(responseString, Token.class);
                    if (result == null) {
                        throw new JsonSyntaxException("空的返回");
                    }
                    Method codeM = Token.class.getMethod("getRescode");
                    String code = (String) codeM.invoke(result);
                    if ("200".equals(code)) {
                        Token token = (Token) result;
                        Remember.putString("token", token.getToken());
                    }
                    // The retry toast is shown after any reply that parses, whether or not a token
                    // was stored, asking the user to repeat the request that failed with 102.
                    DialogUtils.showToastShort(context, "请重试");
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (JsonSyntaxException e) {
                    DialogUtils.showToastShort(context, "连接失败");
                }
            }
        });
    }

    public static boolean isMobileNO(String mobiles) {
        // Eleven digits in all: a leading 1, a second digit from 3 to 8, then nine more. For
        // example 13812345678 matches, while 12812345678 fails on its second digit and a ten-digit
        // number fails on length. A null argument throws from matcher.
        Pattern p = Pattern.compile("^1[3-8]{1}[0-9]{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
}
