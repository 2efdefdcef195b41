/*
 * Shows either a web page given by URL or a content item rendered as HTML, and adds reading
 * tracking, sharing, collecting, text-to-speech and in-page payment around it. Every entry point
 * goes through launch, which packs URL, title, content and share flag into the intent that
 * onCreate reads. A content item triggers two server fetches: one seeds the read timer, the other
 * supplies the HTML, its plain text for speech and the collection state. Read sessions are opened
 * by startReading in onResume and closed by reportReadProgress, while the Chronometer tick counts
 * read and idle seconds. Pages call back through JsBridgeClient handlers, and payment results
 * arrive as a PayResultEvent that loads the page's success or fail URL.
 */
package cn.ixbetec.party.ui.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.cache.ResourceCacheWriter;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.WebViewPayObj;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.api.models.objs.StartReadResponse;
import cn.ixbetec.party.support.interfaces.callbacks.ApiCallback;
import cn.ixbetec.party.support.oss.OssClient;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.support.utils.LogUtil;
import cn.ixbetec.party.support.utils.Utils;
import cn.ixbetec.party.support.utils.WVJBWebViewClient;
import cn.ixbetec.party.support.utils.pay.AliPay;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.book.activities.LoginToReportActivity;
import cn.ixbetec.party.ui.events.CollectionEvent;
import cn.ixbetec.party.ui.events.PayResultEvent;
import cn.ixbetec.party.ui.events.ReadMessageEvent;
import cn.ixbetec.party.ui.views.ScrollChangeListener;
import cn.ixbetec.party.ui.views.SelectPayWayDialog;
import cn.ixbetec.party.ui.views.ShareDialog;
import cn.ixbetec.party.ui.views.TFWebView;
import cn.ixbetec.party.xinzhan.wxapi.WxPayHelper;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * webview
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseAppCompatActivity implements View.OnClickListener, ApiCallback {
    protected ActionBar actionBar;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * 定义一个WebView
     */
    @Bind(R.id.webView)
    protected TFWebView webView;

    @Bind(R.id.fl_bg_empty)
    protected LinearLayout llEmpty;
    @Bind(R.id.ll_foot_bar)
    LinearLayout llFooter;
    @Bind(R.id.root)
    LinearLayout llRoot;
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.tv_share)
    TextView tvShare;
    @Bind(R.id.tv_play)
    TextView tvPlay;

    @Bind(R.id.tv_collection)
    TextView tvCollection;

    /**
     * Slides down out of view while the page scrolls down and slides back when it scrolls up; see
     * bindListeners.
     */
    @Bind(R.id.rl_menu)
    public RelativeLayout rlMenu;
    @Bind(R.id.tv_close)
    TextView tvClose;
    /**
     * Shows the accumulated read time; its tick listener also sends the periodic progress reports
     * and enforces the idle cutoff.
     */
    @Bind(R.id.timer)
    Chronometer timer;
    @Bind(R.id.tv_report)
    TextView tvReport;
    @Bind(R.id.ll_menu)
    LinearLayout llMenu;

    /**
     * Both come from the intent; the page can later replace title through the changeTitle bridge
     * handler.
     */
    private String url, title;
    /**
     * Order data parsed from the page's payActivityXD message; it must be set before the pay
     * dialog or a PayResultEvent uses it.
     */
    protected WebViewPayObj payObj;
    /**
     * Read from the reqCode extra, which launch does not set, so it is -1 for those entry points;
     * any other value makes a normal back exit report RESULT_OK.
     */
    private int reqCode;
    protected boolean showShare = true;

    /**
     * The item being read, or null for a plain URL page. Null hides the menu and skips all read
     * tracking; once fetchContent succeeds, the server copy replaces it.
     */
    private ContentObj content;

    /**
     * Passes an empty URL together with the item, so onCreate renders the item's HTML through
     * loadContentDetail instead of loading a page.
     */
    public static void start(Context context, ContentObj contentObj) {
        launch(context, "", contentObj.getContent_title(), true, contentObj);
    }

    /**
     * Passes no content item, so the bottom menu, the timer and the read reports stay off.
     */
    public static void startUrl(Context context, String url, String title) {
        launch(context, url, title, false, null);
    }

    /**
     * The extra keys must match the ones onCreate reads; ContentObj travels as a Serializable
     * extra and comes back through getSerializableExtra.
     */
    public static void launch(Context context, String url, String title, boolean isShowShare, ContentObj contentObj) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", title);
        intent.putExtra("webview_content", contentObj);
        intent.putExtra("isShowShare", isShowShare);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Views must be bound before setSupportActionBar and every view access below, because the
        // fields are null until then.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        actionBar = getSupportActionBar();

        url = getIntent().getStringExtra("webview_url");
        title = getIntent().getStringExtra("webview_title");
        // Defaults to -1 when the extra is absent, which onBackPressed treats as no result
        // requested.
        reqCode = getIntent().getIntExtra("reqCode", -1);
        showShare = getIntent().getBooleanExtra("isShowShare", true);
        content = (ContentObj) getIntent().getSerializableExtra("webview_content");

        if (content == null) {
            llMenu.setVisibility(View.GONE);
            actionBar.setTitle(title);
        } else {
            llMenu.setVisibility(View.VISIBLE);
            fetchContent();
            // The report button appears only for users whose is_admin flag is 1, and only on
            // notice items.
            if (FastData.getUserObj().getIs_admin() == 1 && content.isNotice()) {
                tvReport.setVisibility(View.VISIBLE);
            } else {
                tvReport.setVisibility(View.GONE);
            }
        }

        //支持硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        //设置WebView属性
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // handling of HTTP resources on HTTPS pages.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        }
        //设置Web视图
        bridgeClient = new JsBridgeClient(webView);
        bridgeClient.enableLogging();

        webView.setWebViewClient(bridgeClient);
        // This chrome client only defers to the default alert handling.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        // An empty URL with content renders the item's HTML; an empty URL without content leaves
        // the view blank.
        if (TextUtils.isEmpty(url)) {
            if (content != null) {
                loadContentDetail();
            }
        } else {
            webView.loadUrl(url);
        }
        llFooter.setVisibility(View.VISIBLE);

        invalidateOptionsMenu();
        // Runs after the content check, so the collection button takes its initial state from the
        // intent's content, because the detail fetches have not returned yet.
        bindListeners();
    }

    /**
     * Fetches the full item for its stored read time, which seeds the read timer. A failure is
     * only logged, so the timer never appears.
     */
    private void fetchContent() {
        apiService.getContentDetail(content.getContent_id(), content.getContent_category())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(this::onContentFetched, WebViewActivity::logError);
    }

    /**
     * Replaces the intent's content with the server copy and keeps counting from its saved read
     * time. For example, a stored read_time of 125 shows 已读2分6秒 after the first tick.
     */
    void onContentFetched(BaseResponse baseResponse) {
        if (!baseResponse.success()) return;
        content = (ContentObj) baseResponse.getData();
        readSeconds = content.getRead_time();
        startTimer();
    }

    static void logError(Throwable throwable) {
        LogUtil.showError(throwable);
    }

    /**
     * Each tick, roughly once a second, adds one read second and one idle second. A report goes
     * out whenever the read total reaches a multiple of 60, such as 60, 120 or 180. When idle time
     * reaches 180 seconds, the session is reported and the timer stops; idleSeconds then stays at
     * 180 until resumeReading resets it and restarts the timer.
     */
    private void startTimer() {
        timer.setVisibility(View.VISIBLE);
        timer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                readSeconds++;
                chronometer.setText(formatReadTime(readSeconds));
                if (readSeconds > 0 && readSeconds % 60 == 0) {
                    reportReadProgress();
                }
                idleSeconds++;
                if (idleSeconds >= 180 && content != null) {
                    reportReadProgress();
                    timer.stop();
                }
            }
        });
        timer.start();
    }

    /**
     * One animator is reused for both directions; only menuSlide's start and end values change
     * between runs.
     */
    AnimatorSet menuAnimator = new AnimatorSet();
    private ObjectAnimator menuSlide;
    /**
     * Remembers the direction last animated, so repeated scroll events in the same direction do
     * not restart the animation.
     */
    private boolean menuVisible = true;

    /**
     * Sets up the menu slide, the click handlers and the touch hook that ends idle time. The slide
     * distance is rlMenu's measured height, read at scroll time.
     */
    private void bindListeners() {
        menuAnimator.setInterpolator(new DecelerateInterpolator());
        menuAnimator.setDuration(400);
        menuAnimator.play(menuSlide = ObjectAnimator.ofFloat(rlMenu, "translationY", 0));
        tvShare.setOnClickListener(this);
        tvCollection.setOnClickListener(this);
        tvPlay.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        tvReport.setOnClickListener(this);
        if (content != null) {
            tvCollection.setSelected(content.getContent_collection() == 1);
        }
        webView.setScrollChangeListener(new ScrollChangeListener() {
            @Override
            public void onScrollChanged(TFWebView view, int scrollX, int scrollY, int oldX, int oldY) {
                // A positive delta means the page moved down; a zero or negative delta counts as
                // scrolling up and shows the menu. With a 120-pixel menu, scrolling down animates
                // translationY from 0 to 120, and the next upward scroll animates it from 120 back
                // to 0.
                if ((scrollY - oldY) > 0) {
                    if (menuVisible) {
                        menuVisible = false;
                        menuSlide.setFloatValues(0, rlMenu.getMeasuredHeight());
                        menuAnimator.start();
                    }
                } else {
                    if (!menuVisible) {
                        menuVisible = true;
                        menuSlide.setFloatValues(rlMenu.getMeasuredHeight(), 0);
                        menuAnimator.start();
                    }
                }
            }
        });

        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN counts as activity. Returning false leaves the event to the
                // WebView, so scrolling and links keep working.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    resumeReading();
                }
                return false;
            }
        });
    }

    /**
     * Any user action clears idle time. If the 180-second cutoff had already been hit, the timer
     * was stopped and the session closed, so a new session is opened with startReading and the
     * timer restarts. Below the cutoff, only the counter is reset.
     */
    private void resumeReading() {
        if (idleSeconds >= 180) {
            idleSeconds=0;
            if (content != null) {
                startReading();
                timer.start();
            }
        } else {
            idleSeconds=0;
        }
    }

    /**
     * Splits the total into hours, minutes and seconds. For example, 3725 gives 62 minutes and 5
     * seconds, then 1 hour and 2 minutes, shown as 已读1时2分5秒. Seconds always appear, so 120 shows
     * 已读2分0秒, while zero minutes or hours are left out.
     */
    private String formatReadTime(long readSeconds) {
        long seconds = readSeconds;
        long minutes = 0;
        long hours = 0;
        if (readSeconds >= 60) {
            minutes = readSeconds / 60;
            seconds = readSeconds % 60;
            if (minutes >= 60) {
                hours = minutes / 60;
                minutes = minutes % 60;
            }
        }

        String second = "";
        if (seconds >= 0) {
            second = seconds + "秒";
        }
        if (minutes > 0) {
            second = minutes + "分" + second;
        }
        if (hours > 0) {
            second = hours + "时" + second;
        }
        return "已读" + second;
    }

    /**
     * Renders the item through ContentModel. hideLoading runs through doAfterTerminate, so the
     * progress indicator is dismissed after both success and error.
     */
    private void loadContentDetail() {
        showProgress();

        rx.Subscription subscription =
                new ContentModel()
                        .fetchContentDetail(content.getContent_id(), content.getContent_category())
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .doAfterTerminate(this::hideLoading)
                        .subscribe(this::onDetailLoaded, this::onDetailError);
        addSubscription(subscription);
    }

    final void hideLoading() {
        dismissProgress();
    }

    /**
     * On success, the collection state is refreshed from the response. A body with HTML or a title
     * is loaded with loadData as UTF-8 HTML; its plain text becomes the speech source, and the
     * generated HTML is kept for sharing. A body with neither shows the empty placeholder and
     * hides the footer. A failed response only toasts the server's message.
     */
    void onDetailLoaded(BaseResponse baseResponse) {
        if (baseResponse.success()) {
            content.setContent_collection(((ContentObj) baseResponse.getData()).getContent_collection());
            tvCollection.setSelected(((ContentObj) baseResponse.getData()).collection());
            if (!TextUtils.isEmpty(((ContentObj) baseResponse.getData()).getContent_html())
                    || !TextUtils.isEmpty(((ContentObj) baseResponse.getData()).getContent_title())) {
                plainText = Utils.html2Text(((ContentObj) baseResponse.getData()).getContent_html());
                speechText = plainText;
                webView.loadData(ContentModel.getContentDetail(this, (ContentObj) baseResponse.getData()), "text/html; charset=UTF-8", null);
                htmlContent = ContentModel.getContentDetail(this, (ContentObj) baseResponse.getData());
                llEmpty.setVisibility(View.GONE);
                llFooter.setVisibility(View.VISIBLE);
            } else {
                llEmpty.setVisibility(View.VISIBLE);
                llFooter.setVisibility(View.GONE);
            }

        } else {
            showToast(baseResponse.getInfo());
        }
    }

    final void onDetailError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
        showToast("加载失败");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // ret stays true for items handled here, so the menu event is consumed; other items go to
        // the superclass.
        boolean ret = true;

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.time_detail_oper) {
            toggleCollection();
        } else {
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history, and the activity finishes only once that
        // history is exhausted.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (reqCode != -1) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    /**
     * Generated detail HTML kept for sharing; it stays null until onDetailLoaded renders a body,
     * and uploadAndShare uploads it.
     */
    String htmlContent = null;

    /**
     * WebView timers are process-wide, which is why they are resumed here and paused in onPause.
     * Every resume of a content page opens a new read session on the server.
     */
    @Override
    protected void onResume() {
        super.onResume();
        webView.resumeTimers();
        if (content != null) {
            startReading();
        }
    }

    /**
     * Id of the open read session returned by startRead; it stays 0 until a start succeeds and is
     * sent with every endRead report.
     */
    private int readRecordId = 0;
    /**
     * Total read seconds, seeded from the server's read_time and increased on each tick.
     */
    private long readSeconds = 0;
    /**
     * Seconds since the last touch or button press; at 180 the session is closed and the timer
     * stopped.
     */
    private long idleSeconds = 0;

    /**
     * Asks the server to open a read session for the item and stores the returned id. An error
     * response toasts its message; a transport error is ignored.
     */
    private void startReading() {
        rx.Subscription subscription = apiService.startRead(content.getContent_id())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new rx.functions.Action1<StartReadResponse>() {
                    @Override
                    public void call(StartReadResponse startReadResponse) {
                        handleStartRead(startReadResponse);
                    }

                    public void handleStartRead(StartReadResponse startReadResponse) {
                        if (startReadResponse.success()) {
                            readRecordId = startReadResponse.getData();
                        } else {
                            showToast(startReadResponse.getInfo());
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleStartReadError(throwable);
                    }

                    public void handleStartReadError(Throwable throwable) {
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Closes the session on leaving, unless idle time has already reached 180, in which case the
     * tick listener has already reported it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        webView.pauseTimers();
        if (idleSeconds < 180 && content != null) {
            reportReadProgress();
        }

    }

    /**
     * Sends the item id and the current session id to endRead, ignoring both the response and
     * errors. It needs a non-null content: every caller either checks for it or runs from the
     * timer, which starts only after content is fetched.
     */
    private void reportReadProgress() {
        rx.Subscription subscription = apiService.endRead(content.getContent_id(), (long) readRecordId).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new rx.functions.Action1<StartReadResponse>() {
                    @Override
                    public void call(StartReadResponse startReadResponse) {
                        handleReportRead(startReadResponse);
                    }

                    public void handleReportRead(StartReadResponse startReadResponse) {

                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleReportReadError(throwable);
                    }

                    public void handleReportReadError(Throwable throwable) {
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Stops any speech, then tears down the WebView: it clears cache and history, detaches the
     * view from llRoot before destroy(), and nulls the field.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (synthesizer != null) {
            synthesizer.stopSpeaking();

        }
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
            llRoot.removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Non-null while a speech run exists; tv_play uses null to decide between starting a new run
     * and resuming the current one.
     */
    private SpeechSynthesizer synthesizer;
    /**
     * Text still waiting to be split into chunks. The split loop consumes it, so every reset
     * copies plainText back.
     */
    private String speechText = "";
    private String plainText;
    /**
     * Pieces of at most 1365 characters, spoken in order; speechIndex points at the current piece
     * and speechBase holds its starting percentage.
     */
    private List<String> speechChunks = new ArrayList<String>();
    private int speechBase = 0;
    private int speechIndex = 0;

    /**
     * Creates a synthesizer with fixed voice, speed and volume, splits speechText into chunks and
     * speaks the chunk at speechIndex. For example, 3000 characters give chunks of 1365, 1365 and
     * 270. onCompleted then starts the remaining chunks one at a time.
     */
    private void startSpeech() {
        showToast("正在加载音频，请稍候…");
        synthesizer = SpeechSynthesizer.createSynthesizer(this, null);
        synthesizer.setParameter("voice_name", "xiaoyan");
        synthesizer.setParameter("speed", "50");
        synthesizer.setParameter("volume", "80");

        while (speechText.length() > 1365) {
            speechChunks.add(speechText.substring(0, 1365));
            speechText = speechText.substring(1365);
        }

        speechChunks.add(speechText);

        if (speechChunks.size() > 0 && !TextUtils.isEmpty(speechChunks.get(speechIndex))) {
            synthesizer.startSpeaking(speechChunks.get(speechIndex), speechListener);
        } else {
            // Nothing to read yet (e.g. before the detail loads): undone, so a later tap starts over.
            synthesizer = null;
            tvPlay.setSelected(false);
            speechChunks.clear();
            showToast("内容为空");
        }
    }

    /**
     * Keeps the play button, progress bar and close button in step with the engine, and chains the
     * chunks together.
     */
    private SynthesizerListener speechListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            tvPlay.setSelected(true);
            progress.setVisibility(View.VISIBLE);
            tvClose.setVisibility(View.VISIBLE);
            // 当前分段在总进度中的起始百分比
            speechBase = speechIndex * 100 / speechChunks.size();
        }

        @Override
        public void onSpeakPaused() {
            tvPlay.setSelected(false);
        }

        @Override
        public void onSpeakResumed() {
            tvPlay.setSelected(true);
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // Scales the chunk's own percent into its share of the whole. For example, 50 percent
            // through chunk 1 of 3 gives 33 + 50/3 = 49.67, shown as 49.
            double current = (double) speechBase + (double) percent / (double) speechChunks.size();
            progress.setProgress((int) current);
        }

        @Override
        public void onCompleted(SpeechError speechError) {
            // Moves to the next chunk while any remain. After the last one, everything returns to
            // the idle state, with speechText restored from plainText for the next run.
            if (speechIndex < speechChunks.size() - 1) {
                speechIndex++;
                synthesizer.startSpeaking(speechChunks.get(speechIndex), speechListener);
            } else {
                synthesizer = null;
                tvPlay.setSelected(false);
                progress.setProgress(0);
                progress.setVisibility(View.GONE);
                tvClose.setVisibility(View.GONE);
                speechIndex = 0;
                speechText = plainText;
                speechChunks.clear();
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    /**
     * Every button except report counts as user activity and clears idle time first.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                resumeReading();
                // The shared page is stored under a key derived from the item id, so each item is
                // uploaded once and later shares reuse that copy.
                final String path = "html/" + content.getContent_id() + ".html";
                // The existence check against the storage service runs inside the stream. Its
                // result decides between uploading before sharing and sharing at once; if the
                // check itself fails, the upload-failure toast is shown.
                Observable.just(htmlContent)
                        .map(new rx.functions.Func1<String, Boolean>() {
                            @Override
                            public Boolean call(String s) {
                                return isUploaded(s);
                            }

                            public Boolean isUploaded(String data) {
                                return OssClient.getInstance(WebViewActivity.this).exists(path);
                            }

                        })
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(isExists -> uploadAndShare(path, isExists), this::onUploadError);
                break;
            case R.id.tv_collection:
                resumeReading();
                toggleCollection();
                break;
            case R.id.tv_play:
                resumeReading();
                // The button's selected state means speech is playing. Selected pauses; unselected
                // resumes an existing run or starts a new one.
                if (tvPlay.isSelected()) {
                    tvPlay.setSelected(false);
                    if (synthesizer != null) {
                        synthesizer.pauseSpeaking();
                    }
                } else {
                    tvPlay.setSelected(true);
                    if (synthesizer == null) {
                        startSpeech();
                    } else {
                        synthesizer.resumeSpeaking();
                    }
                }
                break;
            case R.id.tv_close:
                resumeReading();
                // Stops the run and restores the same idle state that onCompleted sets after the
                // last chunk.
                synthesizer.stopSpeaking();
                synthesizer = null;
                tvPlay.setSelected(false);
                progress.setProgress(0);
                progress.setVisibility(View.GONE);
                tvClose.setVisibility(View.GONE);
                speechIndex = 0;
                speechText = plainText;
                speechChunks.clear();
                break;
            case R.id.tv_report:
                LoginToReportActivity.start(this);
                break;
        }
    }

    /**
     * If the page is not stored yet, uploads htmlContent as bytes in the platform default charset
     * under objKey, then opens the share dialog with the app name, item title, cached launcher
     * icon and the object's URL. The upload callbacks go through runOnUiThread before touching the
     * UI. A page that is already stored is shared directly.
     */
    void uploadAndShare(final String objKey,Boolean isExists) {
        if (!isExists) {
            OssClient.getInstance(this).upload(objKey, htmlContent.getBytes(), new com.alibaba.sdk.android.oss.callback.OSSProgressCallback<com.alibaba.sdk.android.oss.model.PutObjectRequest>() {
                @Override
                public void onProgress(final com.alibaba.sdk.android.oss.model.PutObjectRequest request, long currentSize, long totalSize) {

                }
            }, new com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<com.alibaba.sdk.android.oss.model.PutObjectRequest, com.alibaba.sdk.android.oss.model.PutObjectResult>() {

                @Override
                public void onSuccess(com.alibaba.sdk.android.oss.model.PutObjectRequest request, com.alibaba.sdk.android.oss.model.PutObjectResult result) {
                    runOnUiThread(() -> new ShareDialog(WebViewActivity.this)
                            .share(getString(R.string.app_name), content.getContent_title() + "",
                                    ResourceCacheWriter.saveIconToCache(WebViewActivity.this, R.mipmap.ic_launcher),
                                    OssClient.getInstance(WebViewActivity.this).getUrl(objKey)));
                }

                @Override
                public void onFailure(com.alibaba.sdk.android.oss.model.PutObjectRequest request, com.alibaba.sdk.android.oss.ClientException clientException, com.alibaba.sdk.android.oss.ServiceException serviceException) {
                    runOnUiThread(() -> {
                        showToast("图片上传失败");
                        dismissProgress();
                    });
                }
            });
        } else {
            new ShareDialog(WebViewActivity.this)
                    .share(getString(R.string.app_name), content.getContent_title() + "",
                            ResourceCacheWriter.saveIconToCache(WebViewActivity.this, R.mipmap.ic_launcher),
                            OssClient.getInstance(WebViewActivity.this).getUrl(objKey));
        }
    }

    void onUploadError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
        showToast("图片上传失败");
    }

    /**
     * Chooses remove when the item is collected (flag 1) and add otherwise; the local flag changes
     * only after the server confirms.
     */
    private void toggleCollection() {
        rx.Subscription subscription = (content.getContent_collection() == 1 ?
                apiService.removeFromCollections(content.getContent_id()) : apiService.addToCollections(content.getContent_id()))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(this::onCollectionToggled,
                        this::onCollectionError);
        addSubscription(subscription);
    }

    /**
     * Flips the stored flag, updates the button, then posts ReadMessageEvent and CollectionEvent
     * to EventBus subscribers.
     */
    void onCollectionToggled(BaseResponse baseResponse) {
        if (baseResponse.success()) {
            content.setContent_collection(content.collection() ? 0 : 1);
            tvCollection.setSelected(content.collection());

            EventBus.getDefault().post(new ReadMessageEvent());
            EventBus.getDefault().post(new CollectionEvent());
        } else {
            showToast(baseResponse.getInfo());
        }
    }

    void onCollectionError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
    }

    /**
     * Lets the user choose a payment channel for payObj's order. Choice 1 starts AliPay.payV2,
     * whose subscription is tracked; choice 2 starts WxPayHelper with the order id and the current
     * user id. The dialog is dismissed on either choice and on cancel.
     */
    private void showPayDialog() {
        final SelectPayWayDialog dialog = SelectPayWayDialog.newInstance(2);
        dialog.setPayWayListener(new SelectPayWayDialog.PayWayListener() {
            @Override
            public void onPayWaySelected(int payWay) {
                dialog.dismiss();
                switch (payWay) {
                    case 1:
                        rx.Subscription subscription = new AliPay().payV2(payObj.getOrderId(), WebViewActivity.this);
                        addSubscription(subscription);
                        break;
                    case 2:
                        new WxPayHelper(WebViewActivity.this, payObj.getOrderId(), FastData.getUserId() + "", "1")
                                .pay();
                        break;
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Only the TB and WX result types redirect. Both result URLs get the user id appended unless
     * they already contain uid, using & when a query exists and ? otherwise: /pay/ok becomes
     * /pay/ok?uid=42, and /pay/ok?a=1 becomes /pay/ok?a=1&uid=42. The success or fail URL is then
     * loaded according to paySuccess().
     */
    @Subscribe
    public void onEvent(PayResultEvent payResultEvent) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (payResultEvent.type == PayResultEvent.PayType.TB || payResultEvent.type == PayResultEvent.PayType.WX) {
            if (!payObj.getSuccessUrl().contains("uid")) {
                if (payObj.getSuccessUrl().contains("?")) {
                    payObj.setSuccessUrl(payObj.getSuccessUrl() + "&uid=" + FastData.getUserId());
                } else {
                    payObj.setSuccessUrl(payObj.getSuccessUrl() + "?uid=" + FastData.getUserId());
                }
            }
            if (!payObj.getFailUrl().contains("uid")) {
                if (payObj.getFailUrl().contains("?")) {
                    payObj.setFailUrl(payObj.getFailUrl() + "&uid=" + FastData.getUserId());
                } else {
                    payObj.setFailUrl(payObj.getFailUrl() + "?uid=" + FastData.getUserId());
                }
            }
            webView.loadUrl(payResultEvent.paySuccess() ? payObj.getSuccessUrl() : payObj.getFailUrl());
        }

    }


    /**
     * Created in onCreate and installed as the WebView client.
     */
    private JsBridgeClient bridgeClient;

    /**
     * Message bridge between page scripts and the activity. When the page supplies a callback,
     * each registered handler first replies with a JSON object holding status 1 and info success,
     * then acts on the message.
     */
    class JsBridgeClient extends WVJBWebViewClient {

        public JsBridgeClient(WebView webView) {
            // Default handler for messages without a registered name; it toasts the payload and
            // replies with a fixed string.
            super(webView, new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(String data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
                    Toast.makeText(WebViewActivity.this, "ObjC Received message from JS:" + data, Toast.LENGTH_LONG).show();
                    jsCallback.callback("Response for message from ObjC!");
                }
            });
            enableLogging();
            registerHandler("changeTitle", new WVJBHandler() {
                @Override
                public void request(String data, WVJBResponseCallback jsCallback) {
                    Log.d("changeTitle", "changeTitle got:" + data);
                    if (jsCallback != null) {
                        JSONObject res = new JSONObject();
                        try {
                            res.put("status", "1");
                            res.put("info", "success");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsCallback.callback(res);
                    }
                    // A null payload leaves the title unchanged; otherwise both the title field
                    // and the action bar take the page's text.
                    if (data != null) {
                        if ("我的订单".equals(data)) {
                            title = "我的订单";
                        } else {
                            title = data;
                        }
                        actionBar.setTitle(data);
                    }
                }
            });

            registerHandler("payActivityXD", new WVJBHandler() {
                @Override
                public void request(String data, WVJBResponseCallback jsCallback) {
                    if (jsCallback != null) {
                        JSONObject res = new JSONObject();
                        try {
                            res.put("status", "1");
                            res.put("info", "success");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsCallback.callback(res);
                    }

                    // The payload must be JSON matching WebViewPayObj; a syntax error is only
                    // printed, and no pay dialog opens.
                    try {
                        payObj = new WebViewPayObj();
                        payObj = new com.google.gson.Gson().fromJson(data, WebViewPayObj.class);
                        showPayDialog();
                    } catch (com.google.gson.JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            });

            registerHandler("closeWebView", new WVJBHandler() {
                @Override
                public void request(String data, WVJBResponseCallback jsCallback) {
                    Log.d("closeWebView", "closeWebView got:" + data);
                    if (jsCallback != null) {
                        JSONObject res = new JSONObject();
                        try {
                            res.put("status", "1");
                            res.put("info", "success");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsCallback.callback(res);
                    }
                    // Closes with RESULT_OK regardless of reqCode, unlike a normal back exit.
                    WebViewActivity.this.setResult(RESULT_OK);
                    WebViewActivity.this.finish();

                }
            });

            registerHandler("goBackResult", new WVJBHandler() {
                @Override
                public void request(String data, WVJBResponseCallback jsCallback) {
                    Log.d("goBackResult", "goBackResult got:" + data);
                    if (jsCallback != null) {
                        JSONObject res = new JSONObject();
                        try {
                            res.put("status", "1");
                            res.put("info", "success");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsCallback.callback(res);
                    }
                    // Only the exact string true closes the activity, and it closes without
                    // setting a result.
                    if (data != null && TextUtils.equals(data, "true")) {
                        WebViewActivity.this.finish();
                    }

                }
            });
        }
    }
}
