/*
 * Sends a UTF-8 JSON body by POST through HttpURLConnection and reads the whole reply into a
 * string stored under "response". Callers share one lazily made instance from getInstance, and the
 * instance keeps no per-request fields.
 */
package tv.lanbefen.utils.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import tv.lanbefen.utils.LOG;

/**
 * 以POST发送JSON请求体；返回的Map中"response"为响应正文，请求失败时Map为空
 */
public class DoHttpPost {
	private static final String TAG = DoHttpPost.class.getSimpleName();
	private static final boolean DBG = true;
	/**
	 * 15 seconds, applied both to connecting and to each read.
	 */
	private static final int TIMEOUT = 15000;

	private static DoHttpPost instance = null;

	public static synchronized DoHttpPost getInstance() {
		if (instance == null) {
			instance = new DoHttpPost();
		}
		return instance;
	}

	public Map<String, Object> getHttpResponse(String url, String json) {
		Map<String, Object> result = new HashMap<String, Object>();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(json.getBytes("UTF-8"));
			out.close();

			// getInputStream throws for HTTP error statuses of 400 and above, so those end in the
			// catch and leave the map empty.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// Copies in 4096-byte chunks until read returns -1 at the end of the stream.
			while ((n = in.read(buf)) != -1) {
				body.write(buf, 0, n);
			}
			in.close();
			result.put("response", body.toString("UTF-8"));
		} catch (Exception e) {
			LOG.e(DBG, TAG, "getHttpResponse(): " + url + " " + e);
		} finally {
			// conn is still null when the URL cannot be opened, hence the check.
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}
}
