/*
 * Runs an edit in stages. onCreate shows the intent's entry at once, then loadEntry fetches the
 * server copy and overwrites the fields with it. clickSave checks the title and reads the editor
 * HTML. onEditTitle uploads the photos in order, onEditName collects their addresses into
 * imageUrls, and the stream's completion calls save. contentHtml and imageUrls carry data between
 * these stages, so both are set before save runs, and the progress dialog spans upload and save.
 */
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
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.api.models.requests.PublishTimeRequest;
import cn.ixbetec.party.support.oss.OssClient;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.events.EditHeartEvent;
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

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;

/**
 * 编辑心得: loads a time entry into the title, the Icarus editor and the photo list; on save the
 * new photos are put to OSS, the entry is updated and EditHeartEvent tells its detail screen to
 * reload.
 */
public class PublishEventTimeEditActivity extends BaseAppCompatActivity implements EventListener {
    /**
     * Both codes get the same handling in onActivityResult: the returned list replaces photos.
     */
    static final int REQUEST_SELECT_PHOTOS = 303;
    static final int REQUEST_BIG_IMAGE = 304;
    /**
     * Passed to the picker as the upper limit of photos that can be selected.
     */
    static final int MAX_PHOTOS = 9;

    Toolbar toolbar;
    TextView tvPublish;
    EditText etTitle;
    WebView wvEditor;
    RecyclerView rvPhotos;

    /**
     * The entry being edited.
     */
    ContentObj content;
    /**
     * Used only by loadEntry to fetch the entry's current detail.
     */
    ContentModel contentModel = new ContentModel();
    Icarus icarus;
    /**
     * The adapter is built over this list, and the code only edits it in place (clear, addAll,
     * then notifyDataSetChanged), never swapping the reference.
     */
    ArrayList<ImgObj> photos = new ArrayList<>();
    PublishImageAdapter photoAdapter;
    /**
     * The editor's HTML, read when save is tapped.
     */
    String contentHtml;
    /**
     * The addresses of the entry's photos after upload, in the order of photos.
     */
    List<String> imageUrls = new ArrayList<>();

    public static void startEdit(Context context, ContentObj content) {
        Intent intent = new Intent(context, PublishEventTimeEditActivity.class);
        // The key "content" must match the one read in onCreate.
        intent.putExtra("content", content);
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
        getSupportActionBar().setTitle("编辑心得");
        // Same layout as the publish screen; only the button label changes.
        tvPublish.setText("保存");

        // A non-null entry is required: loadEntry and saveContent both read its id, so the screen
        // must be opened through startEdit.
        content = (ContentObj) getIntent().getSerializableExtra("content");
        Options options = new Options();
        options.setPlaceholder("请输入内容");
        // Built before showEntry, which calls icarus.setContent.
        icarus = new Icarus(new TextViewToolbar(), options, wvEditor);
        photoAdapter = new PublishImageAdapter(this, photos, 0);
        photoAdapter.setEventListener(this);
        rvPhotos.setLayoutManager(new GridLayoutManager(this, 4));
        rvPhotos.setAdapter(photoAdapter);
        tvPublish.setOnClickListener(v -> clickSave());

        // The entry as passed is shown at once; the editor page starts with its text.
        showEntry(content);
        icarus.render();
        // The server answer arrives later on the main thread and overwrites what showEntry set
        // from the intent.
        loadEntry();
    }

    /**
     * The entry as the server has it now.
     */
    void loadEntry() {
        // Runs on the io schedulers; registering the subscription lets onDestroy cancel a fetch
        // still in flight.
        addSubscription(contentModel.fetchContentDetail(content.getContent_id(), content.getContent_category())
                .compose(SchedulersCompat.<BaseResponse<ContentObj>>applyIoSchedulers())
                .subscribe(this::onEntryLoaded, PublishEventTimeEditLoadErrorAction.create(this)));
    }

    void onEntryLoaded(BaseResponse<ContentObj> response) {
        // On failure the fields keep the values taken from the intent.
        if (response.success()) {
            showEntry(response.getData());
        } else {
            showToast(response.getInfo());
        }
    }

    void onLoadError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
        showToast("加载失败");
    }

    void showEntry(ContentObj entry) {
        if (entry == null) {
            return;
        }
        // Each field is replaced only when the response has it; a null image list, for example,
        // leaves the current photos as they are.
        if (entry.getContent_title() != null) {
            etTitle.setText(entry.getContent_title());
        }
        if (entry.getContent_html() != null) {
            icarus.setContent(entry.getContent_html());
        }
        if (entry.getContent_images() != null) {
            photos.clear();
            photos.addAll(entry.getContent_images());
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAddPhoto() {
        // The current photos are passed so the picker opens with them already selected.
        SelectPhotoActivity.open4Result(this, photos, MAX_PHOTOS, REQUEST_SELECT_PHOTOS, true);
    }

    @Override
    public void onClickPhoto(int position) {
        BigImageActivity.startForResult(this, photos, position, REQUEST_BIG_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent changes nothing; a null list empties the grid.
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
     * 保存: the title is required; then the editor's HTML is read.
     */
    void clickSave() {
        // Trimming rejects titles made only of whitespace.
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            showToast("请输入标题");
            return;
        }
        // The Observable emits only when the editor answers through the callback built by
        // PublishEventTimeCallback; each tap starts a new read.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                icarus.getContent(PublishEventTimeCallback.create(subscriber));
            }
        }).subscribe(PublishEventTimeEditTitleAction.create(this), PublishEventTimeIgnoreErrorAction.getInstance());
    }

    /**
     * The edited text: with text or photos, the new photos are uploaded and the entry saved.
     */
    void onEditTitle(String html) {
        // Only both empty is rejected; an entry with photos but no text still saves, with empty
        // HTML.
        if (TextUtils.isEmpty(html) && photos.isEmpty()) {
            showToast("请输入内容");
            return;
        }
        contentHtml = html;
        // Cleared so a retry after a failed upload does not append to addresses from the earlier
        // attempt.
        imageUrls.clear();
        showProgress();
        // The copy fixes the photos to upload at this moment. concatMap uploads one photo at a
        // time, so addresses arrive in photo order: [stored A, local B] gives A's address, then
        // B's OSS address. save runs only as the completion, after every photo succeeded; any
        // error skips it.
        addSubscription(Observable.from(new ArrayList<>(photos))
                .concatMap(this::uploadPhoto)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(PublishEventTimeEditNameAction.create(this), PublishEventTimeEditErrorAction.create(this), this::save));
    }

    /**
     * A photo already stored keeps its address; a new one is put to OSS first.
     */
    Observable<String> uploadPhoto(final ImgObj imgObj) {
        // Any image_url containing "http" counts as already stored and is emitted without upload.
        if (!TextUtils.isEmpty(imgObj.getImage_url()) && imgObj.getImage_url().contains("http")) {
            return Observable.just(imgObj.getImage_url());
        }
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // A random UUID name under "times/" keeps uploads from overwriting each other.
                final String key = "times/" + UUID.randomUUID() + ".jpg";
                byte[] data;
                try {
                    // The whole image is read into memory before upload; a read failure ends the
                    // stream through onError.
                    data = readBytes(imgObj.getUri());
                } catch (IOException e) {
                    subscriber.onError(e);
                    return;
                }
                final OssClient ossClient = OssClient.getInstance(PublishEventTimeEditActivity.this);
                ossClient.upload(key, data, null, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // The emitted address is built from the same key the object was stored
                        // under.
                        subscriber.onNext(ossClient.getUrl(key));
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // The client-side exception is preferred; the service exception is used
                        // only when there is none.
                        subscriber.onError(clientException != null ? clientException : serviceException);
                    }
                });
            }
        });
    }

    byte[] readBytes(Uri uri) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            // openInputStream can return null for a provider, so that case becomes an IOException
            // like the other read failures.
            throw new IOException("cannot open " + uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Closed in finally, so the stream is released even when a read throws.
            in.close();
        }
    }

    /**
     * An uploaded photo's address.
     */
    void onEditName(String url) {
        // Called once per photo, in upload order, so index i matches photos index i.
        imageUrls.add(url);
    }

    void onEditError(Throwable throwable) {
        // save will not run after an upload error, so the progress dialog opened in onEditTitle is
        // closed here.
        dismissProgress();
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
        showToast("图片上传失败");
    }

    void save() {
        // contentHtml is the value stored by onEditTitle; doAfterTerminate closes the progress
        // dialog after either success or failure.
        addSubscription(Observable.just(contentHtml)
                .flatMap(PublishEventTimeEditConvertFunc.create(this))
                .compose(SchedulersCompat.applyIoSchedulers())
                .doAfterTerminate(this::dismissProgress)
                .subscribe(PublishEventTimeEditResponseAction.create(this), PublishEventTimeEditSaveErrorAction.create(this)));
    }

    /**
     * The entry keeps its event, so no parent is sent.
     */
    Observable<BaseResponse> saveContent(String html) {
        // The entry id goes as its own argument; the title is trimmed just as clickSave checked
        // it.
        return apiService.updatePublishTime(String.valueOf(content.getContent_id()),
                new PublishTimeRequest(null, etTitle.getText().toString().trim(), html, imageUrls));
    }

    void onEditSave(BaseResponse response) {
        if (response.success()) {
            showToast("保存成功");
            // Posted before finish, so subscribers registered with EventBus, such as the detail
            // screen, hear about the change.
            EventBus.getDefault().post(new EditHeartEvent());
            finish();
        } else {
            // On a failed save the screen stays open with the server's message, so the user can
            // retry.
            showToast(response.getInfo());
        }
    }

    void onEditSaveError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
        showToast("保存失败");
    }
}
