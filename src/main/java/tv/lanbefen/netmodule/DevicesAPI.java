/*
 * Singleton that serializes a DeviceStatisticsRequest to JSON and posts it to the device
 * statistics endpoint. It returns the HTTP result map with "response" replaced by a parsed
 * DeviceStatisticsResult, or by null for an empty body.
 */
package tv.lanbefen.netmodule;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Map;

import tv.lanbefen.netmodule.bean.DeviceStatisticsRequest;
import tv.lanbefen.netmodule.bean.DeviceStatisticsResult;
import tv.lanbefen.utils.LOG;
import tv.lanbefen.utils.http.DoHttpPost;

public class DevicesAPI {
    private static final String TAG = DevicesAPI.class.getSimpleName();
    private static final boolean DBG = true;

    private static DevicesAPI instance = null;

    public static DevicesAPI getInstance() {
        if (instance == null) {
            instance = new DevicesAPI();
        }
        return instance;
    }

    public Map<String, Object> getDeviceStatistics(DeviceStatisticsRequest request) {
        Gson gson = new Gson();
        String json = gson.toJson(request);
        Map<String, Object> httpResponse = DoHttpPost.getInstance().getHttpResponse("http://api.vendor.example:8888/device/statistics", json);
        String response = (String)httpResponse.get("response");
        LOG.d(DBG, TAG, "getDeviceStatistics():" + response);

        if (!TextUtils.isEmpty(response)) {
            // DeviceStatisticsResult has no fields, so a non-empty body only shows that some reply
            // arrived; malformed JSON still makes Gson throw.
            DeviceStatisticsResult lr = gson.fromJson(response, DeviceStatisticsResult.class);
            httpResponse.put("response", lr);
        }
        else {
            // Callers tell an empty reply apart by this null entry.
            httpResponse.put("response", null);
        }
        return httpResponse;
    }
}
