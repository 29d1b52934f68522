/*
 * Runs the home screen, which has a main page with today's jump totals and a pie chart of progress
 * toward a daily goal, and a data page with a line chart of jump counts and calories per day, per
 * part of a month, or per month. Totals come from JumpData rows in the local database, filtered by
 * the logged-in user id and an uploadDate string; user level and medals come from network tasks
 * that write straight into views when they finish. The data page works in two steps: a show method
 * or changeMonthDate fills bottomDataList and the two calendar strings, and onClick copies them
 * into the views. A background task then fills the per-period lists, points jumpCountsData and
 * jumpCalarieData at them and posts message 0 to myHandler, which hands both lists to the chart;
 * initData refreshes the main page on every resume and on each load-done broadcast.
 */
package tv.lanbefen.shakeweight.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

import tv.lanbefen.db.FinalDb;
import tv.lanbefen.netmodule.CheckUpdate;
import tv.lanbefen.netmodule.MedalAPI;
import tv.lanbefen.netmodule.UserAPI;
import tv.lanbefen.netmodule.bean.BaiduLoginRequest;
import tv.lanbefen.netmodule.bean.BaiduLoginResult;
import tv.lanbefen.netmodule.bean.CheckUpdateResult;
import tv.lanbefen.netmodule.bean.GetMedalRequest;
import tv.lanbefen.netmodule.bean.GetMedalResult;
import tv.lanbefen.netmodule.bean.GetUserInfoRequest;
import tv.lanbefen.netmodule.bean.GetUserInfoResult;
import tv.lanbefen.netmodule.bean.Medal;
import tv.lanbefen.netmodule.bean.MedalResult;
import tv.lanbefen.netmodule.bean.Role;
import tv.lanbefen.shakeweight.R;
import tv.lanbefen.shakeweight.base.BaseActivity;
import tv.lanbefen.shakeweight.base.BaseAsyncTask;
import tv.lanbefen.shakeweight.bean.JumpData;
import tv.lanbefen.shakeweight.net.GetUserJumpDataTask;
import tv.lanbefen.shakeweight.util.HeaderUtil;
import tv.lanbefen.shakeweight.util.UserInfo;
import tv.lanbefen.utils.application.AppUtil;
import tv.lanbefen.utils.core.AsyncTask;
import tv.lanbefen.utils.device.DeviceUtil;
import tv.lanbefen.utils.shared.AppSharedPreferenceUtils;
import tv.lanbefen.utils.time.CalendarUtil;
import tv.lanbefen.utils.time.TimeUtil;
import tv.lanbefen.utils.toast.ToastUtil;
import tv.lanbefen.widget.charts.MyLineView;

/**
 * Every clickable view registered in initView, and both buttons of the exit dialog, route to the
 * single onClick below, which switches on the view id.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * These are the values of currentType. They equal MyLineView.DAY, WEEK and MONTH, which are
	 * passed as the first argument of setBottomTextList for the day, week and month labels.
	 */
	private static final int DAY = 0;
	private static final int WEEK = 1;
	private static final int MONTH = 2;
	/**
	 * Set only by the three tab clicks in onClick, and read by the calendar arrows to pick which
	 * period to step.
	 */
	private int currentType = DAY;
	/**
	 * Filled by initData from today's database rows and the stored goal.
	 */
	private TextView calory, mainUndone, jumpDone, my_done, my_target,
			calendar_date_1, calendar_date_2;
	/**
	 * Fields for today's jump count, total time and calories; initData hides them behind
	 * same-named locals, so it reaches these views through this.
	 */
	private TextView jumpCi, jumpTime, jumpCalory;
	/**
	 * week is the month offset passed to CalendarUtil by the WEEK arrows; the WEEK tab resets it to
	 * 0. year is the year of the MONTH view: changeMonthDate steps it and the MONTH tab resets it.
	 */
	private int week = 0, year = CalendarUtil.getYear();

	/**
	 * Level progress bar; initView sets its maximum to 1000 and GetUserLevelInfoTask sets its
	 * progress.
	 */
	private ProgressBar  level_pb;

	/**
	 * Read by onKeyDown to decide what Back does. Being static, it is shared by every instance of
	 * the class and outlives any one activity.
	 */
	public static boolean isDataPage = false;

	/**
	 * Holds the dialog most recently shown by shoExitDialog, so the exit_no click can dismiss it.
	 */
	private BaseDialogFragment exitDialog;

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private MyReceiver receiver;
	/**
	 * This is the anchor of the DAY view; the calendar arrows move it by exactly seven days and the
	 * DAY tab resets it to now.
	 */
	private long currentTimeMillis = System.currentTimeMillis();
	/**
	 * One day in milliseconds, 86,400,000; the int product fits, and it is widened to long
	 * wherever it is combined with a timestamp.
	 */
	private long oneDay = 1000 * 60 * 60 * 24;
	/**
	 * Prefix of every uploadDate that ShowJumpWeekDate builds; it appends "-" and a day number, so
	 * this must be the year-month part of the stored date format.
	 */
	private String currentMonth;

	private static final int LEFT = 0;// 日历左侧，注意这里只是用来标记按钮的位置，没有其他含义
	private static final int RIGHT = 1;// 日历右侧
	/**
	 * These are the values of currentHalfYear, which selects the months covered by the MONTH view
	 * and its queries.
	 */
	private static final int FIRST_HALF_YEAR = 0;
	private static final int NEXT_HALF_YEAR = 1;
	/**
	 * Staged by showDay, showWeek, showMonth, changeMonthDate and the week arrows; nothing on
	 * screen changes until the caller copies them into calendar_date_1 and calendar_date_2.
	 */
	private String calendar_date_left, calendar_date_right;

	/**
	 * Only one of the two pages is visible at a time; change2Main and change2Data swap them
	 * together with their underline images.
	 */
	private LinearLayout mainLayout, dataLayout;

	private ImageView mainLine, dataLine;

	/**
	 * Marker images under the day, week and month tabs; exactly one is made visible per tab click.
	 */
	private ImageView img_day, img_week, img_month;

	private MyLineView jumpLineView;
	/**
	 * The one list is cleared and refilled in place by each period change, then passed to
	 * setBottomTextList again so the chart labels follow it.
	 */
	private ArrayList<String> bottomDataList = new ArrayList<String>();
	private LinearLayout target_layout;
	/**
	 * Holds the pie chart and the target text; initData rebuilds the chart inside it on every
	 * call.
	 */
	private RelativeLayout circle_data;

	private ImageView userAvatar;
	private TextView userName, userLevel;

	private ImageView medal1, medal2, medal3;
	private TextView medalTV1, medalTV2, medalTV3;


	private FinalDb finalDb;

	/**
	 * Rebuilt by initData each time, from the three values in values.
	 */
	CategorySeries dataset;
	GraphicalView graphicalView;


	/**
	 * One colour per pie slice, in the same order as values: jump, then pedo, then the part still
	 * needed.
	 */
	int[] colors = new int[] { Color.parseColor("#0080d7"),
			Color.parseColor("#e0531b"), Color.parseColor("#64c2cb") };
	/**
	 * Built during field initialization, before onCreate; it touches no views, so this order
	 * works.
	 */
	DefaultRenderer renderer = buildCategoryRenderer(colors);

	/**
	 * Always three entries after initData: jump, pedo and needUpdate.
	 */
	double values[];

	/**
	 * Starts at 0, which is FIRST_HALF_YEAR, until showMonth or changeMonthDate sets it.
	 */
	private int currentHalfYear;

	/**
	 * The seven date strings of the week built by showDay, Monday first; ShowJumpDayData queries
	 * one uploadDate per entry, so they must match the stored date format.
	 */
	private ArrayList<String> currentShowDate = new ArrayList<>();
	/**
	 * The pair the line chart shows. After a task finishes, these fields refer to the same list
	 * objects as one of the pairs below, so a later clear() through either name empties both.
	 */
	private ArrayList<Integer> jumpCalarieData = new ArrayList<>();
	private ArrayList<Integer> jumpCountsData = new ArrayList<>();
	/**
	 * Per-view result pairs: day totals from ShowJumpDayData, five bucket totals from
	 * ShowJumpWeekDate, six monthly totals from ShowJumpMonthDate; onClick reuses the week and
	 * month pairs when nothing needs requerying.
	 */
	private ArrayList<Integer> jumpCalarieDay = new ArrayList<>();
	private ArrayList<Integer> jumpCountsDay = new ArrayList<>();
	private ArrayList<Integer> jumpCalarieWeek = new ArrayList<>();
	private ArrayList<Integer> jumpCountsWeek = new ArrayList<>();
	private ArrayList<Integer> jumpCalarieMonth = new ArrayList<>();
	private ArrayList<Integer> jumpCountsMonth = new ArrayList<>();
	/**
	 * jump is today's summed calories; pedo is zeroed in initData and added to jump wherever a
	 * total is shown; myGoal is the stored goal, or 100 when none is stored.
	 */
	private int jump = 0, pedo = 0, myGoal = 0;

	/**
	 * Next medal slot for GetMedalsTask to fill, from 0 to 2; at 3 or more no case matches, so
	 * further medals are ignored until initData resets it in the logged-out branch.
	 */
	private int medalIndex = 0;

	/**
	 * Built during construction, so it delivers on the thread that created the activity and the
	 * chart update runs there; only what equal to 0 is acted on, and it pushes the current pair of
	 * lists into jumpLineView.
	 */
	private Handler myHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if(msg.what == 0){
				jumpLineView.setDataList(jumpCountsData);
				jumpLineView.setDataListWhite(jumpCalarieData);
			}

			// Returning false lets Handler continue to its own handleMessage after this callback.
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_fragment);
		// This one handle serves initData and all three chart tasks.
		finalDb = FinalDb.create(this, "lanbefen_shakeweight.db");
		receiver = new MyReceiver();
		// Only this action reaches MyReceiver, which reruns initData so the main page picks up
		// rows loaded elsewhere.
		IntentFilter intentFilter = new IntentFilter("tv.lanbefen.load.data.done");
		registerReceiver(receiver, intentFilter);



		// showDay must run before initView: initView copies calendar_date_left,
		// calendar_date_right and bottomDataList into the views, and all three are empty until
		// showDay fills them.
		currentTimeMillis = System.currentTimeMillis();
		showDay(System.currentTimeMillis());
		initView();

		// Three background loads start here; the level and medal tasks write into views in
		// onPostExecute, which are bound by initView above.
		new GetUserJumpDataTask(this).execute();
		new GetUserLevelInfoTask(this).execute();
		new GetMedalsTask(HomeActivity.this).execute();

		// An empty nickname is replaced by a fixed default name.
		if (UserInfo.getOnLineUserNick(this).length() == 0) {
			userName.setText("小酷");
		} else {
			userName.setText(UserInfo.getOnLineUserNick(this));
		}
		userAvatar.setImageResource(HeaderUtil
				.getUserHeaderIcon(UserInfo.getOnLineUserAvatar(this)));

		new GetUserLevelInfoTask(mActivity).execute();

	}

	@Override
	protected String initChildName() {
		return "HomeActivity";
	}

	/**
	 * Sums today's rows for the logged-in user and redraws the main page: counts, time, calories,
	 * done and remaining percentages, and the pie chart. A user id of 0 or below counts as logged
	 * out and resets avatar, name, level and all three medal slots.
	 */
	private void initData() {


		if (UserInfo.getOnLineUserId(mActivity) > 0) {
			userAvatar.setImageResource(HeaderUtil
					.getUserHeaderIcon(UserInfo.getOnLineUserAvatar(this)));
			userName.setText(UserInfo.getOnLineUserNick(mActivity));
		} else {
			// Resetting the slot index makes the next GetMedalsTask fill slots from the first one
			// again.
			medalIndex = 0;
			userAvatar.setImageResource(R.drawable.defaultuseravatar);
			userLevel.setText("");
			userName.setText(R.string.unlogin);

			medal1.setImageResource(R.drawable.medal_tu_pao);
			medalTV1.setText(R.string.main_un_got_medal);
			medal2.setImageResource(R.drawable.medal_tu_pao);
			medalTV2.setText(R.string.main_un_got_medal);
			medal3.setImageResource(R.drawable.medal_tu_pao);
			medalTV3.setText(R.string.main_un_got_medal);
		}
		jump = 0;
		pedo = 0;
		DecimalFormat df = new DecimalFormat("0.00");

		int jumpCi = 0, jumpTime = 0;
		// A stored goal of 0 is read as unset and replaced by 100, which also keeps the percentage
		// divisions below from dividing by zero.
		if (AppSharedPreferenceUtils.getInt(this, "USER_GOAL") == 0) {
			myGoal = 100;
		} else {
			myGoal = AppSharedPreferenceUtils.getInt(this, "USER_GOAL");
		}
		// Only rows whose userId and uploadDate match exactly are summed, so
		// CalendarUtil.getCurrentDay must use the same date format as the stored uploadDate.
		List<JumpData> jumpDatas = finalDb.findAllByWhere(
				JumpData.class,
				" userId=\"" + UserInfo.getOnLineUserId(this) + "\" and uploadDate=\""
						+ CalendarUtil.getCurrentDay() + "\"");
		// A null or empty result leaves all three totals at 0.
		if (jumpDatas != null && jumpDatas.size() > 0) {
			for (JumpData jumpData : jumpDatas) {
				jump += jumpData.calorie;
				jumpCi += jumpData.frequency;
				jumpTime += jumpData.totalTime;
			}
		}

		this.jumpCi.setText("" + jumpCi);
		this.jumpTime.setText(parserMinute(jumpTime));
		this.jumpCalory.setText("" + jump);

		// needUpdate is what is still missing toward the goal. With a goal of 100 and jump 40 it
		// is 60; with jump 120 it is 0; with jump exactly 100 the else branch also gives 0.
		int needUpdate;
		if (jump > myGoal) {
			needUpdate = 0;
		} else {
			needUpdate = myGoal - jump - pedo;
		}

		// The done percentage uses jump alone and is not capped: jump 40 of goal 100 gives
		// "40.00", jump 120 gives "120.00".
		jumpDone.setText(String
				.format(getResources()
						.getString(R.string.main_done),
						df.format(((double) jump / (double) myGoal) * 100))
				+ "%");
		mainUndone
				.setText(String.format(getResources().getString(
						R.string.main_undone), df.format(((double) needUpdate / (double) myGoal) * 100))
						+ "%");

		// The done number and the calorie text both use jump plus pedo.
		my_done.setText("" + (jump + pedo));
		calory.setText(HeaderUtil.getUserCalorie(jump + pedo));
		my_target.setText(String.format(getResources().getString(
				R.string.main_target), myGoal));

		// Slice sizes are the raw values, so the pie shows jump, pedo and the remainder in
		// proportion to each other.
		values = new double[] { jump, pedo, needUpdate };
		dataset = buildCategoryDataset("", values);
		// Removing the previous chart first keeps at most one chart in circle_data across repeated
		// calls.
		circle_data.removeView(graphicalView);
		graphicalView = ChartFactory.getPieChartView(this, dataset, renderer);
		circle_data.addView(graphicalView, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		// Removing and adding target_layout again makes it the last child, so the RelativeLayout
		// draws it on top of the new chart.
		circle_data.removeView(target_layout);
		circle_data.addView(target_layout);
	}

	// 解析时间格式的方法
	public static String parserMinute(int seconds) {
		// Whole minutes followed by a single quote, then remaining seconds followed by two quotes,
		// with no zero padding: 125 gives 2'5'' and 60 gives 1'0''.
		return seconds == 0 ? "0'0''" : String
				.valueOf(seconds / 60 + "'")
				+ String.valueOf(seconds % 60 + "''");
	}

	/**
	 * Binds every view and registers this activity as the click listener. Must run after showDay,
	 * because it copies the staged calendar strings and labels into the views.
	 */
	private void initView() {
		getSupportActionBar().setTitle(R.string.app_name);
		getSupportActionBar().setHomeButtonEnabled(true);
		LinearLayout main = (LinearLayout) findViewById(R.id.main_page);
		LinearLayout data = (LinearLayout) findViewById(R.id.data_page);
		RelativeLayout jumping = (RelativeLayout) findViewById(R.id.jumping);
		TextView medalLeft = (TextView) findViewById(R.id.medal_left);
		TextView medalRight = (TextView) findViewById(R.id.medal_right);
		LinearLayout myGoal = (LinearLayout) findViewById(R.id.myGoal);
		userAvatar = (ImageView) findViewById(R.id.user_avatar);
		userName = (TextView) findViewById(R.id.user_name);
		userLevel = (TextView) findViewById(R.id.user_level);

		medal1 = (ImageView) findViewById(R.id.medal_1);
		medal2 = (ImageView) findViewById(R.id.medal_2);
		medal3 = (ImageView) findViewById(R.id.medal_3);

		medalTV1 = (TextView) findViewById(R.id.medal_1_text);
		medalTV2 = (TextView) findViewById(R.id.medal_2_text);
		medalTV3 = (TextView) findViewById(R.id.medal_3_text);

		jumpCi = (TextView) findViewById(R.id.jump_ci);
		jumpTime = (TextView) findViewById(R.id.jump_time);
		jumpCalory = (TextView) findViewById(R.id.jump_calory);
		mainUndone = (TextView) findViewById(R.id.main_undone);
		jumpDone = (TextView) findViewById(R.id.main_jump_done);
		calory = (TextView) findViewById(R.id.main_calory);
		my_done = (TextView) findViewById(R.id.my_done);
		my_target = (TextView) findViewById(R.id.my_target);

		calendar_date_1 = (TextView) findViewById(R.id.calendar_date_1);
		calendar_date_2 = (TextView) findViewById(R.id.calendar_date_2);
		// These hold the week built by showDay in onCreate.
		calendar_date_1.setText(calendar_date_left);
		calendar_date_2.setText(calendar_date_right);

		TextView calendar_left = (TextView) findViewById(R.id.calendar_left);
		TextView calendar_right = (TextView) findViewById(R.id.calendar_right);

		mainLine = (ImageView) findViewById(R.id.main_line);
		dataLine = (ImageView) findViewById(R.id.data_line);

		RelativeLayout myProfile = (RelativeLayout) findViewById(R.id.myProfile);
		mainLayout = (LinearLayout) findViewById(R.id.main);
		dataLayout = (LinearLayout) findViewById(R.id.data);

		img_day = (ImageView) findViewById(R.id.img_day);
		img_week = (ImageView) findViewById(R.id.img_week);
		img_month = (ImageView) findViewById(R.id.img_month);
		jumpLineView = (MyLineView) findViewById(R.id.lineView);
		jumpLineView.setDrawBar(true);
		// The chart starts in the DAY layout, matching the initial currentType.
		jumpLineView.setBottomTextList(MyLineView.DAY, bottomDataList);
		circle_data = (RelativeLayout) findViewById(R.id.circle_data);
		target_layout = (LinearLayout) findViewById(R.id.target_layout);

		RelativeLayout layout_day = (RelativeLayout) findViewById(R.id.layout_day);
		RelativeLayout layout_month = (RelativeLayout) findViewById(R.id.layout_month);
		RelativeLayout layout_week = (RelativeLayout) findViewById(R.id.layout_week);

		main.setOnClickListener(this);
		data.setOnClickListener(this);
		jumping.setOnClickListener(this);
		medalLeft.setOnClickListener(this);
		medalRight.setOnClickListener(this);
		myGoal.setOnClickListener(this);
		myProfile.setOnClickListener(this);
		layout_day.setOnClickListener(this);
		layout_month.setOnClickListener(this);
		layout_week.setOnClickListener(this);
		calendar_left.setOnClickListener(this);
		calendar_right.setOnClickListener(this);
		level_pb = (ProgressBar) findViewById(R.id.level_pb);
		// Progress values from the level task are read against a maximum of 1000.
		level_pb.setMax(1000);
	}

	/**
	 * Sets up the current month for the WEEK view. The five labels are the end days of the buckets
	 * that ShowJumpWeekDate sums: 1-7, 8-13, 14-19, 20-25, and 26 to the month's last day.
	 */
	private void showWeek() {

		if (bottomDataList != null) {
			bottomDataList.clear();
		}
		calendar_date_left = CalendarUtil.getFirstDayOfMonth(System.currentTimeMillis());
		calendar_date_right = CalendarUtil.getDefaultDay();

		bottomDataList.add("7");
		bottomDataList.add("13");
		bottomDataList.add("19");
		bottomDataList.add("25");
		bottomDataList.add(CalendarUtil.getLastDayOfMonth());
		// The query prefix for ShowJumpWeekDate is this month.
		currentMonth = CalendarUtil.getCurrentDate();
	}

	/**
	 * The MONTH view covers half a year, with month numbers as labels. CalendarUtil.getMonth() is
	 * expected to be 1 to 12. Any other value leaves the labels empty and currentHalfYear
	 * unchanged.
	 */
	private void showMonth() {
		if (bottomDataList != null) {
			bottomDataList.clear();
		}

		// This local hides the String field of the same name; the field is not touched here.
		int currentMonth = CalendarUtil.getMonth();

		if (currentMonth > 0 && currentMonth < 7) {
			calendar_date_left = "01-01";
			calendar_date_right = "06-30";
			for (int i = 1; i < 7; i++) {
				bottomDataList.add("" + i);
			}
			currentHalfYear = FIRST_HALF_YEAR;
		} else if (currentMonth > 6 && currentMonth < 13) {
			calendar_date_left = "07-01";
			calendar_date_right = "12-31";
			for (int i = 7; i < 13; i++) {
				bottomDataList.add("" + i);
			}
			currentHalfYear = NEXT_HALF_YEAR;
		}
	}

	/**
	 * Builds the Monday-to-Sunday week that contains currentTime, with day labels in
	 * bottomDataList, query dates in currentShowDate and the range ends in the calendar strings.
	 * Each branch adds exactly seven entries; for a Wednesday, it starts two days before
	 * currentTime and ends four days after it.
	 */
	private void showDay(long currentTime) {
		if (bottomDataList != null) {
			bottomDataList.clear();
		}
		// Cleared so ShowJumpDayData queries only the newly built week.
		currentShowDate.clear();


		// The weekday is found by comparing TimeUtil.getWeek with the localized weekday strings,
		// so both must use the same wording; if none of the seven match, both lists stay empty and
		// the calendar strings keep their old values.
		if (getResources().getString(R.string.monday).equals(TimeUtil.getWeek(currentTime))) {
			calendar_date_left = TimeUtil.getDateStr(currentTime);
			// Days are reached by adding whole 24-hour steps to currentTime.
			calendar_date_right = TimeUtil.getDateStr(currentTime + oneDay * 6);
			for (int i = 0; i < 7; i ++) {
				bottomDataList.add(TimeUtil.getDay(currentTime + oneDay * i));
				currentShowDate.add(TimeUtil.getDate(currentTime + oneDay * i));
			}
		} else if (getResources().getString(R.string.tuesday).equals(TimeUtil.getWeek(currentTime))) {
			calendar_date_left = TimeUtil.getDateStr(currentTime - oneDay);
			calendar_date_right = TimeUtil.getDateStr(currentTime + oneDay * 5);

			bottomDataList.add(TimeUtil.getDay(currentTime - oneDay));
			currentShowDate.add(TimeUtil.getDate(currentTime - oneDay));
			for (int i = 0; i < 6; i ++) {
				bottomDataList.add(TimeUtil.getDay(currentTime + oneDay * i));
				currentShowDate.add(TimeUtil.getDate(currentTime + oneDay * i));
			}
		} else if (getResources().getString(R.string.wednesday).equals(TimeUtil.getWeek(currentTime))) {
			calendar_date_left = TimeUtil.getDateStr(currentTime - 2 * oneDay);
			calendar_date_right = TimeUtil.getDateStr(currentTime + oneDay * 4);

			bottomDataList.add(TimeUtil.getDay(currentTime - 2 * oneDay));
			bottomDataList.add(TimeUtil.getDay(currentTime - oneDay));
			currentShowDate.add(TimeUtil.getDate(currentTime - 2 * oneDay));
			currentShowDate.add(TimeUtil.getDate(currentTime - oneDay));
			for (int i = 0; i < 5; i ++) {
				bottomDataList.add(TimeUtil.getDay(currentTime + oneDay * i));
				currentShowDate.add(TimeUtil.getDate(currentTime + oneDay * i));
			}

		} else if (getResources().getString(R.string.thursday).equals(TimeUtil.getWeek(currentTime))) {
			calendar_date_left = TimeUtil.getDateStr(currentTime - 3 * oneDay);
			calendar_date_right = TimeUtil.getDateStr(currentTime + oneDay * 3);

			// Counting down puts the earlier days first, so the labels read Monday to Sunday.
			for (int i = 3; i > 0; i --) {
				bottomDataList.add(TimeUtil.getDay(currentTime - i * oneDay));
				currentShowDate.add(TimeUtil.getDate(currentTime - i * oneDay));
			}

			for (int i = 0; i < 4; i ++) {
				bottomDataList.add(TimeUtil.getDay(currentTime + oneDay * i));
				currentShowDate.add(TimeUtil.getDate(currentTime + oneDay * i));
			}
		} else if (getResources().getString(R.string.friday).equals(TimeUtil.getWeek(currentTime))) {
			calendar_date_left = TimeUtil.getDateStr(currentTime - 4 * oneDay);
			calendar_date_right = TimeUtil.getDateStr(currentTime + oneDay * 2);

			for (int i = 4; i > 0; i --) {
				bottomDataList.add(TimeUtil.getDay(currentTime - i * oneDay));
				currentShowDate.add(TimeUtil.getDate(currentTime - i * oneDay));
			}

			for (int i = 0; i < 3; i ++) {
				bottomDataList.add(TimeUtil.getDay(currentTime + oneDay * i));
				currentShowDate.add(TimeUtil.getDate(currentTime + oneDay * i));
			}
		} else if (getResources().getString(R.string.saturday).equals(TimeUtil.getWeek(currentTime))) {
			calendar_date_left = TimeUtil.getDateStr(currentTime - 5 * oneDay);
			calendar_date_right = TimeUtil.getDateStr(currentTime + oneDay);

			for (int i = 5; i > 0; i --) {
				bottomDataList.add(TimeUtil.getDay(currentTime - i * oneDay));
				currentShowDate.add(TimeUtil.getDate(currentTime - i * oneDay));
			}

			for (int i = 0; i < 2; i ++) {
				bottomDataList.add(TimeUtil.getDay(currentTime + oneDay * i));
				currentShowDate.add(TimeUtil.getDate(currentTime + oneDay * i));
			}
		} else if (getResources().getString(R.string.sunday).equals(TimeUtil.getWeek(currentTime))) {
			calendar_date_left = TimeUtil.getDateStr(currentTime - 6 * oneDay);
			calendar_date_right = TimeUtil.getDateStr(currentTime);

			for (int i = 6; i > 0; i --) {
				bottomDataList.add(TimeUtil.getDay(currentTime - i * oneDay));
				currentShowDate.add(TimeUtil.getDate(currentTime - i * oneDay));
			}
			bottomDataList.add(TimeUtil.getDay(currentTime));
			currentShowDate.add(TimeUtil.getDate(currentTime));
		}
	}

	@Override
	public void onClick(View v) {
		// This runs before every click is handled; the jumping case reads DeviceUtil.sdk
		// afterwards.
		DeviceUtil.getDeviceInfo();
		switch (v.getId()) {
			case R.id.main_page:
				change2Main();
				break;
			case R.id.data_page:
				change2Data();
				break;
			case R.id.jumping:
				// The shake screen opens only when DeviceUtil.sdk reports 18 or later; otherwise
				// the notice toast is shown.
				if (DeviceUtil.sdk >= 18) {
					MobclickAgent.onEvent(this, "shakeweight");
					setCurrentTab(STATE_SHAKE_WEIGHT);
				} else {
					ToastUtil.toastShortById(this, R.string.notice);

				}
				break;
			case R.id.myGoal:
				MobclickAgent.onEvent(this, "mygoal");
				setCurrentTab(STATE_MY_GOAL);
				break;
			case R.id.myProfile:
				// Users who are not logged in go to the login screen instead of the profile.
				if (UserInfo.getOnLineUserId(mActivity) > 0) {
					MobclickAgent.onEvent(this, "profile");
					setCurrentTab(STATE_MY_PROFILE);
				} else {
					setCurrentTab(STATE_LOGIN);
				}
				break;
			case R.id.layout_day:
				// The DAY tab always returns to the current week and always queries again.
				currentType = DAY;
				img_day.setVisibility(View.VISIBLE);
				img_week.setVisibility(View.INVISIBLE);
				img_month.setVisibility(View.INVISIBLE);
				currentTimeMillis = System.currentTimeMillis();
				showDay(currentTimeMillis);
				calendar_date_1.setText(calendar_date_left);
				calendar_date_2.setText(calendar_date_right);
				jumpLineView.setBottomTextList(MyLineView.DAY, bottomDataList);
				new ShowJumpDayData(this).execute();
				break;
			case R.id.layout_week:
				MobclickAgent.onEvent(this, "data_week");
				currentType = WEEK;
				img_day.setVisibility(View.INVISIBLE);
				img_week.setVisibility(View.VISIBLE);
				img_month.setVisibility(View.INVISIBLE);
				showWeek();
				calendar_date_1.setText(calendar_date_left);
				calendar_date_2.setText(calendar_date_right);
				jumpLineView.setBottomTextList(MyLineView.WEEK, bottomDataList);
				// Week and month totals are kept from an earlier run. The database is queried again
				// when both cached lists are empty or the arrows had moved to another period, which
				// the tab resets to the current one; otherwise the cached lists are shown directly.
				// The calendar arrows always query again.
				if (week != 0 || jumpCalarieWeek.size() == 0 && jumpCountsWeek.size() == 0) {
					week = 0;
					new ShowJumpWeekDate(this).execute();
				} else {
					jumpCountsData = jumpCountsWeek;
					jumpCalarieData = jumpCalarieWeek;
					setLineData();
				}
				break;
			case R.id.layout_month:
				MobclickAgent.onEvent(this, "data_month");
				currentType = MONTH;
				img_day.setVisibility(View.INVISIBLE);
				img_week.setVisibility(View.INVISIBLE);
				img_month.setVisibility(View.VISIBLE);
				// Saved before showMonth overwrites currentHalfYear, so a change of half year
				// forces a new query. If the arrows had moved to July-December of last year, for
				// example, the year test below triggers the query.
				int shownHalf = currentHalfYear;
				showMonth();
				calendar_date_1.setText(calendar_date_left);
				calendar_date_2.setText(calendar_date_right);
				jumpLineView.setBottomTextList(MyLineView.MONTH, bottomDataList);
				if (year != CalendarUtil.getYear() || shownHalf != currentHalfYear
						|| jumpCalarieMonth.size() == 0 && jumpCountsMonth.size() == 0) {
					// year goes back to the current year before the query, because
					// ShowJumpMonthDate builds every date from it.
					year = CalendarUtil.getYear();
					new ShowJumpMonthDate().execute();
				} else {
					jumpCountsData = jumpCountsMonth;
					jumpCalarieData = jumpCalarieMonth;
					setLineData();
				}
				break;
			case R.id.calendar_left:
				if (currentType == DAY) {
					// Steps back seven days; showDay then rebuilds the whole Monday-to-Sunday week
					// around the new anchor.
					currentTimeMillis -= oneDay * 7;
					showDay(currentTimeMillis);
					jumpLineView.setBottomTextList(MyLineView.DAY, bottomDataList);
					calendar_date_1.setText(calendar_date_left);
					calendar_date_2.setText(calendar_date_right);
					new ShowJumpDayData(this).execute();
				} else if (currentType == WEEK) {
					if (bottomDataList != null) {
						bottomDataList.clear();
					}
					// week is changed before the CalendarUtil calls, which receive the new offset;
					// the first four labels repeat showWeek's bucket ends, and the last comes from
					// CalendarUtil for that offset.
					week--;
					CalendarUtil plusMonth = new CalendarUtil();
					calendar_date_left = plusMonth
							.getPreviousMonthFirst(week);
					calendar_date_right = plusMonth
							.getPreviousMonthEnd(week);

					bottomDataList.add("7");
					bottomDataList.add("13");
					bottomDataList.add("19");
					bottomDataList.add("25");
					bottomDataList.add(plusMonth.getPreviousMonthEndDay(week));
					currentMonth = plusMonth.getPreviousMonth(week);
					jumpLineView.setBottomTextList(MyLineView.WEEK, bottomDataList);
					calendar_date_1.setText(calendar_date_left);
					calendar_date_2.setText(calendar_date_right);
					// Each arrow click queries the database again, without using the cached week
					// lists.
					new ShowJumpWeekDate(this).execute();
				} else if (currentType == MONTH) {
					// changeMonthDate switches to the other half year and may step year; its
					// labels and range strings are then copied to the views.
					changeMonthDate(LEFT);
					jumpLineView.setBottomTextList(MyLineView.MONTH, bottomDataList);
					calendar_date_1.setText(calendar_date_left);
					calendar_date_2.setText(calendar_date_right);
					new ShowJumpMonthDate().execute();
				}
				break;
			case R.id.calendar_right:
				if (currentType == DAY) {
					// Steps forward seven days, with the same rebuild as the left arrow.
					currentTimeMillis += oneDay * 7;
					showDay(currentTimeMillis);
					jumpLineView.setBottomTextList(MyLineView.DAY, bottomDataList);
					calendar_date_1.setText(calendar_date_left);
					calendar_date_2.setText(calendar_date_right);
					new ShowJumpDayData(this).execute();
				} else if (currentType == WEEK) {
					if (bottomDataList != null) {
						bottomDataList.clear();
					}
					CalendarUtil plusMonth = new CalendarUtil();
					week++;
					calendar_date_left = plusMonth.getNextMonthFirst(week);
					calendar_date_right = plusMonth.getNextMonthEnd(week);
					bottomDataList.add("7");
					bottomDataList.add("13");
					bottomDataList.add("19");
					bottomDataList.add("25");
					bottomDataList.add(plusMonth.getNextMonthEndDay(week));
					currentMonth = plusMonth.getPreviousMonth(week);
					jumpLineView.setBottomTextList(MyLineView.WEEK, bottomDataList);
					calendar_date_1.setText(calendar_date_left);
					calendar_date_2.setText(calendar_date_right);
					new ShowJumpWeekDate(this).execute();
				} else if (currentType == MONTH) {
					changeMonthDate(RIGHT);
					jumpLineView.setBottomTextList(MyLineView.MONTH, bottomDataList);
					calendar_date_1.setText(calendar_date_left);
					calendar_date_2.setText(calendar_date_right);
					new ShowJumpMonthDate().execute();
				}
				break;
			// These two ids belong to the exit dialog, whose buttons shoExitDialog points at this
			// listener.
			case R.id.exit_no:
				exitDialog.dismiss();
				break;
			case R.id.exit_yes:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Produces five totals for the month in currentMonth, one per bucket: days 1-7, 8-13, 14-19,
	 * 20-25, and 26 to that month's last day. Calories and jump counts are summed separately, and a
	 * bucket with no rows adds 0.
	 */
	private class ShowJumpWeekDate extends AsyncTask<Void, Void, Void> {

		private ShowJumpWeekDate(Context context) {
		}

		@Override
		protected Void doInBackground(Void... params) {

			Message msg = new Message();
			msg.what = 1;
			myHandler.sendMessage(msg);

			jumpCalarieData.clear();
			jumpCountsData.clear();
			jumpCalarieWeek.clear();
			jumpCountsWeek.clear();
			// calarie and counts collect one bucket at a time; after each bucket they are appended
			// to the week lists and reset to 0.
			int calarie = 0, counts = 0;

			for (int i = 1; i < 8; i ++) {
				List<JumpData> jumpDatas;
				// Days 1 to 7 always take a zero-padded day, so day 3 is queried as currentMonth
				// followed by "-03".
				jumpDatas = finalDb.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(HomeActivity.this) + "\" and uploadDate=\"" + currentMonth + "-0" + i + "\"");
				if (jumpDatas != null && jumpDatas.size() > 0) {
					for (JumpData jumpData : jumpDatas) {
						calarie += jumpData.calorie;
						counts += jumpData.frequency;
					}
				}
			}
			jumpCalarieWeek.add(calarie);
			jumpCountsWeek.add(counts);
			calarie = 0;
			counts = 0;

			for (int i = 8; i < 14; i ++) {
				List<JumpData> jumpDatas;
				// Within 8 to 13, only 8 and 9 are one digit and get the "-0" form; 10 to 13 use
				// "-" and the number.
				if (String.valueOf(i).length() == 1) {
					jumpDatas = finalDb.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(HomeActivity.this) + "\" and uploadDate=\"" + currentMonth + "-0" + i + "\"");
				} else {
					jumpDatas = finalDb.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(HomeActivity.this) + "\" and uploadDate=\"" + currentMonth + "-" + i + "\"");
				}
				if (jumpDatas != null && jumpDatas.size() > 0) {
					for (JumpData jumpData : jumpDatas) {
						calarie += jumpData.calorie;
						counts += jumpData.frequency;
					}
				}
			}
			jumpCalarieWeek.add(calarie);
			jumpCountsWeek.add(counts);
			calarie = 0;
			counts = 0;

			for (int i = 14; i < 20; i ++) {
				List<JumpData> jumpDatas;
				// From day 14 on, every day number has two digits, so no padding is needed.
				jumpDatas = finalDb.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(HomeActivity.this) + "\" and uploadDate=\"" + currentMonth + "-" + i + "\"");
				if (jumpDatas != null && jumpDatas.size() > 0) {
					for (JumpData jumpData : jumpDatas) {
						calarie += jumpData.calorie;
						counts += jumpData.frequency;
					}
				}
			}
			jumpCalarieWeek.add(calarie);
			jumpCountsWeek.add(counts);
			calarie = 0;
			counts = 0;


			for (int i = 20; i < 26; i ++) {
				List<JumpData> jumpDatas;
				jumpDatas = finalDb.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(HomeActivity.this) + "\" and uploadDate=\"" + currentMonth + "-" + i + "\"");
				if (jumpDatas != null && jumpDatas.size() > 0) {
					for (JumpData jumpData : jumpDatas) {
						calarie += jumpData.calorie;
						counts += jumpData.frequency;
					}
				}
			}
			jumpCalarieWeek.add(calarie);
			jumpCountsWeek.add(counts);
			calarie = 0;
			counts = 0;


			// The upper bound is the last day of the shown month, inclusive. A value of 30, for
			// example, covers days 26 to 30.
			for (int i = 26; i < Integer.valueOf(CalendarUtil.getPreviousMonthEndDay(week)) + 1; i ++) {
				List<JumpData> jumpDatas;
				jumpDatas = finalDb.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(HomeActivity.this) + "\" and uploadDate=\"" + currentMonth + "-" + i + "\"");
				if (jumpDatas != null && jumpDatas.size() > 0) {
					for (JumpData jumpData : jumpDatas) {
						calarie += jumpData.calorie;
						counts += jumpData.frequency;
					}
				}
			}
			jumpCalarieWeek.add(calarie);
			jumpCountsWeek.add(counts);

			// The displayed pair now refers to the week lists; the chart receives them through the
			// handler message sent from onPostExecute.
			jumpCalarieData = jumpCalarieWeek;
			jumpCountsData = jumpCountsWeek;
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);


			// Posting what 0 makes the handler push the current pair of lists into jumpLineView.
			Message msg = new Message();
			msg.what = 0;
			myHandler.sendMessage(msg);
		}
	}

	/**
	 * Produces six monthly totals for the half year chosen by currentHalfYear, one entry per month,
	 * in month order. The loop bounds give the days queried per month: 31, 29, 31, 30, 31, 30 for
	 * January to June and 31, 31, 30, 31, 30, 31 for July to December. Dates are built with year,
	 * and days below 10 are zero-padded.
	 */
	private class ShowJumpMonthDate extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			jumpCalarieData.clear();
			jumpCountsData.clear();
			jumpCalarieMonth.clear();
			jumpCountsMonth.clear();

			// i is declared once and reused as the day counter of each month's loop.
			int i = 1;
			int calarie = 0, counts = 0;

			// A currentHalfYear outside the two half-year values leaves both month lists empty.
			if (currentHalfYear == FIRST_HALF_YEAR) {
				// January: days 1 to 31, zero-padded below 10, all added into one total.
				for (i = 1; i < 32; i ++) {
					List<JumpData> jumpDatas;
					if (String.valueOf(i).length() == 1) {
						jumpDatas = finalDb.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(HomeActivity.this) + "\" and uploadDate=\"" + year + "-01-0" + i + "\"");
					} else {
						jumpDatas = finalDb.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(HomeActivity.this) + "\" and uploadDate=\"" + year + "-01-" + i + "\"");
					}
					if (jumpDatas != null && jumpDatas.size() > 0) {
						for (JumpData jumpData : jumpDatas) {
							calarie += jumpData.calorie;
							counts += jumpData.frequency;
						}

					}
				}
				// Each month's totals are appended in month order, so index 0 holds January here,
				// or July in the other branch.
				jumpCalarieMonth.add(calarie);
				jumpCountsMonth.add(counts);
				calarie = 0;
				counts = 0;

				for (i = 1; i < 30; i ++) {
					List<JumpData> jumpDatas;
					if (String.valueOf(i).length() == 1) {
						jumpDatas = finalDb.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(HomeActivity.this) + "\" and uploadDate=\"" + year + "-02-0" + i + "\"");
					} else {
						jumpDatas = finalDb.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(HomeActivity.this) + "\" and uploadDate=\"" + year + "-02-" + i + "\"");
					}
						if (jumpDatas != null && jumpDatas.size() > 0) {
							for (JumpData jumpData : jumpDatas) {
								calarie += jumpData.calorie;
								counts += jumpData.frequency;
							}

						}
				}
				jumpCalarieMonth.add(calarie);
				jumpCountsMonth.add(counts);
				calarie = 0;
				counts = 0;

				for (i = 1; i < 32; i ++) {
					List<JumpData> jumpDatas;
					if (String.valueOf(i).length() == 1) {
						jumpDatas = finalDb.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(HomeActivity.this) + "\" and uploadDate=\"" + year + "-03-0" + i + "\"");
					} else {
						jumpDatas = finalDb.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(HomeActivity.this) + "\" and uploadDate=\"" + year + "-03-" + i + "\"");
					}

						if (jumpDatas != null && jumpDatas.size() > 0) {
							for (JumpData jumpData : jumpDatas) {
								calarie += jumpData.calorie;
								counts += jumpData.frequency;
							}

						}
				}
				jumpCalarieMonth.add(calarie);
				jumpCountsMonth.add(counts);
				calarie = 0;
				counts = 0;

				for (i = 1; i < 31; i ++) {
					List<JumpData> jumpDatas;
					if (String.valueOf(i).length() == 1) {
						jumpDatas = finalDb.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(HomeActivity.this) + "\" and uploadDate=\"" + year + "-04-0" + i + "\"");
					} else {
						jumpDatas = finalDb.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(HomeActivity.this) + "\" and uploadDate=\"" + year + "-04-" + i + "\"");
					}
						if (jumpDatas != null && jumpDatas.size() > 0) {
							for (JumpData jumpData : jumpDatas) {
								calarie += jumpData.calorie;
								counts += jumpData.frequency;
							}

						}
				}
				jumpCalarieMonth.add(calarie);
				jumpCountsMonth.add(counts);
				calarie = 0;
				counts = 0;

				for (i = 1; i < 32; i ++) {
					List<JumpData> jumpDatas;
					if (String.valueOf(i).length() == 1) {
						jumpDatas = finalDb.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(HomeActivity.this) + "\" and uploadDate=\"" + year + "-05-0" + i + "\"");
					} else {
						jumpDatas = finalDb.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(HomeActivity.this) + "\" and uploadDate=\"" + year + "-05-" + i + "\"");
					}
						if (jumpDatas != null && jumpDatas.size() > 0) {
							for (JumpData jumpData : jumpDatas) {
								calarie += jumpData.calorie;
								counts += jumpData.frequency;
							}

						}
				}
				jumpCalarieMonth.add(calarie);
				jumpCountsMonth.add(counts);
				calarie = 0;
				counts = 0;

				for (i = 1; i < 31; i ++) {
					List<JumpData> jumpDatas;
					if (String.valueOf(i).length() == 1) {
						jumpDatas = finalDb.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(HomeActivity.this) + "\" and uploadDate=\"" + year + "-06-0" + i + "\"");
					} else {
						jumpDatas = finalDb.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(HomeActivity.this) + "\" and uploadDate=\"" + year + "-06-" + i + "\"");
					}
					if (jumpDatas != null && jumpDatas.size() > 0) {
						for (JumpData jumpData : jumpDatas) {
							calarie += jumpData.calorie;
							counts += jumpData.frequency;
						}

					}
				}
				jumpCalarieMonth.add(calarie);
				jumpCountsMonth.add(counts);
			} else if (currentHalfYear == NEXT_HALF_YEAR) {
				calarie = 0;
				counts = 0;

				for (i = 1; i < 32; i ++) {
					List<JumpData> jumpDatas;
					if (String.valueOf(i).length() == 1) {
						jumpDatas = finalDb.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(HomeActivity.this) + "\" and uploadDate=\"" + year + "-07-0" + i + "\"");
					} else {
						jumpDatas = finalDb.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(HomeActivity.this) + "\" and uploadDate=\"" + year + "-07-" + i + "\"");
					}
					if (jumpDatas != null && jumpDatas.size() > 0) {
						for (JumpData jumpData : jumpDatas) {
							calarie += jumpData.calorie;
							counts += jumpData.frequency;
						}

					}
				}
				jumpCalarieMonth.add(calarie);
				jumpCountsMonth.add(counts);
				calarie = 0;
				counts = 0;

				for (i = 1; i < 32; i ++) {
					List<JumpData> jumpDatas;
					if (String.valueOf(i).length() == 1) {
						jumpDatas = finalDb.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(HomeActivity.this) + "\" and uploadDate=\"" + year + "-08-0" + i + "\"");
					} else {
						jumpDatas = finalDb.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(HomeActivity.this) + "\" and uploadDate=\"" + year + "-08-" + i + "\"");
					}
					if (jumpDatas != null && jumpDatas.size() > 0) {
						for (JumpData jumpData : jumpDatas) {
							calarie += jumpData.calorie;
							counts += jumpData.frequency;
						}

					}
				}
				jumpCalarieMonth.add(calarie);
				jumpCountsMonth.add(counts);
				calarie = 0;
				counts = 0;

				for (i = 1; i < 31; i ++) {
					List<JumpData> jumpDatas;
					if (String.valueOf(i).length() == 1) {
						jumpDatas = finalDb.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(HomeActivity.this) + "\" and uploadDate=\"" + year + "-09-0" + i + "\"");
					} else {
						jumpDatas = finalDb.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(HomeActivity.this) + "\" and uploadDate=\"" + year + "-09-" + i + "\"");
					}

					if (jumpDatas != null && jumpDatas.size() > 0) {
						for (JumpData jumpData : jumpDatas) {
							calarie += jumpData.calorie;
							counts += jumpData.frequency;
						}

					}
				}
				jumpCalarieMonth.add(calarie);
				jumpCountsMonth.add(counts);
				calarie = 0;
				counts = 0;

				for (i = 1; i < 32; i ++) {
					List<JumpData> jumpDatas;
					if (String.valueOf(i).length() == 1) {
						jumpDatas = finalDb.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(HomeActivity.this) + "\" and uploadDate=\"" + year + "-10-0" + i + "\"");
					} else {
						jumpDatas = finalDb.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(HomeActivity.this) + "\" and uploadDate=\"" + year + "-10-" + i + "\"");
					}
					if (jumpDatas != null && jumpDatas.size() > 0) {
						for (JumpData jumpData : jumpDatas) {
							calarie += jumpData.calorie;
							counts += jumpData.frequency;
						}

					}
				}
				jumpCalarieMonth.add(calarie);
				jumpCountsMonth.add(counts);
				calarie = 0;
				counts = 0;

				for (i = 1; i < 31; i ++) {
					List<JumpData> jumpDatas;
					if (String.valueOf(i).length() == 1) {
						jumpDatas = finalDb.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(HomeActivity.this) + "\" and uploadDate=\"" + year + "-11-0" + i + "\"");
					} else {
						jumpDatas = finalDb.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(HomeActivity.this) + "\" and uploadDate=\"" + year + "-11-" + i + "\"");
					}
					if (jumpDatas != null && jumpDatas.size() > 0) {
						for (JumpData jumpData : jumpDatas) {
							calarie += jumpData.calorie;
							counts += jumpData.frequency;
						}

					}
				}
				jumpCalarieMonth.add(calarie);
				jumpCountsMonth.add(counts);
				calarie = 0;
				counts = 0;

				for (i = 1; i < 32; i ++) {
					List<JumpData> jumpDatas;
					if (String.valueOf(i).length() == 1) {
						jumpDatas = finalDb.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(HomeActivity.this) + "\" and uploadDate=\"" + year + "-12-0" + i + "\"");
					} else {
						jumpDatas = finalDb.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(HomeActivity.this) + "\" and uploadDate=\"" + year + "-12-" + i + "\"");
					}
					if (jumpDatas != null && jumpDatas.size() > 0) {
						for (JumpData jumpData : jumpDatas) {
							calarie += jumpData.calorie;
							counts += jumpData.frequency;
						}

					}
				}
				jumpCalarieMonth.add(calarie);
				jumpCountsMonth.add(counts);
			}

			// The displayed pair now refers to the month lists; onPostExecute then signals the
			// handler.
			jumpCalarieData = jumpCalarieMonth;
			jumpCountsData = jumpCountsMonth;
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);

			Message msg = new Message();
			msg.what = 0;
			myHandler.sendMessage(msg);
		}
	}

	/**
	 * Produces one total per entry of currentShowDate, in the same order, with 0 for a date that
	 * has no rows; the lists therefore have as many entries as currentShowDate, which is seven
	 * after showDay.
	 */
	private class ShowJumpDayData extends AsyncTask<Void, Void, Void> {
		private ShowJumpDayData(Context context) {
		}

		@Override
		protected Void doInBackground(Void... params) {
			jumpCalarieData.clear();
			jumpCountsData.clear();
			jumpCalarieDay.clear();
			jumpCountsDay.clear();
			// Each date is one query, and all rows of that date are summed.
			for (int i = 0; i < currentShowDate.size(); i ++) {
				List<JumpData> jumpDatas;
				jumpDatas = finalDb.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(HomeActivity.this) + "\" and uploadDate=\"" + currentShowDate.get(i) + "\"");

				if (jumpDatas != null && jumpDatas.size() > 0) {
					int calarie = 0, counts = 0;
					for (JumpData jumpData : jumpDatas) {
						calarie += jumpData.calorie;
						counts += jumpData.frequency;
					}
					jumpCalarieDay.add(calarie);
					jumpCountsDay.add(counts);
				} else {
					jumpCalarieDay.add(0);
					jumpCountsDay.add(0);
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			// Unlike the week and month tasks, this one points the displayed pair at its results
			// in onPostExecute rather than in doInBackground.
			jumpCalarieData = jumpCalarieDay;
			jumpCountsData = jumpCountsDay;

			Message msg = new Message();
			msg.what = 0;
			myHandler.sendMessage(msg);
		}
	}

	/**
	 * Shows the current pair directly, without a query; onClick uses it when the cached week or
	 * month lists can be reused.
	 */
	private void setLineData() {
			jumpLineView.setDataList(jumpCountsData);
			jumpLineView.setDataListWhite(jumpCalarieData);
	}

	/**
	 * direction is LEFT or RIGHT, and either way the view switches to the other half year. year
	 * changes only when the move crosses a year boundary. Going left from January-June steps year
	 * down and shows July-December. Going right from July-December steps year up and shows
	 * January-June.
	 */
	private void changeMonthDate(int direction) {
		if (bottomDataList != null) {
			bottomDataList.clear();
		}
		if (currentHalfYear == FIRST_HALF_YEAR) {
			if (direction == LEFT) {
				year -= 1;
			}
			calendar_date_left = "07-01";
			calendar_date_right = "12-31";
			for (int j = 7; j < 13; j++) {
				bottomDataList.add("" + j);
			}
			currentHalfYear = NEXT_HALF_YEAR;
		} else if (currentHalfYear == NEXT_HALF_YEAR) {
			if (direction == RIGHT) {
				year += 1;
			}
			calendar_date_left = "01-01";
			calendar_date_right = "06-30";
			for (int j = 1; j < 7; j++) {
				bottomDataList.add("" + j);
			}
			currentHalfYear = FIRST_HALF_YEAR;
		}
	}

	private void change2Main() {
		MobclickAgent.onEvent(this, "home");
		// Clearing the flag makes Back show the exit dialog again.
		isDataPage = false;
		mainLayout.setVisibility(View.VISIBLE);
		dataLayout.setVisibility(View.INVISIBLE);

		mainLine.setVisibility(View.VISIBLE);
		dataLine.setVisibility(View.INVISIBLE);
	}

	/**
	 * Every switch to the data page starts ShowJumpDayData for the dates now in currentShowDate.
	 */
	private void change2Data() {
		MobclickAgent.onEvent(this, "data");
		isDataPage = true;
		dataLayout.setVisibility(View.VISIBLE);
		mainLayout.setVisibility(View.INVISIBLE);

		mainLine.setVisibility(View.INVISIBLE);
		dataLine.setVisibility(View.VISIBLE);
		new ShowJumpDayData(this).execute();

	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}

	/**
	 * Only the first three entries of values are used, in the order of the colours; with fewer
	 * than three, the array access throws. Labels are empty because the renderer hides them.
	 */
	protected CategorySeries buildCategoryDataset(String title, double[] values) {
		CategorySeries series = new CategorySeries(title);

		series.add("", values[0]);
		series.add("", values[1]);
		series.add("", values[2]);

		return series;
	}

	/**
	 * Builds a pie renderer with legend, labels, zoom, pan and clicks turned off, and one
	 * SimpleSeriesRenderer per colour, so slice i takes colors[i].
	 */
	protected DefaultRenderer buildCategoryRenderer(int[] colors) {
		DefaultRenderer renderer = new DefaultRenderer();
		renderer.setShowLegend(false);
		renderer.setZoomEnabled(false);
		renderer.setShowLabels(false);
		renderer.setPanEnabled(false);
		renderer.setClickEnabled(false);

		renderer.setStartAngle(270);

		for (int color : colors) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(color);
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.homeactivity, menu);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The home button returns false after switching to the main page; the share and setting items
	 * return whatever the superclass returned for them before switching tabs.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isSelected = false;
		switch (item.getItemId()) {
			case android.R.id.home:
				change2Main();
				break;

			case R.id.share_menu:
				isSelected = super.onOptionsItemSelected(item);
				MobclickAgent.onEvent(this, "share");
				setCurrentTab(STATE_MAIN_SHARE);
				break;
			case R.id.setting_menu:
				isSelected = super.onOptionsItemSelected(item);
				MobclickAgent.onEvent(this, "setting");
				setCurrentTab(STATE_SETTING);
				break;
			default:
				break;
		}
		return isSelected;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(receiver);
	}

	/**
	 * On the data page, returning without calling super means Back only switches to the main page.
	 * On the main page the exit dialog is shown and the key is consumed, so the activity stays open
	 * behind it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isDataPage) {
				change2Main();
				return false;
			} else {
				shoExitDialog();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Inflates a new exit dialog on each call and keeps it in exitDialog. The message depends on
	 * whether jump plus pedo is strictly above the goal, so reaching the goal exactly shows the
	 * not-reached text.
	 */
	private BaseDialogFragment shoExitDialog() {
		View dialog = View.inflate(this, R.layout.exit, null);
		ImageView cancel = (ImageView) dialog.findViewById(R.id.exit_no);
		ImageView close = (ImageView) dialog.findViewById(R.id.exit_yes);
		TextView text = (TextView) dialog.findViewById(R.id.exit_text);
		if (jump + pedo > myGoal) {
			text.setText(R.string.main_exit_text_yes);
		} else {
			text.setText(R.string.main_exit_text_no);
		}

		// Both buttons are routed to this activity's onClick, which dismisses the dialog or
		// finishes the activity.
		cancel.setOnClickListener(this);
		close.setOnClickListener(this);
		exitDialog = new BaseDialogFragment(dialog);
		exitDialog.show(getFragmentManager(), "");
		return exitDialog;
	}

	/**
	 * Reruns initData when the load-done action arrives, the only action the registered filter
	 * lets through.
	 */
	private class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("tv.lanbefen.load.data.done")) {
				initData();
			}
		}
	}

	/**
	 * Asks the user API for metadata ids 1 and 8 of the online character. Id 1 is stored as the
	 * level detail and shown as progress, truncated toward zero, so "356.7" gives 356 out of 1000.
	 * Id 8 is stored as the level and shown as "LV" followed by the value.
	 */
	private class GetUserLevelInfoTask extends BaseAsyncTask {

		public GetUserLevelInfoTask(Context context) {
			super(context);
		}

		@Override
		protected Map<String, Object> doInBackground(Void... params) {

			// A cancelled task returns null, which onPostExecute treats as no result.
			if (isCancelled()) {

				return null;
			}
			GetUserInfoRequest request = new GetUserInfoRequest();
			request.characterId = UserInfo.getOnLineCharacterId(mActivity);
			request.metaDataIds = new int[] {1, 8};


			return UserAPI.getInstance().getUserInfoByIndex(request);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);

			// A missing map, response or result array leaves the level views unchanged.
			if (result != null) {
				GetUserInfoResult getUserInfoResult = (GetUserInfoResult) result
						.get("response");

				if (getUserInfoResult != null) {
					GetUserInfoResult.UserInfo[] infos = getUserInfoResult.result;
					if (infos != null) {
						for (int i = 0; i < infos.length; i++) {
							GetUserInfoResult.UserInfo userInfo = infos[i];
							if (userInfo.metaDataId == 1) {
								UserInfo.setOnLineUserLevelDetail(mActivity, (int) Float.parseFloat(userInfo.value));
								level_pb.setProgress((int) Float.parseFloat(userInfo.value));
							} else if (userInfo.metaDataId == 8) {
								// The value for id 8 must be an integer string, or Integer.valueOf
								// throws NumberFormatException.
								UserInfo.setOnLineUserLevel(mActivity, Integer.valueOf(userInfo.value));
								userLevel.setText("LV" + userInfo.value);
							}
						}
					}
				}
			}
		}
	}


	/**
	 * Fetches the medal list for the online user and character, saves the whole response as JSON
	 * under "medals", and for a logged-in user fills up to three slots with earned medals.
	 */
	private class GetMedalsTask extends BaseAsyncTask {
		private Context context;
		public GetMedalsTask(Context context) {
			super(context);
			this.context = context;
		}

		@Override
		protected Map<String, Object> doInBackground(Void... params) {

			if (isCancelled()) {

				return null;
			}

			GetMedalRequest request = new GetMedalRequest();
			request.userId = UserInfo.getOnLineUserId(context);
			request.characterId = UserInfo.getOnLineCharacterId(context);

			return MedalAPI.getInstance().getMedalInfo(request);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);

			if (result != null) {
				GetMedalResult getMedalResult = (GetMedalResult) result
						.get("response");
				if (getMedalResult != null) {

					Gson gson = new Gson();
					// The JSON copy is saved before the login check, so it is stored even when no
					// user id is set.
					AppSharedPreferenceUtils.putString(context, "medals", gson.toJson(getMedalResult));
					if (UserInfo.getOnLineUserId(mActivity) > 0) {
						List<MedalResult> medalResults = getMedalResult.result;
						// Groups and medals are walked in response order, and only medals with got
						// equal to 1 take a slot, so the first three earned medals are the ones
						// shown.
						for (MedalResult medalResult : medalResults) {
							List<Medal> medals = medalResult.medals;
							for (Medal medal : medals) {
								if (medal.got == 1) {
									switch (medalIndex) {
										case 0:

											// ImageLoader fetches the earned-medal picture into
											// the slot's ImageView.
											ImageLoader.getInstance().displayImage(medal.gotPicUrl, medal1);
											medalTV1.setText(medal.medalName);
											medalIndex ++;
											break;
										case 1:
											ImageLoader.getInstance().displayImage(medal.gotPicUrl, medal2);
											medalTV2.setText(medal.medalName);
											medalIndex ++;
											break;
										case 2:
											ImageLoader.getInstance().displayImage(medal.gotPicUrl, medal3);
											medalTV3.setText(medal.medalName);
											medalIndex ++;
											break;
									}

								}
							}

						}
					}
				}

			}
		}
	}

	/**
	 * Sends an external account id and access token to the user API and, on a response, stores the
	 * returned user id and the character's profile fields through UserInfo.
	 */
	private class LoginTask extends BaseAsyncTask {
		private Context context;
		private String uid;
		private String accessToken;

		public LoginTask(Context context, String uid, String accessToken) {
			super(context);
			this.context = context;
			this.uid = uid;
			this.accessToken = accessToken;
		}

		@Override
		protected Map<String, Object> doInBackground(Void... params) {

			if (isCancelled()) {

				return null;
			}

			BaiduLoginRequest request = new BaiduLoginRequest();
			request.baiduId = uid;
			request.accessToken = accessToken;
			// The token is saved before the request is made, so it is kept even if the call fails.
			AppSharedPreferenceUtils.putString(mActivity, "accesstoken", accessToken);

			return UserAPI.getInstance().phoneLoginFromBaidu(request);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);

			if (result != null) {
				BaiduLoginResult baiduLoginResult = (BaiduLoginResult) result
						.get("response");
				if (baiduLoginResult != null) {
					Role user = baiduLoginResult.character;
					UserInfo.setOnLineUserId(context, baiduLoginResult.userId);
					UserInfo.setOnLineCharacterId(context, user.characterId);
					UserInfo.setOnLineUserAvatar(context, user.headId);
					// A sex of 0 is stored as false and any other value as true.
					if (user.sex == 0) {
						UserInfo.setOnLineUserGender(context, false);
					} else {
						UserInfo.setOnLineUserGender(context, true);
					}
					UserInfo.setOnLineUserNick(context, user.characterName);
					UserInfo.setOnLineUserHeight(context, user.height);
					UserInfo.setOnLineUserWeight(context, user.weight);
					UserInfo.setOnLineUserBirthday(context, user.birthday);
					UserInfo.setOnLineUserMail(mActivity, baiduLoginResult.email);
					// no e-mail bound yet: open the tab for entering one
					if (baiduLoginResult.email.length() <= 0) {
						setCurrentTab(STATE_EDITPROFILE_ONE);
					}
				}
			}
		}
	}

	/**
	 * Asks the update service for the newest version code and, if it is above the installed one,
	 * offers a dialog whose download button opens the returned url.
	 */
	private class CheckUpdateTask extends BaseAsyncTask {
		private Context mContext;

		public CheckUpdateTask(Context context) {
			super(context);
			mContext = context;
		}

		@Override
		protected Map<String, Object> doInBackground(Void... params) {

			if (isCancelled()) {

				return null;
			}

			return CheckUpdate.getInstance().checkForPhone(AppUtil.getAppVersionCode(mContext));
		}

		@Override
		protected void onPostExecute(Map<String, Object> stringObjectMap) {
			super.onPostExecute(stringObjectMap);

			if (stringObjectMap != null) {
				final CheckUpdateResult checkUpdateResult = (CheckUpdateResult) stringObjectMap
						.get("response");
				// Only a strictly higher code prompts: installed 12 and server 13 shows the
				// dialog, while equal codes show nothing.
				if (checkUpdateResult != null && checkUpdateResult.versionCode > AppUtil.getAppVersionCode(mContext)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
					builder.setTitle(getResources().getString(R.string.setting_warn));
					builder.setMessage(getResources().getString(R.string.new_version));
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setPositiveButton(getResources().getString(R.string.start_download),
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// ACTION_VIEW hands the url to whichever installed app handles it.
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(checkUpdateResult.url));
							startActivity(intent);
						}
					});
					// The cancel button does nothing more; the dialog closes on its own when a
					// button is pressed.
					builder.setNegativeButton(getResources().getString(R.string.cancel),
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					builder.show();
				}
			}
		}
	}

}
