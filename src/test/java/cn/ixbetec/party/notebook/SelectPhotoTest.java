/*
 * Tests the photo picker reached from a new notebook's photo pages. The first test seeds 13 photos
 * and checks the empty-selection message, the limit of 12, the camera cell's capture intent and
 * the result handed back. The second test seeds none, so the permissions are not granted; it
 * answers the picker's system question with refusals and checks that the picker explains and
 * closes.
 */
package cn.ixbetec.party.notebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.notebook.NotebookPhotoPageActivity;
import cn.ixbetec.party.ui.photo.ImgObj;
import cn.ixbetec.party.ui.photo.SelectPhotoActivity;

/** Job 5: the photo picker (from a new notebook's photo pages, up to 12 photos). */
public class SelectPhotoTest extends NotebookTestBase {

    /**
     * Checks the empty confirm, a pick up to the limit, a pick past it, the camera cell, then a
     * confirm that returns 12 photos.
     */
    @Test
    public void pickUpToTheLimitHandBackAndCameraCell() {
        userPhotos(13);
        SelectPhotoActivity picker = picker(photoPages(mainScreen()));
        GridView grid = (GridView) picker.findViewById(R.id.gv_photos);
        // 13 photos give 14 cells, the camera cell at 0, so cells 1 to 12 are twelve photos and
        // cell 13 is the one past the limit.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 14);   // the camera cell and 13 photos
        screenshot(picker, "notebook-5-picker");

        // Confirming with nothing picked must show a message and leave the picker open.
        picker.findViewById(R.id.tv_ok).performClick();
        assertEquals("请选择一张照片", lastToast());
        for (int i = 1; i <= 12; i++) {
            cell(grid, i).findViewById(R.id.iv_photo).performClick();
        }
        assertEquals("确定(12/12)", ((TextView) picker.findViewById(R.id.tv_ok)).getText().toString());
        cell(grid, 13).findViewById(R.id.iv_photo).performClick();
        assertEquals("最多只能选择12张照片", lastToast());

        // the camera cell: the camera app, asked to write a new photo file
        grid.performItemClick(cell(grid, 0), 0, 0);
        waitFor(() -> true);
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture intent must carry an output location for the new photo.
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        picker.findViewById(R.id.tv_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result lists the picked photos as ImgObj under "select_photos"; the thirteenth,
        // refused pick must not be among them.
        ArrayList<ImgObj> chosen = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("select_photos");
        assertEquals(12, chosen.size());
        assertTrue(picker.isFinishing());
    }

    /** Storage and camera refused in the system's question: the picker says why and closes. */
    @Test
    public void refusedPermissionsCloseThePicker() {
        // No userPhotos call here, so the storage and camera permissions are not granted and the
        // picker must ask for them.
        NotebookPhotoPageActivity pages = photoPages(mainScreen());
        SelectPhotoActivity picker = picker(pages);
        Intent question = null;
        // Takes the last queued started intent and drops the earlier ones; that last one is the
        // picker's permission request.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            question = i;   // the picker's, the last one asked
        }
        String[] asked = question.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.length]);
        // A new int array holds zeros, and PERMISSION_GRANTED is 0, so the array inside the intent
        // is filled with PERMISSION_DENIED to make every answer a refusal.
        java.util.Arrays.fill(answer.getIntArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"), PackageManager.PERMISSION_DENIED);
        shadowOf(picker).receiveResult(question, Activity.RESULT_OK, answer);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("权限"));
        // The positive button of the explaining dialog closes the picker, and its result must be
        // RESULT_CANCELED.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(picker::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }
}
