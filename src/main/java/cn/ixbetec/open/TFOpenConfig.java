/*
 * SDK settings built through the nested Builder: app credentials, the user, flags, and optional
 * hooks for uploads, image and text interception and element clicks. appId, secret and user are
 * cached in fields and mirrored in TFOFastData: each setter writes the store, and each getter
 * reloads from it when its field is empty. The constructor itself writes nothing to the store.
 * Interceptors that the builder leaves null are replaced with default implementations.
 */
package cn.ixbetec.open;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.ixbetec.open.api.bean.obj.TFOUserObj;
import cn.ixbetec.open.managers.interfaces.IClickElementListener;
import cn.ixbetec.open.managers.interfaces.IEditTextInterceptor;
import cn.ixbetec.open.managers.interfaces.IImageTransformerInterceptor;
import cn.ixbetec.open.managers.interfaces.IUploadServices;
import cn.ixbetec.open.managers.interfaces.UploadDelegate;
import cn.ixbetec.open.model.TFOFastData;
import cn.ixbetec.open.util.DefaultEditTextInterceptor;
import cn.ixbetec.open.util.DefaultImageTransformerInterceptor;

import com.google.gson.Gson;

public class TFOpenConfig {

    private IUploadServices uploadServices;
    private UploadDelegate asyncUploadDelegate;
    private IImageTransformerInterceptor imageTransformerInterceptor;
    private IEditTextInterceptor editTextInterceptor;
    private IClickElementListener clickElementListener;

    private String appId;
    private String secret;
    private TFOUserObj user;
    private boolean debug = false;
    /**
     * nestDebug is not carried by the Builder; it starts false and changes only through
     * setNestDebug.
     */
    private boolean nestDebug = false;
    private boolean https = false;

    private boolean clickDirectEdit = false;//直接单击页面编辑

    private TFOpenConfig(Builder builder) {
        appId = builder.appId;
        secret = builder.secret;
        user = builder.user;
        debug = builder.debug;
        uploadServices = builder.uploadServices;
        asyncUploadDelegate = builder.asyncUploadDelegate;
        https = builder.https;
        clickElementListener = builder.clickElementListener;
        // A null builder value falls back to the default implementation, and the config has no
        // setter for either interceptor, so both getters return non-null.
        imageTransformerInterceptor = builder.imageTransformerInterceptor == null ? new DefaultImageTransformerInterceptor() : builder.imageTransformerInterceptor;
        editTextInterceptor = builder.editTextInterceptor == null ? new DefaultEditTextInterceptor() : builder.editTextInterceptor;
        clickDirectEdit = builder.clickDirectEdit;
    }

    @NonNull
    public String getAppId() {
        // A null or empty cached id falls back to the stored value, defaulting to "" when nothing
        // is stored, and the result is kept in the field.
        if (TextUtils.isEmpty(appId)) {
            appId = TFOFastData.getString(TFOFastData.KEY_APP_INFO_ID, "");
        }
        return appId;
    }

    public void setAppId(@NonNull String appId) {
        this.appId = appId;
        // Writes through to the store, so a later config with an empty appId can recover this one.
        TFOFastData.putString(TFOFastData.KEY_APP_INFO_ID, appId);
    }

    @NonNull
    public String getSecret() {
        // Same fallback as getAppId, using the secret key.
        if (TextUtils.isEmpty(secret)) {
            secret = TFOFastData.getString(TFOFastData.KEY_APP_INFO_SECRET, "");
        }
        return secret;
    }

    public void setSecret(@NonNull String secret) {
        this.secret = secret;
        TFOFastData.putString(TFOFastData.KEY_APP_INFO_SECRET, secret);
    }

    @NonNull
    public TFOUserObj getUser() {
        // With no stored user the JSON string is empty and Gson returns null, so the field stays
        // null and the store is read again on the next call.
        if (user == null) {
            String info = TFOFastData.getString(TFOFastData.KEY_APP_INFO_USER, "");
            user = new Gson().fromJson(info,
                    TFOUserObj.class);
        }
        return user;
    }

    public IClickElementListener getClickElementListener() {
        return clickElementListener;
    }

    public void setClickElementListener(IClickElementListener clickElementListener) {
        this.clickElementListener = clickElementListener;
    }

    public void setUser(@NonNull TFOUserObj user) {
        this.user = user;
        // The user is stored as Gson JSON, the same form that getUser parses.
        TFOFastData.putString(TFOFastData.KEY_APP_INFO_USER, new Gson().toJson(user));
    }

    public boolean isNestDebug() {
        return nestDebug;
    }

    public void setNestDebug(boolean nestDebug) {
        this.nestDebug = nestDebug;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isHttps() {
        return https;
    }

    public void setHttps(boolean https) {
        this.https = https;
    }

    public IUploadServices getUploadServices() {
        return uploadServices;
    }

    public boolean isClickDirectEdit() {
        return clickDirectEdit;
    }

    public void setUploadServices(IUploadServices uploadServices) {
        this.uploadServices = uploadServices;
    }

    public UploadDelegate getAsyncUploadDelegate() {
        return asyncUploadDelegate;
    }

    public void setAsyncUploadDelegate(UploadDelegate asyncUploadDelegate) {
        this.asyncUploadDelegate = asyncUploadDelegate;
    }

    public IImageTransformerInterceptor getImageTransformerInterceptor() {
        return imageTransformerInterceptor;
    }

    public IEditTextInterceptor getEditTextInterceptor() {
        return editTextInterceptor;
    }

    /**
     * Collects settings for one TFOpenConfig; appId, secret and user come through the constructor,
     * and everything else has a setter or flag method that returns the builder for chaining.
     */
    public static class Builder {

        private String appId;
        private String secret;
        private TFOUserObj user;

        private IImageTransformerInterceptor imageTransformerInterceptor = null;
        private IEditTextInterceptor editTextInterceptor = null;
        private IClickElementListener clickElementListener = null;


        private IUploadServices uploadServices;
        private UploadDelegate asyncUploadDelegate;

        private boolean debug = false;
        private boolean https = false;

        private boolean clickDirectEdit = false;


        public Builder(@NonNull String appId, @NonNull String secret, @NonNull TFOUserObj user) {
            this.appId = appId;
            this.secret = secret;
            this.user = user;
        }

        public Builder setUploadServices(IUploadServices uploadServices) {
            this.uploadServices = uploadServices;
            return this;
        }

        public Builder setAsyncUploadDelegate(UploadDelegate asyncUploadDelegate) {
            this.asyncUploadDelegate = asyncUploadDelegate;
            return this;
        }

        public Builder setImageTransformerInterceptor(IImageTransformerInterceptor imageTransformerInterceptor) {
            this.imageTransformerInterceptor = imageTransformerInterceptor;
            return this;
        }

        public Builder setClickElementListener(IClickElementListener clickElementListener) {
            this.clickElementListener = clickElementListener;
            return this;
        }

        public Builder setEditTextInterceptor(IEditTextInterceptor editTextInterceptor) {
            this.editTextInterceptor = editTextInterceptor;
            return this;
        }

        /**
         * Replaces the user given to the constructor.
         */
        public Builder setUser(TFOUserObj user) {
            this.user = user;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Only turns direct click editing on; the builder has no way to turn it off again.
         */
        public Builder clickDirectEdit() {
            this.clickDirectEdit = true;
            return this;
        }

        /**
         * Like clickDirectEdit, this can only switch HTTPS on.
         */
        public Builder https() {
            this.https = true;
            return this;
        }

        /**
         * Each call builds a new config from the builder's current values, so the builder can be
         * changed and reused.
         */
        public TFOpenConfig build() {
            return new TFOpenConfig(this);
        }


    }


}
