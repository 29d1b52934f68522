/*
 * Shows a share screen with the signed-in user's name, avatar, level and today's jump-rope calorie
 * total, and lets the user post a screenshot of it to Sina or a WeChat moments circle through the
 * Umeng social service. onCreate looks up the views, configures the social service, then sums
 * today's JumpData rows into the calorie fields. onResume refreshes the profile views each time
 * the screen returns. A share click captures the window to a PNG and posts it, and a result code
 * of 200 starts ShareSuccessTask, which sends the user and character ids to ShareAPI off the main
 * thread.
 */
package tv.lanbefen.shakeweight.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.CircleShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import tv.lanbefen.db.FinalDb;
import tv.lanbefen.netmodule.ShareAPI;
import tv.lanbefen.netmodule.bean.ShareSuccessRequest;
import tv.lanbefen.shakeweight.R;
import tv.lanbefen.shakeweight.base.BaseActivity;
import tv.lanbefen.shakeweight.base.BaseAsyncTask;
import tv.lanbefen.shakeweight.bean.JumpData;
import tv.lanbefen.shakeweight.util.HeaderUtil;
import tv.lanbefen.shakeweight.util.ImageUtils;
import tv.lanbefen.shakeweight.util.UserInfo;
import tv.lanbefen.utils.LOG;
import tv.lanbefen.utils.shared.AppSharedPreferenceUtils;
import tv.lanbefen.utils.time.CalendarUtil;
import tv.lanbefen.widget.customshapeimageview.widget.CustomShapeImageView;

public class MainPageShareFragment extends BaseActivity implements View.OnClickListener {

	private View view;
	private static MainPageShareFragment instance;
	private TextView calorie;
	private LinearLayout jump_ll;
	private LinearLayout pedo_ll;
	private int padding;
	private TextView jump_num;
	private TextView pedo_num;
	private TextView name;
	// 主体的身材
	private ImageView userbody_iv;
	// 用户称号
	private TextView des_tv;
	// 用户等级
	private TextView level_tv;
	// 用户头像
	private CustomShapeImageView avatar_iv;
	private TextView jump_str;
	private TextView pedo_str;
	/**
	 * Set only in initData, which runs once from onCreate, so the Sina share text carries the
	 * total loaded when the screen was created.
	 */
	private int totalCalorie;
	/**
	 * Taken from jump_ll's layout width in initView.
	 */
	private int min;
	private int max;

	/**
	 * Passed to supportWXCirclePlatform in onCreate and again before every circle share;
	 * contentUrl is also set as the app web site for the Sina share.
	 */
	private String appId = "YOUR_WECHAT_APP_ID";
    private String contentUrl = "http://www.shareapp.example";
    private UMSocialService socialService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = View.inflate(this, R.layout.main_share, null);
		setContentView(view);
		// Must run before initData, which writes into the TextViews that initView looks up.
		initView();
		// Created before any click or activity result can arrive, since onClick and
		// onActivityResult both dereference socialService.
		socialService = UMServiceFactory.getUMSocialService(
                "tv.lanbefen.phone", RequestType.SOCIAL);
		socialService.getConfig().supportWXCirclePlatform(this, appId, contentUrl);
		initData();
	}

	private void initData() {
		name.setText(UserInfo.getOnLineUserNick(this));
		int pedoCalorie = 0;
		int uploadCalorie = 0;
		int myGoal = 100;
		
		// A stored goal of 0 falls back to 100, which also keeps the percentage below from
		// dividing by zero.
		if (AppSharedPreferenceUtils.getInt(this, "USER_GOAL") == 0) {
			myGoal = 100;
		} else {
			myGoal = AppSharedPreferenceUtils
					.getInt(this, "USER_GOAL");
		}
		// 跳绳
		FinalDb db = FinalDb.create(this, "lanbefen_shakeweight.db");
		List<JumpData> jumpDatas = db.findAllByWhere(JumpData.class,
				" userId=\"" + UserInfo.getOnLineUserId(this)
						+ "\" and uploadDate=\"" + CalendarUtil.getCurrentDay()
						+ "\"");
		// A null or empty result leaves uploadCalorie at 0, so the screen shows 0 and 0.00
		// percent.
		if (jumpDatas != null && jumpDatas.size() > 0) {
			for (JumpData jumpData : jumpDatas) {
				uploadCalorie = uploadCalorie + jumpData.calorie;
			}
		}

		jump_num.setText(uploadCalorie + "");
		double jump_per = 0.000;
		// The double cast avoids integer division. For example, 35 calories against a goal of 100
		// gives 35.0, shown as 35.00 inside main_done followed by a percent sign. A goal of 200
		// gives 17.50, and 35/100 in integers would have shown 0.
		jump_per = uploadCalorie / ((double) myGoal) * 100;
		jump_str.setText(String.format(
				getResources().getString(R.string.main_done),
				new DecimalFormat("0.00").format(jump_per))
				+ "%");
		// pedoCalorie is still 0 here, so the total equals the jump-rope sum.
		totalCalorie = uploadCalorie + pedoCalorie;
		calorie.setText(totalCalorie + "");
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.title_bar_name);
		title.setText(getResources().getText(R.string.main_share));
		// The title is set on both the layout's own title bar and the support action bar.
		getSupportActionBar().setTitle(R.string.main_share);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		LinearLayout back = (LinearLayout) findViewById(R.id.title_left_button);
		back.setOnClickListener(this);
		avatar_iv = (CustomShapeImageView) findViewById(R.id.avatar_iv);

		ImageView shareweibo_iv = (ImageView) findViewById(R.id.shareweibo_iv);
		shareweibo_iv.setOnClickListener(this);
		ImageView shareqq_iv = (ImageView) findViewById(R.id.shareqq_iv);
		shareqq_iv.setOnClickListener(this);

		name = (TextView) findViewById(R.id.name);
		calorie = (TextView) findViewById(R.id.calorie);
		jump_str = (TextView) findViewById(R.id.jump_str);
		jump_num = (TextView) findViewById(R.id.jump_num);
		// 用户体型
		userbody_iv = (ImageView) findViewById(R.id.userbody_iv);
		// 用户等级描述
		level_tv = (TextView) findViewById(R.id.level_tv);
		des_tv = (TextView) findViewById(R.id.des_tv);

		jump_ll = (LinearLayout) findViewById(R.id.jump_ll);
		min = jump_ll.getLayoutParams().width;
		padding = 10;
	}

	private void updateView() {
		// An id above 0 counts as signed in; otherwise only the avatar and level are reset, and
		// the description and body image keep whatever they showed before.
		if (UserInfo.getOnLineUserId(mActivity) > 0) {
			des_tv.setText(getResources().getString(
					HeaderUtil.getUserDesStr(UserInfo
							.getOnLineUserGender(mActivity))));
			avatar_iv.setImageResource(HeaderUtil.getUserHeaderIcon(UserInfo
					.getOnLineUserAvatar(this)));
			userbody_iv.setImageResource(HeaderUtil.getUserBodyIcon(UserInfo
					.getOnLineUserGender(mActivity)));
			level_tv.setText("LV" + UserInfo.getOnLineUserLevel(this) + "");
		} else {
			avatar_iv.setImageResource(R.drawable.defaultuseravatar);
			level_tv.setText("");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not only at creation, so the profile views pick up changes made
		// while the screen was hidden.
		updateView();

	}

	@Override
	protected String initChildName() {
		return "MainPageShareFragment";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){  
        super.onActivityResult(requestCode, resultCode, data);  
        /** SSO 授权回调 */  
        UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode) ;   
        if(ssoHandler != null){  
           ssoHandler.authorizeCallBack(requestCode, resultCode, data);  
        }  
    }  
	
	/**
	 * Captures the whole window as lanbefen/share.png on external storage and returns it decoded
	 * from that file, or null if capturing or writing throws.
	 */
	private Bitmap savePic() {
		File f = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator + "lanbefen");
		if (!f.exists()) {//判断文件夹是否存在
			// mkdir creates one level under the storage root, and its result is not checked; a
			// failure surfaces as an exception when the file is opened below.
			f.mkdir();
		}
		String imagePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ "lanbefen"
				+ File.separator + "share.png";
		File file = new File(imagePath);
		LOG.i(true, "soda_test", file.getAbsolutePath());
		// The previous capture is removed so each share writes a fresh screenshot.
		if (file.exists()) {
			file.delete();
		}
		Bitmap bitmap = null;
		try {
			View view = getWindow().getDecorView();
			// Enabling the drawing cache makes getDrawingCache return the rendered window; it is
			// left enabled afterwards.
			view.setDrawingCacheEnabled(true);
			Bitmap bm = view.getDrawingCache();
			// Closed however the write ends.
			try (FileOutputStream out = new FileOutputStream(file)) {
				// PNG is lossless, so Bitmap.compress ignores the quality value 10; flush runs
				// only when compress reports success.
				if (bm.compress(Bitmap.CompressFormat.PNG, 10, out)) {
					out.flush();
				}
			}
		} catch (Exception e) {
			// Any failure while capturing or writing returns null, and the callers then post the
			// text without an image.
			return bitmap;
		}
		// The returned bitmap is decoded again from the saved file rather than being the cached
		// window bitmap.
		bitmap = ImageUtils.getSDCardImg(imagePath);
		return bitmap;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shareweibo_iv:
			MobclickAgent.onEvent(mActivity, "share_weibo");
			socialService.setAppWebSite(contentUrl);
			// The Sina text formats main_share_content with totalCalorie.
			socialService.setShareContent(String.format(
					getResources().getString(R.string.main_share_content),
					totalCalorie));
			Bitmap bitmap = savePic();
			if (bitmap != null) {// put pic into share
				UMImage image = new UMImage(mActivity,
						bitmap);
				socialService.setShareMedia(image);
			}
			socialService.postShare(this, SHARE_MEDIA.SINA,
					new SocializeListeners.SnsPostListener() {

						@Override
						public void onStart() {
							Toast.makeText(MainPageShareFragment.this,
									R.string.app_share_begin,
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onComplete(SHARE_MEDIA platform,
								int eCode, SocializeEntity entity) {
							// 200 counts as success and reports the share, 40000 is shown as a
							// cancel, and any other code is shown as a failure.
							if (eCode == 200) {
								new ShareSuccessTask(MainPageShareFragment.this)
								.execute();
								Toast.makeText(MainPageShareFragment.this,
										R.string.app_share_succeed,
										Toast.LENGTH_SHORT).show();
							} else if (eCode == 40000) {
								Toast.makeText(MainPageShareFragment.this,
										R.string.app_share_cancle,
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(MainPageShareFragment.this,
										R.string.app_share_faild,
										Toast.LENGTH_SHORT).show();
							}
						}
					});

			break;
		case R.id.shareqq_iv:
			MobclickAgent.onEvent(mActivity, "share_circle");
			// Re-registers the circle platform before each share and sets the image on both the
			// circle content and the service.
			socialService.getConfig().supportWXCirclePlatform(this, appId, contentUrl);
			CircleShareContent circleShareContent = new CircleShareContent();
			circleShareContent.setShareContent(getResources().getString(
					R.string.share_content));
			Bitmap bitmap1 = savePic();
			if (bitmap1 != null) {// put pic into share
				UMImage image = new UMImage(mActivity, bitmap1);
				circleShareContent.setShareImage(image);
				socialService.setShareImage(image);
			}
			socialService.setShareMedia(circleShareContent);
			socialService.postShare(this, SHARE_MEDIA.WEIXIN_CIRCLE, new SocializeListeners.SnsPostListener() {
				
				@Override
				public void onStart() {
				}
				
				@Override
				public void onComplete(SHARE_MEDIA platform, int eCode,
						SocializeEntity entity) {
					// Only a 200 result reports the share; other codes end silently, with no
					// toast.
					if (eCode == 200) {
						new ShareSuccessTask(mActivity)
								.execute();
					}
				}
			});
			break;
		case R.id.title_left_button:
			// The title bar's back button closes the screen.
			finish();
			break;
		default:
			break;
		}

	}
	/**
	 * Reports a completed share to the server on a background thread; its result map is always
	 * null.
	 */
	private class ShareSuccessTask extends BaseAsyncTask {

		protected ShareSuccessTask(Context con) {
			super(con);
		}

		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			// A task cancelled before it starts skips the network request.
			if (isCancelled()) {
				return null;
			}
			ShareSuccessRequest request = new ShareSuccessRequest();
			request.userId = UserInfo.getOnLineUserId(MainPageShareFragment.this);
			request.characterId = UserInfo.getOnLineCharacterId(MainPageShareFragment.this);
			ShareAPI.getInstance().share(request);
			return null;
		}
	};
}
