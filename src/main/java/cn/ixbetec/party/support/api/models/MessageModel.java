/*
 * Lists messages and marks one message or all messages as read through the inherited apiService.
 * It also builds a message detail page from the same ContentDetail.html asset that content detail
 * pages use. Both read calls send a freshly built ReadMessageRequest with no fields set here.
 */
package cn.ixbetec.party.support.api.models;

import android.content.Context;
import android.util.Log;

import cn.ixbetec.party.support.api.models.base.BaseModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.MessageListDataObj;
import cn.ixbetec.party.support.api.models.objs.MessageObj;
import cn.ixbetec.party.support.api.models.requests.ReadMessageRequest;
import cn.ixbetec.party.support.utils.DateUtil;
import cn.ixbetec.party.support.utils.Utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import rx.Observable;

/**
 * 消息相关
 */
public class MessageModel extends BaseModel {

    public Observable<BaseResponse<MessageListDataObj>> getMessageList() {
        return apiService.getMessages();
    }

    public Observable<BaseResponse<MessageListDataObj>> getMessageList(int page, int pageSize) {
        return apiService.getMessagePage(page, pageSize);
    }

    public Observable<BaseResponse> readMessage(long messageId) {
        ReadMessageRequest readMessageRequest = new ReadMessageRequest();
        return apiService.markMessageRead(messageId, readMessageRequest);
    }

    public Observable<BaseResponse> readAllMessage() {
        ReadMessageRequest readMessageRequest = new ReadMessageRequest();
        return apiService.markAllMessagesRead(readMessageRequest);
    }

    public static String getMessageDetail(Context context, MessageObj obj) {
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(context.getAssets().open("ContentDetail.html"));
            BufferedReader bufReader = new BufferedReader(inputStreamReader);
            String line = "";
            String html = "";
            // Lines are concatenated without separators, dropping the template's line breaks.
            while ((line = bufReader.readLine()) != null)
                html += line;


            // Placeholders with no message counterpart (subtitle, author, source) become empty
            // strings. The banner div is removed outright, since messages carry no images. The
            // time uses a dash-separated pattern instead of the one used for content pages.
            html = html.replace("$appName$", Utils.getAppName(context))
                    .replace("$title$", obj.getMessage_title())
                    .replace("$subTitle$", "")
                    .replace("$author$", "")
                    .replace("$time$", DateUtil.formatDate("yyyy-MM-dd kk:mm:ss", obj.getMessage_time()))
                    .replace("$htmlContent$", obj.getMessage_content())
                    .replace("$source$", "")
                    .replace("<div class=\"banner\">$images$</div>", "");

            Log.e("html : ", html);

            return html;

        } catch (Exception e) {
            // Any exception while reading the asset or substituting fields ends here, including a
            // null message field rejected by String.replace, and the method then returns an empty
            // string.
            e.printStackTrace();
        }
        return "";
    }
}
