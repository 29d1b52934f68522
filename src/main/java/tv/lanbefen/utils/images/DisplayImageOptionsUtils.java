/*
 * Builds one Universal Image Loader options object with memory and disk caching and hands it out
 * through a lazily created, synchronized singleton.
 */
package tv.lanbefen.utils.images;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 网络图片（勋章）的显示选项：内存和磁盘缓存
 */
public class DisplayImageOptionsUtils {
	private static DisplayImageOptionsUtils instance;
	private final DisplayImageOptions options;

	private DisplayImageOptionsUtils() {
		// Built once and held in a final field, so every caller gets the same options object.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}

	public static synchronized DisplayImageOptionsUtils getInstance() {
		if (instance == null) {
			instance = new DisplayImageOptionsUtils();
		}
		return instance;
	}

	public DisplayImageOptions getOptions() {
		return options;
	}
}
