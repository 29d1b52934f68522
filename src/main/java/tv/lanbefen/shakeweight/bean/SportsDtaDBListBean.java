/*
 * Upload payload: an access token plus the stored sports rows.
 */
package tv.lanbefen.shakeweight.bean;

import java.util.List;

public class SportsDtaDBListBean {
	public String accessToken;
	public List<SportsDataDBBean> datas;
}
