/*
 * Shows a notebook's cover for design. It either creates a new book or loads one by remote id,
 * shows it in bookPodView, lists cover templates in a horizontal list, and forwards template
 * choices, text edits and the next-step action to a BookPresenter. The presenter reports back
 * through the BookView methods to show the book, the templates, the loading state and errors in
 * stateView. Text taps on the pages are captured only while the screen is resumed. They open an
 * edit screen whose results arrive in onActivityResult and go on to the presenter.
 */
package cn.ixbetec.party.ui.notebook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.open.TFOpen;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.obj.TFOEditTextReplaceObj;
import cn.ixbetec.open.constant.TFOConstant;
import cn.ixbetec.open.view.BookPodView;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.interfaces.callbacks.ApiCallback;
import cn.ixbetec.party.support.bases.BasePresenterAppCompatActivity;
import cn.ixbetec.party.support.mvp.presenter.BookPresenterImpl;
import cn.ixbetec.party.support.mvp.contract.book.BookPresenter;
import cn.ixbetec.party.support.mvp.contract.book.BookView;
import cn.ixbetec.party.support.utils.ToastUtil;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.notebook.adapters.CoverTemplatesAdapter;
import cn.ixbetec.party.ui.notebook.beans.TemplateItem;
import cn.ixbetec.party.ui.notebook.events.NotebookSavedEvent;
import cn.ixbetec.party.ui.views.TFStateView;
import cn.ixbetec.widget.stateview.StateView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

/**
 * 封面设计
 */
public class NotebookActivity extends BasePresenterAppCompatActivity implements ApiCallback, BookView, CoverTemplatesAdapter.ItemClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.book_pod_view)
    BookPodView bookPodView;
    @Bind(R.id.rv_styles)
    RecyclerView rvStyles;
    @Bind(R.id.stateView)
    TFStateView stateView;

    /**
     * Null or empty means a new book is created instead of one being loaded; the extra is only put
     * when the caller gives a non-empty id.
     */
    private String bookRemoteId = "";

    private CoverTemplatesAdapter templatesAdapter;

    /**
     * Assigned in ensurePresenter, then used by the menu, template clicks and edit results.
     */
    private BookPresenter presenter;

    public static void start(Context context) {
        startWithRemoteId(context, "");
    }

    public static void startWithRemoteId(Context context, String remoteId) {
        Intent intent = new Intent(context, NotebookActivity.class);
        if (!TextUtils.isEmpty(remoteId))
            intent.putExtra("remoteId", remoteId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notebook);
        ButterKnife.bind(this);
        // 接收远程ID
        bookRemoteId = getIntent().getStringExtra("remoteId");
        setupToolbar();
        setupTemplates();
        // The presenter field is still null here, so ensurePresenter builds a BookPresenterImpl.
        // fetchBook then creates or loads the book, and any error in the chain is only logged.
        Observable.just(presenter)
                .compose(SchedulersCompat.applyComputationSchedulers())
                .map(this::ensurePresenter)
                .subscribe(this::fetchBook, this::logError);
    }

    private BookPresenter ensurePresenter(BookPresenter presenter) {
        // Only the argument is checked: when it is null a new presenter replaces the field, and
        // the field is returned either way.
        if (presenter == null)
            this.presenter = new BookPresenterImpl(this);
        return this.presenter;
    }

    private void fetchBook(BookPresenter presenter) {
        // An empty or missing remote id creates a new book; otherwise the book with that id is
        // loaded.
        if (TextUtils.isEmpty(bookRemoteId))
            presenter.createBook();
        else
            presenter.loadBook(bookRemoteId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // a tap on a text of the pages opens the SDK's text edit: the title and author come back
        // as request 109, other texts as 110
        TFOpen.getInstance().getConfig().setClickElementListener(e -> {
            // The element flag goes along as text, and the tapped element itself is handed along
            // too; taps on element types other than 2 are ignored.
            if (e.getElementType() == 2) TFOpen.getInstance().getConfig().getEditTextInterceptor().open4result(this,
                    e.getElementFlag() == 1 || e.getElementFlag() == 2 ? 109 : 110, String.valueOf(e.getElementFlag()), e.getElementContent(), e);
        });
    }

    @Override
    protected void onPause() {
        // Cleared before pausing so page taps no longer open edit screens from this activity while
        // another screen is in front.
        TFOpen.getInstance().getConfig().setClickElementListener(null);
        super.onPause();
    }

    private void logError(Throwable error) {
        Log.e(TAG, "error", error);
    }

    private void onNavigationClick(View view) {
        finish();
    }

    private void setupToolbar() {
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        toolbar.inflateMenu(R.menu.menu_nextstep);
        toolbar.setTitle(R.string.design_cover);
        toolbar.setOnMenuItemClickListener(this::onMenuItemClick);
    }

    private boolean onMenuItemClick(MenuItem item) {
        // Only action_nextstep is handled; returning false leaves the click unconsumed.
        switch (item.getItemId()) {
            case R.id.action_nextstep:
                presenter.nextStep();
                break;
        }
        return false;
    }

    private void setupTemplates() {
        // Starts empty; showTemplates appends the presenter's templates to this list later.
        templatesAdapter = new CoverTemplatesAdapter(this, new ArrayList<TemplateItem>());
        templatesAdapter.setListener(this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvStyles.setLayoutManager(llm);
        rvStyles.setAdapter(templatesAdapter);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Hiding the loading switches stateView to its content but leaves its visibility
        // unchanged.
        if (isLoading) {
            stateView.setVisibility(View.VISIBLE);
            stateView.showLoading();
        } else {
            stateView.showContent();
        }
    }

    @Override
    public void showStateMessage(boolean isShow, String msg) {
        // true shows the loading state and false the content, and the title is set in both cases.
        setLoading(isShow);
        stateView.setTitle(msg);
    }

    @Override
    public void showBook(TFOBookModel book) {
        bookPodView.setupPodData(getSupportFragmentManager(), book, true);
        bookPodView.notifyDataSetChanged();
    }

    @Override
    public void onBookUpdated(TFOBookModel book) {

    }

    @Override
    public void showContents(List<TFOBookContentModel> book) {

    }

    @Override
    public void showTemplates(List<TemplateItem> tfoList) {
        // Items are appended, so a second call adds to the ones already listed instead of
        // replacing them.
        templatesAdapter.getListData().addAll(tfoList);
        templatesAdapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void showLoadError(Throwable error) {
        // setLoading(true) first makes stateView visible, and then the error view replaces the
        // loading view.
        setLoading(true);
        stateView.showError(error);
    }

    @Override
    public void showErrorWithRetry(Throwable error, StateView.OnRetryListener retryListener) {
        setLoading(true);
        stateView.showError(error);
        stateView.setOnRetryListener(retryListener);
    }

    /**
     * Example: with item 0 selected, tapping item 2 clears item 0's flag, sets item 2's, redraws
     * the list and asks the presenter for item 2's template id. Tapping the selected item does
     * nothing.
     */
    @Override
    public void onItemClick(int position) {
        int formerSelected = templatesAdapter.getSelectedPosition();
        if (formerSelected != position) {
            // unselect former
            TemplateItem former = templatesAdapter.getListData().get(formerSelected);
            former.selected = false;

            // select current
            TemplateItem current = templatesAdapter.getListData().get(position);
            current.selected = true;
            templatesAdapter.notifyDataSetChanged();
            // change cover template
            presenter.changeTemplate(current.template.getTemplateId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 110 the first returned element replaces the element of content content_id. A
        // missing or empty list, or a missing content id, changes nothing.
        if (requestCode == 110 && resultCode == RESULT_OK && data != null) {
            List<TFOBookElementModel> elementModelList = data.getParcelableArrayListExtra("element_model_list");
            String contentId = data.getStringExtra("content_id");
            if (elementModelList != null && elementModelList.size() != 0 && contentId != null) {
                presenter.replaceElement(contentId, elementModelList.get(0));
            }
        } else if (requestCode == 109 && resultCode == RESULT_OK && data != null) {
            // With an access token, request 109 edits the book directly: element flag 1 sets the
            // title, 2 the author, and any other flag only sends the text replacement. An empty
            // list changes nothing.
            if (!TextUtils.isEmpty(TFOConstant.ACCESS_TOKEN)) {
                List<TFOBookElementModel> elementModelList = data.getParcelableArrayListExtra("element_model_list");
                if (elementModelList == null || elementModelList.size() == 0) {
                    return;
                }
                switch (elementModelList.get(0).getElementFlag()) {
                    case 1:
                        presenter.getBook().setBookTitle(elementModelList.get(0).getElementContent());
                        break;
                    case 2:
                        presenter.getBook().setBookAuthor(elementModelList.get(0).getElementContent());
                        break;
                }
                TFOEditTextReplaceObj textReplaceObj = new TFOEditTextReplaceObj();
                // The text replacement always targets page index 0.
                textReplaceObj.setPageIndex(0);
                textReplaceObj.setElementModel(elementModelList.get(0));
                presenter.replaceTexts(Collections.singletonList(textReplaceObj));
            } else {
                // Without an access token the first element's id and text are sent together with
                // its content id. A missing or empty list, or a missing content id, changes
                // nothing.
                List<TFOBookElementModel> elementModelList = data.getParcelableArrayListExtra("element_model_list");
                String contentId = data.getStringExtra("content_id");
                if (elementModelList != null && elementModelList.size() != 0 && contentId != null) {
                    presenter.replaceElementText(contentId, elementModelList.get(0).getElementId(),
                            elementModelList.get(0).getElementContent(), elementModelList.get(0));
                }
            }
        }
    }

    /**
     * Any posted NotebookSavedEvent closes this screen.
     */
    @Subscribe
    public void onEvent(NotebookSavedEvent event) {
        finish();
    }
}
