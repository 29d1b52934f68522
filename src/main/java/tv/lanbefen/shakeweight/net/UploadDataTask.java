/*
 * Uploads the online user's locally stored sports rows for one device and deletes them locally
 * once the server replies with a response. onPreExecute opens the database on the UI thread.
 * doInBackground reads the rows and turns their stored extra and location strings into lists. It
 * then posts all rows, with the saved access token, as one JSON string. onPostExecute deletes the
 * rows matching the same user and device. The db field is shared by all three steps, so
 * onPreExecute must run before doInBackground.
 */
package tv.lanbefen.shakeweight.net;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.lanbefen.db.FinalDb;
import tv.lanbefen.netmodule.SportsDataAPI;
import tv.lanbefen.netmodule.bean.SportsDataUploadRequest;
import tv.lanbefen.netmodule.bean.SportsDataUploadResult;
import tv.lanbefen.shakeweight.base.BaseAsyncTask;
import tv.lanbefen.shakeweight.bean.Extras;
import tv.lanbefen.shakeweight.bean.Locations;
import tv.lanbefen.shakeweight.bean.SportsDataDBBean;
import tv.lanbefen.shakeweight.bean.SportsDtaDBListBean;
import tv.lanbefen.shakeweight.util.UserInfo;
import tv.lanbefen.utils.LOG;
import tv.lanbefen.utils.shared.AppSharedPreferenceUtils;

/**
 * 上传本地sql数据到网络
 * 
 */
public class UploadDataTask extends BaseAsyncTask {
	private Context mContext;
	/**
	 * Selects which rows are read for upload and which are deleted afterwards.
	 */
	private int deviceId;
	private FinalDb db;

	public UploadDataTask(Context context, int deviceId) {
		super(context);
		this.mContext = context;
		this.deviceId = deviceId;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The same database file that GetUserJumpDataTask writes JumpData rows to.
		db = FinalDb.create(mContext, "lanbefen_shakeweight.db");
	}

	@Override
	protected Map<String, Object> doInBackground(Void... params) {
		if (isCancelled())
			return null;
		// Stays null when no rows match or any step throws. onPostExecute then deletes nothing and
		// the rows remain.
		Map<String, Object> resultMap = null;
        try{
            SportsDtaDBListBean listSportsData = new SportsDtaDBListBean() ;

            listSportsData.accessToken = AppSharedPreferenceUtils.getString(mContext, "accesstoken");

            // Both values are compared as quoted strings in the where clause, for example
            // userId="42" and deviceId="5".
            List<SportsDataDBBean> sportsDataList = db.findAllByWhere(SportsDataDBBean.class, "userId=\"" + UserInfo.getOnLineUserId(mContext)+"\" and deviceId=\"" + deviceId + "\"");
            if(sportsDataList != null && sportsDataList.size() != 0){
                Gson gson = new Gson();
                List<SportsDataUploadRequest> list = new ArrayList<SportsDataUploadRequest>();
                for (SportsDataDBBean item : sportsDataList) {
                    // Gson skips the null id by default, so the payload carries no local ids.
                    item.id = null;

                    // 解析extra等json字符串
                    if(item.getExtraStr() != null && item.getExtraStr().length() > 0) {
                        // The parsed list replaces the string, which is cleared so only the list
                        // form is serialized.
                        Extras extras = gson.fromJson(item.getExtraStr(), Extras.class);
                        item.setExtraStr(null);
                        item.extra = extras.extra;
                    }

                    if(item.locationStr != null && item.locationStr.length()>0) {
                        // Same handling as the extra string: parse the location JSON, clear the
                        // string, keep the list.
                        Locations loc = gson.fromJson(item.locationStr, Locations.class);
                        item.setLocationStr(null);
                        item.locations = loc.location;
                    }

                    String jsonString = gson.toJson(item);

                    SportsDataUploadRequest request = gson.fromJson(jsonString,SportsDataUploadRequest.class);

                    list.add(request);

                    LOG.i(true,"howay","request***deviceId:"+item.deviceId+
                            ",characterId:"+item.characterId+
                            ",userId:"+item.userId+
                            ",calorie:"+item.calorie);

                }
                // The payload's datas holds these same beans as modified in the loop above.
                listSportsData.datas = sportsDataList;

                String request =  gson.toJson(listSportsData);
                // 日志中不输出accessToken
                LOG.i(true,"howay",gson.toJson(listSportsData.datas)+"***request");

                // The whole payload goes as one JSON string.
                resultMap = SportsDataAPI.getInstance().upload(request);

            }
        }catch (Exception e){
            e.printStackTrace();
        }

		return resultMap;
	}

	@Override
	protected void onPostExecute(Map<String, Object> result) {
		super.onPostExecute(result);

		if (result != null) {
			// The cast throws ClassCastException if the entry holds another type.
			SportsDataUploadResult data = (SportsDataUploadResult) result
					.get("response");

			// 删除本地数据库中的数据
			if (data != null) {
				// Runs on any non-null reply. Only the rows that were read for upload: the online
				// user's, of this device.
				db.deleteByWhere(SportsDataDBBean.class, "userId=\"" + UserInfo.getOnLineUserId(mContext) + "\" and deviceId=\"" + deviceId + "\"");

			}

		}

	}
}
