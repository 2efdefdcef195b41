/*
 * Reuses the parent event-detail screen for one branch theme. start passes a serializable
 * ContentObj and a theme id as extras, and onCreate reads them, relabels the two radio buttons and
 * shows the create-book row. The button handlers then swap in an EventListFragment built from the
 * content's id. The content extra is required, since onCreate's performClick already reads its id.
 */
package cn.ixbetec.party.ui.branch.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.book.activities.SelectEventActivity;
import cn.ixbetec.party.ui.branch.fragments.EventListFragment;

public class BranchEventDetailActivity extends EventDetailActivity {

    private ContentObj themeContent;
    String themeId;

    public static void start(Context context, ContentObj contentObj, String themeId) {
        Intent intent = new Intent(context, BranchEventDetailActivity.class);
        intent.putExtra("content", contentObj);
        intent.putExtra("theme_id", themeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeId = getIntent().getStringExtra("theme_id");
        themeContent = (ContentObj) getIntent().getSerializableExtra("content");
        // Runs after themeContent is set, because clickDetail and clickList both read its content
        // id.
        rbDetail.performClick();
        rbDetail.setText("所有活动");
        rbReview.setText("本支部活动");
        llCreateBook.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true without calling super, so the parent's menu items are never inflated on this
     * screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Both list handlers turn the numeric content id into a string by appending an empty string.
     * Only the boolean flag differs: true here, false in clickList.
     */
    @Override
    public void clickDetail(View view) {
        switchFragment(EventListFragment.newInstance(true, themeContent.getContent_id() + ""));
    }

    @Override
    public void clickSelectTimes(View view) {
        // The first button selects within the theme the list shows (the content id, as in
        // clickDetail). The second passes an empty theme id.
        if (rbDetail.isChecked()) {
            SelectEventActivity.startWithTheme(this, true, themeContent.getContent_id() + "");
        } else if (rbReview.isChecked()){
            SelectEventActivity.startWithTheme(this, false, "");
        }
    }

    @Override
    public void clickList(View view) {
        switchFragment(EventListFragment.newInstance(false, themeContent.getContent_id() + ""));
    }
}
