/*
 * Fetches medal info for the online user and character and caches the reply as JSON under the
 * "medals" key in app shared preferences. The request is built and sent in doInBackground. Storing
 * happens in onPostExecute, and only when both the result map and its response are non-null.
 */
package tv.lanbefen.shakeweight.net;

import android.content.Context;

import com.google.gson.Gson;

import java.util.Map;

import tv.lanbefen.netmodule.MedalAPI;
import tv.lanbefen.netmodule.bean.GetMedalRequest;
import tv.lanbefen.netmodule.bean.GetMedalResult;
import tv.lanbefen.shakeweight.base.BaseAsyncTask;
import tv.lanbefen.shakeweight.util.UserInfo;
import tv.lanbefen.utils.shared.AppSharedPreferenceUtils;

public class GetMedalsTask extends BaseAsyncTask {
    private Context context;

    public GetMedalsTask(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected Map<String, Object> doInBackground(Void... params) {
        if (isCancelled())
            return null;
        GetMedalRequest request = new GetMedalRequest();
        // Both ids are read from UserInfo when the task runs, not when it is created.
        request.userId = UserInfo.getOnLineUserId(context);
        request.characterId = UserInfo.getOnLineCharacterId(context);
        return MedalAPI.getInstance().getMedalInfo(request);
    }

    @Override
    protected void onPostExecute(Map<String, Object> result) {
        super.onPostExecute(result);
        if (result != null) {
            GetMedalResult data = (GetMedalResult) result.get("response");
            if (data != null) {
                // Overwrites any earlier value. A null result or response leaves the earlier
                // cached JSON in place.
                AppSharedPreferenceUtils.putString(context, "medals", (new Gson()).toJson(data));
            }
        }
    }
}
