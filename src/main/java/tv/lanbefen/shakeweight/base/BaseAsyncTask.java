/*
 * Abstract base for tasks returning a string-keyed map: before running, it checks connectivity
 * and, when offline, shows a connection-failure toast and cancels itself.
 */
package tv.lanbefen.shakeweight.base;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

import tv.lanbefen.shakeweight.R;
import tv.lanbefen.utils.network.NetWorkIsConnect;
import tv.lanbefen.utils.toast.ToastUtil;

/**
 * 所有自定义 AsynTask父类
 * 
 * 先判断网络连接
 * 
 */

public abstract class BaseAsyncTask extends AsyncTask<Void, Void, Map<String, Object>> {
	private Context context;
	private Handler handler;

	/**
	 * 构造方法
	 */
	public BaseAsyncTask(Context context) {
		this.context = context;
		// Bound to the main looper so the toast shows on the UI thread; any message it receives
		// triggers the same toast.
		handler = new Handler(context.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ToastUtil.toastShortById(BaseAsyncTask.this.context,
						R.string.net_connect_fail);
			}
		};
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!NetWorkIsConnect.isNetworkConnected(context)) {// 如果网络连接失败
			handler.sendEmptyMessage(0);// 失败提示
			// Cancelling here means onCancelled runs instead of onPostExecute.
			cancel(true);// 停止异步操作
		}
	};
}
