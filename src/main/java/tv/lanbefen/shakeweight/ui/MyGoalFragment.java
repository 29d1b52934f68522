/*
 * Lets the user set a daily calorie goal and a daily reminder. Dragging the circular progress bar,
 * or picking a sport type read from the stored "sporttype" JSON, updates the calorie and
 * jump-count texts and saves the goal in shared preferences. Drag events pass through myHandler
 * before the texts and preferences change. The reminder list popup either opens a wheel time
 * picker or picks a fixed 8:00 AM time. setTime then schedules a repeating daily wake-up broadcast
 * to MyGoalReceiver. onCreate must build the views and popups before initData, because initData
 * fills the sport-type row and restores the saved selection.
 */
package tv.lanbefen.shakeweight.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Calendar;
import java.util.TimeZone;

import tv.lanbefen.netmodule.bean.GetSportTypeResult;
import tv.lanbefen.netmodule.bean.SportType;
import tv.lanbefen.shakeweight.R;
import tv.lanbefen.shakeweight.adapter.RemindModelAdapter;
import tv.lanbefen.shakeweight.base.BaseActivity;
import tv.lanbefen.shakeweight.receiver.MyGoalReceiver;
import tv.lanbefen.shakeweight.util.SportDataUtil;
import tv.lanbefen.shakeweight.util.UserInfo;
import tv.lanbefen.shakeweight.widget.SportTypeView;
import tv.lanbefen.utils.shared.AppSharedPreferenceUtils;
import tv.lanbefen.widget.HoloCircularProgressBar;
import tv.lanbefen.widget.wheel.WheelView;
import tv.lanbefen.widget.wheel.adapters.ArrayWheelAdapter;
import tv.lanbefen.widget.wheel.adapters.NumericWheelAdapter;

/**
 * 我的计划的ui
 */

public class MyGoalFragment extends BaseActivity implements View.OnClickListener,
	AdapterView.OnItemClickListener, SportTypeView.OnCheckedListener {

    private TextView caloire_tv, jumpcount_tv, sporttypedes_tv;

    private HoloCircularProgressBar plan_hcpb;

    private PopupWindow popupWindow;

    private PopupWindow setTimeDialog;

    private WheelView ampm_wv, hour_wv, mins_wv;

    private ArrayWheelAdapter<String> ampmAdapter;

    private NumericWheelAdapter hourAdapter;

    private NumericWheelAdapter minsAdapter;

    private LinearLayout sporttypes_ll;

    /**
     * Goal in calories; the progress bar shows it as calorie / 1000, so the bar's full circle
     * stands for 1000 calories.
     */
    private int calorie_goal;

    /**
     * Root content view, kept so onOptionsItemSelected can anchor the reminder popup to it.
     */
    private View view;

    private Gson gson;

    public static MyGoalFragment instance;

    /**
     * Sport types in the order their views were added to sporttypes_ll; a child's index in that
     * layout is its index here.
     */
    private SportType[] types;

    private Button title_right_button;

    private HorizontalScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Views are found in initView and the popups are built before initData runs, because initData
	// adds to sporttypes_ll and writes sporttypedes_tv. gson is created before initData, which
	// parses JSON with it.
	view = View.inflate(mActivity, R.layout.mytarget, null);
	setContentView(view);
	initView();
	initPopupWindow();
	initSetTimeDialog();
	gson = new Gson();
	initData();
    }

    /**
     * Builds one SportTypeView per stored sport type and restores the saved selection; when the
     * stored JSON gives no types or an empty array, types stays null and nothing is added.
     */
    private void initData() {
	String json = AppSharedPreferenceUtils
		.getString(mActivity, "sporttype");
	GetSportTypeResult gstr = gson.fromJson(json, GetSportTypeResult.class);
	if (gstr != null && gstr.types != null && gstr.types.length > 0) {
	    types = gstr.types;
	}
	if (types != null) {
	    for (SportType item : types) {
		SportTypeView stv = new SportTypeView(mActivity);
		// Type ids 1 to 4 each get their own icon selector; any other id falls back to the first
		// one.
		switch (item.id) {
		case 1:
		    stv
			    .setIcon(getResources()
				    .getDrawable(
					    R.drawable.mytargetmodel1_seletor));
		    break;
		case 2:
		    stv
			    .setIcon(getResources()
				    .getDrawable(
					    R.drawable.mytargetmodel2_seletor));
		    break;
		case 3:
		    stv
			    .setIcon(getResources()
				    .getDrawable(
					    R.drawable.mytargetmodel3_seletor));
		    break;
		case 4:
		    stv
			    .setIcon(getResources()
				    .getDrawable(
					    R.drawable.mytargetmodel4_seletor));
		    break;
		default:
		    stv
			    .setIcon(getResources()
				    .getDrawable(
					    R.drawable.mytargetmodel1_seletor));
		    break;
		}
		// The view id is set to the type id, but checked() finds the type by the view's position,
		// not by this id.
		stv.setId(item.id);
		stv.setText(item.name);
		stv.setCheckedListener(this);
		sporttypes_ll.addView(stv);
	    }
	    // USER_GOAL_TYPE holds a position in types, as written by checked(), so the same number
	    // selects both the child view and the type.
	    int type = AppSharedPreferenceUtils.getInt(this,
		    "USER_GOAL_TYPE");
	    SportTypeView stv = (SportTypeView) sporttypes_ll.getChildAt(type);
	    SportType myType = types[type];
	    sporttypedes_tv.setText(myType.description);

	    if (stv != null) {
		stv.setChecked(true);
	    }
	}
    }

    @Override
    public void onResume() {
	super.onResume();
    }

    @Override
    protected String initChildName() {
	return "MyGoalFragment";
    }

    private void initView() {
	TextView title_bar_name = (TextView) findViewById(R.id.title_bar_name);
	title_bar_name.setText(getResources().getString(R.string.mytarget_title));
	getSupportActionBar().setTitle(R.string.mytarget_title);
	getSupportActionBar().setDisplayHomeAsUpEnabled(true);

	LinearLayout title_left_button = (LinearLayout) findViewById(R.id.title_left_button);
	title_left_button.setOnClickListener(this);
	title_right_button = (Button) findViewById(R.id.title_right_button);
	title_right_button
		.setBackgroundResource(R.drawable.plusicon);
	title_right_button.setVisibility(View.VISIBLE);
	title_right_button.setOnClickListener(this);

	scrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
	caloire_tv = (TextView) findViewById(R.id.caloire_tv);
	jumpcount_tv = (TextView) findViewById(R.id.jumpcount_tv);

	sporttypes_ll = (LinearLayout) findViewById(R.id.sporttypes_ll);
	sporttypedes_tv = (TextView) findViewById(R.id.sporttypedes_tv);

	// A stored goal of 0 is treated as unset and replaced by 100 calories, which shows as progress
	// 0.1.
	int goal = AppSharedPreferenceUtils.getInt(this,
		"USER_GOAL");
	if (goal == 0) {
	    calorie_goal = 100;
	} else {
	    calorie_goal = goal;
	}
	plan_hcpb = (HoloCircularProgressBar) findViewById(R.id.plan_hcpb);
	plan_hcpb
		.setProgressBackgroundColor(getResources().getColor(
			R.color.mytarget_pb));
	plan_hcpb.setProgressColor(getResources().getColor(R.color.white));
	plan_hcpb.setThumbColor(getResources().getColor(R.color.white));

	plan_hcpb.setEnabled(true);
	plan_hcpb
		.setSeekBarChangeListener(new HoloCircularProgressBar.OnSeekChangeListener() {

		    @Override
		    public void onProgressChange(HoloCircularProgressBar view,
			    float newProgress) {
			Message msg = Message.obtain();
			msg.what = 0;
			// Progress is a fraction of 1000 calories, rounded down to a multiple of 5; for
			// example, progress 0.237 gives 237, then 237 - 2 = 235. Only the texts and the stored
			// goal change through myHandler, because the bar already shows the dragged position.
			int count = (int) (view.getProgress() * 1000);
			msg.arg1 = count - count % 5;
			myHandler.sendMessage(msg);
		    }
		});
	updateView(calorie_goal);
    }

    /**
     * Moves the bar to calorie / 1000 (250 gives 0.25), shows the calories and shows the jump
     * count that SportDataUtil derives from the online user's height, weight and this calorie
     * value.
     */
    private void updateView(int calorie) {
	float value = (float) calorie / 1000f;
	plan_hcpb.setProgress(value);
	plan_hcpb.invalidate();
	caloire_tv.setText(String.valueOf(calorie));
	int jump = SportDataUtil.getCountValue(
		UserInfo.getOnLineUserHeight(this),
		UserInfo.getOnLineUserWeight(this), calorie);
	jumpcount_tv.setText(String.format(getResources().getString(
		R.string.goaljumpdes), jump));
    }

    /**
     * 定义Handler
     */
    private Handler myHandler = new Handler() {

	@Override
	public void handleMessage(Message msg) {
	    super.handleMessage(msg);
	    if (msg.what == 0) {
		caloire_tv.setText(String.valueOf(msg.arg1));
		int jump = SportDataUtil.getCountValue(
			UserInfo.getOnLineUserHeight(MyGoalFragment.this),
			UserInfo.getOnLineUserWeight(MyGoalFragment.this),
			msg.arg1);
		jumpcount_tv.setText(String.format(getResources().getString(
			R.string.goaljumpdes), jump));
		AppSharedPreferenceUtils.putInt(mActivity,
			"USER_GOAL", msg.arg1);
	    }
	}
    };

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.title_left_button:
	    finish();
	    break;
	case R.id.title_right_button:
	    if (!popupWindow.isShowing()) {
		popupWindow.showAsDropDown(title_right_button);
	    } else {
		popupWindow.dismiss();
	    }

	    break;

	// The wheels show zero-padded text such as "08", which Integer.valueOf turns into 8. The time
	// counts as AM only when the first wheel's text equals the first entry of R.array.ampm.
	case R.id.start_btn:
	    if (setTimeDialog.isShowing()) {
		setTimeDialog.dismiss();
	    }
	    String ampmStr = ampmAdapter.getItemText(
		    ampm_wv.getCurrentItem()).toString();
	    String hourStr = hourAdapter.getItemText(
		    hour_wv.getCurrentItem()).toString();
	    String minStr = minsAdapter
		    .getItemText(mins_wv.getCurrentItem()).toString();
	    Boolean isAM = true;
	    if (!getResources().getStringArray(R.array.ampm)[0].equals(ampmStr)) {
		isAM = false;
	    }
	    setTime(isAM, Integer.valueOf(hourStr), Integer.valueOf(minStr),
		    true);
	    break;
	case R.id.cancel_btn:
	    if (setTimeDialog.isShowing()) {
		setTimeDialog.dismiss();
	    }
	    break;

	default:
	    break;
	}

    }

    /**
     * Builds the reminder-mode list popup; a tap on an item reaches onItemClick in this activity.
     */
    private void initPopupWindow() {
	View view = View.inflate(this, R.layout.remindmodel, null);
	popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
		LayoutParams.WRAP_CONTENT, true);
	ListView remindmodel_lv = (ListView) view
		.findViewById(R.id.remindmodel_lv);
	RemindModelAdapter adapter = new RemindModelAdapter(this);
	remindmodel_lv.setAdapter(adapter);
	remindmodel_lv.setOnItemClickListener(this);

	// 设置PopupWindow可获得焦点
	popupWindow.setFocusable(true);
	// 允许PopupWindow外侧的触摸
	popupWindow.setOutsideTouchable(true);
	// 设置PopupWindow的背景可使用Drawable
	popupWindow.setBackgroundDrawable(getResources().getDrawable(
		R.drawable.transparent_drawable));

	popupWindow.update();

    }

    /**
     * Builds the time picker with three wheels: AM/PM from R.array.ampm, hours 1 to 12 and minutes
     * 0 to 59, both shown with two digits. Its start and cancel buttons route to onClick.
     */
    private void initSetTimeDialog() {
	View view = View.inflate(this, R.layout.remindtimechoose, null);

	ampm_wv = (WheelView) view.findViewById(R.id.ampm_wv);
	ampm_wv.setWheelBackground(R.drawable.transparent_drawable);
	ampm_wv.setWheelForeground(R.drawable.timepickercenter);
	ampmAdapter = new ArrayWheelAdapter<String>(this, getResources()
		.getStringArray(R.array.ampm));
	ampmAdapter.setWheelView(ampm_wv);
	ampmAdapter.setItemResource(R.layout.wheeltime_textitem);
	ampmAdapter.setItemTextResource(R.id.text_tv);
	ampm_wv.setViewAdapter(ampmAdapter);

	hour_wv = (WheelView) view.findViewById(R.id.hour_wv);
	hour_wv.setWheelBackground(R.drawable.transparent_drawable);
	hour_wv.setWheelForeground(R.drawable.timepickercenter);
	hourAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
	hourAdapter.setWheelView(hour_wv);
	hourAdapter.setItemResource(R.layout.wheeltime_textitem);
	hourAdapter.setItemTextResource(R.id.text_tv);
	hour_wv.setViewAdapter(hourAdapter);

	mins_wv = (WheelView) view.findViewById(R.id.mins_wv);
	mins_wv.setWheelBackground(R.drawable.transparent_drawable);
	mins_wv.setWheelForeground(R.drawable.timepickercenter);
	minsAdapter = new NumericWheelAdapter(this, 0, 59, "%02d");
	minsAdapter.setWheelView(mins_wv);
	minsAdapter.setItemResource(R.layout.wheeltime_textitem);
	minsAdapter.setItemTextResource(R.id.text_tv);
	mins_wv.setViewAdapter(minsAdapter);

	Button start_btn = (Button) view.findViewById(R.id.start_btn);
	start_btn.setOnClickListener(this);
	Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
	cancel_btn.setOnClickListener(this);

	setTimeDialog = new PopupWindow(view, LayoutParams.MATCH_PARENT,
		LayoutParams.WRAP_CONTENT, true);
	// 设置PopupWindow可获得焦点
	setTimeDialog.setFocusable(true);
	// 允许PopupWindow外侧的触摸
	setTimeDialog.setOutsideTouchable(true);

	setTimeDialog.update();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
	// The list popup closes first whatever row was tapped. Row 0 stores remind 0 and shows the
	// picker; the alarm is set only when start is pressed. Row 1 schedules 8:00 AM at once. Row 2
	// only records its choice and schedules or cancels nothing here.
	popupWindow.dismiss();
	switch (position) {
	case 0:
	    if (!setTimeDialog.isShowing()) {
		setTimeDialog.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	    } else {
		setTimeDialog.dismiss();
	    }
	    AppSharedPreferenceUtils.putInt(
			mActivity, "remind", 0);
	    break;
	case 1:
		AppSharedPreferenceUtils.putInt(
			mActivity, "remind", 1);
	    setTime(true, 8, 0, true);
	    break;
	case 2:
	    AppSharedPreferenceUtils.putInt(
			mActivity, "remind", 2);
	    break;
	default:
	    break;
	}
    }

    /**
     * Schedules, or cancels when isOpen is false, one daily alarm. The PendingIntent is always
     * built from the same receiver, action and request code 0, so a new schedule takes the place
     * of the earlier one and cancel removes it.
     */
    private void setTime(boolean isAM, int hour, int min, boolean isOpen) {
	AlarmManager am;
	am = (AlarmManager) getSystemService(ALARM_SERVICE);
	Intent intent = new Intent(this, MyGoalReceiver.class);
	intent.setAction("tv.lanbefen.phone.mygoal.aciton");
	PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
		intent, 0);
	long selectTime;
	long systemTime = System.currentTimeMillis();
	long firstTime = systemTime;
	Calendar calendar = Calendar.getInstance();
	calendar.setTimeInMillis(systemTime);
	calendar.setTimeZone(TimeZone.getDefault());
	// Starting from now, the date is kept and the AM/PM, hour and minute are replaced, so the
	// result is the chosen time on the current day.
	if (isAM) {
	    calendar.set(Calendar.AM_PM, Calendar.AM);
	} else {
	    calendar.set(Calendar.AM_PM, Calendar.PM);
	}
	calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
	calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
	calendar.set(Calendar.DATE, calendar.get(Calendar.DATE));
	// HOUR is the 12-hour field (0 to 11, so the wheel's 12 is 0), combined with the AM_PM value set above.
	calendar.set(Calendar.HOUR, hour % 12);
	calendar.set(Calendar.MINUTE, min);
	calendar.set(Calendar.SECOND, 0);
	calendar.set(Calendar.MILLISECOND, 0);
	selectTime = calendar.getTimeInMillis();
	// Example: at 21:30, choosing 8:00 AM gives today 08:00, which is already past, so it moves to
	// tomorrow 08:00. The alarm then repeats every DAY_IN_MILLIS after that.
	if (systemTime > selectTime) {// 早于当前，就日期+1
	    calendar.add(Calendar.DAY_OF_MONTH, 1);
	    selectTime = calendar.getTimeInMillis();
	}
	// 计算现在时间到设定时间的时间差
	long time = selectTime - systemTime;
	// firstTime ends up equal to selectTime, the next time the chosen clock time comes round.
	firstTime += time;
	if (!isOpen) {
	    am.cancel(pendingIntent);
	} else {
	    am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime,
		    DateUtils.DAY_IN_MILLIS, pendingIntent);
	}
    }

    /**
     * Acts as a single-choice group: every child is unchecked, then the clicked view's position
     * picks the type, its description and its calorieEnd goal.
     */
    @Override
    public void checked(View view) {
	for (int i = 0; i < sporttypes_ll.getChildCount(); i++) {
	    SportTypeView stv = (SportTypeView) sporttypes_ll.getChildAt(i);
	    if (stv != null) {
		stv.setChecked(false);
	    }
	}
	SportTypeView stv = (SportTypeView) view;
	// The views were added in the same order as types, so the view's place is the type's index.
	int index = sporttypes_ll.indexOfChild(stv);
	SportType type = types[index];
	sporttypedes_tv.setText(type.description);
	// Choosing the second type scrolls the row right by one view width, and choosing the third
	// scrolls back to the start; other positions leave the scroll as it is.
	if(index == 1){
	    scrollView.smoothScrollTo( stv.getWidth(),0 );
	}else if(index == 2){
	    scrollView.smoothScrollTo( 0,0 );
	}
	// Choosing a type overwrites any goal set by dragging with the type's calorieEnd, and stores
	// its position so initData can restore it.
	AppSharedPreferenceUtils.putInt(mActivity,
		"USER_GOAL", type.calorieEnd);
	AppSharedPreferenceUtils.putInt(mActivity,
		"USER_GOAL_TYPE", index);
	updateView(type.calorieEnd);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mygoalactivity, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    /**
     * The remind menu item toggles the same list popup as the title-bar button, shown at the top
     * right of the content view, 100 pixels down.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
		case R.id.remind_menu:
		    if (!popupWindow.isShowing()) {
				popupWindow.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, 0, 100);
		    } else {
				popupWindow.dismiss();
		    }
		    break;

		default:
		    break;
		}
        return super.onOptionsItemSelected(item);
    }
    
}
