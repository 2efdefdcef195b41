package cn.ixbetec.party.support.mvp.model;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import cn.ixbetec.cache.AppContextHolder;
import cn.ixbetec.open.TFOpen;
import cn.ixbetec.open.TFOpenConfig;
import cn.ixbetec.open.api.bean.base.TFOBaseResponse;
import cn.ixbetec.open.api.bean.obj.TFOUserObj;
import cn.ixbetec.open.api.bean.response.Authorize;
import cn.ixbetec.open.model.TFOpenDataProvider;
import cn.ixbetec.open.util.upload.DefaultUploadServices;
import cn.ixbetec.party.support.utils.FastData;

/**
 * Starts the print SDK for the logged-in user: TFOpen with the app's id, secret and user (and the
 * SDK's upload service for the notebook photos), then the SDK's authorize, which stores the token
 * the notebook screens and the print order use. Built on a worker thread (TabMainActivity.initSdk),
 * so the request runs in place.
 */
public class IxbeTecOpenSDKModel {

    private static final String TAG = "IxbeTecOpenSDKModel";
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_SECRET = "YOUR_APP_SECRET";

    public IxbeTecOpenSDKModel() {
        Context context = AppContextHolder.getContext();
        TFOUserObj user = new TFOUserObj();
        user.setId(String.valueOf(FastData.getUserId()));
        user.setNickName(FastData.getUserName());
        user.setAvatar(FastData.getAvatar());

        TFOpenConfig config = new TFOpenConfig.Builder(APP_ID, APP_SECRET, user)
                .setUploadServices(new DefaultUploadServices(context))
                .build();
        TFOpen tfOpen = TFOpen.init(context, config);
        // init keeps the first config; another user logged in since then gets theirs here
        if (tfOpen.getConfig() != config) {
            tfOpen.setConfig(config);
        }
        try {
            TFOBaseResponse<Authorize> response = TFOpenDataProvider.get()
                    .authorize(APP_ID, APP_SECRET, new Gson().toJson(user))
                    .toBlocking().first();
            if (!response.success()) {
                Log.e(TAG, "authorize: " + response.getInfo());
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "authorize", e);
        }
    }
}
