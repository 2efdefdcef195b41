/*
 * Checks how the notebook screens handle a refused request and recover once the backend state is
 * put right. The first test ends the session before the cover's next step and then restores it;
 * the second hands the notebook to another user so both screens fail to load it, then gives it
 * back and uses each screen's retry.
 */
package cn.ixbetec.party.notebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.ixbetec.open.view.BookPodView;
import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.notebook.NotebookActivity;
import cn.ixbetec.party.ui.notebook.NotebookPreviewActivity;
import stubs.backend.Backend;

/** What the notebook steps do when the backend refuses them. */
public class NotebookErrorsTest extends NotebookTestBase {

    /** The login ended before the cover is saved: the message, the cover stays, nothing recorded; saved once logged in again. */
    @Test
    public void coverNotRecordedWhenLoginEnded() {
        NotebookActivity cover = newNotebook(mainScreen());
        // Three styles being listed shows the cover screen has loaded before the session is ended.
        waitFor(() -> count((RecyclerView) cover.findViewById(R.id.rv_styles)) == 3);
        String bookId = newestBookId();
        // Removing the token from the backend's sessions ends the login there while the app still
        // holds it.
        Backend.state().getAsJsonObject("sessions").remove("seed-token-user-1");
        menu(cover, R.id.action_nextstep);
        waitFor(() -> "保存失败，请重试".equals(lastToast()));
        assertNull(record(bookId));
        assertFalse(cover.isFinishing());
        // No next screen was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // With the token back and mapped to user 1, the same next-step click saves the record.
        Backend.state().getAsJsonObject("sessions").addProperty("seed-token-user-1", 1);
        menu(cover, R.id.action_nextstep);
        waitFor(() -> record(bookId) != null);
        assertEquals(105, record(bookId).get("book_type").getAsInt());
    }

    /** A notebook not to be had: the edit and preview screens' 重试 load it once it is there again. */
    @Test
    public void notebookNotLoadedIsRetried() {
        recordedNotebook();
        TabMainActivity main = mainScreen();
        View row = myNotebookRow(main);
        // With user 2 as owner the notebook does not load for user 1, so both screens below show
        // their retry.
        record(NOTEBOOK).addProperty("user_id", 2);
        row.findViewById(R.id.tv_edit).performClick();
        NotebookActivity cover = nextScreen(main, NotebookActivity.class);
        row.findViewById(R.id.fl_book_cover).performClick();
        NotebookPreviewActivity preview = nextScreen(main, NotebookPreviewActivity.class);
        // The retry views are found by their text anywhere in each screen's window.
        TextView coverRetry = textView(cover.getWindow().getDecorView(), "重试");
        TextView previewRetry = textView(preview.getWindow().getDecorView(), "重试");

        // Ownership is given back before either retry is clicked.
        record(NOTEBOOK).addProperty("user_id", 1);
        coverRetry.performClick();
        previewRetry.performClick();
        textView(cover.findViewById(R.id.book_pod_view), "张建国的笔记本");
        BookPodView pod = (BookPodView) preview.findViewById(R.id.book_pod_view);
        // The preview counts as loaded once its pager has an adapter and at least one page.
        waitFor(() -> pod.getViewPager().getAdapter() != null && pod.getPageCount() > 0);
    }
}
