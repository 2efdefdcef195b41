package cn.ixbetec.party;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.iflytek.cloud.SpeechUtility;

import cn.ixbetec.cache.AppContextHolder;
import cn.ixbetec.open.model.TFOFastData;
import cn.ixbetec.party.support.utils.FastData;
import cn.sharesdk.framework.ShareSDK;

/**
 * Sets up what the screens then use: the app context, the preferences (the app's and the print
 * SDK's), Fresco, speech synthesis and sharing. TFOpen itself is started for the logged-in user by
 * IxbeTecOpenSDKModel (TabMainActivity), since TFOpen.init takes its config only once.
 */
public class PartyApplication extends Application {

    private static final String SPEECH_APP_ID = "YOUR_SPEECH_APP_ID";

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.setContext(this);
        FastData.init(this);
        TFOFastData.init(this, "cn.ixbetec.open.fastData");
        Fresco.initialize(this);
        SpeechUtility.createUtility(this, "appid=" + SPEECH_APP_ID);
        ShareSDK.initSDK(this);
    }
}
