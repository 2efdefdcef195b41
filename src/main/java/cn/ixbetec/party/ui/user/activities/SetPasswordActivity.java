/*
 * Screen where the user sets a new password, optionally after entering the current one. start puts
 * two flags into the Intent, and onCreate reads them back, binds the views, wires the finish
 * button and hides the old-password row unless the first flag is set. Each click runs
 * validateInput, and only if it passes, submitPassword. That sends the request through
 * SchedulersCompat.applyIoSchedulers and shows progress until the call terminates. On success it
 * stores the password in FastData, closes the screen and opens TabMainActivity when launched from
 * login.
 */
package cn.ixbetec.party.ui.user.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding.view.RxView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.UserModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.requests.SetPasswordRequest;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

public class SetPasswordActivity extends BaseAppCompatActivity {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.et_old_password)
    EditText etOldPassword;
    @Bind(R.id.et_new_password)
    EditText etNewPassword;
    @Bind(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @Bind(R.id.btn_finish)
    Button btnFinish;
    @Bind(R.id.activity_set_password)
    LinearLayout activitySetPassword;
    @Bind(R.id.ll_old_password)
    LinearLayout llOldPassword;
    /**
     * Set once in onCreate from the "show_old_pass" extra; it controls both the row's visibility
     * and the old-password check.
     */
    boolean showOldPass;
    private UserModel userModel = new UserModel();
    /**
     * When true, a successful change also starts TabMainActivity after finishing.
     */
    boolean fromLogin;

    /**
     * These extra keys must match the ones read in onCreate.
     */
    public static void start(Context context, boolean showOldPass, boolean fromLogin) {
        Intent intent = new Intent(context, SetPasswordActivity.class);
        intent.putExtra("show_old_pass", showOldPass);
        intent.putExtra("from_login", fromLogin);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        ButterKnife.bind(this);

        showOldPass = getIntent().getBooleanExtra("show_old_pass", false);
        fromLogin = getIntent().getBooleanExtra("from_login", false);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("设置密码");

        bindListeners();

        llOldPassword.setVisibility(showOldPass ? View.VISIBLE : View.GONE);
    }

    private void bindListeners() {
        // The second argument receives errors from the click stream itself and only logs them.
        RxView.clicks(btnFinish).subscribe(onFinishClicked(), onPasswordCheckError());
    }

    @NonNull
    private Action1<Void> onFinishClicked() {
        return aVoid -> {
            if (validateInput()) {
                submitPassword();
            }
        };
    }

    @NonNull
    private Action1<Throwable> onPasswordCheckError() {
        return throwable -> {
            Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
        };
    }

    /**
     * The checks run in order and stop at the first failure, which shows a toast. The old password
     * (when shown) must be non-empty and equal FastData.getPsw(); then the new password and the
     * confirmation must be non-empty, and the trimmed new password must be 6 to 16 characters and
     * equal the confirmation. Example: "abc12" fails the length check at 5 characters even when
     * confirmed.
     */
    public boolean validateInput() {
        if (showOldPass) {
            String oldPsw = etOldPassword.getText().toString().trim();

            //判断原密码是否为空
            if (TextUtils.isEmpty(oldPsw)) {
                showToast("请输入原密码");
                return false;
            } else {
                if (!FastData.getPsw().equals(oldPsw)) {
                    showToast("原密码错误");
                    return false;
                }
            }

        }


        String password = etNewPassword.getText().toString().trim();
        String confirmPassword = etConfirmPassword.getText().toString();
        //判断密码是否为空
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.please_input_password);
            return false;
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            showToast("请确认密码");
            return false;

        }

        //判断密码长度
        if (password.length() < 6 || password.length() > 16) {
            showToast(R.string.password_length_error);
            return false;
        }

        if (!password.equals(confirmPassword)) {
            showToast("两次输入的密码不一致");
            return false;

        }
        return true;
    }

    private void submitPassword() {

        showProgress();
        // The confirmation text is what gets sent; validation has already required it to equal the
        // trimmed new password.
        String password = etConfirmPassword.getText().toString();
        Subscription subscription = userModel.setPassword(new SetPasswordRequest(password))
                .compose(SchedulersCompat.applyIoSchedulers())
                .doAfterTerminate(onSetPasswordDone())
                .subscribe(onSetPasswordResponse(password), onSetPasswordError());

        addSubscription(subscription);

    }

    @NonNull
    private Action0 onSetPasswordDone() {
        // Because it is passed to doAfterTerminate, this runs after either success or error, so
        // the progress shown in submitPassword is dismissed in both cases.
        return this::dismissProgress;
    }

    @NonNull
    private Action1<BaseResponse> onSetPasswordResponse(String password) {
        return response -> {
            if (response.success()) {
                showToast("密码设置成功");
                // Saving the new value means later old-password checks in validateInput compare
                // against it.
                FastData.setPsw(password);
                finish();
                if (fromLogin) {

                    TabMainActivity.start(this);
                }
            } else {
                // A non-success response shows its info text and leaves the screen open for
                // another try.
                showToast(response.getInfo());
            }
        };
    }

    @NonNull
    private Action1<Throwable> onSetPasswordError() {
        return throwable -> {
            // Request errors are only logged and show no toast, though onSetPasswordDone still
            // dismisses the progress.
            Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
        };
    }
}
