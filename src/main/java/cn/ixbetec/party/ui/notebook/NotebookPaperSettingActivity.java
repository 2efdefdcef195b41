/*
 * Lets the user pick a paper style for a notebook and then moves on to its preview. The book is
 * loaded by id at start, and once it arrives the template list is requested. showTemplates turns
 * the models into selectable grid items, marking the one the presenter remembers for this book.
 * Tapping an item stores the choice and keeps the model in selectedModel. The publish item loads
 * or updates the template depending on whether a pick was made here, and on success opens the
 * preview and closes this screen.
 */
package cn.ixbetec.party.ui.notebook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.bases.BasePresenterAppCompatActivity;
import cn.ixbetec.party.support.mvp.contract.NotebookContract;
import cn.ixbetec.party.support.mvp.bean.item.OpenBookDeleteResponse;
import cn.ixbetec.party.support.mvp.presenter.BookPresenterImpl;
import cn.ixbetec.party.ui.notebook.adapters.CoverTemplatesAdapter;
import cn.ixbetec.party.ui.notebook.adapters.NotebookPagerAdapter;
import cn.ixbetec.party.ui.notebook.beans.SelectableItem;
import cn.ixbetec.party.ui.notebook.beans.TemplateItem;
import cn.ixbetec.party.ui.views.decoration.DividerDecoration;
import cn.ixbetec.party.ui.views.decoration.ListSpaceDecoration;
import cn.ixbetec.cache.DimenUtil;
import cn.ixbetec.widget.stateview.StateView;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 纸张选择模块
 */
public class NotebookPaperSettingActivity extends BasePresenterAppCompatActivity implements NotebookContract.BookView, CoverTemplatesAdapter.ItemClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.rv_pager_style)
    RecyclerView rvPagerStyle;

    private NotebookPagerAdapter adapter;

    private NotebookContract.BookPresenter presenter;

    private String bookId, remoteId;

    private int hasInsertPage;

    private TFOBookContentModel selectedModel;

    /**
     * The three extras are read back in onCreate under the same keys; hasInsertPage is passed on
     * unchanged to the preview.
     */
    public static void start(Context context, String bookId, String remoteId, int hasInsertPage) {
        Intent starter = new Intent(context, NotebookPaperSettingActivity.class);
        starter.putExtra("bookId", bookId);
        starter.putExtra("remoteId", remoteId);
        starter.putExtra("hasInsertPage", hasInsertPage);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notebook_paper_setting);
        ButterKnife.bind(this);

        presenter = new BookPresenterImpl(this);
        bookId = getIntent().getStringExtra("bookId");
        remoteId = getIntent().getStringExtra("remoteId");
        // A missing hasInsertPage extra falls back to 2.
        hasInsertPage = getIntent().getIntExtra("hasInsertPage", 2);

        toolbar.setTitle("纸张样式");
        toolbar.inflateMenu(R.menu.menu_activity_publish_finish);
        toolbar.setOnMenuItemClickListener(this::onPublishClick);

        toolbar.setNavigationOnClickListener(this::onBackClick);
        initRecyclerView();

        // remoteId wins when it is non-null and non-empty; otherwise the local bookId is used,
        // e.g. a null remoteId with bookId "7" loads "7".
        String id = TextUtils.isEmpty(remoteId) ? bookId : remoteId;
        presenter.loadBook(id);
    }

    private boolean onPublishClick(MenuItem menuItem) {

        // With no pick made on this screen the presenter loads templates; with a pick,
        // selectedModel is sent as the update. Both paths report success to navigateToPreview and
        // failure to logError.
        if (selectedModel == null) {
            presenter.loadTemplates(
                    this::navigateToPreview,
                    this::logError
            );
        } else {
            presenter.updateTemplate(
                    this::navigateToPreview,
                    this::logError,
                    selectedModel
            );
        }

        return false;
    }

    private void navigateToPreview(OpenBookDeleteResponse toResponseClass) {
        // The preview opens only when bookId is non-empty and the returned dataId is all digits,
        // e.g. "42" opens it and "a1" does not; the screen finishes in every case.
        if (!TextUtils.isEmpty(bookId) && TextUtils.isDigitsOnly(toResponseClass.dataId)) {
            NotebookPreviewActivity.launch(this, bookId, toResponseClass.dataId, hasInsertPage);
        }

        finish();
    }

    private void logError(Throwable t) {
        Log.e(TAG, "error", t);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void initRecyclerView() {
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rvPagerStyle.setLayoutManager(layoutManager);

        // The adapter starts empty; showTemplates later refills this same list in place.
        adapter = new NotebookPagerAdapter(this, new ArrayList<SelectableItem<TFOBookContentModel>>());
        rvPagerStyle.setAdapter(adapter);
        adapter.setListener(this);
    }

    @Override
    public void showTemplates(List<TFOBookContentModel> models) {
        List<SelectableItem<TFOBookContentModel>> list = new ArrayList<>();
        int selectedIndex = presenter.getSelectedTemplateIndex(bookId);
        for (int i = 0; i < models.size(); i++) {
            SelectableItem<TFOBookContentModel> item = new SelectableItem<>();
            item.setValue(models.get(i));
            // Index 0 marks position 0; any model whose templateId equals the index as text is
            // also marked, e.g. index 3 marks the model with templateId "3".
            if (selectedIndex == 0 && selectedIndex == i) {
                item.setSelected(true);
            } else if (String.valueOf(selectedIndex).equals(item.getValue().getTemplateId())) {
                item.setSelected(true);
            }

            // Titles come from the position, not the model; positions past 2 get an empty title.
            item.setTitle(getStyleName(i));

            list.add(item);
        }
        rvPagerStyle.addItemDecoration(
                new DividerDecoration.Builder(this)
                .size(DimenUtil.dp2px(getResources(), 30.0F))
                .color(Color.TRANSPARENT).build()
        );
        rvPagerStyle.addItemDecoration(
                new ListSpaceDecoration.Builder(this)
                        .size(DimenUtil.dp2px(getResources(), 30.0F))
                        .color(Color.TRANSPARENT).build()
        );
        // Falls back to the first item when no model matched, so this expects at least one model.
        if (isNoneSelected(list)) {
            list.get(0).setSelected(true);
        }

        // The adapter's own list is cleared and refilled, so the adapter set up in
        // initRecyclerView stays in use.
        adapter.getListData().clear();
        adapter.getListData().addAll(list);
        adapter.notifyDataSetChanged();
    }

    public boolean isNoneSelected(List<SelectableItem<TFOBookContentModel>> list) {
        for (SelectableItem<TFOBookContentModel> item : list) {
            if (item.isSelected()) {
                return false;
            }
        }

        return true;
    }

    private String getStyleName(int index) {
        String name = "";
        switch (index) {
            case 0:
                name = "点阵";
                break;
            case 1:
                name = "横线";
                break;
            case 2:
                name = "空白";
                break;
        }

        return name;
    }

    @Override
    public void onBookLoaded(TFOBookModel bookModel) {
        // The book itself is not used here; its arrival only triggers loading the template list.
        presenter.loadTemplateList();
    }

    /**
     * This and the remaining view callbacks do nothing on this screen.
     */
    @Override
    public void onBookError(TFOBookModel bookModel) {

    }

    @Override
    public void onInsertPagesLoaded(List<TemplateItem> data) {

    }

    @Override
    public void showLoading(boolean show) {

    }

    @Override
    public void showLoadingWithTitle(boolean show, String text) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showError(Throwable e) {

    }

    @Override
    public void showErrorWithRetry(Throwable e, StateView.OnRetryListener retryListener) {

    }

    @Override
    public void onItemClick(int position) {
        // The old flag is cleared before the new one is set, so getSelectedPosition still points
        // at the previous item here.
        adapter.getListData().get(adapter.getSelectedPosition()).setSelected(false);
        adapter.getListData().get(position).setSelected(true);
        adapter.notifyDataSetChanged();

        String id = adapter.getListData().get(position).getValue().getTemplateId();
        // The choice is stored for this bookId through the presenter, keyed by the tapped model's
        // templateId.
        presenter.selectTemplate(bookId, id);

        // Read back through the adapter's selected position after the flags change; this is the
        // model onPublishClick sends.
        selectedModel = adapter.getListData().get(adapter.getSelectedPosition()).getValue();
    }
}
