/*
 * Reports a completed share to the server through one instance that is created on the first
 * getInstance call. share serializes the caller's ShareSuccessRequest with Gson and posts it via
 * DoHttpPost. It then swaps the map's "response" text for a ShareSuccessResult, or for null when
 * the body is null or empty, and returns that same map.
 */
package tv.lanbefen.netmodule;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Map;

import tv.lanbefen.netmodule.bean.ShareSuccessRequest;
import tv.lanbefen.netmodule.bean.ShareSuccessResult;
import tv.lanbefen.utils.LOG;
import tv.lanbefen.utils.http.DoHttpPost;

public class ShareAPI {
    private static final String TAG = ShareAPI.class.getSimpleName();
    private static final boolean DBG = true;

    private static ShareAPI instance = null;

    public static ShareAPI getInstance() {
        if (instance == null) {
            instance = new ShareAPI();
        }
        return instance;
    }

    public Map<String, Object> share(ShareSuccessRequest request) {
        Gson gson = new Gson();
        String json = gson.toJson(request);
        Map<String, Object> httpResponse = DoHttpPost.getInstance().getHttpResponse("http://api.vendor.example:8888/user/share/success", json);
        String response = (String)httpResponse.get("response");
        LOG.d(DBG, TAG, "share():" + response);

        // A non-empty body that is not valid JSON makes fromJson throw JsonSyntaxException.
        // Nothing here catches it.
        if (!TextUtils.isEmpty(response)) {
            ShareSuccessResult lr = gson.fromJson(response, ShareSuccessResult.class);
            httpResponse.put("response", lr);
        }
        else {
            httpResponse.put("response", null);
        }
        return httpResponse;
    }
}
