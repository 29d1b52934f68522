/*
 * Fetches the list of sport types and caches the reply as JSON under the "sporttype" key in app
 * shared preferences. The request goes out with no fields set. The cache is written only when the
 * reply holds at least one type.
 */
package tv.lanbefen.shakeweight.net;

import android.content.Context;

import com.google.gson.Gson;

import java.util.Map;

import tv.lanbefen.netmodule.SportsDataAPI;
import tv.lanbefen.netmodule.bean.GetSportTypeRequest;
import tv.lanbefen.netmodule.bean.GetSportTypeResult;
import tv.lanbefen.shakeweight.base.BaseAsyncTask;
import tv.lanbefen.utils.LOG;
import tv.lanbefen.utils.shared.AppSharedPreferenceUtils;

public class GetSportTypesTask extends BaseAsyncTask {
    private final Context context;

    public GetSportTypesTask(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected Map<String, Object> doInBackground(Void... params) {
        if (isCancelled())
            return null;
        LOG.i(true, "soda_test", "GetSportTypesTask");
        // No fields are filled in before sending.
        GetSportTypeRequest request = new GetSportTypeRequest();

        return SportsDataAPI.getInstance().getSportType(request);
    }

    @Override
    protected void onPostExecute(Map<String, Object> result) {
        super.onPostExecute(result);
        if (result != null) {
            GetSportTypeResult data = (GetSportTypeResult) result.get("response");
            // A reply with an empty types array is not stored, so it never replaces a cached
            // non-empty list.
            if (data != null && data.types.length > 0) {
                AppSharedPreferenceUtils.putString(context, "sporttype", (new Gson()).toJson(data));
            }
        }
    }
}
