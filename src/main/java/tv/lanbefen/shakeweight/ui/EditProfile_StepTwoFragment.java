/*
 * Second profile-editing step, where height and weight are chosen on two rulers whose scroll
 * callbacks store the values in tmpHeight and tmpWeight and show them. onResume loads the stored
 * values into the rulers, using 170 and 50 when nothing is stored, and picks the body image by
 * gender. The done menu item saves both values locally and, for a user with a positive id, sends
 * the whole profile to the server through UpdateUserInfoTask. That task's result either shows a
 * success toast and closes the screen, or posts a failure message to the handler.
 */
package tv.lanbefen.shakeweight.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import tv.lanbefen.netmodule.UserAPI;
import tv.lanbefen.netmodule.bean.RoleUpdateRequest;
import tv.lanbefen.netmodule.bean.RoleUpdateResult;
import tv.lanbefen.shakeweight.R;
import tv.lanbefen.shakeweight.base.BaseActivity;
import tv.lanbefen.shakeweight.base.BaseAsyncTask;
import tv.lanbefen.shakeweight.util.HeaderUtil;
import tv.lanbefen.shakeweight.util.UserInfo;
import tv.lanbefen.utils.toast.ToastUtil;
import tv.lanbefen.widget.ruler.HorizontalRuler;
import tv.lanbefen.widget.ruler.VerticalRuler;

/**
 * @ClassName: EditProfile_StepTwoFragment
 */
public class EditProfile_StepTwoFragment extends BaseActivity {

	private static EditProfile_StepTwoFragment instance;// 单例

	private TextView heightshow_tv;// 身高
	private TextView weightshow_tv;// 体重
	private HorizontalRuler weight_hr;// 体重滑动控件
	private ImageView userbody_iv;// 用户身体图片
	private VerticalRuler height_vr;// 身高滑动控件

	/**
	 * Last values reported by the rulers; these, and not what is stored in UserInfo, are saved on
	 * done.
	 */
	private int tmpHeight = 0;
	private int tmpWeight = 0;
	private boolean isStop = false;

	public static EditProfile_StepTwoFragment getInstance() {
		if (instance == null) {
			instance = new EditProfile_StepTwoFragment();
		}
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editprofile_steptwo);
		initView();
	}

	private void initView() {
		getSupportActionBar().setTitle(R.string.editprofile);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		heightshow_tv = (TextView) findViewById(R.id.heightshow_tv);
		weightshow_tv = (TextView) findViewById(R.id.weightshow_tv);

		weight_hr = (HorizontalRuler) findViewById(R.id.weight_hr);
		userbody_iv = (ImageView) findViewById(R.id.userbody_iv);
		weight_hr
				.setOnScrollChangedListener(new HorizontalRuler.OnScrollChangedListener() {
					@Override
					public void onChange(int value) {
						tmpWeight = value;
						weightshow_tv.setText(String.valueOf(value));
					}
				});

		height_vr = (VerticalRuler) findViewById(R.id.height_vr);
		height_vr.setOnScrollChangedListener(new VerticalRuler.OnScrollChangedListener() {
			@Override
			public void onChange(int value) {
				tmpHeight = value;
				heightshow_tv.setText(String.valueOf(value));
			}
		});
		// Until the first change callback, the values saved on done are these initial ruler
		// readings.
		tmpWeight = weight_hr.getCurrentValue();
		tmpHeight = height_vr.getCurrentValue();
		heightshow_tv.setText(String.valueOf(tmpHeight));
		weightshow_tv.setText(String.valueOf(tmpWeight));
	}

	@Override
	public void onResume() {
		super.onResume();
		isStop = false;
		updateView();

	}

	@Override
	protected String initChildName() {
		return "EditProfile_StepTwoFragment";
	}

	private void updateView() {
		int userweight = UserInfo.getOnLineUserWeight(this);
		int userheight = UserInfo.getOnLineUserHeight(this);
		// A stored value of zero is treated as unset and replaced by the default.
		if (userweight == 0) {
			userweight = 50;
		}
		if (userheight == 0) {
			userheight = 170;
		}
		height_vr.setCurrentValue(userheight);
		weight_hr.setCurrentValue(userweight);
		heightshow_tv.setText(String.valueOf(userheight));
		weightshow_tv.setText(String.valueOf(userweight));
		userbody_iv.setBackgroundResource(HeaderUtil
				.getUserBodyIcon(UserInfo.getOnLineUserGender(this)));
	}

	/**
	 * Age is the current year minus the first four characters of the stored birthday, ignoring
	 * month and day; it is also written to UserInfo as a side effect. The birthday must be at
	 * least four characters long and start with the year.
	 */
	private int caculateAge() {
		Time t = new Time();
		t.setToNow();
		String year = UserInfo.getOnLineUserBirthday(this).substring(0, 4);
		int age = t.year - Integer.valueOf(year);
		UserInfo.setOnLineUserAge(this, age);
		return age;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.editprofile_two, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.edit_profile_done:
			UserInfo.setOnLineUserWeight(this, tmpWeight);
			UserInfo.setOnLineUserHeight(this, tmpHeight);
			// Only a user with a positive id is synced with the server; the screen finishes right
			// away either way, so the task's result arrives after finish has already been
			// requested.
			if (UserInfo.getOnLineUserId(this) > 0) {
				new UpdateUserInfoTask(this).execute();
			}
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private class UpdateUserInfoTask extends BaseAsyncTask {

		public UpdateUserInfoTask(Context context) {
			super(context);
		}

		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			Map<String, Object> map = null;
			if (!isCancelled()) {
				RoleUpdateRequest roleUpdateRequest = new RoleUpdateRequest();
				roleUpdateRequest.userId = UserInfo
						.getOnLineUserId(EditProfile_StepTwoFragment.this);
				roleUpdateRequest.headId = UserInfo
						.getOnLineUserAvatar(EditProfile_StepTwoFragment.this);
				roleUpdateRequest.characterId = UserInfo
						.getOnLineCharacterId(EditProfile_StepTwoFragment.this);
				roleUpdateRequest.characterName = UserInfo
						.getOnLineUserNick(EditProfile_StepTwoFragment.this);
				// The nickname fills both characterName and name.
				roleUpdateRequest.name = UserInfo
						.getOnLineUserNick(EditProfile_StepTwoFragment.this);
				// Runs caculateAge on the background thread, so the stored age is updated as part
				// of every sync.
				roleUpdateRequest.age = caculateAge();
				roleUpdateRequest.height = UserInfo
						.getOnLineUserHeight(EditProfile_StepTwoFragment.this);
				roleUpdateRequest.weight = UserInfo
						.getOnLineUserWeight(EditProfile_StepTwoFragment.this);
				roleUpdateRequest.birthday = UserInfo
						.getOnLineUserBirthday(EditProfile_StepTwoFragment.this);
				// A true gender flag is sent as sex 1 and false as 0.
				if (UserInfo.getOnLineUserGender(EditProfile_StepTwoFragment.this)) {
					roleUpdateRequest.sex = 1;
				} else {
					roleUpdateRequest.sex = 0;
				}
				map = UserAPI.getInstance().RoleEdit(roleUpdateRequest);
			}
			return map;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			// A null map or a missing "response" entry ends the task without any toast or message.
			if (result != null) {
				RoleUpdateResult roleUpdateResult = (RoleUpdateResult) result
						.get("response");
				if (roleUpdateResult != null) {
					// errno 0 means success; any other value posts a Message whose what field
					// carries the failure string's resource id to the inherited handler.
					if (roleUpdateResult.errno == 0) {
						ToastUtil
								.toastLongById(EditProfile_StepTwoFragment.this,
										R.string.update_data_success);
						setCurrentTab(0);
						finish();
					} else {
						Message message = new Message();
						message.what = R.string.update_data_fail;
						handler.sendMessage(message);
					}
				}
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
