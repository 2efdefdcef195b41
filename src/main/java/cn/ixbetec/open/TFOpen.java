/*
 * Lazily created singleton that holds the SDK's TFOpenConfig; init must run before getInstance,
 * which throws otherwise. Once an instance exists, later init calls return it unchanged and ignore
 * their config, so setConfig is the way to replace it.
 */
package cn.ixbetec.open;

import android.content.Context;

import cn.ixbetec.open.model.TFOFastData;

public class TFOpen {

    private volatile static TFOpen sInst = null;
    private TFOpenConfig config;

    public static TFOpen init(Context context, TFOpenConfig config) {
        if (sInst == null) {
            synchronized (TFOpen.class) {
                // The data store is set up before the constructor runs, because the constructor's
                // setConfig writes to TFOFastData.
                if (context != null) {
                    TFOFastData.init(context, "cn.ixbetec.open.fastData");
                }
                if (sInst == null) {
                    sInst = new TFOpen(config);
                }
            }
        }
        return sInst;
    }

    private TFOpen(TFOpenConfig config) {
        setConfig(config);
    }

    public static TFOpen getInstance() {
        if (sInst == null) {
            throw new NullPointerException("You must call TFOpen.init!!!");
        }
        return sInst;
    }

    public TFOpenConfig getConfig() {
        return config;
    }

    public void setConfig(TFOpenConfig config) {
        this.config = config;
        // Replacing the config first clears the stored authorization, then saves the new app info.
        TFOFastData.clearAuthorizeInfo();
        TFOFastData.saveAppInfo(config);
    }

}
