package cn.ixbetec.party.branch;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

import cn.ixbetec.party.AppTestBase;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.ApiClient;
import cn.ixbetec.party.support.api.models.UserModel;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import stubs.backend.Backend;

/** The branch jobs start from the main screen with user 1 logged in, as the start screen leaves it. */
abstract class BranchTestBase extends AppTestBase {

    /** The main screen after the start screen stored user 1 (its getUserInfo). */
    static TabMainActivity mainScreen() {
        storeLogin();
        new UserModel().save(ApiClient.getInstance().getApiService().getUserInfo("1").toBlocking().first().getData().getUser_model());
        return Robolectric.buildActivity(TabMainActivity.class).setup().visible().get();
    }

    /** A content of the backend's state, by id. */
    static JsonObject content(long id) {
        for (JsonElement e : Backend.state().getAsJsonArray("contents")) {
            if (e.getAsJsonObject().get("content_id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The view of the main screen's tab (0 to 3) once the user tapped it. */
    static View tab(TabMainActivity main, int index) {
        main.findViewById(new int[]{R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4}[index]).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("" + index) != null
                && main.getSupportFragmentManager().findFragmentByTag("" + index).getView() != null);
        return main.getSupportFragmentManager().findFragmentByTag("" + index).getView();
    }

    /** The row of a list that carries the content with this title (under tag_obj), laid out. */
    static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(R.id.ll_root);
            if (v != null && v.getTag(R.string.tag_obj) != null
                    && title.equals(((ContentObj) v.getTag(R.string.tag_obj)).getContent_title())) {
                return v;
            }
        }
        return null;
    }

    /** The fragment's view destroyed and made again while the fragment stays, as a pager does. */
    static View recreateView(android.support.v4.app.Fragment f) {
        f.getFragmentManager().beginTransaction().detach(f).commitNow();
        f.getFragmentManager().beginTransaction().attach(f).commitNow();
        return f.getView();
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** A user's pull-down: the layout's refresh listener runs with the spinner shown. */
    static void pullDown(SwipeRefreshLayout layout) {
        try {
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
