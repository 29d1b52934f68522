/*
 * First profile-editing step, which loads nickname, email, gender, avatar and birthday from
 * UserInfo, lets the user change them, and saves them from the "next" menu item. Three numeric
 * wheels pick the birthday, and their change callbacks copy the chosen item into the year, month
 * and day labels. The avatar is picked from a grid in a popup window built once in onCreate.
 * onResume reloads every field from UserInfo, so edits that have not been saved are overwritten
 * whenever the screen comes back to the front. A valid email starts a background BindEmailTask and
 * is also stored locally without waiting for the server.
 */
package tv.lanbefen.shakeweight.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import tv.lanbefen.netmodule.UserAPI;
import tv.lanbefen.netmodule.bean.BindEmailRequest;
import tv.lanbefen.shakeweight.R;
import tv.lanbefen.shakeweight.adapter.UserAvatarAdapter;
import tv.lanbefen.shakeweight.base.BaseActivity;
import tv.lanbefen.shakeweight.base.BaseAsyncTask;
import tv.lanbefen.shakeweight.util.HeaderUtil;
import tv.lanbefen.shakeweight.util.UserInfo;
import tv.lanbefen.utils.LogUtil;
import tv.lanbefen.utils.common.StringUtils;
import tv.lanbefen.utils.toast.ToastUtil;
import tv.lanbefen.widget.customshapeimageview.widget.CustomShapeImageView;
import tv.lanbefen.widget.wheel.OnWheelChangedListener;
import tv.lanbefen.widget.wheel.WheelView;
import tv.lanbefen.widget.wheel.adapters.NumericWheelAdapter;

/**
 * @ClassName: EditProfile_StepOneFragment
 */
public class EditProfile_StepOneFragment extends BaseActivity implements
		View.OnClickListener, OnWheelChangedListener,
		android.widget.AdapterView.OnItemClickListener {

	/**
	 * getInstance creates this object lazily on first call and returns that same object
	 * afterwards.
	 */
	private static EditProfile_StepOneFragment instance;// 单例
	private EditText nick_et;//昵称
	private EditText mail_et;//邮箱
	private RadioButton male_rb;//性别
	private RadioButton female_rb;
	private TextView birthdayyear_tv;//生日
	private TextView birthdaymonth_tv;
	private TextView birthdayday_tv;
	private CustomShapeImageView avatar_iv;//头像
	private WheelView year_wv;//生日轮子
	private WheelView month_wv;
	private WheelView day_wv;
	private BaseDialogFragment Dialog;

	private NumericWheelAdapter yearAdapter;// 年份轮子adapter
	private NumericWheelAdapter monthAdapter;// 月份轮子adapter
	private NumericWheelAdapter dayAdapter;// 天轮子adapter
	private PopupWindow popupWindow;//头像框
	private ScrollView scrollview;//滚动控件
	/**
	 * Bounds of the year wheel, so wheel index 0 is yearMin and a year yearMin + 32 sits at index
	 * 32.
	 */
	private int yearMin = 1958;
	private int yearMax = 2014;

	private boolean isStop = false;

	public static EditProfile_StepOneFragment getInstance() {
		if (instance == null) {
			instance = new EditProfile_StepOneFragment();
		}
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editprofile_stepone);
		initView();
		initPopupWindow();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		
		getSupportActionBar().setTitle(R.string.editprofile);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		year_wv = (WheelView) findViewById(R.id.year_wv);
		year_wv.setWheelBackground(R.drawable.transparent_drawable);
		year_wv.setWheelForeground(R.drawable.timepickercenter);
		// The year wheel covers yearMin to yearMax inclusive, 57 items.
		yearAdapter = new NumericWheelAdapter(this, yearMin, yearMax);
		yearAdapter.setWheelView(year_wv);
		yearAdapter.setItemResource(R.layout.birthday_yearitem);
		yearAdapter.setItemTextResource(R.id.text_tv);
		yearAdapter.setUnitTvId(R.id.unit_tv);
		year_wv.setViewAdapter(yearAdapter);
		year_wv.addChangingListener(this);

		month_wv = (WheelView) findViewById(R.id.month_wv);
		month_wv.setWheelBackground(R.drawable.transparent_drawable);
		month_wv.setWheelForeground(R.drawable.timepickercenter);
		// "%02d" pads months to two digits (3 becomes "03"); the saved birthday string is built
		// from this text.
		monthAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
		monthAdapter.setWheelView(month_wv);
		monthAdapter.setItemResource(R.layout.birthday_monthitem);
		monthAdapter.setItemTextResource(R.id.text_tv);
		monthAdapter.setUnitTvId(R.id.unit_tv);
		month_wv.setViewAdapter(monthAdapter);
		month_wv.addChangingListener(this);

		day_wv = (WheelView) findViewById(R.id.day_wv);
		day_wv.setWheelBackground(R.drawable.transparent_drawable);
		day_wv.setWheelForeground(R.drawable.timepickercenter);
		// The day wheel offers 1 to 31 with two-digit padding, the same way as the month wheel.
		dayAdapter = new NumericWheelAdapter(this, 1, 31, "%02d");
		dayAdapter.setWheelView(day_wv);
		dayAdapter.setItemResource(R.layout.birthday_dayitem);
		dayAdapter.setItemTextResource(R.id.text_tv);
		dayAdapter.setUnitTvId(R.id.unit_tv);
		day_wv.setViewAdapter(dayAdapter);
		day_wv.addChangingListener(this);

		nick_et = (EditText) findViewById(R.id.nick_et);
		mail_et = (EditText) findViewById(R.id.mail_et);

		mail_et.setText(UserInfo.getOnLineUserMail(this).toString());
		LogUtil.log("mail_et" + UserInfo.getOnLineUserMail(this));
		male_rb = (RadioButton) findViewById(R.id.male_rb);
		female_rb = (RadioButton) findViewById(R.id.female_rb);
		male_rb.setOnClickListener(this);
		female_rb.setOnClickListener(this);

		birthdayyear_tv = (TextView) findViewById(R.id.birthdayyear_tv);
		birthdaymonth_tv = (TextView) findViewById(R.id.birthdaymonth_tv);
		birthdayday_tv = (TextView) findViewById(R.id.birthdayday_tv);

		avatar_iv = (CustomShapeImageView) findViewById(R.id.avatar_iv);
		avatar_iv.setOnClickListener(this);
		mail_et.setOnClickListener(this);
		// Gives the email field focus as soon as the screen is built.
		mail_et.setFocusableInTouchMode(true);
		mail_et.requestFocus();

		nick_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				// Before each nickname edit the scroll view is scrolled down by its own height,
				// and ScrollView clamps that to the end of its content.
				scrollview.scrollTo(0, scrollview.getHeight());
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		isStop = false;
		updateView();
	}

	@Override
	protected String initChildName() {
		return "EditProfile_StepOneFragment";
	}

	/**
	 * Called from onResume, so the fields show the stored profile each time the screen becomes
	 * visible.
	 */
	private void updateView() {
		avatar_iv.setImageResource(HeaderUtil.getUserHeaderIcon(UserInfo
				.getOnLineUserAvatar(this)));
		nick_et.setText(UserInfo.getOnLineUserNick(this));
		if (UserInfo.getOnLineUserGender(this)) {
			male_rb.setChecked(true);
			female_rb.setChecked(false);
		} else {
			male_rb.setChecked(false);
			female_rb.setChecked(true);
		}
		String time = UserInfo.getOnLineUserBirthday(this);
		// The birthday is expected as "year-month-day"; when it is empty the wheels keep their
		// current positions.
		if (time.length() > 0) {
			String[] timeArr = time.split("-");
			// Values become wheel indices by subtracting each wheel's first value: month "03" goes
			// to index 2, day "07" to index 6.
			year_wv.setCurrentItem(Integer.valueOf(timeArr[0]) - yearMin);
			month_wv.setCurrentItem(Integer.valueOf(timeArr[1]) - 1);
			day_wv.setCurrentItem(Integer.valueOf(timeArr[2]) - 1);
		}

		// Labels are read back from the wheels, so they match the wheels even when no birthday is
		// stored.
		birthdayyear_tv.setText(yearAdapter
				.getItemText(year_wv.getCurrentItem())
				+ getResources().getString(R.string.year));
		birthdaymonth_tv.setText(monthAdapter.getItemText(month_wv
				.getCurrentItem()) + getResources().getString(R.string.month));
		birthdayday_tv.setText(dayAdapter.getItemText(day_wv.getCurrentItem())
				+ getResources().getString(R.string.day));
	}

	/**
	 * 头像及男女单选框的点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.avatar_iv:
			// The popup only opens if it is not already showing, so repeated taps do not show it
			// twice.
			if (popupWindow != null && !popupWindow.isShowing()) {
				popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
			break;
		// The handler keeps the two gender buttons mutually exclusive: after a click, the other
		// button always gets the opposite checked state.
		case R.id.male_rb:
			if (male_rb.isChecked()) {
				male_rb.setChecked(true);
				female_rb.setChecked(false);
			} else {
				male_rb.setChecked(false);
				female_rb.setChecked(true);
			}
			break;
		case R.id.female_rb:
			if (female_rb.isChecked()) {
				female_rb.setChecked(true);
				male_rb.setChecked(false);
			} else {
				female_rb.setChecked(false);
				male_rb.setChecked(true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// newValue is a wheel index that the matching adapter turns into text, e.g. month index 2
		// shows "03" plus the month suffix.
		switch (wheel.getId()) {
		case R.id.year_wv:
			birthdayyear_tv.setText(yearAdapter.getItemText(newValue)
					+ getResources().getString(R.string.year));
			break;
		case R.id.month_wv:
			birthdaymonth_tv.setText(monthAdapter.getItemText(newValue)
					+ getResources().getString(R.string.month));
			break;
		case R.id.day_wv:
			birthdayday_tv.setText(dayAdapter.getItemText(newValue)
					+ getResources().getString(R.string.day));
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化头像PopupWindow
	 */
	private void initPopupWindow() {
		View view = View.inflate(this, R.layout.useravatar, null);
		GridView avatar_gv = (GridView) view.findViewById(R.id.avatar_gv);
		UserAvatarAdapter adapter = new UserAvatarAdapter(this);
		avatar_gv.setAdapter(adapter);
		avatar_gv.setOnItemClickListener(this);

		// The final true makes the popup focusable when it is created.
		popupWindow = new PopupWindow(view, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		// Outside touches together with a background drawable let a tap outside the popup close
		// it.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.transparent_drawable));
		popupWindow.update();
	}

	/**
	 * 头像列表的点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.avatar_gv:
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			// The avatar is stored as its grid position, which HeaderUtil maps to a drawable here
			// and in updateView.
			UserInfo.setOnLineUserAvatar(this, position);
			avatar_iv.setImageResource(HeaderUtil.getUserHeaderIcon(position));
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.editprofile_one, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.edit_profile_next:
			// A nickname longer than 6 characters stops the save, and nothing is stored.
			if (nick_et.getText().toString().length() > 6) {
				ToastUtil.toastShortById(this, R.string.nickname_error);
			} else {
				// The nickname is saved before the email check, so it is kept even when the email
				// turns out to be invalid.
				UserInfo.setOnLineUserNick(this, nick_et.getText().toString());
				if (StringUtils.isEmail(mail_et.getText().toString())) {
					// The bind request runs in the background, and the local save below does not
					// wait for its result.
					new BindEmailTask(this, mail_et.getText().toString())
							.execute();
					UserInfo.setOnLineUserMail(this, mail_et.getText()
							.toString());
					UserInfo.setOnLineUserGender(this, male_rb.isChecked());
					// The birthday is saved as year, month and day texts joined by "-", the same
					// format that updateView splits.
					UserInfo.setOnLineUserBirthday(
							this,
							yearAdapter.getItemText(year_wv.getCurrentItem())
									+ "-"
									+ monthAdapter.getItemText(month_wv
											.getCurrentItem())
									+ "-"
									+ dayAdapter.getItemText(day_wv
											.getCurrentItem()));
					finish();
					MobclickAgent.onEvent(this, "editprofile_two");
					// Moving on to step two is left to BaseActivity through setCurrentTab.
					setCurrentTab(STATE_EDITPROFILE_TWO);
				} else {
					ToastUtil.toastShortById(this, R.string.email_error);
				}
			}
			break;
		default:
			break;
		}
		// Every selected item, including the one handled above, is also passed to BaseActivity.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sends the new email together with the online user's id to the server; the result map goes
	 * back to BaseAsyncTask, since this class overrides only doInBackground.
	 */
	private class BindEmailTask extends BaseAsyncTask {

		private Context context;
		private String email;

		public BindEmailTask(Context context, String email) {
			super(context);
			this.context = context;
			this.email = email;
		}

		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			Map<String, Object> map = null;
			// A task cancelled before it starts skips the network call and returns null.
			if (!isCancelled()) {
				BindEmailRequest request = new BindEmailRequest();
				request.email = email;
				request.userId = UserInfo.getOnLineUserId(context);
				map = UserAPI.getInstance().bindEmail(request);
			}
			return map;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
