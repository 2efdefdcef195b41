/*
 * Tests the notebook's photo pages. The first test picks two of three photos, checks that they are
 * uploaded and placed on the insert page, applies another template and changes the insert-page
 * setting. The second test deletes a picked photo's file before the upload starts. The checks read
 * the print SDK book that the backend state holds, through podBook and insertPage, and the
 * backend's request log.
 */
package cn.ixbetec.party.notebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.ixbetec.open.view.BookPodView;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.mvp.model.NotebookModel;
import cn.ixbetec.party.ui.notebook.InsertPageSettingActivity;
import cn.ixbetec.party.ui.notebook.NotebookPhotoPageActivity;
import cn.ixbetec.party.ui.photo.SelectPhotoActivity;
import stubs.backend.Backend;

/** Job 3: the notebook's photo pages: photos picked, uploaded and placed; insert-page templates; where they go. */
public class PhotoPagesTest extends NotebookTestBase {

    /**
     * Runs one flow on a single new notebook: pick, upload, place, apply a template, then two
     * insert-page settings, one confirmed and one left.
     */
    @Test
    public void photosUploadedOntoInsertPageThenTemplateAndPosition() {
        // With three photos the grid has 4 cells, the camera cell at 0 and the photos at 1 to 3,
        // so cells 1 and 2 are two photos.
        userPhotos(3);
        NotebookPhotoPageActivity pages = photoPages(mainScreen());
        // The notebook that photoPages has just created is the newest print SDK book.
        String bookId = newestBookId();
        RecyclerView templates = (RecyclerView) pages.findViewById(R.id.rv_templates);
        waitFor(() -> count(templates) == 2);
        SelectPhotoActivity picker = picker(pages);
        GridView grid = (GridView) picker.findViewById(R.id.gv_photos);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);   // the camera cell and 3 photos
        cell(grid, 1).findViewById(R.id.iv_photo).performClick();
        cell(grid, 2).findViewById(R.id.iv_photo).performClick();
        picker.findViewById(R.id.tv_ok).performClick();
        // The picker's result is handed to the photo pages by hand, with the picker's own result
        // code and intent.
        shadowOf(pages).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Done means the "uploadProgress" fragment is gone and the insert page has an image with
        // content.
        waitFor(() -> pages.getSupportFragmentManager().findFragmentByTag("uploadProgress") == null && photo(bookId) != null);
        assertEquals(2, photos(bookId));   // both placed
        // An uploaded photo's content holds "times/"; photos counts the elements carrying that
        // text.
        assertTrue(photo(bookId).get("element_content").getAsString().contains("times/"));
        assertTrue(Backend.requests().stream().anyMatch(r -> r.startsWith("PUT oss/times/")));

        // on the photo page, its template is the one selected; another one is applied
        BookPodView pod = (BookPodView) pages.findViewById(R.id.book_pod_view);
        // Steps right at most 8 times until the current page's first data has content type 4, the
        // insert page.
        for (int i = 0; i < 8 && pod.getCurrentPageData().get(0).getContentType() != 4; i++) {
            pages.findViewById(R.id.tv_right).performClick();
            waitFor(() -> true);
        }
        // The index label reads current index + 1, then "/", then the page count; index 2 of 6
        // pages gives "3/6".
        assertEquals((pod.getCurrentIndex() + 1) + "/" + pod.getPageCount(), ((TextView) pages.findViewById(R.id.tv_index)).getText().toString());
        screenshot(pages, "notebook-3-photo");
        // Clicking the second template row must set the insert page's template_id to "2".
        row(templates, 1).performClick();
        waitFor(() -> "2".equals(insertPage(bookId).get("template_id").getAsString()));
        assertNotNull(photo(bookId));   // the photo stays

        // no insert pages: the templates are masked
        pages.findViewById(R.id.tv_page_setting).performClick();
        InsertPageSettingActivity position = nextScreen(pages, InsertPageSettingActivity.class);
        ((android.view.ViewGroup) position.findViewById(R.id.ll_content)).getChildAt(2).performClick();
        menu(position, R.id.action_publish_finish);
        shadowOf(pages).receiveResult(position.getIntent(), shadowOf(position).getResultCode(), shadowOf(position).getResultIntent());
        assertEquals(View.VISIBLE, pages.findViewById(R.id.fl_mask).getVisibility());
        // another style tapped, then left unconfirmed: the saved one stays
        pages.findViewById(R.id.tv_page_setting2).performClick();
        InsertPageSettingActivity again = nextScreen(pages, InsertPageSettingActivity.class);
        ((android.view.ViewGroup) again.findViewById(R.id.ll_content)).getChildAt(0).performClick();
        again.onBackPressed();
        // Only a tapped option left with back does not change the model's stored style, which
        // stays 0.
        assertEquals(0, new NotebookModel().getNotebookInsertPageStyle(bookId));
    }

    /** A picked photo whose file is gone by the upload: the message, the progress closed, the page as it was. */
    @Test
    public void photoGoneBeforeUploadLeavesPageAsItWas() {
        // One photo gives 2 cells: the camera cell and the photo.
        userPhotos(1);
        NotebookPhotoPageActivity pages = photoPages(mainScreen());
        String bookId = newestBookId();
        SelectPhotoActivity picker = picker(pages);
        GridView grid = (GridView) picker.findViewById(R.id.gv_photos);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        cell(grid, 1).findViewById(R.id.iv_photo).performClick();
        picker.findViewById(R.id.tv_ok).performClick();
        // The file is deleted after the pick but before the result reaches the pages, so the
        // upload finds no file.
        assertTrue(new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_0.jpg").delete());
        shadowOf(pages).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        waitFor(() -> "照片上传失败".equals(lastToast()));
        assertNull(pages.getSupportFragmentManager().findFragmentByTag("uploadProgress"));
        assertNull(photo(bookId));
        // Checks that no upload request at all reached the "oss/" paths.
        assertFalse(Backend.requests().stream().anyMatch(r -> r.startsWith("PUT oss/")));
    }

    /** The elements of the book with a photo. */
    private static int photos(String bookId) {
        int n = 0;
        for (JsonElement page : podBook(bookId).getAsJsonArray("content_list")) {
            for (JsonElement e : page.getAsJsonObject().getAsJsonArray("element_list")) {
                n += e.toString().contains("times/") ? 1 : 0;
            }
        }
        return n;
    }

    /** The insert page's first image with a photo, or null. */
    private static JsonObject photo(String bookId) {
        // Needs an insert page, since insertPage's null would throw here; element_type 1 with
        // non-empty content counts as a placed photo.
        for (JsonElement e : insertPage(bookId).getAsJsonArray("element_list")) {
            JsonObject element = e.getAsJsonObject();
            if (element.get("element_type").getAsInt() == 1 && !element.get("element_content").getAsString().isEmpty()) {
                return element;
            }
        }
        return null;
    }
}
