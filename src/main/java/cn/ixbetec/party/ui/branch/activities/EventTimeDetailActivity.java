/*
 * Shows one content item passed in by intent: a WebView renders its HTML, a list below shows its
 * comments, and a text box with a send button posts new ones. Each resume fetches the detail
 * again, and a successful fetch renders the page and then requests the comments, so on display the
 * comment list loads after the detail. The toolbar menu toggles the collection flag and, for the
 * item's author, shows an edit dialog. onClick also handles the tv_phone_publish id, which opens
 * the edit screen, and the tv_pc_publish id, which deletes the item. Every request goes through
 * addSubscription with IO schedulers, and its callbacks update the shared content object and the
 * views.
 */
package cn.ixbetec.party.ui.branch.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.CommentModel;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.CommentListObj;
import cn.ixbetec.party.support.api.models.objs.CommentObj;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.api.models.requests.CommentRequest;
import cn.ixbetec.party.support.interfaces.callbacks.ApiCallback;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.book.activities.PublishEventTimeEditActivity;
import cn.ixbetec.party.ui.branch.adapters.CommentAdapter;
import cn.ixbetec.party.ui.dialogs.SelectEditTypeDialog;
import cn.ixbetec.party.ui.events.EditHeartEvent;
import cn.ixbetec.party.ui.views.decoration.divider.DividerBuilder;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class EventTimeDetailActivity extends BaseAppCompatActivity implements View.OnClickListener, ApiCallback {
    @Bind(R.id.rv_content)
    RecyclerView rvContent;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.btn_send)
    Button btnSend;

    @Bind(R.id.webview)
    WebView webView;

    CommentModel commentModel = new CommentModel();

    CommentAdapter commentAdapter;

    /**
     * Set from the intent in onCreate and changed by the detail and collection callbacks; the
     * menu, every request and each comment post read its id, author and collection flag from here.
     */
    ContentObj content;

    /**
     * Owned by this activity and handed once to the adapter; updateComments refills this same list
     * object instead of replacing it.
     */
    List<CommentObj> comments = new ArrayList<>();
    /**
     * Assigned each time the menu is prepared; onCollectionResult changes this item's icon, so the
     * menu must have been prepared before a collection response arrives.
     */
    MenuItem collectionItem;
    MenuItem editItem;

    SelectEditTypeDialog editTypeDialog;

    /**
     * Stores the content as a Serializable extra under the key "content", which onCreate reads
     * back with the same key.
     */
    public static void start(Context context, ContentObj content) {
        Intent intent = new Intent(context, EventTimeDetailActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_comment);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("心得详情");
        // Later steps read content's id, author and flags, so the activity expects this extra to
        // have been set by start.
        content = (ContentObj) getIntent().getSerializableExtra("content");

        webView.setVisibility(View.VISIBLE);

        webView.getSettings().setJavaScriptEnabled(true);
        //设置是否自动加载图片
        webView.getSettings().setLoadsImagesAutomatically(true);

        webView.setWebChromeClient(new WebChromeClient());
        // Setting a WebViewClient keeps page navigation inside this WebView; the override returns
        // the default decision and changes nothing beyond that.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        // The adapter is attached before any request runs, so onCommentsLoaded can notify it
        // whenever comments arrive.
        initCommentList();

        etComment.requestFocus();

        btnSend.setOnClickListener(this);
    }

    private void initCommentList() {
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // initCommentList runs once from onCreate, so the size-1 divider is added once; another
        // call would stack a second decoration.
        rvContent.addItemDecoration(new DividerBuilder(this).size(1).colorResId(R.color.stroke).build());
        commentAdapter = new CommentAdapter(this, comments);
        rvContent.setAdapter(commentAdapter);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, not only the first, so coming back from the edit screen shows the
        // updated page and collection state.
        loadContentDetail();
        super.onResume();

    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing before inflating keeps items from being added twice when the menu is prepared
        // again, and refreshes both cached item references.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_activity_time_detail, menu);
        collectionItem = menu.findItem(R.id.time_detail_oper);
        editItem = menu.findItem(R.id.time_detail_edit);
        collectionItem.setCheckable(true);

        // The icon follows collection(), while toggleCollection checks getContent_collection() ==
        // 1 to choose its request.
        if (content.collection()) {
            collectionItem.setIcon(R.drawable.ic_collectioned);
        } else {
            collectionItem.setIcon(R.drawable.ic_collection);
        }
        // The edit item is shown only when the content's author equals the user name stored in
        // FastData.
        if (content.getContent_author().equals(FastData.getUserName())) {
            editItem.setVisible(true);
        } else {
            editItem.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The collection item consumes the click; the edit item shows the dialog and then falls
        // through to the superclass result.
        if (item.getItemId() == R.id.time_detail_oper) {
            toggleCollection();
            return true;
        } else if (item.getItemId() == R.id.time_detail_edit) {

            editTypeDialog = SelectEditTypeDialog.newInstance(this);
            editTypeDialog.show(getSupportFragmentManager(), "edit");
        }
        return super.onOptionsItemSelected(item);
    }

    private void toggleCollection() {
        // Chooses the call from the current flag: with flag 1 it removes, otherwise it adds. The
        // flag itself stays unchanged until onCollectionResult sees success.
        addSubscription((content.getContent_collection() == 1
                ? apiService.removeFromCollections(content.getContent_id())
                : apiService.addToCollections(content.getContent_id()))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(this::onCollectionResult, this::onCollectionError));
    }

    void onCollectionResult(BaseResponse response) {
        if (response.success()) {
            // Flips the flag locally instead of fetching again, e.g. flag 1, remove request,
            // success, flag becomes 0 and the icon becomes ic_collection.
            content.setContent_collection(content.collection() ? 0 : 1);

            if (content.collection()) {
                collectionItem.setIcon(R.drawable.ic_collectioned);
            } else {
                collectionItem.setIcon(R.drawable.ic_collection);
            }
        } else {
            showToast(response.getInfo());
        }
    }

    void onCollectionError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
    }


    /**
     * Fetches the full comment list for the current content id; it runs after a detail load that
     * passes the html/title check and after each successful post.
     */
    public void loadComments() {
        addSubscription(commentModel.getComments(content.getContent_id())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(this::onCommentsLoaded, this::onCommentsError));
    }

    void onCommentsLoaded(BaseResponse<CommentListObj> response) {
        if (response.success()) {
            updateComments(response.getData().getData_list());
        } else {
            showToast(response.getInfo());
        }
    }

    void onCommentsError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
    }

    /**
     * Replaces all comments rather than appending, so a reload after posting does not duplicate
     * earlier entries.
     */
    private void updateComments(List<CommentObj> data_list) {
        comments.clear();
        comments.addAll(data_list);
        commentAdapter.notifyDataSetChanged();
    }

    private void loadContentDetail() {
        ContentModel contentModel = new ContentModel();
        // The id and category come from content and are not changed by the detail callback, which
        // copies only images and the collection flag.
        addSubscription(contentModel.fetchContentDetail(content.getContent_id(), content.getContent_category())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(this::onContentLoaded, this::onContentError));
    }

    void onContentLoaded(BaseResponse<ContentObj> response) {
        if (response.success()) {
            // Only images and the collection flag are copied into content; the rendered page is
            // built from the response object itself.
            content.setContent_images(response.getData().getContent_images());
            content.setContent_collection(response.getData().getContent_collection());

            // The check reads the intent-supplied content's html and title; when both are empty,
            // neither the page nor the comments load.
            if (!TextUtils.isEmpty(content.getContent_html()) || !TextUtils.isEmpty(content.getContent_title())) {
                // Loads the generated markup as text/html in utf-8, with no history URL.
                webView.loadDataWithBaseURL("www.webcontent.example", ContentModel.getContentDetail(this, response.getData()), "text/html", "utf-8", null);

                loadComments();
            }

        } else {
            showToast(response.getInfo());
        }
    }

    void onContentError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
        showToast("加载失败");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_send:
                sendComment(etComment.getText().toString());
                break;

            // Opens the edit screen, then closes the edit dialog only if it exists and is showing.
            case R.id.tv_phone_publish:
                PublishEventTimeEditActivity.startEdit(this, content);
                if (editTypeDialog != null && editTypeDialog.isVisible()) {
                    editTypeDialog.dismiss();
                }
                break;
            case R.id.tv_pc_publish:
                // Deletes the item, sending its id as a string; on success onDeleteResult finishes
                // the activity, and on failure the page stays open.
                addSubscription(apiService.deletePublishTime(String.valueOf(content.getContent_id()))
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(this::onDeleteResult, this::onDeleteError));
                break;
        }
    }

    void onDeleteResult(BaseResponse response) {
        if (response.success()) {
            finish();
            showToast("删除成功");
        } else {
            showToast(response.getInfo());
        }
    }

    void onDeleteError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
        showToast("删除失败");
    }

    private void sendComment(String s) {
        // TextUtils.isEmpty rejects only null or zero-length text, so whitespace-only text is
        // still posted.
        if (TextUtils.isEmpty(s)) {
            showToast("请输入评论内容");
        } else {
            addSubscription(apiService.postComment(new CommentRequest(String.valueOf(content.getContent_id()), s))
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(this::onCommentSent, this::onCommentError));
        }
    }

    void onCommentSent(BaseResponse response) {
        if (response.success()) {
            // The input is cleared only on success, so a failed post keeps the typed text.
            etComment.getText().clear();
            loadComments();
        } else {
            showToast(response.getInfo());
        }
    }

    void onCommentError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
        showToast("评论失败");
    }

    @Subscribe
    public void onEvent(EditHeartEvent editHeartEvent) {
        loadContentDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
