/*
 * Shows one content item, which is handed over as the "content" Intent extra: start packs it and
 * onCreate reads it back after binding the views and setting up the toolbar. The detail and list
 * handlers each build a new fragment for that content and pass it to switchFragment.
 * switchFragment hides whatever fragment it showed last, adds or shows the new one in
 * fl_container, and remembers it in currentFragment. The edit menu action opens the publish type
 * dialog for the same content, and item taps open the ContentObj carried in the tapped view's tag.
 */
package cn.ixbetec.party.ui.branch.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.book.activities.SelectEventTimeActivity;
import cn.ixbetec.party.ui.dialogs.SelectPublishTypeDialog;
import cn.ixbetec.party.ui.fragments.EventTimesFragment;
import cn.ixbetec.party.ui.fragments.WebViewFragment;

public class EventDetailActivity extends BaseAppCompatActivity {

    @Bind(R.id.rb_detail)
    RadioButton rbDetail;
    @Bind(R.id.rb_review)
    RadioButton rbReview;
    @Bind(R.id.rg)
    RadioGroup rg;
    @Bind(R.id.rl_title_action)
    RelativeLayout rlTitleAction;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    @Bind(R.id.ll_create_book)
    LinearLayout llCreateBook;
    private ContentObj content;
    /**
     * Holds the fragment that switchFragment made visible most recently. It is null until the
     * first switch, and the next switch hides this fragment.
     */
    Fragment currentFragment = null;

    /**
     * The extra key "content" must match the key that onCreate reads with getSerializableExtra.
     */
    public static void start(Context context, ContentObj content) {
        Intent intent = new Intent(context, EventDetailActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        // Precondition: the activity must be started with a "content" extra, as start does.
        // Otherwise content is null and the next line throws.
        content = (ContentObj) getIntent().getSerializableExtra("content");
        // For every content type other than 7, the detail radio button is clicked programmatically
        // so its click handling runs at startup. For type 7 no button is clicked here.
        if (content.getContent_type() != 7) {
            rbDetail.performClick();
        }

        // INVISIBLE hides the create area but keeps its layout space, unlike GONE.
        llCreateBook.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_event_list, menu);
        // The menu inflated above is added first, and then the base class result is returned.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the edit action is handled here. Every item, this one included, is still passed on
        // to the base class.
        if (id == R.id.action_edit) {
            SelectPublishTypeDialog.newInstance(content).show(getSupportFragmentManager(), "select_publish_type");
        }
        return super.onOptionsItemSelected(item);
    }

    public void clickList(View view) {
        // A new fragment is built on each tap, so switchFragment always adds it. Fragments shown
        // earlier stay in the manager in a hidden state and are never removed.
        switchFragment(EventTimesFragment.newInstance(content));
    }

    public void clickDetail(View view) {
        switchFragment(WebViewFragment.newInstance(content, true));
    }

    public void clickItem(View view) {
        // The tapped view must carry a ContentObj under the tag key R.string.tag_obj.
        ContentModel.openContent(this, (ContentObj) view.getTag(R.string.tag_obj));
    }

    public void clickSelectTimes(View view) {
        SelectEventTimeActivity.startWithContent(this, content);
    }

    /**
     * Within one transaction, the previous fragment is hidden, then the target is shown if it is
     * already added or added to fl_container if not. For example, the first call has no current
     * fragment and just adds the target. A second call with a new fragment hides the first one and
     * adds the second.
     */
    public void switchFragment(final Fragment target) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }
        if (target.isAdded()) {
            fragmentTransaction.show(target);
        } else {
            fragmentTransaction.add(R.id.fl_container, target);
        }
        currentFragment = target;
        // Allowing state loss lets the switch commit even after the activity state has been saved,
        // but the change may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
        // Asks for the options menu to be rebuilt after the visible fragment changes.
        invalidateOptionsMenu();
    }

}
