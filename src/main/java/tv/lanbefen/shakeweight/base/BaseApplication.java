/*
 * Application object that initialises the map SDK, builds the external-storage folder paths,
 * configures the shared image loader and reads the channel name from manifest metadata at startup.
 * It also binds to BLEService lazily and keeps the bound instance for activities to fetch through
 * getBleService.
 */
package tv.lanbefen.shakeweight.base;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

import tv.lanbefen.blemodule.service.BLEService;

public class BaseApplication extends FrontiaApplication {
	public boolean m_bKeyRight = true;
	/**
	 * These static paths stay empty strings until onCreate fills them.
	 */
	public static String basePath = "";
	public static String imgPath = "";
	public static String filePath = "";
	/**
	 * Replaced in onCreate by the UMENG_CHANNEL manifest value; if that key is absent,
	 * Bundle.getString yields null and this becomes null.
	 */
	public static String channelName = "官网";// 渠道名称
	/** 获得蓝牙连接对象 **/
	private BLEService bleService;

	/**
	 * 管理服务连接状态
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// 服务连接成功的时候，获取服务实例
			BLEService.BLEBinder binder = (BLEService.BLEBinder) service;
			Log.e("howay", "-------------init ble");
			// From here on getBleService returns this instance instead of binding again.
			BaseApplication.this.bleService = binder.getService();
		}

		// bleService is left as it was, so after a disconnect getBleService keeps returning the
		// old instance without rebinding.
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// 服务连接断开的时候
		}
	};

	private static BaseApplication mInstance = null;

	@Override
	public void onCreate() {
		super.onCreate();
		SDKInitializer.initialize(this);// 百度地图
		mInstance = this;
		// For example, storage root /sdcard gives /sdcard/lanbefen_shakeweight, with images and
		// files subfolders under it.
		basePath = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + "lanbefen_shakeweight";
		imgPath = basePath + File.separator + "images";
		filePath = basePath + File.separator + "files";

		// 初始化ImageLoader
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.discCacheFileCount(60)
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();

		// The image loader must be initialised here before any screen loads images; the
		// configuration above keeps at most 60 disc-cache files, named by MD5, and serves the
		// newest requests first.
		ImageLoader.getInstance().init(config);
		// 获取友盟渠道商
		try {
			// get the value of key UMENG_CHANNEL in AndroidManifest.xml
			ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			channelName = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取蓝牙连接对象[仅仅android4.3以上版本使用,其他版本会报错]
	 * The first call binds the service and returns null; once it has connected, the service.
	 */
	public BLEService getBleService() {
		// Every call made while the first binding is still pending issues another bindService, and
		// each returns null until onServiceConnected runs.
		if (bleService == null) {
			bindService(new Intent(this, BLEService.class), serviceConnection, BIND_AUTO_CREATE);
		}
		return bleService;
	}
}
