/*
 * Singleton that serializes a GetMedalRequest to JSON and posts it to the medal endpoint. It
 * returns the HTTP result map with "response" replaced by a parsed GetMedalResult, or by null for
 * an empty body.
 */
package tv.lanbefen.netmodule;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Map;

import tv.lanbefen.netmodule.bean.GetMedalRequest;
import tv.lanbefen.netmodule.bean.GetMedalResult;
import tv.lanbefen.utils.LOG;
import tv.lanbefen.utils.http.DoHttpPost;

public class MedalAPI {
    private static final String TAG = MedalAPI.class.getSimpleName();
    private static final boolean DBG = true;

    private static MedalAPI instance = null;

    public static MedalAPI getInstance() {
        if (instance == null) {
            instance = new MedalAPI();
        }
        return instance;
    }

    public Map<String, Object> getMedalInfo(GetMedalRequest request) {
        Gson gson = new Gson();
        String json = gson.toJson(request);
        Map<String, Object> httpResponse = DoHttpPost.getInstance().getHttpResponse("http://api.vendor.example:8888/medal/info", json);
        String response = (String)httpResponse.get("response");
        LOG.d(DBG, TAG, "getMedalInfo():" + response);

        if (!TextUtils.isEmpty(response)) {
            // Malformed JSON makes Gson throw JsonSyntaxException here; a parsed reply still needs
            // its errno checked before result is read.
            GetMedalResult lr = gson.fromJson(response, GetMedalResult.class);
            httpResponse.put("response", lr);
        }
        else {
            httpResponse.put("response", null);
        }
        return httpResponse;
    }
}
