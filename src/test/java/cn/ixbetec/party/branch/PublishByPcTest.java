/*
 * Opens the event detail, chooses PC publishing in the select_publish_type dialog from the edit
 * action, and checks PublishByPcActivity. A long press on the address must toast and put exactly
 * the shown address text on the clipboard. Tapping the scan icon must open CaptureActivity titled
 * 扫一扫.
 */
package cn.ixbetec.party.branch;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.book.activities.PublishByPcActivity;
import cn.ixbetec.party.ui.branch.activities.EventDetailActivity;
import cn.ixbetec.party.ui.views.barcodescanner.CaptureActivity;

/** Job 7: publish from a PC: the address, copied on long-press; the scan opens the camera screen. */
public class PublishByPcTest extends BranchTestBase {

    @Test
    public void addressCopiesAndScanOpensCamera() {
        EventDetailActivity event = EventDetailTest.openEvent();
        ((Toolbar) event.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_edit, 0);
        // The publish-type dialog is added as a fragment after the menu action, so the tag is
        // awaited before its dialog view is used.
        waitFor(() -> event.getSupportFragmentManager().findFragmentByTag("select_publish_type") != null);
        ((DialogFragment) event.getSupportFragmentManager().findFragmentByTag("select_publish_type")).getDialog()
                .findViewById(R.id.tv_pc_publish).performClick();
        PublishByPcActivity pc = nextScreen(event, PublishByPcActivity.class);
        screenshot(pc, "branch-7-pc");

        TextView site = pc.findViewById(R.id.tv_site);
        site.performLongClick();
        assertEquals("地址已复制", lastToast());
        ClipboardManager clipboard = (ClipboardManager) pc.getSystemService(Context.CLIPBOARD_SERVICE);
        // Comparing against the TextView's own text means whatever address is shown is what must
        // be copied.
        assertEquals(site.getText().toString(), clipboard.getText().toString());

        pc.findViewById(R.id.iv_scan).performClick();
        CaptureActivity scan = nextScreen(pc, CaptureActivity.class);
        assertEquals("扫一扫", scan.getSupportActionBar().getTitle());
    }
}
