/*
 * Posts usage statistics through one shared asynchronous HTTP client. access queues a single
 * page-visit record at once. beginAccess and endAccess form a pair keyed by the action string:
 * beginAccess stores the common fields with a start time in actionMap, and endAccess removes that
 * entry, replaces the start time with the elapsed seconds and posts it to the duration endpoint.
 * Responses are ignored on both success and failure.
 */
package com.zenririo.statistics;

import com.zenririo.android.http.AsyncHttpClient;
import com.zenririo.android.http.RequestParams;
import com.zenririo.android.http.TextHttpResponseHandler;
import com.zenririo.common.TinInfo;
import com.zenririo.userCenter.userCenter;
import com.zenririo.userCenter.userCenterUrl;

import java.util.Hashtable;

import org.apache.http.Header;

/**
* 模块名：统计
* 前置依赖：<code>com.zenririo.userCenter</code>
 */
public class TinAccessLog {
    private static AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Hashtable is synchronized, so begin and end may run on different threads; a second
     * beginAccess with the same action overwrites the pending entry.
     */
    private static Hashtable<String, RequestParams> actionMap = new Hashtable<>();
    /*
    * 模块:统计
    * 功能:统计网页的访问
     */
    public static void access(String URL, String module, String object, String action) {
        RequestParams params = new RequestParams();
        params.put("userId", userCenter.getUserName());
        params.put("webUrl", URL);
        params.put("package", TinInfo.bundleID());
        params.put("systemFlag",  2);
        params.put("moduleName", module);
        params.put("objectName", object);
        params.put("systemVer", "android " + TinInfo.osversion());

        client.post(userCenterUrl.getAccessLog(), params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // called when response HTTP status is "200 OK"
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
            }
        });
    }
    public static void beginAccess(String module, String object, String action) {
        RequestParams params = new RequestParams();
        params.put("userId", userCenter.getUserName());
        params.put("package", TinInfo.bundleID());
        params.put("systemFlag",  2);
        params.put("moduleName", module);
        params.put("objectName", object);
        params.put("systemVer", "android " + TinInfo.osversion());
        params.put("startTime", System.currentTimeMillis());
        // Nothing is sent yet; the entry stays here until endAccess is called with the same
        // action.
        actionMap.put(action, params);
}
public static void endAccess(String action) {
    // endAccess must follow a matching beginAccess; removing the entry means each begin is
    // reported only once.
    RequestParams params = actionMap.get(action);
    actionMap.remove(action);
    long startTime = Long.parseLong(params.get("startTime"));
    params.remove("startTime");
    // Integer division truncates: a start at 10,000 ms and an end at 75,900 ms gives 65,900 / 1000
    // = 65 seconds.
    int times = (int)((System.currentTimeMillis() - startTime) / 1000);
    params.put("times", times);
    client.post(userCenterUrl.getAccessDurationLog(), params, new TextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // called when response HTTP status is "200 OK"
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // called when response HTTP status is "4XX" (eg. 401, 403, 404)
        }
    });
}
}
