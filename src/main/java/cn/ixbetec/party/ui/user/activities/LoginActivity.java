/*
 * Runs the phone login screen, where one field takes either a password or a verification code.
 * onCreate binds the views, wires the click streams to their handlers and registers for WeChat
 * login callbacks. It also jumps straight to the main tabs when a token and a nonzero user id are
 * already stored. The dynamicLogin flag, flipped by the mode toggle, sets the field's input type
 * and hint, the validation message, which LoginRequest slot carries the input, and where a
 * successful login leads. Requesting a code disables its button until the server replies, and then
 * a countdown held in verificationCountdown takes over.
 */
package cn.ixbetec.party.ui.user.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.UserModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.LoginDataObj;
import cn.ixbetec.party.support.api.models.requests.LoginRequest;
import cn.ixbetec.party.support.utils.CheckedUtil;
import cn.ixbetec.party.support.utils.DeviceUtil;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.support.utils.glide.transformations.RoundedCornersTransformation;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.events.LoginResultEvent;
import cn.ixbetec.party.ui.views.IconText;
import cn.ixbetec.party.support.api.models.WxLoginInfoResponse;
import cn.ixbetec.party.wxapi.WXEntryActivity;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.view.RxView;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class LoginActivity extends BaseAppCompatActivity implements WXEntryActivity.WxLoginCallBack {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_dynamic_login)
    TextView tvDynamicLogin;
    @Bind(R.id.activity_login)
    LinearLayout activityLogin;
    @Bind(R.id.tv_get_verification_code)
    TextView tvGetVerificationCode;
    @Bind(R.id.it_password)
    IconText itPassword;
    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    boolean dynamicLogin = false;

    UserModel userModel = new UserModel();
    private LoginRequest loginRequest;
    int verificationCountdown = 60;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must happen before toolbar or any other bound field is used, because until then
        // those fields are null.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("登录");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setupListeners();
        // Registering this instance lets WXEntryActivity deliver WeChat login results to loginSuc
        // and loginErr.
        WXEntryActivity.setWxLoginCallBack(this);

        // A stored non-empty token together with a user id other than 0 counts as already logged
        // in, so the screen hands off to the main tabs and finishes. The listeners and the WeChat
        // callback are already set up before this check.
        if (!TextUtils.isEmpty(FastData.getToken()) && FastData.getUserId() != 0L) {
            TabMainActivity.start(this);
            finish();
        }

        // The logo's corner radius is 10 dp, converted to pixels for this device's density.
        Glide.with(this).load(R.drawable.ic_party).bitmapTransform(new RoundedCornersTransformation(
                this, DeviceUtil.dpToPx(getResources(), 10.0F), 0
        )).into(ivLogo);
    }

    private void setupListeners() {
        // Each click stream gets an error handler, so a failure inside the stream is logged rather
        // than having no onError to receive it.
        RxView.clicks(tvDynamicLogin).subscribe(this::toggleLoginMode, this::onLoginModeError);
        RxView.clicks(tvGetVerificationCode).subscribe(this::sendVerificationCode, this::onSendCodeClickError);
        RxView.clicks(btnLogin).subscribe(this::onLoginClicked, this::onLoginClickError);
    }

    /**
     * Both branches clear the field, so a typed password never carries into code mode and a code
     * never carries back. The code button is visible only in code mode, and the field switches
     * between masked text and numeric entry.
     */
    private void toggleLoginMode(Void aVoid) {
        if (dynamicLogin) {
            etPassword.setText("");
            tvGetVerificationCode.setVisibility(View.GONE);
            itPassword.setText(R.string.ic_password);
            tvDynamicLogin.setText(R.string.login_by_dynamic_password);
            dynamicLogin = false;
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etPassword.setHint("请输入密码");
        } else {
            tvGetVerificationCode.setVisibility(View.VISIBLE);
            itPassword.setText(R.string.ic_verification_code);
            tvDynamicLogin.setText(R.string.login_by_password);
            dynamicLogin = true;
            etPassword.setText("");
            etPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
            etPassword.setHint("请输入验证码");
        }
    }

    final void onLoginModeError(Throwable throwable){
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
    }

    private void sendVerificationCode(Void aVoid) {
        // Only emptiness is checked before asking for a code; the phone format is checked later,
        // by validateInput at login time.
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            Toast.makeText(this, R.string.please_input_phone_no, Toast.LENGTH_SHORT).show();
            return;
        }

        // Disabling the button before the request stops repeated taps from sending several code
        // requests. Both failure paths re-enable it, and after a success the countdown keeps it
        // disabled.
        tvGetVerificationCode.setClickable(false);
        addSubscription(userModel.getVerificationCode(etPhone.getText().toString())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(this::handleVerificationResponse, this::onVerificationSendError));
    }

    private void handleVerificationResponse(BaseResponse response) {
        if (response.success()) {
            startCountdown();
        } else {
            tvGetVerificationCode.setClickable(true);
            showToast(response.getInfo());
        }
    }

    final void onVerificationSendError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
        tvGetVerificationCode.setClickable(true);
    }

    private void onSendCodeClickError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
    }

    private void onLoginClicked(Void aVoid) {
        if (validateInput())
            login(etPhone.getText().toString(), etPassword.getText().toString());
    }

    private void onLoginClickError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
    }

    private void startCountdown() {
        // One tick per second, limited by take(verificationCountdown + 1), which reads the field
        // at subscription time. Starting from 60 that gives 61 ticks: ticks 1 to 60 step the label
        // from 59s down to 0s, and tick 61 finds the counter at 0 and restores the button.
        addSubscription(Observable.interval(1, TimeUnit.SECONDS)
                .compose(SchedulersCompat.applyIoSchedulers())
                .take(verificationCountdown + 1).subscribe(this::updateCountdown));
    }

    /**
     * The tick value is ignored; progress is tracked only through the verificationCountdown field.
     */
    private void updateCountdown(Long aLong) {
        if (verificationCountdown > 0) {
            verificationCountdown--;
            tvGetVerificationCode.setText(String.valueOf(verificationCountdown) + "s");
            tvGetVerificationCode.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_bbbbbb));
            tvGetVerificationCode.setClickable(false);
        } else {
            // Resetting to 60 prepares the next countdown, since startCountdown sizes its take
            // from this field.
            verificationCountdown = 60;
            tvGetVerificationCode.setText("获取验证码");
            tvGetVerificationCode.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow));
            tvGetVerificationCode.setClickable(true);
        }
    }

    /**
     * 校验输入数据的完整性与手机号格式
     *
     * @return 输入完整且手机号有效就返回true, 否则返回false
     */
    public boolean validateInput() {
        // Checks run in order, and only the first failing one shows a toast: an empty trimmed
        // phone, then an empty password or code (the message depends on the mode), then the phone
        // format via CheckedUtil.isMobileNum. The password is not trimmed.
        boolean result = false;
        String phone = etPhone.getText().toString().trim();
        String psw = etPassword.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, R.string.please_input_phone_no, Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(psw)) {
            if (dynamicLogin)
                Toast.makeText(this, R.string.please_input_dynamic, Toast.LENGTH_SHORT).show();

            else
                Toast.makeText(this, R.string.please_input_password, Toast.LENGTH_SHORT).show();

        } else if (!CheckedUtil.isMobileNum(phone)) {
            Toast.makeText(this, R.string.please_input_phone_no_right, Toast.LENGTH_SHORT).show();
        } else
            result = true;
        return result;
    }

    private void login(String phone, String psw) {
        if (dynamicLogin) {
            // In code mode the typed text fills the third constructor argument and the second is
            // empty; in password mode it is the other way round. Either way, only one of the two
            // carries the input.
            loginRequest = new LoginRequest(phone, "", psw);
        } else {
            loginRequest = new LoginRequest(phone, psw, "");
        }
        // The progress indicator shown here is dismissed both in handleLoginResponse and in
        // onLoginError, so either outcome hides it.
        showProgress("登录中…");
        addSubscription(userModel.login(loginRequest).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> handleLoginResponse(psw, response), this::onLoginError));
    }

    private void handleLoginResponse(String psw, BaseResponse response) {
        dismissProgress();
        if (response.success()) {
            // Only a real password is kept through FastData.setPsw; a one-time code is never
            // stored.
            if (!dynamicLogin)
                FastData.setPsw(psw);
            // On success the response data is taken to be a LoginDataObj, and its user model is
            // saved before leaving this screen.
            userModel.save(((LoginDataObj) response.getData()).getUser_model());
            // A code login moves on to SetPasswordActivity and a password login to the main tabs;
            // in both cases this screen then finishes.
            if (dynamicLogin) {
                SetPasswordActivity.start(this, false, true);
            } else {
                TabMainActivity.start(this);
            }
            finish();
        } else {
            // On failure the server's message is shown, and the fields and mode stay as they were
            // so the user can retry.
            showToast(response.getInfo());
        }
    }

    private void onLoginError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
        dismissProgress();
        showToast("登录失败");
    }

    /** WeChat login (WXEntryActivity): the user info arrived. */
    @Override
    public void loginSuc(WxLoginInfoResponse wxLoginInfoResponse) {
        // Only a success event is posted on EventBus; the received WeChat user info is not used
        // here.
        EventBus.getDefault().post(new LoginResultEvent(LoginResultEvent.STATUS_SUCCESS));
    }

    @Override
    public void loginErr(String msg) {
        // The message passed in by WXEntryActivity is shown to the user unchanged.
        showToast(msg);
    }
}
