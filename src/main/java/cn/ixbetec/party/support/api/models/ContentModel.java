/*
 * Fetches content lists and details as Observables and, through two static helpers, turns a
 * ContentObj into either a screen to open or an HTML page. openContent dispatches on the content
 * type code, and for type 5 also on the content URL path, to start one of the app's activities.
 * getContentDetail reads the ContentDetail.html asset, replaces its $name$ placeholders with the
 * object's fields, and either fills the image banner or removes it. The static helpers hold no
 * state and need only a live Activity or Context.
 */
package cn.ixbetec.party.support.api.models;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.ixbetec.party.support.api.models.base.BaseModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentListDataObj;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.DateUtil;
import cn.ixbetec.party.support.utils.DeviceUtil;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.support.utils.Utils;
import cn.ixbetec.party.ui.activities.ContentListActivity;
import cn.ixbetec.party.ui.activities.WebViewActivity;
import cn.ixbetec.party.ui.branch.activities.BranchContactsActivity;
import cn.ixbetec.party.ui.branch.activities.BranchEventDetailActivity;
import cn.ixbetec.party.ui.branch.activities.ChosenBookActivity;
import cn.ixbetec.party.ui.branch.activities.EventDetailActivity;
import cn.ixbetec.party.ui.branch.activities.EventListActivity;
import cn.ixbetec.party.ui.branch.activities.EventTimeDetailActivity;
import cn.ixbetec.party.ui.home.activities.PresenceShowActivity;
import cn.ixbetec.party.ui.home.activities.SpecialHomeActivity;
import cn.ixbetec.party.ui.mine.activities.StudyRankActivity;
import cn.ixbetec.party.ui.photo.ImgObj;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import rx.Observable;

/*
 * 内容相关操作
 */
public class ContentModel extends BaseModel {
    public Observable<BaseResponse<ContentListDataObj>> fetchContentList(long typeId, int type, int pageNum, int pageSize) {
        return apiService.getContentList(typeId, type, pageNum, pageSize);
    }

    public Observable<BaseResponse<ContentObj>> fetchContentDetail(long contentId, int type) {
        return apiService.getContentDetail(contentId, type);
    }


    /**
     * Delegates with an empty default extra content, which only the type 7 branch passes on.
     */
    public static void openContent(Activity context, ContentObj obj) {

        openContent(context, obj, "");
    }

    /**
     * 打开内容
     */
    public static void openContent(Activity context, ContentObj obj, String defaultExtraContent) {
        // obj must be non-null. Type codes not listed here, such as 6, fall out of the switch
        // without opening anything.
        switch (obj.getContent_type()) {
            case 1:
                ContentListActivity.start(context, obj, 1);
                break;
            case 2:
                String url = obj.getContent_url();
                WebViewActivity.startUrl(context, url.length() < 5 ? "" : url, obj.getContent_title());
                break;
            case 3:
                if (obj.canAppendix()) {
                    EventDetailActivity.start(context, obj);
                } else {
                    WebViewActivity.start(context, obj);
                }
                break;
            case 4:
                EventTimeDetailActivity.start(context, obj);
                break;
            case 5:
                // Paths are compared exactly, so a trailing slash or a different case matches no
                // branch, and nothing opens.
                if (obj.getContent_url().equals("/activities")) {
                    EventListActivity.start(context, obj);
                } else if (obj.getContent_url().equals("/books")) {
                    ChosenBookActivity.start(context, obj);
                } else if (obj.getContent_url().equals("/showtime")) {
                    PresenceShowActivity.start(context, obj);
                } else if (obj.getContent_url().equals("/partybranch/members")) {
                    BranchContactsActivity.start(context);
                } else if (obj.getContent_url().equals("/rank")) {
                    // The rank screen takes the branch id as a string, built by concatenating
                    // FastData.getBranchId() with an empty string.
                    StudyRankActivity.start(context, FastData.getBranchId() + "");
                }
                break;
            case 7:
                BranchEventDetailActivity.start(context, obj, defaultExtraContent);
                break;
            case 8:
                SpecialHomeActivity.start(context, obj);
                break;
        }
    }

    public static String getContentDetail(Context context, ContentObj obj) {
        try {
            // The template comes from the app assets. Any failure in reading or substitution is
            // caught below, and the method then returns an empty string.
            InputStreamReader inputStreamReader = new InputStreamReader(context.getAssets().open("ContentDetail.html"));
            BufferedReader bufReader = new BufferedReader(inputStreamReader);
            String line = "";
            String html = "";
            // Lines are joined with no separator, so line breaks in the template are dropped.
            while ((line = bufReader.readLine()) != null)
                html += line;

            StringBuffer imgUrl = new StringBuffer();
            for (ImgObj imgObj : obj.getContent_images()) {

                // Each image becomes an img tag whose URL gets "@", the screen width and the fixed
                // suffix "w_1e_1l_2o.webp" appended. With a width of 1080 the URL ends in
                // "@1080w_1e_1l_2o.webp". The cast means context must be an Activity.
                imgUrl.append("<img src=").append("\"").append(imgObj.getImage_url()).append("@").append(DeviceUtil.getScreenWidth((Activity) context)).append("w_1e_1l_2o.webp").append("\"").append("/>");
            }
            Log.e("imgUrl : ", imgUrl.toString());
            // String.replace throws on a null replacement, so a null field on obj lands in the
            // catch and yields an empty page string.
            html = html.replace("$appName$", Utils.getAppName(context))
                    .replace("$title$", obj.getContent_title())
                    .replace("$subTitle$", obj.getContent_subtitle())
                    .replace("$author$", obj.getContent_author())
                    .replace("$time$", DateUtil.formatDate("yyyy年MM月dd日kk:mm", obj.getContent_time()))
                    .replace("$htmlContent$", obj.getContent_html())
                    .replace("$source$", obj.getContent_source());

            //没有图片，直接去掉
            if (TextUtils.isEmpty(imgUrl.toString()))
                html = html.replace("<div class=\"banner\">$images$</div>", "");
            else
                html = html.replace("$images$", imgUrl.toString());

            Log.e("html : ", html);

            return html;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
