/*
 * Opens the branch contacts from the branch tab's column and exercises calling and member search.
 * dialled and answer both drain the intents the application started. dialled keeps the last call
 * intent, while answer checks that no call came before the permission answer and feeds that answer
 * back to the screen. The first test checks the header count against the backend's branch 1 users
 * and checks that a denied permission dials nothing while a granted one dials the number. The
 * second test checks that a member found through search can be called.
 */
package cn.ixbetec.party.branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.book.activities.SearchActivity;
import cn.ixbetec.party.ui.branch.activities.BranchContactsActivity;
import stubs.backend.Backend;

/** Job 6: the branch's members, a call after the permission, member search. */
public class ContactsTest extends BranchTestBase {

    /**
     * Reaches the contacts through the "支部通讯录" column of the branch tab, waiting until that column
     * has loaded.
     */
    static BranchContactsActivity openContacts() {
        TabMainActivity main = mainScreen();
        RecyclerView columns = tab(main, 1).findViewById(R.id.rv_title);
        waitFor(() -> row(columns, "支部通讯录") != null);
        row(columns, "支部通讯录").performClick();
        return nextScreen(main, BranchContactsActivity.class);
    }

    /** The phone view of the member row with this name. */
    static View phoneOf(RecyclerView list, String name) {
        // Scans only laid-out rows by name and returns null when no such row is shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView n = list.getChildAt(i).findViewById(R.id.tv_name);
            if (n != null && name.equals(n.getText().toString())) {
                return list.getChildAt(i).findViewById(R.id.tv_phone);
            }
        }
        return null;
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The dialler intent started since the last look, if any (the permission requests are skipped). */
    static Intent dialled() {
        Intent call = null;
        // Drains every started intent and keeps the last ACTION_CALL, so permission requests in
        // between are skipped and later lookups start empty.
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            call = Intent.ACTION_CALL.equals(i.getAction()) ? i : call;
        }
        return call;
    }

    /** The user's answer to the permission dialog the screen asked for (nothing dialled before it). */
    static void answer(BranchContactsActivity contacts, int result) {
        Intent request = null;
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            assertNotEquals(Intent.ACTION_CALL, i.getAction());
            request = PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction()) ? i : request;
        }
        // Returns the last permission request with RESULT_OK and the permission name and result
        // extras, which the screen reads as the user's answer.
        shadowOf(contacts).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CALL_PHONE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    @Test
    public void membersAndCallAfterPermission() {
        BranchContactsActivity contacts = openContacts();
        RecyclerView members = contacts.findViewById(R.id.rv_content);
        waitFor(() -> phoneOf(members, "李红") != null);
        // Counts branch 1 users in the backend; the list holds one more row, a header at position
        // 0 reading "共N人".
        int inBranch = 0;
        for (JsonElement u : Backend.state().getAsJsonArray("users")) {
            inBranch += u.getAsJsonObject().get("branch_id").getAsLong() == 1 ? 1 : 0;
        }
        assertEquals(inBranch + 1, count(members));
        // A member row must span the list's full width.
        assertEquals(members.getWidth(), members.getChildAt(1).getWidth());
        assertEquals("共" + inBranch + "人", ((TextView) members.getChildAt(0)).getText().toString());
        screenshot(contacts, "branch-6-contacts");

        phoneOf(members, "李红").performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(contacts).getLastRequestedPermission().requestedPermissions[0]);
        answer(contacts, PackageManager.PERMISSION_DENIED);
        // After a denial no call intent is started.
        assertNull(dialled());

        phoneOf(members, "李红").performClick();
        // The permission is granted in the shadow application as well, so it is actually held, not
        // only reported in the answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        answer(contacts, PackageManager.PERMISSION_GRANTED);
        assertEquals("tel:13900139000", dialled().getDataString());
    }

    @Test
    public void memberSearch() {
        BranchContactsActivity contacts = openContacts();
        ((Toolbar) contacts.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        SearchActivity search = nextScreen(contacts, SearchActivity.class);
        // The contacts search opens SearchActivity with type 1, members; the default of 0 would be
        // events.
        assertEquals(1, search.getIntent().getIntExtra("type", 0));
        ((EditText) search.findViewById(R.id.et_search)).setText("李");
        ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.search, 0);
        RecyclerView found = search.findViewById(R.id.rv_content);
        waitFor(() -> phoneOf(found, "李红") != null);
        phoneOf(found, "李红").performClick();
        // Here the next started intent already carries the number, with no permission answer fed
        // in first.
        assertEquals("tel:13900139000", nextStarted().getDataString());
    }
}
