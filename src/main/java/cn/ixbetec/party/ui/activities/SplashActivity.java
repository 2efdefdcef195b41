/*
 * Splash screen that, unless it was only brought to the front, shows its layout for two seconds,
 * then opens the login screen and finishes. When a nonzero user id is stored, it also fetches that
 * user's info and saves the returned user model. This request runs alongside the timer, and
 * navigation does not wait for it.
 */
package cn.ixbetec.party.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.UserModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.LoginDataObj;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.user.activities.LoginActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class SplashActivity extends BaseAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity被带到前台时不再显示启动页，直接finish掉
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                != 0) {
            finish();
        } else {
            setContentView(R.layout.activity_splash);
            //如果用户已经登录过,每次启动都获取用户信息
            if (FastData.getUserId() != 0L) {
                apiService.getUserInfo(String.valueOf(FastData.getUserId()))
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(this::handleUserInfoResponse, this::handleUserInfoError);
            }

            // timer emits a single 0L after two seconds, which navigateToLogin ignores.
            Observable.timer(2L, TimeUnit.SECONDS)
                    .take(1)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(this::navigateToLogin, this::handleTimerError);
        }
    }

    void handleUserInfoResponse(BaseResponse baseResponse) {
        if (baseResponse.success()) {
            // The response data is cast to LoginDataObj, and its user model is stored through
            // UserModel.
            new UserModel().save(((LoginDataObj) baseResponse.getData()).getUser_model());


        } else {
            showToast(baseResponse.getInfo());
        }
    }

    /**
     * Errors are only logged; the timer still moves on to login.
     */
    final void handleUserInfoError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
    }

    void navigateToLogin(Long aLong) {
        LoginActivity.start(this);
        finish();
    }

    /**
     * If the timer fails, only a log line follows, and the splash stays open without navigating.
     */
    void handleTimerError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
    }
}
