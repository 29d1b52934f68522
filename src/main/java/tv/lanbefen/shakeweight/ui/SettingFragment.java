/*
 * Runs the settings screen: one click handler serves the settings rows and the two share icons in
 * a popup. The handler ignores clicks unless `isResume` is set. The reminder checkbox is read from
 * and written back to a shared-preferences int. Share actions go either through the system chooser
 * or through the Umeng social service built in `onCreate`. Update checks run in `CheckUpdateTask`,
 * and log-out clears the stored user. `initView` must run before `updateView`, because
 * `updateView` uses the checkbox field it assigns.
 */
package tv.lanbefen.shakeweight.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.CircleShareContent;

import java.util.Map;

import tv.lanbefen.netmodule.CheckUpdate;
import tv.lanbefen.netmodule.bean.CheckUpdateResult;
import tv.lanbefen.otherapi.OtherAccountAPI;
import tv.lanbefen.shakeweight.R;
import tv.lanbefen.shakeweight.base.BaseActivity;
import tv.lanbefen.shakeweight.base.BaseApplication;
import tv.lanbefen.shakeweight.base.BaseAsyncTask;
import tv.lanbefen.shakeweight.util.UserInfo;
import tv.lanbefen.utils.application.AppUtil;
import tv.lanbefen.utils.shared.AppSharedPreferenceUtils;
import tv.lanbefen.utils.toast.ToastUtil;

public class SettingFragment extends BaseActivity implements
        View.OnClickListener {

    /**
     * Kept as a field so the log-out branch can hide the same row again after the stored user is
     * cleared.
     */
    private RelativeLayout exit;
    private PopupWindow popupWindow;

    private UMSocialService socialService;
    /**
     * Passed with `contentUrl` to the WEIXIN_CIRCLE registration, both in `onCreate` and again
     * before each circle share.
     */
    private String appId = "YOUR_WECHAT_APP_ID";

    private String contentUrl = "http://www.sharesite.example";
    private CheckBox remindcheck_cb;
    /**
     * Gate for `onClick`: false until `onResume` runs, and set back to false when the introduce
     * tab is opened, so taps are dropped until the screen resumes again.
     */
    private boolean isResume = false;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		initView();
		
		updateView();

		// The service comes from the factory by the descriptor string "tv.lanbefen.phone". Both
		// share branches in `onClick` use this instance.
		socialService = UMServiceFactory.getUMSocialService("tv.lanbefen.phone", RequestType.SOCIAL);
		// 支持微信朋友圈
		socialService.getConfig().supportWXCirclePlatform(this, appId, contentUrl); 
		initPopupWindow();
	}

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
    }

    @Override
	protected String initChildName() {
		return "SettingFragment";
	}

	private void initView() {
		getSupportActionBar().setTitle(R.string.setting);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		LinearLayout titleleft = (LinearLayout) this
				.findViewById(R.id.title_left_button);
		
		LinearLayout appshare_ll = (LinearLayout) this.findViewById(R.id.layout_app_share);
		LinearLayout remind_ll = (LinearLayout) findViewById(R.id.layout_remind);
		LinearLayout about_ll = (LinearLayout) this.findViewById(R.id.layout_about);
		LinearLayout update_ll = (LinearLayout) this.findViewById(R.id.layout_update);
		LinearLayout updateshow_ll = (LinearLayout) this.findViewById(R.id.updateshow_ll);
		LinearLayout buy_ll = (LinearLayout) this.findViewById(R.id.buy_ll);
		exit = (RelativeLayout) findViewById(R.id.layout_exit);
		remindcheck_cb = (CheckBox) findViewById(R.id.remindcheck_cb);

		appshare_ll.setOnClickListener(this);
		remind_ll.setOnClickListener(this);
		about_ll.setOnClickListener(this);
		update_ll.setOnClickListener(this);
		exit.setOnClickListener(this);
		updateshow_ll.setOnClickListener(this);
		buy_ll.setOnClickListener(this);
		// A stored online user id of 0 means nobody is logged in, so there is nothing to log out
		// of and the exit row is hidden.
		if (UserInfo.getOnLineUserId(this) == 0){
			exit.setVisibility(View.GONE);
		}
	}

	/**
	 * Only a stored value of 2 unchecks the box; 1, or any other value the key returns, shows the
	 * reminder as on.
	 */
	private void updateView(){
		if (AppSharedPreferenceUtils.getInt(mActivity, "remind") == 2)
			remindcheck_cb.setChecked(false);
		else 
			remindcheck_cb.setChecked(true);
	}
	
	@Override
	public void onClick(View v) {
        if (isResume) {
            switch (v.getId()) {
                // The popup is closed first, so it is not left over the screen while the share
                // runs.
                case R.id.shareweibo_iv:
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    socialService.setAppWebSite(contentUrl);
                    socialService.setShareContent(getResources().getString(R.string.share_content));
                    // Both callbacks only show toasts; `onComplete` shows the same message
                    // whatever `eCode` is, unlike the circle branch below.
                    socialService.postShare(this, SHARE_MEDIA.SINA,
                            new SocializeListeners.SnsPostListener() {
                                @Override
                                public void onStart() {
                                    Toast.makeText(SettingFragment.this, "开始分享",
                                            Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onComplete(SHARE_MEDIA platform,
                                                       int eCode, SocializeEntity entity) {
                                    Toast.makeText(SettingFragment.this, "分享完成",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                    break;
                case R.id.shareqq_iv:
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }

                    // The circle platform is registered again here with the same app id and URL
                    // before each direct share.
                    socialService.getConfig().supportWXCirclePlatform(this, appId, contentUrl);
                    CircleShareContent circleShareContent = new CircleShareContent();
                    circleShareContent.setShareContent(getResources().getString(R.string.share_content));
                    socialService.setShareMedia(circleShareContent);
                    socialService.directShare(this, SHARE_MEDIA.WEIXIN_CIRCLE, new SocializeListeners.SnsPostListener() {
                        @Override
                        public void onStart() {
                            Toast.makeText(SettingFragment.this, "分享开始",
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                            // Only a code of 200 counts as success; every other code shows the
                            // failure toast.
                            if (eCode == 200) {
                                Toast.makeText(SettingFragment.this, "分享成功",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(SettingFragment.this, "分享失败",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                    });
                    break;
                case R.id.layout_remind:
                    // The box is flipped first and the new state is then saved. For example,
                    // checked becomes unchecked and stores 2, which `updateView` reads back as off
                    // on the next launch.
                    remindcheck_cb.setChecked(remindcheck_cb.isChecked() ? false : true);
                    if (remindcheck_cb.isChecked()) {
                        AppSharedPreferenceUtils.putInt(mActivity, "remind", 1);
                    } else {
                        AppSharedPreferenceUtils.putInt(mActivity, "remind", 2);
                    }
                    break;
                case R.id.layout_app_share:
                    MobclickAgent.onEvent(mActivity, "app_share");
                    // A plain-text `ACTION_SEND` wrapped in a chooser lets the user pick any app
                    // that accepts shared text.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    String msg = getResources().getString(R.string.share_content);
                    intent.putExtra(Intent.EXTRA_TEXT, msg);
                    startActivity(Intent.createChooser(intent, getResources().getString(R.string.sharefiriend)));
                    break;
                case R.id.layout_about:
                    MobclickAgent.onEvent(mActivity, "ingroduce");
                    setCurrentTab(STATE_INTRODUCE);
                    // Clears the gate, so further taps on this screen do nothing until `onResume`
                    // sets it again.
                    isResume = false;
                    break;
                case R.id.layout_update:
                    MobclickAgent.onEvent(mActivity, "app_update");
                    // A new task is created on each tap, because an `AsyncTask` instance can run
                    // only once.
                    new CheckUpdateTask(SettingFragment.this).execute();
                    break;

                case R.id.buy_ll:
                    MobclickAgent.onEvent(mActivity, "buy_device");
                    Uri uri = Uri.parse("http://store.example/");
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent1);
                    break;
                case R.id.updateshow_ll:
                    MobclickAgent.onEvent(mActivity, "about_us");
                    setCurrentTab(STATE_ABOUT_US);
                    break;
                // Logging out resets the stored user to its logged-out values: id 0, an empty
                // third-party uid and the "unlogin" nickname. The initView check relies on that 0
                // to hide the exit row. The user is then sent to LoginActivity, and the screens
                // under it, home included, are closed, so the next log-in opens a new home.
                case R.id.layout_exit:
                    MobclickAgent.onEvent(mActivity, "exit");
                    OtherAccountAPI otherAccountAPI = new OtherAccountAPI(this,
                            BaseApplication.channelName);
                    otherAccountAPI.logout();
                    UserInfo.setOnLineUserId(this, 0);
                    UserInfo.setThirdUID(this, "");
                    UserInfo.setOnLineUserNick(this, getResources().getString(R.string.unlogin));

                    exit.setVisibility(View.GONE);

                    final Intent intent2 = new Intent(this, LoginActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent2);
                    finish();
                    break;
                default:
                    break;
            }
        }
	}

	/**
	 * Builds the share popup once. Its two icons use this activity as listener, so their ids reach
	 * the same `onClick` switch as the settings rows.
	 */
	private void initPopupWindow() {
		View view = View.inflate(this, R.layout.mainsharelayout, null);

		ImageView shareto_weibo_iv = (ImageView) view
				.findViewById(R.id.shareweibo_iv);
		shareto_weibo_iv.setOnClickListener(this);

		ImageView shareto_qq_iv = (ImageView) view.findViewById(R.id.shareqq_iv);
		shareto_qq_iv.setOnClickListener(this);

		// The `true` argument already makes the popup focusable, and the `setFocusable` call below
		// sets the same flag again.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set together with outside-touchable, so a touch outside the
		// popup can dismiss it.
		popupWindow.setBackgroundDrawable((getResources()
				.getDrawable(R.drawable.transparent_drawable)));
		popupWindow.update();
	}

	/**
	 * Asks the update service for a newer build off the main thread, then compares it with the
	 * installed version code on the main thread.
	 */
	private class CheckUpdateTask extends BaseAsyncTask {

		public CheckUpdateTask(Context context) {
			super(context);
		}

		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			// A task cancelled before it starts returns null, which `onPostExecute` treats as no
			// result.
			if (isCancelled()) {
				return null;
			}
			// The installed version code is sent to the check, and the returned map is read by its
			// "response" key.
			return CheckUpdate.getInstance().checkForPhone(
					AppUtil.getAppVersionCode(mActivity));
		}

		@Override
		protected void onPostExecute(
				final java.util.Map<String, Object> stringObjectMap) {
			super.onPostExecute(stringObjectMap);
			// A missing map or a missing "response" entry ends the check with no dialog and no
			// toast.
			if (stringObjectMap == null) {
				return;
			}
			final CheckUpdateResult checkUpdateResult = (CheckUpdateResult) stringObjectMap
					.get("response");
			if (checkUpdateResult == null) {
				return;
			}
			// Only a strictly higher server code offers a download. For example, a server code of
			// 12 against an installed 11 shows the dialog, while 11 against 11 shows the
			// up-to-date toast.
			if (checkUpdateResult.versionCode > AppUtil
					.getAppVersionCode(mActivity)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						SettingFragment.this);
				builder.setTitle(getResources()
						.getString(R.string.setting_warn));
				builder.setMessage(getResources()
						.getString(R.string.new_version));
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setPositiveButton(
						getResources().getString(R.string.start_download),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The URL from the update result is opened with a generic view
								// intent, which leaves the download to whichever app handles it.
								Intent downloadApp = new Intent(
										"android.intent.action.VIEW", Uri
												.parse(checkUpdateResult.url));
								startActivity(downloadApp);
							}
						});
				builder.setNegativeButton(
						getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {

							// An empty handler, so "cancel" only closes the dialog.
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
				builder.show();
			} else {
				// Reached when the server version is equal to or lower than the installed one.
				ToastUtil.toastShortById(SettingFragment.this,
						R.string.version_tip);
			}
		}

	}
}
