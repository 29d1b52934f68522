/*
 * Queries the server for the online user's sports data over the current half-year and rebuilds the
 * local JumpData table from the reply. doInBackground picks the half-year from the current month
 * and sends the query. onPostExecute, on the UI thread, clears the table and saves one row per
 * sports entry per date. It then broadcasts that loading has finished.
 */
package tv.lanbefen.shakeweight.net;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

import tv.lanbefen.db.FinalDb;
import tv.lanbefen.netmodule.SportsDataAPI;
import tv.lanbefen.netmodule.bean.SportsData;
import tv.lanbefen.netmodule.bean.SportsDataQueryRequest;
import tv.lanbefen.netmodule.bean.SportsDataQueryResult;
import tv.lanbefen.netmodule.bean.SportsDataWithDate;
import tv.lanbefen.shakeweight.base.BaseAsyncTask;
import tv.lanbefen.shakeweight.bean.JumpData;
import tv.lanbefen.shakeweight.util.UserInfo;
import tv.lanbefen.utils.time.CalendarUtil;

/**
 * 从网络获取用户运动数据，保存到数据库
 *
 */
public class GetUserJumpDataTask extends BaseAsyncTask {
    private Context context;

    public GetUserJumpDataTask(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected Map<String, Object> doInBackground(Void... params) {

        if (isCancelled())
            return null;

        String endDate = null;// 截至日期
        String startDate = null;// 开始日期

        int nowMonth = CalendarUtil.getMonth();
        // Month 8 of year Y takes the second branch, giving Y-7-1 to Y-12-31. Parts are not
        // zero-padded. A month outside 1 to 12 leaves both dates null.
        if (nowMonth > 0 && nowMonth < 7) {// 1,2,3,4,5,6
            startDate = CalendarUtil.getYear() + "-1-1";
            endDate = CalendarUtil.getYear() + "-6-30";
        } else if (nowMonth > 6 && nowMonth < 13) {// 7,8,9,10,11,12
            startDate = CalendarUtil.getYear() + "-7-1";
            endDate = CalendarUtil.getYear() + "-12-31";
        }

        // The end date goes first. The result is sent as the request's day count starting at
        // beginDate.
        int totalDay = CalendarUtil.getTwoDay(endDate, startDate);

        SportsDataQueryRequest request = new SportsDataQueryRequest();
        // The ids come from UserInfo; the same user id is stamped on every saved row.
        request.userId = UserInfo.getOnLineUserId(context);
        request.characterId = UserInfo.getOnLineCharacterId(context);
        request.day = totalDay;
        request.beginDate = startDate;

        return SportsDataAPI.getInstance().query(request);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected void onPostExecute(Map<String, Object> result) {
        super.onPostExecute(result);

        if (result != null) {
            SportsDataQueryResult data = (SportsDataQueryResult) result.get("response");

            if (data != null) {
                // 只汇总deviceId为11的设备的运动数据
                if (data.data != null) {
                    // 后台数据转换到本地
                    FinalDb db = FinalDb.create(context, "lanbefen_shakeweight.db");
                    // The table is emptied before saving, so it holds only this reply. When
                    // data.data is null, nothing is deleted and the old rows stay.
                    db.deleteAll(JumpData.class);

                    for (SportsDataWithDate item : data.data) {
                        // A date whose sportData is null adds no rows.
                        if (item.sportData != null) {
                            for (SportsData sportsData_item : item.sportData) {
                                // Each saved row carries its own entry's sums.
                                int totalTime = 0;
                                float calorie = 0;
                                float freq = 0;

                                // A row is made and saved for every entry. An entry with another
                                // deviceId keeps totalTime, calorie and frequency at 0 and carries
                                // only the user id and date.
                                JumpData jumpData = new JumpData();
                                jumpData.setUserId(UserInfo.getOnLineUserId(context));
                                jumpData.setUploadDate(item.date);

                                if (sportsData_item.deviceId == 11) {
                                    // totalTime, calorie and frequency are per-entry lists, each
                                    // summed into the locals above.
                                    for (Integer time_item : sportsData_item.totalTime) {
                                        totalTime += time_item;
                                    }
                                    for (Float calorie_item : sportsData_item.calorie) {
                                        calorie += calorie_item;
                                    }

                                    for (Float freq_item : sportsData_item.frequency) {
                                        freq += freq_item;
                                    }

                                    // 按数值大小缩放卡路里
                                    if (calorie > 100000) {
                                        // The sum is cut to int after scaling: 250000 becomes 2500 and 25000
                                        // becomes 2500. Values up to 10000 are kept as they are.
                                        jumpData.setCalorie((int) (calorie / 100));
                                    } else if (calorie > 10000) {
                                        jumpData.setCalorie((int) (calorie / 10));
                                    } else {
                                        jumpData.setCalorie((int) calorie);
                                    }

                                    // The cast drops the fraction: frequencies 1.6 and 1.6 sum to
                                    // 3.2 and are stored as 3.
                                    jumpData.setFrequency((int) freq);

                                    jumpData.setTotalTime(totalTime);
                                }

                                db.save(jumpData);
                            }
                        }
                    }

                }

                // Sent whenever the response is non-null, even if data.data was null and nothing
                // was saved. A null result or response sends nothing.
                Intent it = new Intent("tv.lanbefen.load.data.done");
                context.sendBroadcast(it);
            }
        }

    }
}
