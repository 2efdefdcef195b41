package cn.ixbetec.party.ui.book.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.api.models.requests.PublishTimeRequest;
import cn.ixbetec.party.support.oss.OssClient;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.events.EventListener;
import cn.ixbetec.party.ui.mine.activities.BigImageActivity;
import cn.ixbetec.party.ui.photo.ImgObj;
import cn.ixbetec.party.ui.photo.SelectPhotoActivity;
import cn.ixbetec.party.ui.photo.adapters.PublishImageAdapter;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.github.mr5.icarus.Icarus;
import com.github.mr5.icarus.TextViewToolbar;
import com.github.mr5.icarus.entity.Options;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;

/**
 * 手机发布心得: a new time entry under an event. The title is typed, the text is written in the
 * Icarus editor and photos are picked; on publish the photos are put to OSS and the entry is sent
 * with their addresses.
 */
public class PublishEventTimeActivity extends BaseAppCompatActivity implements EventListener {
    static final int REQUEST_SELECT_PHOTOS = 301;
    static final int REQUEST_BIG_IMAGE = 302;
    /**
     * At most this many photos go with one entry.
     */
    static final int MAX_PHOTOS = 9;

    Toolbar toolbar;
    TextView tvPublish;
    EditText etTitle;
    WebView wvEditor;
    RecyclerView rvPhotos;

    /**
     * The event the entry is published under.
     */
    ContentObj content;
    Icarus icarus;
    /**
     * The picked photos; an ArrayList, because the photo screens cast it.
     */
    ArrayList<ImgObj> photos = new ArrayList<>();
    PublishImageAdapter photoAdapter;
    /**
     * The editor's HTML, read when publish is tapped.
     */
    String contentHtml;
    /**
     * The addresses of the uploaded photos, in the order of photos.
     */
    List<String> imageUrls = new ArrayList<>();

    public static void start(Context context, ContentObj content) {
        Intent intent = new Intent(context, PublishEventTimeActivity.class);
        intent.putExtra("contentObj", content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_event_time);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvPublish = (TextView) findViewById(R.id.tv_publish);
        etTitle = (EditText) findViewById(R.id.et_title);
        wvEditor = (WebView) findViewById(R.id.wv_editor);
        rvPhotos = (RecyclerView) findViewById(R.id.rv_photos);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("发布心得");

        content = (ContentObj) getIntent().getSerializableExtra("contentObj");
        initEditor();
        initPhotos();
        tvPublish.setOnClickListener(PublishEventTimeClickAction.create(this));
    }

    private void initEditor() {
        Options options = new Options();
        options.setPlaceholder("请输入内容");
        icarus = new Icarus(new TextViewToolbar(), options, wvEditor);
        icarus.render();
        wvEditor.setOnFocusChangeListener(PublishEventTimeFocusChangeAction.create(this, options));
    }

    private void initPhotos() {
        photoAdapter = new PublishImageAdapter(this, photos, 0);
        photoAdapter.setEventListener(this);
        rvPhotos.setLayoutManager(new GridLayoutManager(this, 4));
        rvPhotos.setAdapter(photoAdapter);
    }

    /**
     * The editor page takes typing while it has the focus, so the keyboard follows its focus.
     */
    void onEditorFocusChange(Options options, View view, boolean hasFocus) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (hasFocus) {
            imm.showSoftInput(view, 0);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onAddPhoto() {
        SelectPhotoActivity.open4Result(this, photos, MAX_PHOTOS, REQUEST_SELECT_PHOTOS, true);
    }

    @Override
    public void onClickPhoto(int position) {
        BigImageActivity.startForResult(this, photos, position, REQUEST_BIG_IMAGE);
    }

    /**
     * Both the picker and the big image (after a delete) answer with the whole list under
     * "select_photos".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null
                && (requestCode == REQUEST_SELECT_PHOTOS || requestCode == REQUEST_BIG_IMAGE)) {
            List<ImgObj> list = data.getParcelableArrayListExtra("select_photos");
            photos.clear();
            if (list != null) {
                photos.addAll(list);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 发布: the title is required; then the editor's HTML is read.
     */
    void clickPublish(View view) {
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            showToast("请输入标题");
            return;
        }
        readContent().subscribe(PublishEventTimeSelectAction.create(this), PublishEventTimeIgnoreErrorAction.getInstance());
    }

    /**
     * Emits the editor's HTML once; the editor answers through its callback.
     */
    Observable<String> readContent() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                icarus.getContent(PublishEventTimeCallback.create(subscriber));
            }
        });
    }

    /**
     * The editor's answer: the value, then the end.
     */
    static void deliverContent(Subscriber<? super String> subscriber, String html) {
        subscriber.onNext(html);
        subscriber.onCompleted();
    }

    /**
     * An entry needs text or photos. The photos are uploaded first; publish follows when all are
     * stored.
     */
    void onContentRead(String html) {
        if (TextUtils.isEmpty(html) && photos.isEmpty()) {
            showToast("请输入内容");
            return;
        }
        contentHtml = html;
        imageUrls.clear();
        showProgress();
        addSubscription(Observable.from(new ArrayList<>(photos))
                .concatMap(this::uploadPhoto)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(PublishEventTimeStringAction.create(this), PublishEventTimeAbortAction.create(this), this::publish));
    }

    /**
     * A photo already stored (an http address) is kept as it is; a local one is put to OSS and
     * its address emitted.
     */
    Observable<String> uploadPhoto(final ImgObj imgObj) {
        if (!TextUtils.isEmpty(imgObj.getImage_url()) && imgObj.getImage_url().contains("http")) {
            return Observable.just(imgObj.getImage_url());
        }
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                final String key = "times/" + UUID.randomUUID() + ".jpg";
                byte[] data;
                try {
                    data = readBytes(imgObj.getUri());
                } catch (IOException e) {
                    subscriber.onError(e);
                    return;
                }
                final OssClient ossClient = OssClient.getInstance(PublishEventTimeActivity.this);
                ossClient.upload(key, data, null, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        subscriber.onNext(ossClient.getUrl(key));
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        subscriber.onError(clientException != null ? clientException : serviceException);
                    }
                });
            }
        });
    }

    byte[] readBytes(Uri uri) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    void onPhotoUploaded(String url) {
        imageUrls.add(url);
    }

    void onUploadError(Throwable throwable) {
        dismissProgress();
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
        showToast("图片上传失败");
    }

    void publish() {
        addSubscription(Observable.just(contentHtml)
                .flatMap(PublishEventTimeConvertFunc.create(this))
                .compose(SchedulersCompat.applyIoSchedulers())
                .doAfterTerminate(this::hideProgress)
                .subscribe(PublishEventTimeResponseAction.create(this), PublishEventTimeFailureAction.create(this)));
    }

    Observable<BaseResponse> publishContent(String html) {
        return apiService.publishTime(new PublishTimeRequest(String.valueOf(content.getContent_id()),
                etTitle.getText().toString().trim(), html, imageUrls));
    }

    void hideProgress() {
        dismissProgress();
    }

    /**
     * The event's list of times reloads when it shows again.
     */
    void onPublished(BaseResponse response) {
        if (response.success()) {
            showToast("发布成功");
            finish();
        } else {
            showToast(response.getInfo());
        }
    }

    void onPublishError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
        showToast("发布失败");
    }

    /**
     * Reading the editor has no failure of its own to show.
     */
    static void ignoreError(Throwable throwable) {
        Log.e("PublishEventTime", String.valueOf(throwable.getLocalizedMessage()));
    }
}
