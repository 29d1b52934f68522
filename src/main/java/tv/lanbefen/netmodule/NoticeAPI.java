/*
 * Fetches notices, binds push notifications and reads loading info from the server, through one
 * instance created on the first getInstance call and reused afterwards. Each method turns a
 * request bean into JSON with Gson, posts it through the DoHttpPost singleton, and reads the raw
 * reply text from the "response" entry of the returned map. getNoticeList and bindPushNotice swap
 * that text for a parsed bean, or null, and return the same map. getLoadingInfo returns only the
 * parsed bean.
 */
package tv.lanbefen.netmodule;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Map;

import tv.lanbefen.netmodule.bean.BindPushRequest;
import tv.lanbefen.netmodule.bean.BindPushResult;
import tv.lanbefen.netmodule.bean.LoadingRequest;
import tv.lanbefen.netmodule.bean.LoadingResult;
import tv.lanbefen.netmodule.bean.NoticeRequest;
import tv.lanbefen.netmodule.bean.NoticeResult;
import tv.lanbefen.utils.LOG;
import tv.lanbefen.utils.http.DoHttpPost;

public class NoticeAPI {
    private static final String TAG = NoticeAPI.class.getSimpleName();
    /**
     * Passed to every LOG.d call in this class; it is true, so every reply body is logged.
     */
    private static final boolean DBG = true;

    private static NoticeAPI instance = null;

    public static NoticeAPI getInstance() {
        if (instance == null) {
            instance = new NoticeAPI();
        }
        return instance;
    }

    public Map<String, Object> getNoticeList() {
        // The request is built here, not taken from the caller, so the fixed channel is the only
        // field set. Any other NoticeRequest fields are sent at their defaults.
        NoticeRequest nf = new NoticeRequest();
        nf.channel = "YOUR_CHANNEL_ID";
        Gson gson = new Gson();
        String json = gson.toJson(nf);
        Map<String, Object> httpResponse = DoHttpPost.getInstance().getHttpResponse("http://api.vendor.example:8888/get/notice", json);
        // The cast expects DoHttpPost to store the body as a String. A missing entry reads as
        // null.
        String response = (String)httpResponse.get("response");
        LOG.d(DBG, TAG, "getNoticeList():" + response);

        // TextUtils.isEmpty is true for both null and "", so a missing or blank body takes the
        // else branch. Non-empty text that is not valid JSON makes Gson throw JsonSyntaxException
        // out of this method.
        if (!TextUtils.isEmpty(response)) {
            NoticeResult nr = gson.fromJson(response, NoticeResult.class);
            // After return, "response" holds a NoticeResult or null, never the raw text.
            httpResponse.put("response", nr);
        }
        else {
            httpResponse.put("response", null);
        }
        return httpResponse;
    }

    public Map<String, Object> bindPushNotice(BindPushRequest request) {
        // This overwrites the caller's own object, so the caller sees type 1 after the call
        // whatever it set before.
        request.type = 1;
        Gson gson = new Gson();
        String json = gson.toJson(request);
        Map<String, Object> httpResponse = DoHttpPost.getInstance().getHttpResponse("http://api.vendor.example:8888/user/bind/push", json);
        String response = (String)httpResponse.get("response");
        LOG.d(DBG, TAG, "bindPushNotice():" + response);

        if (!TextUtils.isEmpty(response)) {
            BindPushResult lr = gson.fromJson(response, BindPushResult.class);
            httpResponse.put("response", lr);
        }
        else {
            httpResponse.put("response", null);
        }
        return httpResponse;
    }

    public LoadingResult getLoadingInfo(LoadingRequest request) {
        Gson gson = new Gson();
        String json = gson.toJson(request);
        Map<String, Object> httpResponse = DoHttpPost.getInstance().getHttpResponse("http://api.vendor.example:8888/loading/loadingselect", json);
        String response = (String)httpResponse.get("response");
        LOG.d(DBG, TAG, "getLoadingInfo():" + response);
        // Stays null unless a non-empty body is parsed. The map is dropped, so callers get only
        // the bean and see no other entry DoHttpPost returned.
        LoadingResult lr = null;
        if (!TextUtils.isEmpty(response)) {
            lr = gson.fromJson(response, LoadingResult.class);
        }
        return lr;
    }
}
