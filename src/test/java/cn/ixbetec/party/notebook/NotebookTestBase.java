/*
 * Shared helpers for the Robolectric notebook tests. They put test data in place: image files and
 * media-store rows through userPhotos, and a recorded book in the backend state through
 * recordedNotebook. They drive the app from the stored login through the splash, login and main
 * screens to a new notebook's cover, its photo pages and the photo picker. Afterwards they read
 * back what the print SDK stored in Backend.state(): its books, pages and elements. Most steps
 * wait with waitFor and pick up the started screen with nextScreen, so each helper expects the
 * screen returned by the one before it.
 */
package cn.ixbetec.party.notebook;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import org.robolectric.RuntimeEnvironment;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import cn.ixbetec.open.model.TFOFastData;
import cn.ixbetec.party.AppTestBase;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.ui.activities.SplashActivity;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.book.activities.AddBookActivity;
import cn.ixbetec.party.ui.notebook.NotebookActivity;
import cn.ixbetec.party.ui.notebook.NotebookPhotoPageActivity;
import cn.ixbetec.party.ui.photo.SelectPhotoActivity;
import cn.ixbetec.party.ui.user.activities.LoginActivity;
import stubs.backend.Backend;

/**
 * Replaces Activity.createPendingResult with ResultShadowActivity for every test class built on
 * this base, so a sent pending result reaches the activity's onActivityResult.
 */
@org.robolectric.annotation.Config(shadows = ResultShadowActivity.class)
/** The way to the notebook screens: the stored login's start, the main screen, its books tab. */
abstract class NotebookTestBase extends AppTestBase {

    /**
     * A user's photos: image files in the media store (bucket "Camera"), and the camera and
     * storage permissions the picker asks for, granted.
     */
    static void userPhotos(int count) {
        // The permissions are granted up front, so the picker gets them without a system question;
        // refusedPermissionsCloseThePicker skips this call to get the question instead.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        // Registers MediaStoreStandIn under the media authority, so both the inserts below and the
        // picker's queries go to that provider.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // as on a device, the public folders (DCIM) are in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Each photo is a 40x30 JPEG named IMG_<i>.jpg in the cache dir;
        // photoGoneBeforeUploadLeavesPageAsItWas deletes IMG_0.jpg by that name.
        for (int i = 0; i < count; i++) {
            File file = new File(app.getCacheDir(), "IMG_" + i + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            // Only the red channel changes, 30*i mod 256, so i=9 gives 270 % 256 = 14.
            bitmap.eraseColor(Color.rgb(30 * i % 256, 120, 200));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                // A failed write fails the test at once rather than leaving a row without its
                // file.
                throw new AssertionError(e);
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            // DATE_ADDED grows with i, so no two rows share a date.
            values.put(MediaStore.Images.Media.DATE_ADDED, 1700000000L + i);
            values.put(MediaStore.Images.Media.BUCKET_ID, "camera");
            values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
            values.put(MediaStore.Images.Media.WIDTH, 40);
            values.put(MediaStore.Images.Media.HEIGHT, 30);
            values.put(MediaStore.Images.Media.ORIENTATION, 0);
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /** The photo pages' upload dialog (shown for a new notebook), its "pick photos", the picker. */
    static SelectPhotoActivity picker(NotebookPhotoPageActivity pages) {
        // The upload dialog is a support DialogFragment tagged "uploadImageDialog"; once it
        // exists, its pick view is clicked and the started SelectPhotoActivity is taken as the
        // next screen.
        waitFor(() -> pages.getSupportFragmentManager().findFragmentByTag("uploadImageDialog") != null);
        ((android.support.v4.app.DialogFragment) pages.getSupportFragmentManager().findFragmentByTag("uploadImageDialog"))
                .getView().findViewById(R.id.tv_upload_pick).performClick();
        return nextScreen(pages, SelectPhotoActivity.class);
    }

    /** A cell of the photo grid, as the grid makes it. */
    static View cell(GridView grid, int position) {
        // Asks the adapter for a new view without a convertView, so clicks on it reach the
        // listeners the adapter sets up, even though the grid itself is never laid out.
        return grid.getAdapter().getView(position, null, grid);
    }

    /** The main screen after the start with the seed's stored login (user 1), the print SDK authorised. */
    static TabMainActivity mainScreen() {
        // storeLogin must come first so the splash finds the stored login. The first wait holds
        // until FastData has a user name, and the last one until the print SDK's token is set, so
        // callers get a main screen whose SDK calls can go through.
        storeLogin();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> !FastData.getUserName().isEmpty());
        LoginActivity login = nextScreen(splash, LoginActivity.class);
        TabMainActivity main = nextScreen(login, TabMainActivity.class);
        waitFor(() -> !TextUtils.isEmpty(TFOFastData.getToken()));
        return main;
    }

    /** Books tab, its "mine" page, the add button, then the notebook card. */
    static NotebookActivity newNotebook(TabMainActivity main) {
        // Clicks the books tab, then its "mine" page, then the menu button, which opens
        // AddBookActivity; the rrl_studybook entry there opens the notebook's cover screen.
        main.findViewById(R.id.tab3).performClick();
        main.findViewById(R.id.tv_mine).performClick();
        main.findViewById(R.id.iv_menu).performClick();
        AddBookActivity add = nextScreen(main, AddBookActivity.class);
        add.findViewById(R.id.rrl_studybook).performClick();
        return nextScreen(add, NotebookActivity.class);
    }

    /** A new notebook's cover as the SDK made it, then the next step: its photo pages. */
    static NotebookPhotoPageActivity photoPages(TabMainActivity main) {
        NotebookActivity cover = newNotebook(main);
        // Waits until the cover shows 3 styles before the next-step menu item, so the step runs on
        // a finished cover.
        waitFor(() -> count((RecyclerView) cover.findViewById(R.id.rv_styles)) == 3);
        menu(cover, R.id.action_nextstep);
        return nextScreen(cover, NotebookPhotoPageActivity.class);
    }

    /** The seed's notebook of user 1 (print SDK book 5000), recorded in the user's books as a save leaves it. */
    static final String NOTEBOOK = "5000";

    /**
     * Adds book 5000 of user 1 to the backend's "books" array, with an empty content list and
     * has_insert "1" inside the extra JSON text. PreviewTest calls it before mainScreen.
     * record(NOTEBOOK) returns this same object, so a test can change fields such as extra
     * afterwards.
     */
    static void recordedNotebook() {
        JsonObject book = new JsonObject();
        book.addProperty("book_id", Long.parseLong(NOTEBOOK));
        book.addProperty("user_id", 1);
        book.addProperty("book_type", 105);
        book.addProperty("book_status", 0);
        book.addProperty("book_title", "张建国的笔记本");
        book.addProperty("book_author", "张建国");
        book.addProperty("author_avatar", "");
        book.addProperty("book_cover", "");
        book.addProperty("extra", "{\"has_insert\":\"1\"}");
        book.addProperty("book_create_time", System.currentTimeMillis());
        book.add("content_list", new com.google.gson.JsonArray());
        Backend.state().getAsJsonArray("books").add(book);
    }

    /** The books tab's "mine" page, and the row of the recorded notebook there. */
    static View myNotebookRow(TabMainActivity main) {
        main.findViewById(R.id.tab3).performClick();
        // The books tab's fragment is tagged "2", and the "mine" click is only made once it
        // exists.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("2") != null);
        main.findViewById(R.id.tv_mine).performClick();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager)
                main.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.vp_viewpager);
        // Moves the pager to page 2 and then searches the rows of every visible child page.
        pager.setCurrentItem(2);
        // A one-element array, because the lambda below cannot assign a local variable.
        final View[] row = new View[1];
        waitFor(() -> {
            for (android.support.v4.app.Fragment page : main.getSupportFragmentManager().findFragmentByTag("2").getChildFragmentManager().getFragments()) {
                // A page that is null or has no view yet is skipped, and the wait keeps polling.
                RecyclerView rv = page == null || page.getView() == null ? null : (RecyclerView) page.getView().findViewById(R.id.rv_content);
                for (int i = 0; rv != null && page.isVisible() && i < count(rv); i++) {
                    View r = row(rv, i);
                    // The row's book is the BookObj tag under R.string.tag_obj on its edit view; a
                    // row without that view counts as no match.
                    Object book = r.findViewById(R.id.tv_edit) == null ? null : r.findViewById(R.id.tv_edit).getTag(R.string.tag_obj);
                    if (book != null && ((cn.ixbetec.party.support.api.models.objs.BookObj) book).getBook_id() == Long.parseLong(NOTEBOOK)) {
                        row[0] = r;
                        return true;
                    }
                }
            }
            return false;
        });
        return row[0];
    }

    /** The print SDK's stored book. */
    static JsonObject podBook(String bookId) {
        // Reads the print SDK's "openpod" → "books" map in the backend state; the result is null
        // when no book has that id.
        return Backend.state().getAsJsonObject("openpod").getAsJsonObject("books").getAsJsonObject(bookId);
    }

    /** The newest print-SDK book's id. */
    static String newestBookId() {
        // Compares the ids as numbers, not as text, so "999" counts as older than "5000". With no
        // books the answer is "-1".
        long max = -1;
        for (java.util.Map.Entry<String, JsonElement> e : Backend.state().getAsJsonObject("openpod").getAsJsonObject("books").entrySet()) {
            max = Math.max(max, Long.parseLong(e.getKey()));
        }
        return String.valueOf(max);
    }

    /** The backend's record (ccp/books) of a book, or null. */
    static JsonObject record(String bookId) {
        // Compares book_id as text, so the stored number 5000 matches "5000". The object returned
        // is the one inside the state, so changing it changes what the backend serves.
        for (JsonElement e : Backend.state().getAsJsonArray("books")) {
            if (e.getAsJsonObject().get("book_id").getAsString().equals(bookId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A page's element (by its flag, of the given type) in the stored book. */
    static JsonObject element(String bookId, int page, int type, int flag) {
        // page is an index into content_list, and an index past its end throws. The first element
        // matching both type and flag is returned, or null.
        for (JsonElement e : podBook(bookId).getAsJsonArray("content_list").get(page).getAsJsonObject().getAsJsonArray("element_list")) {
            JsonObject element = e.getAsJsonObject();
            if (element.get("element_type").getAsInt() == type && element.get("element_flag").getAsInt() == flag) {
                return element;
            }
        }
        return null;
    }

    /** The stored book's first insert (photo) page. */
    static JsonObject insertPage(String bookId) {
        // A page whose content_type is 4 counts as an insert page, and the first one wins; null
        // when the book has none.
        for (JsonElement e : podBook(bookId).getAsJsonArray("content_list")) {
            if (e.getAsJsonObject().get("content_type").getAsInt() == 4) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Waits until a view under root shows the text, and answers it. */
    static TextView textView(View root, String text) {
        // Polls until find succeeds, keeping the hit in a one-element array for the lambda.
        final TextView[] found = new TextView[1];
        waitFor(() -> (found[0] = find(root, text)) != null);
        return found[0];
    }

    private static TextView find(View view, String text) {
        // Only an exact text match on a shown view counts; an EditText also matches, as it is a
        // TextView. The search goes depth-first and returns the first hit.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = find(((ViewGroup) view).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first EditText; null if there is none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText t = editText(((ViewGroup) view).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Types the text into the print SDK's text-edit dialog and confirms it. */
    static void editTextTo(String text) {
        // Takes the latest dialog, which must be a support AlertDialog holding an EditText;
        // otherwise the cast or the setText throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText(text);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Empties the queue of started-activity intents, then fires the toolbar item by id, so the
     * queue afterwards holds only what that item starts.
     */
    static void menu(android.app.Activity screen, int itemId) {
        // the permission requests of the screens before
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
    }

    static int count(RecyclerView rv) {
        // 0 while no adapter is set, so a wait on the count can poll before the list is filled.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The row at a position, laid out. */
    static View row(RecyclerView rv, int position) {
        // Lays the list out at 720x1280 so it has rows at all.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        // The scroll only takes effect at the next layout, hence the second measure and layout. If
        // the position still has no view holder, the next line throws.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
