/*
 * Shows the signed-in user's profile: a gender-based description and body image, the nickname,
 * height, weight, avatar, level and up to four earned medal images. The medal images come from
 * medal JSON cached in shared preferences under "medals", and a calorie total is summed from
 * today's local JumpData rows. onCreate binds the views and computes the calorie total once. Each
 * onResume resets medalIndex and refills every other field, so profile edits show on return while
 * the calorie figure stays as first computed. The medal area and the menu item each log an
 * analytics event and then hand a tab constant to setCurrentTab.
 */
package tv.lanbefen.shakeweight.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import tv.lanbefen.db.FinalDb;
import tv.lanbefen.netmodule.bean.GetMedalResult;
import tv.lanbefen.netmodule.bean.Medal;
import tv.lanbefen.netmodule.bean.MedalResult;
import tv.lanbefen.shakeweight.R;
import tv.lanbefen.shakeweight.base.BaseActivity;
import tv.lanbefen.shakeweight.bean.JumpData;
import tv.lanbefen.shakeweight.util.HeaderUtil;
import tv.lanbefen.shakeweight.util.UserInfo;
import tv.lanbefen.utils.shared.AppSharedPreferenceUtils;
import tv.lanbefen.utils.time.CalendarUtil;
import tv.lanbefen.widget.customshapeimageview.widget.CustomShapeImageView;

/**
 * 我的信息界面
 * 
 * @Description: 我的信息界面
 */
public class MyProfileFragment extends BaseActivity implements View.OnClickListener{    
    private TextView nick_tv;   //昵称
    private TextView level_tv;//等级
    private TextView height_tv; //身高
    private TextView weight_tv; //体重
    private CustomShapeImageView avatar_iv;
    private ImageView medal1_iv;
    private ImageView medal2_iv;
    private ImageView medal3_iv;
    private ImageView medal4_iv;
    private TextView calorie; //卡路里
    private TextView des_tv;
    private ImageView userbody_iv;
    /**
     * Next medal slot to fill during one updateView pass, from 0 to 4; at 4 no switch case
     * matches, so any further earned medals are skipped.
     */
    private int medalIndex=0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_profile);
        // initView must run first because initData writes into the calorie view that initView
        // looks up.
        initView();
        initData();
    }
        
    private void initView() {
        getSupportActionBar().setTitle(R.string.myprofile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        nick_tv = (TextView) findViewById(R.id.nick_tv);
        level_tv = (TextView) findViewById(R.id.level_tv);
        height_tv = (TextView) findViewById(R.id.height_tv);
        weight_tv = (TextView) findViewById(R.id.weight_tv);
        avatar_iv = (CustomShapeImageView) findViewById(R.id.avatar_iv);
        medal1_iv = (ImageView) findViewById(R.id.medal1_iv);
        medal2_iv = (ImageView) findViewById(R.id.medal2_iv);
        medal3_iv = (ImageView) findViewById(R.id.medal3_iv);
        medal4_iv = (ImageView) findViewById(R.id.medal4_iv);
        userbody_iv = (ImageView) findViewById(R.id.userbody_iv);
        calorie = (TextView) findViewById(R.id.calorie);
        des_tv = (TextView) findViewById(R.id.des_tv);
        LinearLayout all_medals = (LinearLayout) findViewById(R.id.all_medals);
        all_medals.setOnClickListener(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Must be reset before updateView: if a previous pass filled all four slots, medalIndex
        // would stay at 4 and no slot would be refreshed.
        medalIndex= 0;
        updateView();
    }
    
    @Override
    protected String initChildName() {
        return "MyProfileFragment";
    }
    
    /**
     * Fills every view from the stored online-user values, then walks the cached medal groups in
     * order and puts the first four medals with got == 1 into slots one to four.
     */
    private void updateView() {
        des_tv.setText(getResources().getString(
                HeaderUtil.getUserDesStr(UserInfo.getOnLineUserGender(mActivity))));
        userbody_iv
                .setBackgroundResource(HeaderUtil.getUserBodyIcon(UserInfo
                        .getOnLineUserGender(mActivity)));
        nick_tv.setText(UserInfo.getOnLineUserNick(this));
        height_tv.setText(String.valueOf(UserInfo.getOnLineUserHeight(this)));
        weight_tv.setText(String.valueOf(UserInfo.getOnLineUserWeight(this)));
        avatar_iv
                .setImageResource(HeaderUtil.getUserHeaderIcon(UserInfo.getOnLineUserAvatar(this)));
        // The stored level gets an "LV" prefix, so level 3 shows as "LV3".
        level_tv.setText("LV" + UserInfo.getOnLineUserLevel(this));
        // Medals are only read when the stored user id is greater than zero.
        if(UserInfo.getOnLineUserId(mActivity) > 0) {
            // Gson returns null for a null or empty string, which the check below catches when
            // nothing has been cached yet.
            GetMedalResult getMedalResult  = new Gson().fromJson(AppSharedPreferenceUtils.getString(mActivity, "medals"), GetMedalResult.class);
            if(null != getMedalResult){
                if(null != getMedalResult) {
                    List<MedalResult> medalResults = getMedalResult.result;
                    for(MedalResult item : medalResults) {
                        List<Medal> medals = item.medals;
                        for(Medal medal : medals){
                            // 已获得的勋章依次显示在前四个位置
                            if(medal.got == 1) {
                                // Example: if got flags across all groups are 1,0,1,1,1,1, the
                                // first, third, fourth and fifth medals fill slots one to four,
                                // and the sixth is skipped because medalIndex is already 4.
                                switch(medalIndex){
                                case 0:
                                    ImageLoader.getInstance().displayImage(medal.gotPicUrl, medal1_iv);
                                    medalIndex++;
                                    break;
                                case 1:
                                    ImageLoader.getInstance().displayImage(medal.gotPicUrl, medal2_iv);
                                    medalIndex++;
                                    break;
                                case 2:
                                    ImageLoader.getInstance().displayImage(medal.gotPicUrl, medal3_iv);
                                    medalIndex++;
                                    break;
                                case 3:
                                    ImageLoader.getInstance().displayImage(medal.gotPicUrl, medal4_iv);
                                    medalIndex++;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        
    }
    

    @Override
    public void onClick(View v) {
        // Only the all_medals layout is registered with this listener in initView.
        switch (v.getId()) {
        case R.id.all_medals:
            MobclickAgent.onEvent(this, "all_medals");
            setCurrentTab(STATE_MY_MEDAL);
            break;

        default:
            break;
        }
    }
    
    /**
     * Sums the calorie field of every JumpData row stored for the online user with today's date
     * from CalendarUtil, and shows the total.
     */
    private void initData() {
            int jump = 0;
            FinalDb db = FinalDb.create(this, "lanbefen_shakeweight.db");
            // Both values are concatenated inside double quotes, so a user id of 12 gives the
            // clause  userId="12" and uploadDate="<current day>".
            List<JumpData> jumpDatas  = db.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(this) + "\" and uploadDate=\"" + CalendarUtil.getCurrentDay() + "\"");
            // With no matching rows, jump stays 0 and the view shows "0".
            if(null != jumpDatas && jumpDatas.size() > 0) {
                for(JumpData data : jumpDatas) {
                    jump += data.calorie; 
                }
            }
            // Concatenating with "" passes text; setText(int) would treat the number as a string
            // resource id.
            calorie.setText("" + jump);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.myprofileactivity, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.my_profile_next:
            MobclickAgent.onEvent(this, "editprofile_one");
            // Opens the first profile-editing tab, the same constant RegisterFragment switches to
            // after a successful registration.
            setCurrentTab(STATE_EDITPROFILE_ONE);
            break;

        default:
            break;
        }
        // The superclass result is returned for every item, so items not handled here, such as
        // home-up, still reach the base handling.
        return super.onOptionsItemSelected(item);
    }
    

}
