/*
 * Lets the user pick one of three insert-page styles for a notebook and hands the choice back to
 * the caller. onCreate reads the stored style for bookId, highlights the matching child of
 * llContent and keeps the value in style. Each tap on a child moves the highlight and updates
 * style. The menu item saves style through NotebookModel and returns it with RESULT_OK, while the
 * navigation button returns RESULT_CANCELED without saving.
 */
package cn.ixbetec.party.ui.notebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.interfaces.callbacks.ApiCallback;
import cn.ixbetec.party.support.mvp.model.NotebookModel;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.notebook.events.NotebookSavedEvent;
import cn.ixbetec.party.ui.views.IconText;

import org.greenrobot.eventbus.Subscribe;

/**
 * Describe:插页显示设置
 */

public class InsertPageSettingActivity extends BaseAppCompatActivity implements View.OnClickListener, ApiCallback {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @Bind(R.id.tv_close)
    IconText tvClose;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.fl_text)
    FrameLayout flText;

    // Child views 0, 1, 2 of llContent stand for the styles 1, 2, 0
    private int selectedStyleRes = R.drawable.icon_chaye_style_selected;
    private int unselectedStyleRes = R.drawable.icon_chaye_style_unselect;
    private NotebookModel notebookModel;
    /**
     * Replaced in onCreate by the "bookId" extra, which is null when the intent carries none.
     */
    private String bookId = "";
    /**
     * The pending choice, kept apart from the stored value so the navigation button can discard
     * it.
     */
    private int style;

    /**
     * Only an Activity context launches the screen, since the result comes back through
     * startActivityForResult; any other context does nothing.
     */
    public static void start(Context context, int requestCode, String bookId) {
        Intent intent = new Intent(context, InsertPageSettingActivity.class);
        intent.putExtra("bookId", bookId);
        if (context instanceof Activity)
            ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_page_setting);
        ButterKnife.bind(this);
        notebookModel = new NotebookModel();
        bookId = getIntent().getStringExtra("bookId");

        for (int i = 0; i < llContent.getChildCount(); i++) {
            llContent.getChildAt(i).setOnClickListener(this);
            // The child's index is stored under tag_ex so onClick can tell which style was tapped.
            llContent.getChildAt(i).setTag(R.string.tag_ex, i);
        }
        switch (notebookModel.getNotebookInsertPageStyle(bookId)) {
            case 0:
                llContent.getChildAt(2).setBackgroundResource(selectedStyleRes);
                break;
            case 1:
                llContent.getChildAt(0).setBackgroundResource(selectedStyleRes);
                break;
            case 2:
                llContent.getChildAt(1).setBackgroundResource(selectedStyleRes);
                break;
            // A stored value outside 0 to 2 is shown as style 2 and written back as 2, so the read
            // below returns 2.
            default:
                llContent.getChildAt(1).setBackgroundResource(selectedStyleRes);
                notebookModel.setNotebookInsertPageStyle(bookId, 2);
                break;
        }
        // Read after the switch so a corrected default is picked up.
        style = notebookModel.getNotebookInsertPageStyle(bookId);

        toolbar.setTitle("插页显示设置");
        toolbar.setNavigationContentDescription("取消");
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        toolbar.inflateMenu(R.menu.menu_activity_publish_finish);
        toolbar.setOnMenuItemClickListener(this::onMenuItemClick);
        tvClose.setOnClickListener(this);
    }

    private void onNavigationClick(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    private boolean onMenuItemClick(MenuItem item) {
        notebookModel.setNotebookInsertPageStyle(bookId, style);
        Intent intent = new Intent();
        intent.putExtra("style", notebookModel.getNotebookInsertPageStyle(bookId));
        setResult(RESULT_OK, intent);
        finish();
        return false;
    }

    @Override
    public void onClick(View v) {
        // The close button only hides flText and leaves the style unchanged.
        if (v.getId() == R.id.tv_close) {
            flText.setVisibility(View.GONE);
        } else {
            // Example: tapping the first child gives pos 0, every child is reset to the unselected
            // background, the first gets the selected one, and style becomes 1.
            int pos = (int) v.getTag(R.string.tag_ex);
            for (int i = 0; i < llContent.getChildCount(); i++) {
                llContent.getChildAt(i).setBackgroundResource(unselectedStyleRes);
                if (pos == i)
                    llContent.getChildAt(i).setBackgroundResource(selectedStyleRes);
            }
            switch (pos) {
                case 0:
                    style = 1;
                    break;
                case 1:
                    style = 2;
                    break;
                case 2:
                    style = 0;
                    break;
                default:
                    style = 2;
                    break;
            }
        }
    }

    /**
     * A delivered NotebookSavedEvent closes the screen without setting a result.
     */
    @Subscribe
    public void onEvent(NotebookSavedEvent event) {
        finish();
    }
}
