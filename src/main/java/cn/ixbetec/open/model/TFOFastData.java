/*
 * Static helpers over Remember storage for authorization data, app configuration and cover text.
 * Authorization values live in two places: the TFOConstant static fields and storage.
 * saveAuthorizeInfo and clearAuthorizeInfo update both. getToken and getUnionid prefer the field
 * and fall back to storage when it is null or empty. The cover helpers take the first content of
 * type CONTENT_TYPE_COVER_1 and read the title or author text from its elements.
 */
package cn.ixbetec.open.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.ixbetec.open.TFOpenConfig;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.response.Authorize;
import cn.ixbetec.open.constant.TFOConstant;
import cn.ixbetec.open.util.Remember;

import com.google.gson.Gson;

/**
 * 快速取数据
 */
public class TFOFastData extends Remember {

    /**
     * Storage keys. Changing one makes values saved under the old key unreadable.
     */
    public static final String KEY_TOKEN = "KEY_TOKEN";
    public static final String KEY_UNIONID = "KEY_UNIONID";
    public static final String KEY_EXPIRES_IN = "KEY_EXPIRES_IN";


    public static final String KEY_APP_INFO_ID = "APP_INFO_ID";
    public static final String KEY_APP_INFO_SECRET = "APP_INFO_SECRET";
    public static final String KEY_APP_INFO_USER = "APP_INFO_USER";

    public static void saveAuthorizeInfo(Authorize authorize) {
        // The static fields are set first, and storage is then written from those same fields, so
        // both hold identical values.
        TFOConstant.ACCESS_TOKEN = authorize.getAccessToken();
        TFOConstant.UNIONID = authorize.getUnionId();
        TFOConstant.EXPIRES_IN = authorize.getExpiresIn();

        putString(KEY_TOKEN, TFOConstant.ACCESS_TOKEN);
        putString(KEY_UNIONID, TFOConstant.UNIONID);
        putLong(KEY_EXPIRES_IN, TFOConstant.EXPIRES_IN);
    }

    public static void clearAuthorizeInfo() {
        // Emptying the fields makes getToken and getUnionid fall through to storage. Storage is
        // cleared just below, so they then return null.
        TFOConstant.ACCESS_TOKEN = "";
        TFOConstant.UNIONID = "";
        TFOConstant.EXPIRES_IN = 0L;

        remove(KEY_TOKEN);
        remove(KEY_UNIONID);
        remove(KEY_EXPIRES_IN);
    }

    public static void saveAppInfo(@NonNull TFOpenConfig config) {
        putString(KEY_APP_INFO_ID, config.getAppId());
        putString(KEY_APP_INFO_SECRET, config.getSecret());
        // The user object is stored as Gson JSON, so reading it back needs fromJson with the
        // matching type.
        putString(KEY_APP_INFO_USER, new Gson().toJson(config.getUser()));
    }

    public static String getToken() {
        // An in-memory token that is null or empty defers to the stored one. The result is null
        // when neither is set.
        if (!TextUtils.isEmpty(TFOConstant.ACCESS_TOKEN)) {
            return TFOConstant.ACCESS_TOKEN;
        } else {
            return getString(KEY_TOKEN, null);
        }
    }

    public static String getUnionid() {
        if (!TextUtils.isEmpty(TFOConstant.UNIONID)) {
            return TFOConstant.UNIONID;
        } else {
            return getString(KEY_UNIONID, null);
        }
    }

    /**
     * Returns the first cover-type content in list order. Returns null for a null book or when no
     * content is a cover.
     */
    public static TFOBookContentModel getCoverModel(TFOBookModel bookModel) {
        if (bookModel != null) {
            for (TFOBookContentModel contentModel : bookModel.getContentList()) {
                if (contentModel.getContentType() == TFOBookContentModel.CONTENT_TYPE_COVER_1) {
                    return contentModel;
                }
            }

        }
        return null;
    }

    public static String getDefaultTitle(TFOBookContentModel coverModel) {
        if (coverModel == null) return null;
        String title = null;
        // Only a cover-type model is searched. The first element with type 2 and flag 1 supplies
        // the title. Otherwise null is returned.
        if (coverModel.getContentType() == TFOBookContentModel.CONTENT_TYPE_COVER_1) {
            for (TFOBookElementModel elementModel : coverModel.getElementList()) {
                if (elementModel.getElementType() == 2
                        && elementModel.getElementFlag() == 1/*为标题*/) {
                    title = elementModel.getElementContent();
                    break;
                }
            }
        }

        return title;
    }

    /**
     * Same lookup as getDefaultTitle but with flag 2, the author.
     */
    public static String getDefaultAuthor(TFOBookContentModel coverModel) {
        if (coverModel == null) return null;
        String author = null;
        if (coverModel.getContentType() == TFOBookContentModel.CONTENT_TYPE_COVER_1) {
            for (TFOBookElementModel elementModel : coverModel.getElementList()) {
                if (elementModel.getElementType() == 2
                        && elementModel.getElementFlag() == 2/*为作者*/) {
                    author = elementModel.getElementContent();
                    break;
                }
            }
        }

        return author;
    }


}
