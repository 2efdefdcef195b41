/*
 * Publishes a time entry from the phone under the event and checks that it reaches the backend and
 * the list. The test opens the review tab, chooses phone publishing in the select_publish_type
 * dialog, and checks the empty-title and empty-content prompts. It then feeds HTML through the
 * editor bridge with type, attaches a photo by answering the picker's result, and publishes.
 * Finally it inspects the new content 2600, the upload request for its image, and the refreshed
 * list.
 */
package cn.ixbetec.party.branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.book.activities.PublishEventTimeActivity;
import cn.ixbetec.party.ui.branch.activities.EventDetailActivity;
import cn.ixbetec.party.ui.dialogs.SelectPublishTypeDialog;
import cn.ixbetec.party.ui.photo.ImgObj;
import cn.ixbetec.party.ui.photo.SelectPhotoActivity;
import stubs.backend.Backend;

/** Job 4: publish a time entry from the phone, with a photo put to OSS; it then shows under the event. */
public class PublishTimeTest extends BranchTestBase {

    /** What the editor page reports through its bridge as the user types. */
    static void type(Activity screen, String html) {
        // type calls onChange on the object registered on wv_editor under the name IcarusBridge,
        // the same call the editor page makes, without running any script; the cast requires that
        // object to be an Icarus.
        Object bridge = shadowOf((WebView) screen.findViewById(R.id.wv_editor)).getJavascriptInterface("IcarusBridge");
        ((com.github.mr5.icarus.Icarus) bridge).onChange(html);
    }

    @Test
    public void publishFromPhoneWithPhoto() throws Exception {
        EventDetailActivity event = EventDetailTest.openEvent();
        event.findViewById(R.id.rb_review).performClick();
        waitFor(() -> EventDetailTest.shown(event) != null && count(EventDetailTest.shown(event).findViewById(R.id.rv_content)) == 2);

        ((Toolbar) event.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_edit, 0);
        waitFor(() -> event.getSupportFragmentManager().findFragmentByTag("select_publish_type") != null);
        SelectPublishTypeDialog dialog = (SelectPublishTypeDialog) event.getSupportFragmentManager().findFragmentByTag("select_publish_type");
        dialog.getDialog().findViewById(R.id.tv_phone_publish).performClick();
        PublishEventTimeActivity publish = nextScreen(event, PublishEventTimeActivity.class);

        ((EditText) publish.findViewById(R.id.et_title)).setText("  ");
        publish.findViewById(R.id.tv_publish).performClick();
        // A title of only spaces must be rejected with the title prompt, as an empty one would be.
        assertEquals("请输入标题", lastToast());
        ((EditText) publish.findViewById(R.id.et_title)).setText("铭记誓言");
        publish.findViewById(R.id.tv_publish).performClick();
        // With a title but nothing typed in the editor, the content prompt comes next.
        assertEquals("请输入内容", lastToast());

        type(publish, "<p>誓言铭刻在心</p>");
        RecyclerView photos = publish.findViewById(R.id.rv_photos);
        // Clicking the label in the first photo cell must start SelectPhotoActivity, checked next.
        photos.getChildAt(0).findViewById(R.id.ivPhotoLabel).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectPhotoActivity.class.getName(), pick.getComponent().getClassName());
        File jpg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // A small file is written to the cache dir so the picked photo is a real file that can be
        // uploaded.
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        ArrayList<ImgObj> picked = new ArrayList<>();
        picked.add(ImgObj.getSelection(Uri.fromFile(jpg)));
        // receiveResult answers the picker's intent with RESULT_OK and the picked ImgObj under
        // select_photos, as if the picker had returned.
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_photos", picked));
        // The photo list must grow to two cells once the picked photo is added.
        waitFor(() -> count(photos) == 2);

        publish.findViewById(R.id.tv_publish).performClick();
        waitFor(publish::isFinishing);
        assertEquals("发布成功", lastToast());
        // 2600 is the id the backend gives the new entry; parent 2101 is the event it was
        // published under.
        JsonObject entry = content(2600);
        assertEquals(2101, entry.get("parent_id").getAsLong());
        assertEquals("铭记誓言", entry.get("content_title").getAsString());
        assertEquals("<p>誓言铭刻在心</p>", entry.get("content_html").getAsString());
        String url = entry.getAsJsonArray("content_images").get(0).getAsJsonObject().get("image_url").getAsString();
        // The key is everything from times/ onward in the image URL, and a PUT to oss with that
        // key must have been made, which ties the saved URL to an actual upload.
        String key = url.substring(url.indexOf("times/"));
        assertTrue(Backend.requests().stream().anyMatch(r -> r.startsWith("PUT oss/" + key)));

        // Pulling down on the event's list fetches again, so the new entry appears as the third
        // row.
        pullDown(EventDetailTest.shown(event).findViewById(R.id.srl_refresh_layout));
        waitFor(() -> count(EventDetailTest.shown(event).findViewById(R.id.rv_content)) == 3);
        assertTrue(row(EventDetailTest.shown(event).findViewById(R.id.rv_content), "铭记誓言") != null);
    }
}
