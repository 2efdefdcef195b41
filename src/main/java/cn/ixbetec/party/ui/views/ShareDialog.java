/*
 * Shows a share sheet anchored to the bottom and sends web-page shares through ShareSDK. share
 * stores the title, text, image and url, then shows the sheet. Tapping a platform row dismisses
 * the sheet and calls shareTo, which builds ShareParams from those stored fields. shareTo also
 * registers this dialog as the platform's listener, and its callbacks post a result toast. The
 * fields are read at tap time, so each share call replaces the content of the next share.
 */
package cn.ixbetec.party.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import java.util.HashMap;

import cn.ixbetec.party.R;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * The share sheet: {@link #share(String, String, String, String)} shows the share targets, and the one
 * tapped gets the title, text, image (a local file path or an image url) and link through ShareSDK.
 */
public class ShareDialog extends Dialog implements View.OnClickListener, PlatformActionListener {
    private final Context context;
    /**
     * Callbacks post through the main looper, so the toast runs on the main thread whichever
     * thread they arrive on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String title;
    private String text;
    private String image;
    private String url;

    public ShareDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
        // This has to come before setContentView, because Android rejects window features
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        findViewById(R.id.tv_share_wechat).setOnClickListener(this);
        findViewById(R.id.tv_share_moments).setOnClickListener(this);
        findViewById(R.id.tv_share_qq).setOnClickListener(this);
        findViewById(R.id.tv_share_qzone).setOnClickListener(this);
        findViewById(R.id.tv_share_weibo).setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        // The window spans the full width at content height, pinned to the bottom with the sheet
        // animation.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.bottom_dialog_animation);
        }
    }

    /**
     * @param title the share title
     * @param text  the text shared with it
     * @param image a local image file path, or an image url
     * @param url   the link the share opens
     */
    public void share(String title, String text, String image, String url) {
        this.title = title;
        this.text = text;
        this.image = image;
        this.url = url;
        show();
    }

    @Override
    public void onClick(View v) {
        // The cancel row leaves this null, so it only closes the sheet.
        String platform = null;
        switch (v.getId()) {
            case R.id.tv_share_wechat:
                platform = Wechat.NAME;
                break;
            case R.id.tv_share_moments:
                platform = WechatMoments.NAME;
                break;
            case R.id.tv_share_qq:
                // QQ, QZone and Weibo are looked up by these platform name strings instead of
                // class constants.
                platform = "QQ";
                break;
            case R.id.tv_share_qzone:
                platform = "QZone";
                break;
            case R.id.tv_share_weibo:
                platform = "SinaWeibo";
                break;
        }
        // Every tap, cancel included, closes the sheet before any share starts.
        dismiss();
        if (platform != null) {
            shareTo(platform);
        }
    }

    void shareTo(String platformName) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        // The same link serves as both the title link and the page url.
        sp.setTitleUrl(url);
        sp.setText(text);
        // Anything starting with http, https included, is sent as an image url. Anything else is
        // sent as a local path, and that includes null. For example, /sdcard/a.jpg goes through
        // setImagePath.
        if (image != null && image.startsWith("http")) {
            sp.setImageUrl(image);
        } else {
            sp.setImagePath(image);
        }
        sp.setUrl(url);
        Platform platform = ShareSDK.getPlatform(platformName);
        // The listener is set again on every share, so results always come back to this dialog.
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }

    /**
     * msg is final so the anonymous Runnable can capture it.
     */
    private void toast(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // ShareSDK reports the end of a share here; the toast shows success.
        toast("分享成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // The error itself is not shown; the user sees only a failure toast.
        toast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // A share abandoned inside the platform app ends here.
        toast("分享已取消");
    }
}
