/*
 * Shows a read-only page-by-page preview of a notebook identified by a remote id, with controls to
 * page, print, edit and share it. The static launch methods put the ids and flags into an Intent,
 * and onCreate reads them back and asks the presenter to load the book. The presenter reports back
 * through the BookView callbacks, which fill the BookPodView and switch the state view between
 * loading, content and error. remoteId, bookModel and hasInsertPage are set in onCreate or
 * showBook and later read by the share, print and edit handlers.
 */
package cn.ixbetec.party.ui.notebook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.view.BookPodView;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.bases.BasePresenterAppCompatActivity;
import cn.ixbetec.party.support.interfaces.callbacks.ApiCallback;
import cn.ixbetec.party.support.mvp.contract.BookContract.BookView;
import cn.ixbetec.party.support.mvp.contract.BookContract.BookPresenter;
import cn.ixbetec.party.support.mvp.presenter.BookPresenterImpl;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.ui.activities.WebOrderActivity;
import cn.ixbetec.party.ui.dialogs.PrintParamsDialog;
import cn.ixbetec.party.ui.notebook.beans.TemplateItem;
import cn.ixbetec.party.ui.order.holder.NotebookRef;
import cn.ixbetec.party.ui.views.IconText;
import cn.ixbetec.party.ui.views.TFStateView;
import cn.ixbetec.widget.stateview.StateView;

import com.jakewharton.rxbinding.view.RxView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NotebookPreviewActivity extends BasePresenterAppCompatActivity implements View.OnClickListener, ApiCallback, BookView {

    @Bind(R.id.book_pod_view)
    BookPodView bookPodView;
    @Bind(R.id.tv_left)
    IconText tvLeft;
    @Bind(R.id.tv_index)
    TextView tvIndex;
    @Bind(R.id.tv_right)
    IconText tvRight;
    @Bind(R.id.stateView)
    TFStateView stateView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Built when the field is initialised, with this activity as its view, so every result of
     * loadBook comes back through the BookView methods below.
     */
    private BookPresenter presenter = new BookPresenterImpl(this);

    @Bind(R.id.tv_print)
    TextView tvPrint;
    @Bind(R.id.tv_edit)
    TextView tvEdit;
    @Bind(R.id.ll_controller)
    LinearLayout llController;

    /**
     * Key of the book on the server. If it is empty, nothing is loaded and no listeners are bound.
     */
    String remoteId;
    /**
     * Stays null until showBook runs, so a share tapped before loading finishes passes null to the
     * presenter.
     */
    TFOBookModel bookModel;
    boolean crowdfunding = false;
    /**
     * Read from the intent, defaulting to 1, and used only to pass on to the print dialog.
     */
    private int hasInsertPage;

    /**
     * Returns 1 for hasInsert when json is empty or a JSONException occurs, such as a missing
     * "has_insert" key, or its value is no number; a value of "0" passes 0 on.
     */
    public static void launchFromJson(Context context, String bookId, String remoteId, String json) {
        // Kept as 1 unless parsing succeeds. For example, {"has_insert":"0"} gives 0, while a
        // value of "abc" throws NumberFormatException, which is caught, so the result stays 1.
        int hasInsert = 1;
        // the extra JSON may carry the "has_insert" flag
        if (!json.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                hasInsert = Integer.valueOf(jsonObject.getString("has_insert"));

            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
        launch(context, bookId, remoteId, hasInsert);
    }

    public static void launch(Context context, String bookId, String remoteId, int hasInsertPage) {
        launchWithCrowdfunding(context, bookId, remoteId, hasInsertPage, false);
    }

    public static void launchWithCrowdfunding(Context context, String bookId, String remoteId, int hasInsert, boolean crowdfunding) {
        Intent i = new Intent(context, NotebookPreviewActivity.class);
        // Empty ids are left out of the Intent. getStringExtra then returns null, which onCreate
        // treats the same as empty.
        if (!TextUtils.isEmpty(bookId)) {
            i.putExtra("bookId", bookId);
        }
        if (!TextUtils.isEmpty(remoteId)) {
            i.putExtra("remoteId", remoteId);
        }
        i.putExtra("isCrowdfunding", crowdfunding);
        i.putExtra("hasInsertPage", hasInsert);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notebook_preview);
        ButterKnife.bind(this);

        getIntent().getStringExtra("bookId");
        remoteId = getIntent().getStringExtra("remoteId");
        crowdfunding = getIntent().getBooleanExtra("isCrowdfunding", false);
        // The default of 1 matches the default in launchFromJson for when the extra is absent.
        hasInsertPage = getIntent().getIntExtra("hasInsertPage",1);
        // With no remoteId, only a toast is shown. The toolbar listeners, the share menu and
        // bindEvents are all skipped, so none of the buttons react.
        if (TextUtils.isEmpty(remoteId)) {
            showMessage("数据错误");

        } else {
            presenter.loadBook(remoteId);

            toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
            // A placeholder built from the user name. showBookTitle replaces it once the presenter
            // has loaded the book.
            toolbar.setTitle(FastData.getUserName() + "的时光记事本");
            toolbar.inflateMenu(R.menu.menu_share);
            toolbar.setOnMenuItemClickListener(item -> onShareMenuItem(item));

            if (crowdfunding) {
                // INVISIBLE rather than GONE hides the print and edit controls but keeps their
                // space in the layout.
                llController.setVisibility(View.INVISIBLE);
            }


            bindEvents();
        }
    }

    private void onNavigationClick(View v) {
        finish();
    }

    private boolean onShareMenuItem(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {

            presenter.shareBook(remoteId,bookModel);

        }

        // Returning false reports the menu item as unhandled, even though sharing has already been
        // started.
        return false;
    }

    private void bindEvents() {
        // Each tap opens a new print dialog. Any error in the click stream is only logged.
        RxView.clicks(tvPrint)
                .subscribe(this::showPrintDialog, this::logError);

        tvEdit.setOnClickListener(this);

        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);

        bookPodView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The index label is updated only when the selected page changes, so it stays
                // empty until the first page change.
                String title = presenter.getPageTitle(position);
                Log.d(TAG, "title : " + title + ", index : " + position);
                tvIndex.setText(title);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void showPrintDialog(Void aVoid) {
        // Reads the book type and cover from the presenter's model, not from the bookModel field.
        PrintParamsDialog.newInstance(remoteId, (int) presenter.getBookModel().getBookType(), presenter.getBookModel().getBookCover(),hasInsertPage).show(getSupportFragmentManager(), "dialog");
    }

    private void logError(Throwable throwable) {
        Log.e(TAG, "error", throwable);
    }


    @Override
    public void showBookTitle(TFOBookModel model) {
        // Removes line-break tags from the title, so "My<br/>Notebook" becomes "MyNotebook".
        toolbar.setTitle(model.getBookTitle().replace("<br/>", ""));
    }

    @Override
    public void showBook(TFOBookModel model) {
        bookModel = model;
        bookPodView.setupPodData(getSupportFragmentManager(), model, false);
        // Refreshes the pager so the pages of the newly set model are shown.
        bookPodView.notifyDataSetChanged();
    }

    @Override
    public void showPageBeans(List<TemplateItem> list) {
    }

    @Override
    public void setLoading(boolean b) {
        if (b) {
            stateView.setVisibility(View.VISIBLE);
            stateView.showLoading();
        } else {
            // Switches to content but leaves the state view's visibility as it is.
            stateView.showContent();
        }
    }

    @Override
    public void showStateWithTitle(boolean b, String title) {
        setLoading(b);
        stateView.setTitle(title);
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showError(Throwable throwable) {
        // Calls setLoading(true) first so the state view is visible before its loading display is
        // replaced by the error.
        setLoading(true);
        stateView.showError(throwable);
    }

    @Override
    public void showErrorWithRetry(Throwable throwable, StateView.OnRetryListener listener) {
        setLoading(true);
        stateView.showError(throwable);
        // The listener is attached after the error is shown, so the retry action uses the listener
        // from the latest failure.
        stateView.setOnRetryListener(listener);
    }

    @Override
    public void showBookContents(List<TFOBookContentModel> list) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                // Opens the editor for the same remote id and closes this preview, so pressing
                // Back from the editor does not return here.
                NotebookActivity.startWithRemoteId(this, remoteId);
                finish();
                break;

            case R.id.tv_left:
                bookPodView.clickPre();
                break;
            case R.id.tv_right:
                bookPodView.clickNext();
                break;
        }
    }

    /**
     * Delivered on the main thread, which the Toast and the activity start need. A null event, or
     * one whose position differs from 6, is ignored. On success the order confirmation page opens
     * with the event's data; otherwise its info text is shown as a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotebookRef notebookRef) {
        if (notebookRef != null && notebookRef.position == 6) {

            if (notebookRef.notebook.success()) {
                WebOrderActivity.startConfirmOrder(this, notebookRef.notebook.getData());
            } else {
                Toast.makeText(this, notebookRef.notebook.info, Toast.LENGTH_SHORT).show();
            }
        }

    }
}
