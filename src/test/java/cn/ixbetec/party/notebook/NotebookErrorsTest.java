package cn.ixbetec.party.notebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.notebook.NotebookActivity;
import stubs.backend.Backend;

/** What the notebook steps do when the backend refuses them. */
public class NotebookErrorsTest extends NotebookTestBase {

    /** The login ended before the cover is saved: the message, the cover stays, nothing recorded; saved once logged in again. */
    @Test
    public void coverNotRecordedWhenLoginEnded() {
        NotebookActivity cover = newNotebook(mainScreen());
        waitFor(() -> count((RecyclerView) cover.findViewById(R.id.rv_styles)) == 3);
        String bookId = newestBookId();
        Backend.state().getAsJsonObject("sessions").remove("seed-token-user-1");
        menu(cover, R.id.action_nextstep);
        waitFor(() -> "保存失败，请重试".equals(lastToast()));
        assertNull(record(bookId));
        assertFalse(cover.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Backend.state().getAsJsonObject("sessions").addProperty("seed-token-user-1", 1);
        menu(cover, R.id.action_nextstep);
        waitFor(() -> record(bookId) != null);
        assertEquals(105, record(bookId).get("book_type").getAsInt());
    }
}
