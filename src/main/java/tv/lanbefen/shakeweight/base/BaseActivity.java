/*
 * Base for the app's screens: on creation it styles the action bar, and through the lifecycle it
 * reports sessions and page views to the Umeng analytics agent, using the page name each subclass
 * supplies. setCurrentTab maps a STATE_ code to an activity class and starts it shortly afterwards
 * through a handler. getBleService hands out the Bluetooth service kept by BaseApplication, but
 * only on newer Android versions. Each lifecycle callback also requests a garbage collection.
 */
package tv.lanbefen.shakeweight.base;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;

import com.umeng.analytics.MobclickAgent;

import tv.lanbefen.blemodule.service.BLEService;
import tv.lanbefen.otherapi.LoginBaseActivity;
import tv.lanbefen.shakeweight.R;
import tv.lanbefen.shakeweight.ui.AboutUsActivity;
import tv.lanbefen.shakeweight.ui.EditProfile_StepOneFragment;
import tv.lanbefen.shakeweight.ui.EditProfile_StepTwoFragment;
import tv.lanbefen.shakeweight.ui.FindpasswordActivity;
import tv.lanbefen.shakeweight.ui.GuidanceActivity;
import tv.lanbefen.shakeweight.ui.HelpFragment;
import tv.lanbefen.shakeweight.ui.HomeActivity;
import tv.lanbefen.shakeweight.ui.IntroduceActivity;
import tv.lanbefen.shakeweight.ui.LoginActivity;
import tv.lanbefen.shakeweight.ui.MainPageShareFragment;
import tv.lanbefen.shakeweight.ui.MyGoalFragment;
import tv.lanbefen.shakeweight.ui.MyMedalFragment;
import tv.lanbefen.shakeweight.ui.MyProfileFragment;
import tv.lanbefen.shakeweight.ui.RegisterActivity;
import tv.lanbefen.shakeweight.ui.SettingFragment;
import tv.lanbefen.shakeweight.ui.ShakeWeightActivity;
import tv.lanbefen.utils.toast.ToastUtil;

/**
 * 所有界面的父类，为了启动不同Activity时所做的处理
 * 
 */
public abstract class BaseActivity extends LoginBaseActivity {

	/**
	 * Called in both onStart and onStop, so it should return the same name each time for the page
	 * start and end events to pair up.
	 */
	protected abstract String initChildName();// 实现子类中名称初始化

	/********************************************************************************************
	 * 一些操作类型值的定义
	 ********************************************************************************************/
	/** 开启摇哑铃页面 **/
	public final static int STATE_SHAKE_WEIGHT = 1;
	/** 开启注册页面 **/
	public final static int STATE_REGISTER = 3;
	/** 开启帮助页面 **/
	public final static int STATE_HELP = 4;
	/** 开启我的目标页面 **/
	public final static int STATE_MY_GOAL = 5;
	/** 开启我的资料页面 **/
	public final static int STATE_MY_PROFILE = 6;
	/** 开启我的奖牌页面 **/
	public final static int STATE_MY_MEDAL = 7;
	/** 开启设置页面 **/
	public final static int STATE_SETTING = 8;
	/** 开启主页分享页面 **/
	public final static int STATE_MAIN_SHARE = 9;
	/** 开启关于我们页面 **/
	public final static int STATE_ABOUT_US = 10;
	/** 开启更换主题页面 **/
	public final static int STATE_CHANGE_THEME = 11;
	/** 开启提醒设置页面 **/
	public final static int STATE_REMIND = 12;
	/** 开启目标设置页面 **/
	public final static int STATE_SETGOAL = 13;
	/** 开启编辑资料第一页 **/
	public final static int STATE_EDITPROFILE_ONE = 14;
	/** 开启编辑资料第二页 **/
	public final static int STATE_EDITPROFILE_TWO = 15;
	/** 开启登录页面 **/
	public final static int STATE_LOGIN = 16;
	/** 开启首页页面 **/
	public final static int STATE_HOME = 17;
	/** 开启介绍页面 **/
	public final static int STATE_INTRODUCE = 18;
	/** 开启指导页面 **/
	public final static int STATE_GUIDANCE = 19;
	/** 开启找回密码页面 **/
	public final static int STATE_FIND = 21;
	/** 开启注册页面 **/
	public final static int STATE_REGISTERACTIVITY = 22;

	/**
	 * Set to this activity in onCreate and used as the context for analytics and toasts; it is
	 * null until then.
	 */
	protected Activity mActivity; // 初始化Activity

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		getSupportActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.actionbar_bg));
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		// 标准导航模式
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		// System.gc is only a hint to the runtime, so none of these calls guarantees that memory
		// is freed.
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume and onPause bracket the analytics session for this activity and must stay
		// paired.
		MobclickAgent.onResume(mActivity);
		System.gc();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(mActivity);
		System.gc();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Page tracking is paired across onStart and onStop, separately from the session pairing
		// in onResume and onPause.
		MobclickAgent.onPageStart(initChildName());
		System.gc();
	}

	@Override
	protected void onStop() {
		super.onStop();
		MobclickAgent.onPageEnd(initChildName());
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * builds the activity, normally the main thread. handleMessage adds nothing, and here the
	 * handler is used only to post delayed runnables.
	 */
	protected Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	/**
	 * Starts the activity for a STATE_ code without finishing the current one; any code not
	 * matched below, such as STATE_REGISTER (3) or STATE_REMIND (12), opens HomeActivity.
	 */
	protected void setCurrentTab(final int index) {
		// The start is posted 50 ms later on the handler's thread, so this method returns first
		// and the System.gc call below runs before the launch.
		handler.postDelayed(new Runnable() {
			public void run() {
				Intent i = new Intent();
				if (index == STATE_SETTING) {
					i.setClass(BaseActivity.this, SettingFragment.class);
				} else if (index == STATE_SHAKE_WEIGHT) {
					i.setClass(BaseActivity.this, ShakeWeightActivity.class);
				} else if (index == STATE_MY_GOAL) {
					i.setClass(BaseActivity.this, MyGoalFragment.class);
				} else if (index == STATE_MY_PROFILE) {
					i.setClass(BaseActivity.this, MyProfileFragment.class);
				} else if (index == STATE_EDITPROFILE_ONE) {
					i.setClass(BaseActivity.this, EditProfile_StepOneFragment.class);
				} else if (index == STATE_EDITPROFILE_TWO) {
					i.setClass(BaseActivity.this, EditProfile_StepTwoFragment.class);
				} else if (index == STATE_MAIN_SHARE) {
					i.setClass(BaseActivity.this, MainPageShareFragment.class);
				} else if (index == STATE_HELP) {
					i.setClass(BaseActivity.this, HelpFragment.class);
				} else if (index == STATE_MY_MEDAL) {
					i.setClass(BaseActivity.this, MyMedalFragment.class);
				} else if (index == STATE_HOME) {
					i.setClass(BaseActivity.this, HomeActivity.class);
				} else if (index == STATE_ABOUT_US) {
					i.setClass(BaseActivity.this, AboutUsActivity.class);
				} else if (index == STATE_INTRODUCE) {
					i.setClass(BaseActivity.this, IntroduceActivity.class);
				} else if (index == STATE_GUIDANCE) {
					i.setClass(BaseActivity.this, GuidanceActivity.class);
				} else if (index == STATE_LOGIN) {
					i.setClass(BaseActivity.this, LoginActivity.class);
				} else if (index == STATE_FIND) {
					i.setClass(BaseActivity.this, FindpasswordActivity.class);
				} else if (index == STATE_REGISTERACTIVITY) {
					i.setClass(BaseActivity.this, RegisterActivity.class);
				} else {
					i.setClass(BaseActivity.this, HomeActivity.class);
				}
				startActivity(i);
			}
		}, 50);
		System.gc();
	}

	/**
	 * 获取蓝牙连接Service
	 * 
	 * @param isToast
	 *            是否弹出警告
	 * @return 蓝牙连接Service
	 */
	public BLEService getBleService(boolean isToast) {
		// Newer than JELLY_BEAN_MR1 means API 18 (Android 4.3) or above, and on API 17 or below
		// this returns null. On newer versions the result can still be null, because
		// BaseApplication returns null until its service binding completes, so callers must check
		// for null either way.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
			BaseApplication baseApplication = (BaseApplication) getApplication();
			return baseApplication.getBleService();
		} else {
			// The toast is shown only when the caller asks for it; null is returned regardless.
			if (isToast) {
				ToastUtil
						.toastShort(
								mActivity,
								"对不起，当前设备不支持运动器材的连接，请选择其他项目坚持运动");
			}
			return null;
		}
	}

	/***************************************************************************************************************************************************************************************************************************
	 * ActionBar管理
	 **************************************************************************************************************************************************************************************************************************/
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The home (up) item closes this activity, yet the item is still passed to the superclass,
	 * whose result is returned.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
