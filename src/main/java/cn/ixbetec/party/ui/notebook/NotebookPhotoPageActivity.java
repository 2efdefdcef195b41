/*
 * Lets the user design a notebook's insert pages. The book is shown page by page in a BookPodView
 * with a page counter, and a horizontal template strip applies a template to the current page. A
 * background thread creates the presenter and loads the book, while view callbacks such as
 * onBookLoaded and onInsertPagesLoaded fill the pager and the strip. Child screens return through
 * onActivityResult by request code: 109 and 110 for element edits, 272 for picked photos, and 273
 * for the insert-page style, which shows or hides the strip. The next-step item passes the chosen
 * style on to the paper setting screen, and a NotebookSavedEvent closes this one.
 */
package cn.ixbetec.party.ui.notebook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;

import cn.ixbetec.open.TFOpen;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.response.InsertPageInfo;
import cn.ixbetec.open.view.BookPodView;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.interfaces.callbacks.ApiCallback;
import cn.ixbetec.party.support.bases.BasePresenterAppCompatActivity;
import cn.ixbetec.party.support.mvp.contract.NotebookContract;
import cn.ixbetec.party.support.mvp.contract.NotebookContract.PagePosition;
import cn.ixbetec.party.support.mvp.presenter.PhotoPagePresenter;
import cn.ixbetec.party.ui.notebook.adapters.CoverTemplatesAdapter;
import cn.ixbetec.party.ui.notebook.adapters.InsertPageAdapter;
import cn.ixbetec.party.ui.notebook.beans.SelectableItem;
import cn.ixbetec.party.ui.notebook.dialogs.UploadImagesDialog;
import cn.ixbetec.party.ui.notebook.dialogs.UploadNotebookImagesDialog;
import cn.ixbetec.party.ui.notebook.events.NotebookSavedEvent;
import cn.ixbetec.party.ui.photo.SelectPhotoActivity;
import cn.ixbetec.party.ui.views.IconText;
import cn.ixbetec.party.ui.views.TFStateView;
import cn.ixbetec.widget.stateview.StateView;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 相册插页Activity
 *
 */
public class NotebookPhotoPageActivity extends BasePresenterAppCompatActivity
        implements Toolbar.OnMenuItemClickListener, View.OnClickListener,
        ApiCallback, NotebookContract.PhotoPage.PageStyle, CoverTemplatesAdapter.ItemClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.book_pod_view)
    BookPodView bookPodView;

    @Bind(R.id.tv_left)
    IconText tvLeft;

    @Bind(R.id.tv_index)
    TextView tvIndex;

    @Bind(R.id.tv_right)
    IconText tvRight;

    @Bind(R.id.tv_page_setting)
    AppCompatTextView tvPageSetting;

    @Bind(R.id.rv_templates)
    RecyclerView rvTemplates;

    @Bind(R.id.stateView)
    TFStateView stateView;

    @Bind(R.id.fl_mask)
    FrameLayout flMask;

    @Bind(R.id.tv_page_setting2)
    AppCompatTextView tvPageSetting2;

    @Bind(R.id.fl_template_title)
    FrameLayout flTemplateTitle;

    private InsertPageAdapter templateAdapter;
    private NotebookContract.PhotoPage.BasePresenter presenter;
    private UploadImagesDialog uploadDialog;

    /**
     * Starts at 2, matching the INSIDE pageStyle below; only a request-273 result changes it, and
     * it is sent on as the paper screen's hasInsertPage.
     */
    private int insertPageStyle = 2;
    /**
     * editAgainId stays "" unless the launching intent carries it. An empty value lets
     * showUploadDialog open, and "0" is swapped for bookId at the next step.
     */
    private String bookId = "", editAgainId = "";
    private PagePosition pageStyle = PagePosition.INSIDE;

    /**
     * Both extras are read back in onCreate under these keys.
     */
    public static void start(Context context, String bookId, String editAgainId) {
        Intent starter = new Intent(context, NotebookPhotoPageActivity.class);
        starter.putExtra("book::id", bookId);
        starter.putExtra("book::edit::again", editAgainId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notebook_photo_page);
        ButterKnife.bind(this);
        bookId = getIntent().getStringExtra("book::id");
        if (getIntent().hasExtra("book::edit::again")) {
            editAgainId = getIntent().getStringExtra("book::edit::again");
        }

        // Without a bookId the screen closes at once, returning before any view is wired or the
        // presenter thread starts.
        if (TextUtils.isEmpty(bookId)) {
            showToast("非法参数");
            finish();
            return;
        }

        // 初始化控件
        initToolbar();
        initTemplateList();
        tvPageSetting.setOnClickListener(this);

        // The presenter is built on a separate thread, so it stays null until that thread runs;
        // onPostResume and onPause check for this.
        new Thread(this::initPresenter).start();
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvPageSetting2.setOnClickListener(this);
        flMask.setOnClickListener(this);

        bookPodView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Shows a 1-based counter, e.g. current index 0 of 10 pages reads "1/10", then
                // hands the first entry of the newly shown page's data to the presenter.
                setIndexText((bookPodView.getCurrentIndex() + 1) + "/" + bookPodView.getPageCount());
                presenter.onPageChanged(bookPodView.getCurrentPageData().get(0));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Runs on the thread started in onCreate; editAgainId goes to loadBook as is, possibly empty.
     */
    final void initPresenter() {
        presenter = new PhotoPagePresenter(this);
        presenter.loadBook(bookId, editAgainId);
    }


    private void onBackClick(View view) {
        finish();
    }

    private void initToolbar() {
        toolbar.setNavigationOnClickListener(this::onBackClick);
        // The next-step item is handled in onMenuItemClick.
        toolbar.inflateMenu(R.menu.menu_nextstep);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setTitle("设计插页");
    }

    private void initTemplateList() {
        // Starts empty; onInsertPagesLoaded fills the adapter's own list, which is shown as one
        // horizontal row.
        templateAdapter = new InsertPageAdapter(this, new ArrayList<SelectableItem<InsertPageInfo>>());
        templateAdapter.setListener(this);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTemplates.setLayoutManager(layoutManager);
        rvTemplates.setAdapter(templateAdapter);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // a tap on a text of the pages opens the SDK's text edit, its result comes back as request 109
        TFOpen.getInstance().getConfig().setClickElementListener(e -> {
            // Only elements of type 2 open the editor, with the element's flag as text and its
            // current content to edit.
            if (e.getElementType() == 2) TFOpen.getInstance().getConfig().getEditTextInterceptor()
                    .open4result(this, 109, String.valueOf(e.getElementFlag()), e.getElementContent(), e);
        });
        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    protected void onPause() {
        // Pauses the presenter before super.onPause, the reverse of resume after
        // super.onPostResume. The loader thread may not have created the presenter yet.
        if (presenter != null) {
            presenter.pause();
        }
        // Clearing the listener here pairs with setting it in onPostResume, so element taps reach
        // only a resumed screen.
        TFOpen.getInstance().getConfig().setClickElementListener(null);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // tv_left and tv_right flip pages in the pod view, and both page-setting views open the
        // style screen as request 273. flMask also reports here but matches no case, so a tap on
        // the mask does nothing.
        switch (v.getId()) {
            case R.id.tv_left:
                bookPodView.clickPre();
                break;
            case R.id.tv_right:
                bookPodView.clickNext();
                break;
            case R.id.tv_page_setting:
            case R.id.tv_page_setting2:
                InsertPageSettingActivity.start(this, 273, bookId);
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_nextstep:
                // An editAgainId of "0" is replaced by bookId as the remote id. insertPageStyle
                // carries the last style picked, or 2.
                NotebookPaperSettingActivity.start(this,
                        bookId, "0".equals(editAgainId)?bookId:editAgainId, insertPageStyle);
                break;
        }
        return false;
    }

    @Override
    public void onItemClick(int position) {
        // Clearing the old flag first keeps getSelectedPosition pointing at the previous template;
        // the picked template is then applied to the first entry of the current page's data.
        templateAdapter.getListData().get(templateAdapter.getSelectedPosition()).setSelected(false);
        templateAdapter.getListData().get(position).setSelected(true);

        presenter.applyTemplate(templateAdapter.getItem(position).getValue(), bookPodView.getCurrentPageData().get(0));
        templateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBookLoaded(TFOBookModel bookModel) {
        bookPodView.setupPodData(getSupportFragmentManager(), bookModel, true);
        bookPodView.notifyDataSetChanged();

        // The counter resets to the first page out of the book's content count, e.g. 8 contents
        // read "1/8".
        setIndexText("1/" + bookModel.getContentList().size());
    }

    @Override
    public void onInsertPagesLoaded(List<SelectableItem<InsertPageInfo>> items) {
        templateAdapter.getListData().clear();
        templateAdapter.getListData().addAll(items);
        // The second template starts selected, so this needs at least two items. The adapter holds
        // the same item objects, so the flag set after addAll still shows.
        items.get(1).setSelected(true);
        templateAdapter.notifyDataSetChanged();
    }

    public void setIndexText(String text) {
        tvIndex.setText(text);
    }

    @Override
    public void scrollToTemplate(int index) {
        int selectedTemplatePosition = templateAdapter.getSelectedPosition();
        // Nothing changes when the index is already selected; otherwise the flag moves and the
        // strip scrolls to that template.
        if (selectedTemplatePosition != index) {
            templateAdapter.getListData().get(selectedTemplatePosition).setSelected(false);
            templateAdapter.getListData().get(index).setSelected(true);
            templateAdapter.notifyDataSetChanged();

            rvTemplates.scrollToPosition(index);
        }
    }

    @Override
    public void showLoading(boolean show) {
        // Only showing makes stateView visible; hiding switches it to content without changing its
        // visibility.
        if (show) {
            stateView.setVisibility(View.VISIBLE);
            stateView.showLoading();
        } else {
            stateView.showContent();
        }
    }

    @Override
    public void showLoadingWithTitle(boolean show, String text) {
        showLoading(show);
        // The title is set after the state switch, whether loading is being shown or hidden.
        stateView.setTitle(text);
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showError(Throwable e) {
        // showLoading(true) first makes stateView visible, then the error replaces the loading
        // state.
        showLoading(true);
        stateView.showError(e);
    }

    @Override
    public void showErrorWithRetry(Throwable e, StateView.OnRetryListener retryListener) {
        showError(e);
        stateView.setOnRetryListener(retryListener);
    }

    @Override
    public void showUploadDialog() {
        // The upload dialog opens only when editAgainId is empty; picked photos come back as
        // request 272.
        if (TextUtils.isEmpty(editAgainId)) {
            uploadDialog = UploadNotebookImagesDialog.newInstance();
            uploadDialog.setListener(new UploadImagesDialog.UploadDialogListener() {
                @Override
                public void onCancel() {
                    // Both cancel and dismiss just close the dialog.
                    uploadDialog.dismiss();
                }

                @Override
                public void onPickPhotos() {
                    SelectPhotoActivity.open4Result(getActivity(), new ArrayList<>(), 12, 272, false);
                }

                @Override
                public void onDismiss() {
                    uploadDialog.dismiss();
                }
            });
            uploadDialog.show(getSupportFragmentManager(), "uploadImageDialog");
        }
    }

    @Override
    public void showMaskOnly() {
        // Hides the template list without changing pageStyle or insertPageStyle.
        updatePageStyle(PagePosition.NONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 110 hands the whole returned element to the presenter; the element and its
        // content id must both be present, or the result is ignored.
        if (requestCode == 110 && resultCode == RESULT_OK && data != null) {
            TFOBookElementModel elementModel = data.getParcelableExtra("element_model");
            String contentId = data.getStringExtra("content_id");
            if (elementModel != null && contentId != null) {
                presenter.updateElement(contentId, elementModel);
            }
        } else if (requestCode == 109 && resultCode == RESULT_OK && data != null) {
            TFOBookElementModel elementModel = data.getParcelableExtra("element_model");
            String contentId = data.getStringExtra("content_id");
            if (elementModel != null && contentId != null) {
                // Request 109 updates only the element's content, passing its id and new text
                // along with the element.
                presenter.updateElementContent(contentId, elementModel.getElementId(),
                        elementModel.getElementContent(), elementModel);
            }
        } else if (requestCode == 272 && resultCode == RESULT_OK && data != null) {
            // 关闭上传弹窗
            if (uploadDialog != null) {
                uploadDialog.dismiss();
            }

            // The presenter reads the picked photos straight from the result intent.
            presenter.handleSelectedPhotos(data);
        } else if (requestCode == 273 && resultCode == RESULT_OK && data != null) {
            // A missing style defaults to 1 (FRONT). A code outside 0..2 still updates
            // insertPageStyle but keeps the previous pageStyle.
            int type = data.getIntExtra("style", 1);
            insertPageStyle = type;
            // E.g. style 0 sets insertPageStyle 0 and pageStyle NONE, which shows the mask and
            // hides the template strip; styles 1 and 2 show the strip.
            switch (type) {
                case 0:
                    pageStyle = PagePosition.NONE;
                    break;
                case 1:
                    pageStyle = PagePosition.FRONT;
                    break;
                case 2:
                    pageStyle = PagePosition.INSIDE;
                    break;
            }

            updatePageStyle(pageStyle);
        }
    }

    private void updatePageStyle(PagePosition type) {
        // NONE hides the strip and its title with INVISIBLE, so they keep their layout space under
        // the mask; any other position removes the mask with GONE.
        if (type == PagePosition.NONE) {
            flMask.setVisibility(View.VISIBLE);

            rvTemplates.setVisibility(View.INVISIBLE);
            flTemplateTitle.setVisibility(View.INVISIBLE);
        } else {
            flMask.setVisibility(View.GONE);

            rvTemplates.setVisibility(View.VISIBLE);
            flTemplateTitle.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A saved-notebook event closes this screen.
     */
    @Subscribe
    public void onEvent(NotebookSavedEvent event) {
        finish();
    }
}
