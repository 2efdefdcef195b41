package com.github.mr5.icarus;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.github.mr5.icarus.entity.Options;

/**
 * Small working replacement for the Icarus rich-text editor (com.github.mr5.icarus, not served by the
 * registry): a contenteditable page in the given WebView. The page reports every change through the
 * JS bridge "IcarusBridge", so the content is also held here: {@link #getContent(Callback)} answers
 * from it at once on the main thread (also where no page runs, e.g. under Robolectric).
 */
public class Icarus {
    private final Toolbar toolbar;
    private final Options options;
    private final WebView webView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String content = "";

    public Icarus(Toolbar toolbar, Options options, WebView webView) {
        this.toolbar = toolbar;
        this.options = options == null ? new Options() : options;
        this.webView = webView;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void render() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "IcarusBridge");
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width\"/>"
                + "<style>#editor:empty:before{content:attr(data-placeholder);color:#aaa}"
                + "#editor{min-height:200px;outline:none}</style></head><body>"
                + "<div id=\"editor\" contenteditable=\"true\" data-placeholder=\""
                + TextUtils.htmlEncode(options.getPlaceholder()) + "\">" + content + "</div>"
                + "<script>var e=document.getElementById('editor');"
                + "e.addEventListener('input',function(){IcarusBridge.onChange(e.innerHTML);});</script>"
                + "</body></html>";
        webView.loadDataWithBaseURL("file:///android_asset/", page, "text/html", "utf-8", null);
    }

    /** Called by the page on every change. */
    @JavascriptInterface
    public void onChange(String html) {
        content = html == null ? "" : html;
    }

    public void getContent(final Callback callback) {
        final String html = content;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.run(html);
            }
        });
    }

    public void setContent(String html) {
        content = html == null ? "" : html;
        webView.evaluateJavascript("document.getElementById('editor').innerHTML="
                + jsString(content) + ";", null);
    }

    public void insertHtml(String html) {
        content = content + (html == null ? "" : html);
        webView.evaluateJavascript("document.getElementById('editor').focus();"
                + "document.execCommand('insertHTML',false," + jsString(html == null ? "" : html) + ");", null);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public Options getOptions() {
        return options;
    }

    private static String jsString(String s) {
        return "'" + s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "") + "'";
    }
}
