/*
 * Tests the preview of a notebook recorded under "mine". The first test pages through the preview
 * and checks its title and index label. It then opens and dismisses the share and print dialogs
 * and goes on to edit the notebook. The second test gives the notebook an empty has_insert value
 * and checks that the preview intent and printing still work. Both tests call recordedNotebook
 * before mainScreen and open the notebook through myNotebookRow.
 */
package cn.ixbetec.party.notebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.ixbetec.open.view.BookPodView;
import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.notebook.NotebookActivity;
import cn.ixbetec.party.ui.notebook.NotebookPreviewActivity;
import cn.ixbetec.party.ui.dialogs.PrintParamsDialog;
import cn.ixbetec.party.ui.views.ShareDialog;

/** Job 4: a notebook of my books previewed: its pages, share, print, edit. */
public class PreviewTest extends NotebookTestBase {

    /**
     * Walks one preview through paging, share, print and edit, in that order.
     */
    @Test
    public void previewPagesSharePrintEdit() {
        recordedNotebook();
        TabMainActivity main = mainScreen();
        myNotebookRow(main).findViewById(R.id.fl_book_cover).performClick();
        NotebookPreviewActivity preview = nextScreen(main, NotebookPreviewActivity.class);
        BookPodView pod = (BookPodView) preview.findViewById(R.id.book_pod_view);
        // Waits until the pod view has an adapter and at least one page before reading titles or
        // paging.
        waitFor(() -> pod.getViewPager().getAdapter() != null && pod.getPageCount() > 0);
        assertEquals("张建国的笔记本", ((Toolbar) preview.findViewById(R.id.toolbar)).getTitle().toString());
        preview.findViewById(R.id.tv_right).performClick();
        waitFor(() -> pod.getCurrentIndex() == 1);
        // After one step right the index label must show the second of 6 inner pages.
        assertEquals("内页 2/6", ((TextView) preview.findViewById(R.id.tv_index)).getText().toString());
        screenshot(preview, "notebook-4-preview");

        menu(preview, R.id.action_share);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShadowDialog.getLatestDialog().dismiss();

        preview.findViewById(R.id.tv_print).performClick();
        waitFor(() -> preview.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        // The print dialog is removed with commitNow, so it is gone before the edit click.
        preview.getSupportFragmentManager().beginTransaction()
                .remove(preview.getSupportFragmentManager().findFragmentByTag("dialog")).commitNow();

        preview.findViewById(R.id.tv_edit).performClick();
        NotebookActivity cover = nextScreen(preview, NotebookActivity.class);
        // The cover screen opens on the same notebook, id 5000 from the remoteId extra, and the
        // preview finishes.
        assertEquals(NOTEBOOK, cover.getIntent().getStringExtra("remoteId"));
        assertTrue(preview.isFinishing());
        assertNotNull(textView(cover.findViewById(R.id.book_pod_view), "张建国的笔记本"));
    }

    /** A notebook whose insert flag is no number: previewed and printed with the default, 1. */
    @Test
    public void insertFlagNotANumber() {
        recordedNotebook();
        // Changes the recorded book in the backend state, so has_insert holds an empty string.
        record(NOTEBOOK).addProperty("extra", "{\"has_insert\":\"\"}");
        TabMainActivity main = mainScreen();
        android.view.View row = myNotebookRow(main);
        row.findViewById(R.id.fl_book_cover).performClick();
        // The -1 fallback only matters if the extra is missing; the value 1 must come from the app
        // itself.
        assertEquals(1, nextScreen(main, NotebookPreviewActivity.class).getIntent().getIntExtra("hasInsertPage", -1));
        row.findViewById(R.id.tv_print).performClick();
        // Clicking print on the row itself must still open a PrintParamsDialog on the main screen.
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PrintParamsDialog));
    }
}
