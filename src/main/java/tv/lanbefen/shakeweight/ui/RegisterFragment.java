/*
 * Registers an account by username and password, following the same check-then-submit pattern
 * without an email check. Validation failures and outcomes are sent as string resource ids through
 * the handler inherited from BaseActivity. UserRegisterTask calls UserAPI.createPhoneUser in the
 * background. On errno 0 it shows register_success, stores the user id and switches to the
 * STATE_EDITPROFILE_ONE tab; any other non-null response shows register_fail.
 */
package tv.lanbefen.shakeweight.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import tv.lanbefen.netmodule.UserAPI;
import tv.lanbefen.netmodule.bean.UserCreateRequest;
import tv.lanbefen.netmodule.bean.UserCreateResult;
import tv.lanbefen.shakeweight.R;
import tv.lanbefen.shakeweight.base.BaseActivity;
import tv.lanbefen.shakeweight.base.BaseAsyncTask;
import tv.lanbefen.shakeweight.util.UserInfo;

/**
 * 注册界面
 */
public class RegisterFragment extends BaseActivity implements View.OnClickListener {
    /**
     * Set only by getInstance; the activity created by the system through onCreate is not stored
     * here.
     */
    private static RegisterFragment instance; // 运用单例模式单例模式

    private EditText account; // 用户名
    private EditText password;
    private EditText confirm_password;

    /**
     * Lazily creates the cached object on the first call and returns that same object on every
     * later call.
     */
    public static RegisterFragment getInstance() {
        if (instance == null) {
            instance = new RegisterFragment();
        }
        return instance;
    }

    @Override
    protected String initChildName() {
        return "RegisterFragment";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into a View so that initView can look up children through it
        // rather than through the activity.
        View view = View.inflate(this, R.layout.register, null);
        setContentView(view);
        initView(view);
    }

    private void initView(View view) {
        ((TextView) view.findViewById(R.id.title_bar_name))
                .setText(R.string.register_title);
        account = (EditText) view.findViewById(R.id.account);
        password = (EditText) view.findViewById(R.id.password);
        confirm_password = (EditText) view
                .findViewById(R.id.confirm_password);
        Button register = (Button) view.findViewById(R.id.register); // 注册
        register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.register:
            // Checks run in the order: empty account, empty password, empty confirmation,
            // mismatch; the first failure toasts and stops. For example, "bob" with "abc" and
            // "abd" reaches the last check and shows different_password.
            Message msg = new Message();
            if (account.getText().toString().length() <= 0) {
                msg.what = R.string.empty_account;
                handler.sendMessage(msg);
                break;
            }
            if (password.getText().toString().length() <= 0) {
                msg.what = R.string.empty_password;
                handler.sendMessage(msg);
                break;
            }
            if (confirm_password.getText().toString().length() <= 0) {
                msg.what = R.string.empty_password;
                handler.sendMessage(msg);
                break;
            }
            if (!password
                    .getText()
                    .toString()
                    .equals(confirm_password.getText().toString())) {
                msg.what = R.string.different_password;
                handler.sendMessage(msg);
                break;
            }
            // Built only after all checks pass; the username field is set instead of email.
            UserCreateRequest request = new UserCreateRequest();
            request.username = account.getText().toString();
            request.password = password.getText().toString();
            // mActivity comes from BaseActivity and is passed as the task's context.
            new UserRegisterTask(mActivity, request).execute();
            break;
        default:
            break;
        }
    }

    /**
     * Sends the create-user request in the background and reports the outcome through the
     * inherited handler.
     */
    private class UserRegisterTask extends BaseAsyncTask {
        private UserCreateRequest request;
        private Context context;

        public UserRegisterTask(Context context, UserCreateRequest request) {
            super(context);
            this.context = context;
            this.request = request;
        }

        @Override
        protected Map<String, Object> doInBackground(Void... params) {
            // If the task was cancelled before it started, no request is made and null is
            // returned.
            return isCancelled() ? null : UserAPI.getInstance()
                    .createPhoneUser(request);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            // A null result produces no toast and no tab change.
            if (null != result) {
                UserCreateResult response = (UserCreateResult) result
                        .get("response");
                if (null != response && response.errno == 0) {
                    Message msg = new Message();
                    msg.what = R.string.register_success;
                    handler.sendMessage(msg);
                    if (null != response) {
                        UserInfo.setOnLineUserId(RegisterFragment.this, response.userId);
                    }
                    // This is the same tab, STATE_EDITPROFILE_ONE, that the profile menu item in
                    // MyProfileFragment opens.
                    setCurrentTab(STATE_EDITPROFILE_ONE);
                } else {
                    // Reached when the response is missing or errno is nonzero; nothing is stored.
                    Message msg = new Message();
                    msg.what = R.string.register_fail;
                    handler.sendMessage(msg);
                }
            }
        }

    }

}
