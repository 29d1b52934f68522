/*
 * Registers an account by email and password. A tap on the register button checks the fields in a
 * fixed order and reports the first failure as a toast, by posting a string resource id to a
 * main-thread handler. Once every check passes, UserRegisterTask calls UserAPI.createPhoneUser in
 * the background. On errno 0 it stores the new user id, the email and a default nickname, then
 * starts HomeActivity and closes this screen.
 */
package tv.lanbefen.shakeweight.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import tv.lanbefen.netmodule.UserAPI;
import tv.lanbefen.netmodule.bean.UserCreateRequest;
import tv.lanbefen.netmodule.bean.UserCreateResult;
import tv.lanbefen.shakeweight.R;
import tv.lanbefen.shakeweight.base.BaseActivity;
import tv.lanbefen.shakeweight.base.BaseAsyncTask;
import tv.lanbefen.shakeweight.util.UserInfo;
import tv.lanbefen.utils.common.StringUtils;
import tv.lanbefen.utils.toast.ToastUtil;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private TextView service_tv;
    private LinearLayout register_btn; // 注册
    private EditText mail_tv; // 用户名
    private EditText password_tv;
    private EditText confirm_password_tv;
    /**
     * Created while the activity is constructed on the main thread, so it toasts on that thread;
     * msg.what carries a string resource id, not a message code.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        
        @Override
        public boolean handleMessage(Message msg) {
            ToastUtil.toastShortById(RegisterActivity.this, msg.what);
            return false;
        }
    });
    

    @Override
    protected String initChildName() {        
        return "RegisterActivity";
    }
    
    /**
     * Hides the action bar and binds the fields; it must run before initListener, which calls
     * methods on those fields.
     */
    protected void initView() {
        getSupportActionBar().hide();
        register_btn = (LinearLayout)findViewById(R.id.register_btn);
        service_tv = (TextView)findViewById(R.id.service_tv);
        mail_tv = (EditText) findViewById(R.id.mail_tv);
        password_tv = (EditText) findViewById(R.id.password_tv);
        confirm_password_tv = (EditText) findViewById(R.id.confirm_password_tv);        
    }
    
    protected void initListener() {
        register_btn.setOnClickListener(this);
        service_tv.setOnClickListener(this);
        // The three text fields fall through to the default branch of onClick, so their taps do
        // nothing extra.
        mail_tv.setOnClickListener(this);
        password_tv.setOnClickListener(this);
        confirm_password_tv.setOnClickListener(this);
    }
       
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        initView();
        initListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.register_btn:
            // A fresh Message per tap; each failing check sends it once and then breaks out of the
            // switch.
            Message msg = new Message();
            String email = mail_tv.getText().toString();
            String password = password_tv.getText().toString();
            // The request is filled before validation but is only sent if every check passes.
            UserCreateRequest request = new UserCreateRequest();
            request.email = email;
            request.password = password;
            // Checks run in the order: empty email, invalid email format, empty password, empty
            // confirmation, mismatch. For example, a valid email, password "abc" and an empty
            // confirmation stops at the fourth check with empty_password.
            if (mail_tv.getText().toString().length() <= 0) {
                msg.what = R.string.empty_account;
                handler.sendMessage(msg);
                break;
            }
            if(!StringUtils.isEmail(mail_tv.getText().toString())) {
                msg.what = R.string.notemail;
                handler.sendMessage(msg);
                break;
            }
            if (password_tv.getText().toString().length() <= 0) {
                msg.what = R.string.empty_password;
                handler.sendMessage(msg);
                break;
            }
            // An empty confirmation reuses the empty_password message.
            if (confirm_password_tv.getText().toString().length() <= 0) {
                msg.what = R.string.empty_password;
                handler.sendMessage(msg);
                break;
            }
            // String.equals is an exact, case-sensitive comparison, so "Abc" and "abc" count as
            // different.
            if (!password_tv
                    .getText()
                    .toString()
                    .equals(confirm_password_tv.getText().toString())) {
                msg.what = R.string.different_password;
                handler.sendMessage(msg);
                break;
            }
            // The mail is stored once the server has created the account.
            new UserRegisterTask(this, request).execute();          
            break;
        default:
            break;
        }
    }
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * Sends the create-user request off the UI thread and, on success, records the new user
     * locally before moving to the home screen.
     */
    private class UserRegisterTask extends BaseAsyncTask {
        private Context mContext;
        private UserCreateRequest request;
        public UserRegisterTask(Context context, UserCreateRequest request) {
            super(context);
            this.mContext = context;
            this.request = request;
        }

        @Override
        protected Map<String, Object> doInBackground(Void... params) {
            // If the task was cancelled before it started, no request is made and null is
            // returned.
            return isCancelled()?null:UserAPI.getInstance().createPhoneUser(
                    request);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            super.onPostExecute(result);
            // A null result, a missing response or a nonzero errno leaves stored user data
            // unchanged and keeps this screen open.
            if (null != result) {
                UserCreateResult response = (UserCreateResult) result.get("response");
                if (null != response && response.errno == 0) {
                    UserInfo.setOnLineUserId(mContext, response.userId);
                    UserInfo.setOnLineUserMail(mContext, request.email);
                    //用户昵称初始化设置为“小酷”
                    UserInfo.setOnLineUserNick(RegisterActivity.this, "小酷");
                    Intent intent = new Intent();
                    intent.setClass(RegisterActivity.this, HomeActivity.class);
                    startActivity(intent);
                    // Finishing removes the registration screen, so going back from HomeActivity
                    // does not return here.
                    finish();
                }
            }
        }

    }

}
