/*
 * Uploads workout data, queries summaries and details, and lists sport types, using one lazily
 * created instance. Each call posts JSON through the DoHttpPost singleton and reads the reply text
 * from the "response" entry of the returned map. It replaces that entry with the matching result
 * bean, or with null when the text is null or empty, and returns the same map. Callers must cast
 * "response" to the method's result type.
 */
package tv.lanbefen.netmodule;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Map;

import tv.lanbefen.netmodule.bean.GetSportTypeRequest;
import tv.lanbefen.netmodule.bean.GetSportTypeResult;
import tv.lanbefen.netmodule.bean.SportDetailRequest;
import tv.lanbefen.netmodule.bean.SportDetailResult;
import tv.lanbefen.netmodule.bean.SportsDataQueryRequest;
import tv.lanbefen.netmodule.bean.SportsDataQueryResult;
import tv.lanbefen.netmodule.bean.SportsDataUploadResult;
import tv.lanbefen.utils.LOG;
import tv.lanbefen.utils.http.DoHttpPost;

public class SportsDataAPI {
    private static final String TAG = SportsDataAPI.class.getSimpleName();
    private static final boolean DBG = true;

    private static SportsDataAPI instance = null;

    public static SportsDataAPI getInstance() {
        if (instance == null) {
            instance = new SportsDataAPI();
        }
        return instance;
    }

    /**
     * The argument is already JSON text and is posted exactly as given. Gson here only parses the
     * reply, so the caller owns the format of the body.
     */
    public Map<String, Object> upload(String request) {
        Gson gson = new Gson();
        Map<String, Object> httpResponse = DoHttpPost.getInstance().getHttpResponse("http://api.vendor.example:8888/upload/data", request);
        String response = (String)httpResponse.get("response");
        LOG.d(DBG, TAG, "upload():" + response);
        // This logs the same reply a second time under a fixed tag, with logging forced on
        // whatever DBG is.
        LOG.d(true, "devlog", "upload():" + response);
        // A null or empty reply sets "response" to null. Non-empty text that is not valid JSON
        // throws JsonSyntaxException from fromJson.
        if (!TextUtils.isEmpty(response)) {
            SportsDataUploadResult nr = gson.fromJson(response, SportsDataUploadResult.class);
            httpResponse.put("response", nr);
        }
        else {
            httpResponse.put("response", null);
        }
        return httpResponse;
    }

    /**
     * Returns summary results as a SportsDataQueryResult. queryDetail posts to a separate detail
     * endpoint with its own request and result types.
     */
    public Map<String, Object> query(SportsDataQueryRequest request) {
        Gson gson = new Gson();
        String json = gson.toJson(request);
        Map<String, Object> httpResponse = DoHttpPost.getInstance().getHttpResponse("http://api.vendor.example:8888/search/data", json);
        String response = (String)httpResponse.get("response");
        LOG.d(DBG, TAG, "query():" + response);

        // This is the same null-or-empty check as upload. On success the map carries a
        // SportsDataQueryResult in place of the raw String.
        if (!TextUtils.isEmpty(response)) {
            SportsDataQueryResult lr = gson.fromJson(response, SportsDataQueryResult.class);
            httpResponse.put("response", lr);
        }
        else {
            httpResponse.put("response", null);
        }
        return httpResponse;

    }

    /**
     * The request bean is serialized as is. No fields are filled in here before sending.
     */
    public Map<String, Object> getSportType(GetSportTypeRequest request) {
        Gson gson = new Gson();
        String json = gson.toJson(request);
        Map<String, Object> httpResponse = DoHttpPost.getInstance().getHttpResponse("http://api.vendor.example:8888/get/sport_type", json);
    
        String response = (String)httpResponse.get("response");
        LOG.d(DBG, TAG, "getSportType():" + response);

        // "response" ends as a GetSportTypeResult, or null for an empty or missing body.
        if (!TextUtils.isEmpty(response)) {
            GetSportTypeResult lr = gson.fromJson(response, GetSportTypeResult.class);
            httpResponse.put("response", lr);
        }
        else {
            httpResponse.put("response", null);
        }
        return httpResponse;
    }

    public Map<String, Object> queryDetail(SportDetailRequest request) {
        Gson gson = new Gson();
        String json = gson.toJson(request);
        Map<String, Object> httpResponse = DoHttpPost.getInstance().getHttpResponse("http://api.vendor.example:8888/search/data/detail", json);
        String response = (String)httpResponse.get("response");
        LOG.d(DBG, TAG, "queryDetail():" + response);

        // "response" ends as a SportDetailResult or null. Malformed JSON throws instead of
        // returning.
        if (!TextUtils.isEmpty(response)) {
            SportDetailResult lr = gson.fromJson(response, SportDetailResult.class);
            httpResponse.put("response", lr);
        }
        else {
            httpResponse.put("response", null);
        }
        return httpResponse;

    }
}
