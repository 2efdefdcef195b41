/*
 * Shows either a web page loaded from a URL or a content item's detail rendered as HTML, with a
 * footer for sharing, collecting and reading the text aloud. onCreateView reads the arguments and
 * configures the WebView. It then loads the URL or, when the URL is empty, fetches the detail,
 * whose response fills htmlContent for sharing and contentText for speech. Speech cuts the text
 * into 1365-character segments that a SynthesizerListener speaks one after another while it tracks
 * overall progress. Sharing checks OSS for an existing copy of the page, uploads it if missing,
 * then opens ShareDialog with the public link. Scrolling down slides rlMenu away and scrolling up
 * brings it back.
 */
package cn.ixbetec.party.ui.fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.cache.ResourceCacheWriter;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.oss.OssClient;
import cn.ixbetec.party.support.utils.Utils;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.events.ReadMessageEvent;
import cn.ixbetec.party.ui.fragments.base.BaseFragment;
import cn.ixbetec.party.ui.views.ScrollChangeListener;
import cn.ixbetec.party.ui.views.ShareDialog;
import cn.ixbetec.party.ui.views.TFWebView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The fragment is its own click listener; onClick dispatches on view id for the four footer
 * buttons that setupListeners registers.
 */
public class WebViewFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.root)
    LinearLayout llRoot;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * webView is also set to null in onDestroy after it is destroyed, so later code must check it
     * for null.
     */
    @Bind(R.id.webView)
    protected TFWebView webView;
    @Bind(R.id.fl_bg_empty)
    protected LinearLayout llEmpty;
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.tv_share)
    TextView tvShare;
    @Bind(R.id.tv_play)
    TextView tvPlay;
    @Bind(R.id.tv_collection)
    TextView tvCollection;
    @Bind(R.id.tv_close)
    TextView tvClose;
    @Bind(R.id.ll_foot_bar)
    LinearLayout llFooterBar;
    @Bind(R.id.rl_menu)
    public RelativeLayout rlMenu;
    protected boolean showShare = true;
    protected boolean showFooter = false;
    private String title;
    private String url;
    private int requestCode;
    /**
     * speechText holds text not yet cut into segments. startSpeech consumes it, and it is reset to
     * contentText when playback ends or is closed. Before any detail loads it is empty.
     */
    private String speechText = "";
    /**
     * Segments are spoken in index order and the list is cleared on completion, on close and when
     * the text is empty.
     */
    private List<String> speechSegments = new ArrayList<>();
    /**
     * speechProgressBase is the overall percent already covered by earlier segments; onSpeakBegin
     * recomputes it for each segment.
     */
    private int speechProgressBase = 0;
    /**
     * Index of the segment being spoken; onCompleted advances it and both reset paths set it back
     * to 0.
     */
    private int speechSegmentIndex = 0;
    /**
     * Each change of direction cancels the running set and starts a new one holding only its own
     * translation animator.
     */
    AnimatorSet menuAnimator = new AnimatorSet();
    /**
     * menuVisible records rlMenu's target state, so an animation starts only when the scroll
     * direction flips and not on every scroll event.
     */
    private boolean menuVisible = true;
    /**
     * Plain text of the loaded detail HTML, kept so that speechText can be restored after
     * speechText has been consumed.
     */
    private String contentText;
    /**
     * Full detail HTML as shown in the WebView and uploaded when sharing. It stays null until a
     * successful, non-empty detail response arrives.
     */
    String htmlContent = null;

    /**
     * Every key stored here is read back in onCreateView. No "reqCode" is put, so fragments built
     * by this factory get requestCode -1.
     */
    public static WebViewFragment newInstanceWithArgs(String url, String title, boolean isShowShare, ContentObj content, boolean isShowFooter) {

        WebViewFragment fragment = new WebViewFragment();

        Bundle args = new Bundle();
        args.putString("webview_url", url);
        args.putString("webview_title", title);
        args.putSerializable("webview_content", content);
        args.putBoolean("isShowShare", isShowShare);
        args.putBoolean("isShowFooter", isShowFooter);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The empty URL sends onCreateView down the detail-loading path, which reads content's id and
     * category, so content must not be null here.
     */
    public static WebViewFragment newInstance(ContentObj content, boolean isShowFooter) {

        return newInstanceWithArgs("", "", false, content, isShowFooter);
    }

    /**
     * Taken from the arguments. It supplies the id and category for the fetch and carries the
     * collection flag that toggleCollection reads and flips.
     */
    private ContentObj content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_webview, container, false);
        ButterKnife.bind(this, view);
        // The toolbar is always hidden here, whatever the arguments say.
        mToolbar.setVisibility(View.GONE);

        url = getArguments().getString("webview_url");
        title = getArguments().getString("webview_title");
        requestCode = getArguments().getInt("reqCode", -1);
        showShare = getArguments().getBoolean("isShowShare", true);
        showFooter = getArguments().getBoolean("isShowFooter", false);

        if (showFooter)
            llFooterBar.setVisibility(View.VISIBLE);
        else
            llFooterBar.setVisibility(View.GONE);

        content = (ContentObj) getArguments().getSerializable("webview_content");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the WebView's mixed-content setting applies, and this mode lets https
            // pages load http resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Both clients only delegate to super. Setting a WebViewClient at all keeps link
        // navigation inside this WebView, because the default shouldOverrideUrlLoading returns
        // false.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        // TextUtils.isEmpty treats a null URL as empty too, so a missing "webview_url" also
        // triggers loadContent.
        if (TextUtils.isEmpty(url)) {
            // 详细页
            loadContent();
        } else {
            webView.loadUrl(url);
        }

        // setupListeners runs after ButterKnife.bind and after content is read, because it uses
        // both the bound views and content.
        setupListeners();
        return view;
    }

    private void setupListeners() {
        tvShare.setOnClickListener(this);
        tvCollection.setOnClickListener(this);
        tvPlay.setOnClickListener(this);
        tvClose.setOnClickListener(this);

        // 是否收藏
        if (content != null) {
            // The initial state comes from the argument object; handleContentResponse overwrites
            // it once the server's value arrives.
            tvCollection.setSelected(content.collection());
        }

        webView.setScrollChangeListener(new ScrollChangeListener() {
            @Override
            public void onScrollChanged(TFWebView webView, int l, int t, int oldl, int oldt) {

                // A positive vertical delta means the user scrolled down, so the menu hides; for
                // example oldt 100 and t 140 gives 40. A zero delta, as in a purely horizontal
                // scroll, falls into the show branch.
                if (t - oldt > 0) {
                    if (menuVisible) {
                        menuVisible = false;
                        ObjectAnimator objectAnimator = ObjectAnimator
                                .ofFloat(rlMenu, "translationY", 0, rlMenu.getMeasuredHeight());
                        // The running set is cancelled first so a half-finished opposite animation
                        // cannot keep moving rlMenu. The new animator starts from its fixed start
                        // value, not from the current translation.
                        menuAnimator.cancel();
                        menuAnimator = new AnimatorSet();
                        menuAnimator.playTogether(objectAnimator);
                        menuAnimator.start();
                    }
                } else {
                    if (!menuVisible) {
                        menuVisible = true;
                        ObjectAnimator objectAnimator = ObjectAnimator
                                .ofFloat(rlMenu, "translationY", rlMenu.getMeasuredHeight(), 0);
                        menuAnimator.cancel();
                        menuAnimator = new AnimatorSet();
                        menuAnimator.playTogether(objectAnimator);
                        menuAnimator.start();
                    }
                }
            }
        });

    }

    /**
     * Fetches the detail by content id and category. addSubscription hands the subscription to
     * BaseFragment, and both outcomes come back to the two handlers below.
     */
    private void loadContent() {


        Observable<BaseResponse<ContentObj>> observable = new ContentModel().fetchContentDetail(content.getContent_id(), content.getContent_category());

        addSubscription(observable.compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> handleContentResponse(response), throwable -> handleLoadError(throwable)));

    }

    private void handleContentResponse(BaseResponse<ContentObj> response) {

        if (response.success()) {
            // 是否收藏
            content.setContent_collection(response.getData().getContent_collection());
            tvCollection.setSelected(response.getData().collection());
            // 如果详细内容为空，提前结束
            if (TextUtils.isEmpty(content.getContent_html()) && TextUtils.isEmpty(content.getContent_title())) {
                llEmpty.setVisibility(View.VISIBLE);
                return;
            } else {
                // html2Text gives the plain text to read aloud. It is stored twice so that speech
                // resets can restore speechText from contentText.
                contentText = Utils.html2Text(response.getData().getContent_html());
                speechText = contentText;
            }
            // getContentDetail builds the page from the response. It is called a second time to
            // keep the same HTML in htmlContent for upload when sharing.
            webView.loadData(ContentModel.getContentDetail(getActivity(), response.getData()),
                    "text/html; charset=UTF-8", null);
            htmlContent = ContentModel.getContentDetail(getActivity(), response.getData());

        } else {
            // On a failed response the server's info message is shown and no page is loaded.
            showToast(response.getInfo());
        }
    }

    final void handleLoadError(Throwable error) {
        // String.valueOf turns a null message into the text "null", so the log call always gets a
        // string.
        Log.e(TAG, String.valueOf(error.getLocalizedMessage()));
        showToast("加载失败");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Speaking is stopped so the synthesizer does not keep playing after the fragment is gone.
        if (speechSynthesizer != null) {
            speechSynthesizer.stopSpeaking();
        }
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
            // The WebView is taken out of llRoot before destroy, so it is detached from the view
            // hierarchy when destroyed.
            llRoot.removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Goes through the generated ViewBinder's unbind, which nulls every bound view field.
        ButterKnife.unbind(this);
    }

    /**
     * Drives playback across segments: begin, progress and complete events update the footer and
     * advance speechSegmentIndex.
     */
    private SynthesizerListener speechListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            tvPlay.setSelected(true);
            progress.setVisibility(View.VISIBLE);
            tvClose.setVisibility(View.VISIBLE);
            // Overall percent before this segment. With 3 segments and index 1: 1 * 100 / 3 = 33.
            // The size is at least 1 here because startSpeech always adds a segment.
            speechProgressBase = speechSegmentIndex * 100 / speechSegments.size();
        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {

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
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // The percent of the current segment, scaled down by the segment count with integer
            // division. With 3 segments, base 33 and percent 60: 33 + 60 / 3 = 53.
            double progressValue = speechProgressBase + percent / speechSegments.size();
            progress.setProgress((int) progressValue);
        }

        @Override
        public void onCompleted(SpeechError speechError) {
            // With 3 segments, completion at index 0 or 1 starts the next segment with the same
            // listener, and completion at index 2 resets everything. This runs whether or not
            // speechError is set.
            if (speechSegmentIndex < speechSegments.size() - 1) {
                speechSegmentIndex++;
                speechSynthesizer.startSpeaking(speechSegments.get(speechSegmentIndex), speechListener);
            } else {
                // A null synthesizer makes the next play tap call startSpeech again, and
                // speechText is restored because startSpeech consumed it.
                speechSynthesizer = null;
                tvPlay.setSelected(false);
                progress.setProgress(0);
                progress.setVisibility(View.GONE);
                tvClose.setVisibility(View.GONE);
                speechSegmentIndex = 0;
                speechText = contentText;
                speechSegments.clear();
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    /**
     * Null means no session; non-null means a session is playing or paused, which decides between
     * startSpeech and resumeSpeaking on a play tap.
     */
    private SpeechSynthesizer speechSynthesizer;

    private void startSpeech() {
        showToast("正在加载音频，请稍候…");
        // The synthesizer is created with no init listener, and the parameters below are set
        // before any speaking starts.
        speechSynthesizer = SpeechSynthesizer.createSynthesizer(getContext(), null);

        speechSynthesizer.setParameter("voice_name", "xiaoyan");
        speechSynthesizer.setParameter("speed", "50");
        speechSynthesizer.setParameter("volume", "80");

        // 按 1365 个字符分段朗读
        while (speechText.length() > 1365) {
            speechSegments.add(speechText.substring(0, 1365));
            speechText = speechText.substring(1365);
        }
        speechSegments.add(speechText);

        // The size test always holds after the add above, so the real condition is that the
        // segment at the current index is non-empty.
        if (speechSegments.size() > 0 && !TextUtils.isEmpty(speechSegments.get(speechSegmentIndex))) {
            speechSynthesizer.startSpeaking(speechSegments.get(speechSegmentIndex), speechListener);
        } else {
            // Nothing to read yet (e.g. before the detail loads): undone, so a later tap starts over.
            speechSynthesizer = null;
            tvPlay.setSelected(false);
            speechSegments.clear();
            showToast("内容为空");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                // The same path serves as the OSS object key and as the suffix of the shared
                // public link.
                String path = "html/" + content.getContent_id() + ".html";
                // The map ignores its input string and only asks OssClient whether the path
                // already exists; the resulting Boolean goes to shareContent, and errors go to
                // handleUploadError.
                Observable.just(htmlContent)
                        .map(new Func1<String, Boolean>() {
                            @Override
                            public Boolean call(String content) {
                                return isUploaded(content);
                            }

                            public Boolean isUploaded(String htmlContent) {
                                return OssClient.getInstance(getActivity()).exists(path);
                            }
                        })
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(result -> shareContent(path, result), this::handleUploadError);
                break;
            case R.id.tv_collection:
                toggleCollection();
                break;
            case R.id.tv_play:
                // A selected tvPlay means audio is playing, so a tap pauses. Otherwise a tap
                // starts a new session when none exists or resumes the paused one.
                if (tvPlay.isSelected()) {
                    tvPlay.setSelected(false);
                    if (speechSynthesizer != null) {
                        speechSynthesizer.pauseSpeaking();
                    }
                } else {
                    tvPlay.setSelected(true);
                    if (speechSynthesizer == null) {
                        startSpeech();
                    } else {
                        speechSynthesizer.resumeSpeaking();
                    }
                }
                break;
            case R.id.tv_close:
                // The same reset as the final branch of onCompleted, done after stopping the
                // current speech.
                speechSynthesizer.stopSpeaking();
                speechSynthesizer = null;
                tvPlay.setSelected(false);
                progress.setProgress(0);
                progress.setVisibility(View.GONE);
                tvClose.setVisibility(View.GONE);
                speechSegmentIndex = 0;
                speechText = contentText;
                speechSegments.clear();
                break;
        }
    }

    /**
     * false means the page is not in OSS yet: it is uploaded first and shared from the success
     * callback. true shares right away.
     */
    private void shareContent(String path, Boolean result) {
        if (!result.booleanValue()) {
            // The upload passes htmlContent as bytes in the platform default charset, which is
            // UTF-8 on Android; the progress callback does nothing.
            OssClient.getInstance(getActivity()).asyncUpload(
                    path, htmlContent.getBytes(),
                    (request, currentSize, totalSize) -> {
                    },
                    new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                            // The OSS callback can arrive off the main thread, so the dialog is
                            // built inside runOnUiThread. The title is concatenated onto "" so
                            // that a null title becomes the text "null".
                            getActivity().runOnUiThread(() -> new ShareDialog(getActivity()).share(
                                    getString(R.string.app_name),
                                    "" + content.getContent_title(),
                                    ResourceCacheWriter.saveIconToCache(getActivity(), R.mipmap.ic_launcher),
                                    "http://img1.party-media.example/" + path));
                        }

                        @Override
                        public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
                            getActivity().runOnUiThread(() -> {
                                showToast("图片上传失败");
                                // dismissProgress runs together with the failure toast, on the UI
                                // thread.
                                dismissProgress();
                            });
                        }
                    });
        } else {
            // The page already exists in OSS, so the dialog opens with the same link without
            // uploading.
            new ShareDialog(getActivity()).share(
                    getString(R.string.app_name),
                    "" + content.getContent_title(),
                    ResourceCacheWriter.saveIconToCache(getActivity(), R.mipmap.ic_launcher),
                    "http://img1.party-media.example/" + path);
        }
    }

    /**
     * Receives errors from the OSS existence check; failures during the upload itself are handled
     * in onFailure instead.
     */
    private void handleUploadError(Throwable error) {
        Log.e(TAG, String.valueOf(error.getLocalizedMessage()));
        showToast("图片上传失败");
    }

    private void toggleCollection() {

        Observable<BaseResponse> observable;
        // A flag of 1 means collected, so the item is removed; any other value counts as not
        // collected and it is added.
        if (content.getContent_collection() == 1) {
            // 已收藏，取消收藏
            observable = apiService.removeFromCollections(content.getContent_id());
        } else {
            // 未收藏，添加收藏
            observable = apiService.addToCollections(content.getContent_id());
        }
        addSubscription(observable.compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> handleCollectionResponse(response), throwable -> handleCollectionError(throwable)));
    }

    private void handleCollectionResponse(BaseResponse response) {
        if (response.success()) {
            // On success the local flag is flipped based on collection(), and the button state
            // follows it, without fetching again.
            content.setContent_collection(content.collection() ? 0 : 1);
            tvCollection.setSelected(content.collection());

            // A ReadMessageEvent is posted on the default EventBus so other subscribers learn of
            // the change.
            EventBus.getDefault().post(new ReadMessageEvent());
        } else {
            showToast(response.getInfo());
        }
    }

    /**
     * Collection errors are only logged; the user sees no toast and the button keeps its state.
     */
    private void handleCollectionError(Throwable error) {
        Log.e(TAG, String.valueOf(error.getLocalizedMessage()));
    }
}
