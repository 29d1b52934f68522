/*
 * Sends the given device-statistics request off the UI thread. Back on the UI thread, it reads the
 * reply map's "response" entry as a DeviceStatisticsResult.
 */
package tv.lanbefen.shakeweight.net;

import android.content.Context;

import java.util.Map;

import tv.lanbefen.netmodule.DevicesAPI;
import tv.lanbefen.netmodule.bean.DeviceStatisticsRequest;
import tv.lanbefen.netmodule.bean.DeviceStatisticsResult;
import tv.lanbefen.shakeweight.base.BaseAsyncTask;

public class DeviceStatisticsTask extends BaseAsyncTask {
	private DeviceStatisticsRequest request;
	private Context context;

	public DeviceStatisticsTask(Context context, DeviceStatisticsRequest request) {
		super(context);
		this.request = request;
		this.context = context;
	}

	@Override
	protected Map<String, Object> doInBackground(Void... params) {
		// Returns null without calling the API if the task was already cancelled.
		if (isCancelled())
			return null;
		return DevicesAPI.getInstance().getDeviceStatistics(request);
	}

	@Override
	protected void onPostExecute(Map<String, Object> result) {
		super.onPostExecute(result);
		if (result != null) {
			// The cast throws ClassCastException if the entry holds another type.
			DeviceStatisticsResult data = (DeviceStatisticsResult) result.get("response");
		}
	}
}
