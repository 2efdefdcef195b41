/*
 * Walks through making and editing a notebook, checking at each step both the book the SDK holds
 * (podBook, element) and the record the app saves (record). The first test covers the cover
 * screen, its templates, the title edit and the first save; the second goes from the photo pages
 * through the paper choice to the preview; the third opens a recorded notebook for editing.
 * Inherited helpers start each flow from the main screen and find the newest book's id, which ties
 * the SDK book to the saved record.
 */
package cn.ixbetec.party.notebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.notebook.NotebookActivity;
import cn.ixbetec.party.ui.notebook.NotebookPaperSettingActivity;
import cn.ixbetec.party.ui.notebook.NotebookPreviewActivity;
import cn.ixbetec.party.ui.notebook.NotebookPhotoPageActivity;
import stubs.backend.Backend;

/** The notebook made from the main screen, step by step. */
public class NotebookFlowTest extends NotebookTestBase {

    /** Job 1: the SDK makes it with a cover; another template; the title edited on the page; next step. */
    @Test
    public void makeNotebookWithCoverTemplateAndTitle() {
        NotebookActivity cover = newNotebook(mainScreen());
        RecyclerView styles = (RecyclerView) cover.findViewById(R.id.rv_styles);
        // The three styles being listed means the cover has loaded and the new book exists, so its
        // id can be read.
        waitFor(() -> count(styles) == 3);
        String bookId = newestBookId();
        // The same type is checked again on the saved record after the next step.
        assertEquals(105, podBook(bookId).get("book_type").getAsInt());
        screenshot(cover, "notebook-1-cover");

        // Choosing the second style switches the book to template 2 and changes the first page's
        // colour.
        row(styles, 1).performClick();
        waitFor(() -> "#1565C0".equals(podBook(bookId).getAsJsonArray("content_list").get(0).getAsJsonObject().get("page_color").getAsString()));
        assertEquals(2, podBook(bookId).get("template_id").getAsInt());

        // Clicking the title on the page starts the text edit that editTextTo completes.
        textView(cover.findViewById(R.id.book_pod_view), "张建国的笔记本").performClick();
        editTextTo("党课笔记");
        // The title is the element at these indices of the SDK book; the wait ends once it holds
        // the new text.
        waitFor(() -> "党课笔记".equals(element(bookId, 0, 2, 1).get("element_content").getAsString()));
        // Finding it again by its new text shows the page itself now displays the new title.
        textView(cover.findViewById(R.id.book_pod_view), "党课笔记");
        screenshot(cover, "notebook-1-title");
        // a text edit that answers with no element (the SDK's result for none): nothing changes
        org.robolectric.Shadows.shadowOf(cover).callOnActivityResult(109, android.app.Activity.RESULT_OK, cn.ixbetec.open.TFOpen.getInstance()
                .getConfig().getEditTextInterceptor().getResultIntent("", new java.util.ArrayList<>(), new java.util.ArrayList<>()));
        // The empty result left the title as it was.
        assertEquals("党课笔记", element(bookId, 0, 2, 1).get("element_content").getAsString());

        menu(cover, R.id.action_nextstep);
        NotebookPhotoPageActivity pages = nextScreen(cover, NotebookPhotoPageActivity.class);
        // The next-step click saved the record, with the title as edited on the page.
        JsonObject record = record(bookId);
        assertNotNull(record);
        assertEquals(105, record.get("book_type").getAsInt());
        assertEquals("党课笔记", record.get("book_title").getAsString());
        assertTrue(record.get("extra").getAsString().contains("has_insert"));
        // The photo pages receive the book's id under the "book::id" extra.
        assertEquals(bookId, pages.getIntent().getStringExtra("book::id"));
    }

    /** Job 2: after the photo pages, the papers; the one chosen goes on the pages and the notebook's id on to the preview. */
    @Test
    public void paperChosenSavedAndHandedToPreview() {
        NotebookPhotoPageActivity pages = photoPages(mainScreen());
        String bookId = newestBookId();
        // The upload dialog opens by itself on the photo pages; it is cancelled before the next
        // step.
        waitFor(() -> pages.getSupportFragmentManager().findFragmentByTag("uploadImageDialog") != null);
        ((DialogFragment) pages.getSupportFragmentManager().findFragmentByTag("uploadImageDialog"))
                .getView().findViewById(R.id.tv_upload_cancel).performClick();
        menu(pages, R.id.action_nextstep);

        NotebookPaperSettingActivity paper = nextScreen(pages, NotebookPaperSettingActivity.class);
        RecyclerView papers = (RecyclerView) paper.findViewById(R.id.rv_pager_style);
        waitFor(() -> count(papers) == 3);
        screenshot(paper, "notebook-2-paper");
        // The second paper is chosen, so every page of content type 3 must then carry paper_2.png.
        row(papers, 1).performClick();
        menu(paper, R.id.action_publish_finish);

        NotebookPreviewActivity preview = nextScreen(paper, NotebookPreviewActivity.class);
        // The preview receives the same book id, under "remoteId".
        assertEquals(bookId, preview.getIntent().getStringExtra("remoteId"));
        assertTrue(paper.isFinishing());
        assertTrue(pages.isFinishing());   // the notebook is done: the steps before close
        for (JsonElement e : podBook(bookId).getAsJsonArray("content_list")) {
            JsonObject page = e.getAsJsonObject();
            if (page.get("content_type").getAsInt() == 3) {
                assertTrue(page.get("page_image").getAsString().endsWith("paper_2.png"));
            }
        }
        // After the paper step the extra is exactly this JSON, not just something containing
        // has_insert.
        assertEquals("{\"has_insert\":\"2\"}", record(bookId).get("extra").getAsString());
    }

    /** Job 6: a notebook of my books edited: its cover loaded, saved again under its id, its photo pages without the upload. */
    @Test
    public void editNotebookFromMyBooks() {
        // The notebook is recorded before the main screen is built, so its row is there under my
        // books.
        recordedNotebook();
        TabMainActivity main = mainScreen();
        myNotebookRow(main).findViewById(R.id.tv_edit).performClick();
        NotebookActivity cover = nextScreen(main, NotebookActivity.class);
        textView(cover.findViewById(R.id.book_pod_view), "张建国的笔记本").performClick();
        editTextTo("支部笔记");
        waitFor(() -> "支部笔记".equals(element(NOTEBOOK, 0, 2, 1).get("element_content").getAsString()));

        menu(cover, R.id.action_nextstep);
        NotebookPhotoPageActivity pages = nextScreen(cover, NotebookPhotoPageActivity.class);
        // When editing, the photo pages receive the id under "book::edit::again" instead.
        assertEquals(NOTEBOOK, pages.getIntent().getStringExtra("book::edit::again"));
        assertEquals("支部笔记", record(NOTEBOOK).get("book_title").getAsString());
        // Counts the backend's records with this id; a count of one means the save replaced the
        // record rather than adding a second.
        int records = 0;
        for (JsonElement e : Backend.state().getAsJsonArray("books")) {
            records += e.getAsJsonObject().get("book_id").getAsString().equals(NOTEBOOK) ? 1 : 0;
        }
        assertEquals(1, records);   // saved again, not added
        // Once the two templates are listed the pages have loaded, and by then no upload dialog
        // has been opened for this edited notebook.
        waitFor(() -> count((RecyclerView) pages.findViewById(R.id.rv_templates)) == 2);
        assertNull(pages.getSupportFragmentManager().findFragmentByTag("uploadImageDialog"));
    }
}
