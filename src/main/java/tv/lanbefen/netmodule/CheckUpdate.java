/*
 * Singleton that posts a channel key and the current version code as JSON to the update endpoint.
 * It returns the HTTP result map with its "response" entry replaced by a parsed CheckUpdateResult,
 * or by null when the body is empty.
 */
package tv.lanbefen.netmodule;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Map;

import tv.lanbefen.netmodule.bean.CheckUpdateRequest;
import tv.lanbefen.netmodule.bean.CheckUpdateResult;
import tv.lanbefen.utils.LOG;
import tv.lanbefen.utils.http.DoHttpPost;

public class CheckUpdate {
    private static final String TAG = CheckUpdate.class.getSimpleName();
    private static final boolean DBG = true;

    private static CheckUpdate instance = null;

    public static CheckUpdate getInstance() {
        if (instance == null) {
            instance = new CheckUpdate();
        }
        return instance;
    }

    public Map<String, Object> checkForPhone(int versionCode) {
        CheckUpdateRequest request = new CheckUpdateRequest();
        request.channel = "YOUR_PHONE_CHANNEL_KEY";
        request.versionCode = versionCode;
        Gson gson = new Gson();
        String json = gson.toJson(request);
        Map<String, Object> httpResponse = DoHttpPost.getInstance().getHttpResponse("http://api.vendor.example:8888/check/update", json);
        // Expects the body as a String under "response"; the map's other entries are returned
        // untouched.
        String response = (String)httpResponse.get("response");
        LOG.d(DBG, TAG, "checkForPhone():" + response);

        if (!TextUtils.isEmpty(response)) {
            // Malformed JSON makes Gson throw JsonSyntaxException, which is not caught here.
            CheckUpdateResult cr = gson.fromJson(response, CheckUpdateResult.class);
            httpResponse.put("response", cr);
        }
        else {
            // A null or empty body leaves "response" null, so callers check for null before
            // reading versionCode or url.
            httpResponse.put("response", null);
        }
        return httpResponse;
    }
}
