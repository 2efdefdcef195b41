/*
 * Opens the home page of one content in a pager of topic pages. The ContentObj arrives in the
 * "content" extra. Its title is shown first and its id is passed to HomeModel.fetchHomeData. The
 * response and error go through the small SpecialHomeResponseAction and SpecialHomeErrorAction
 * wrappers into handleResponse and handleError. A successful response can retitle the bar and
 * gives the pager one page per topic.
 */
package cn.ixbetec.party.ui.home.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.HomeModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.api.models.objs.HomeDataObj;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.home.adapters.HomeTopicPagerAdapter;

/**
 * The home page of one content (content type 8): its topics from getHomeData(id), each shown like
 * a home tab page (banner and sections) in a pager.
 */
public class SpecialHomeActivity extends BaseAppCompatActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.vp_home)
    ViewPager vpHome;

    HomeModel homeModel = new HomeModel();
    /**
     * Held for the whole screen. onCreate needs its title and loadHomeData needs its id.
     */
    ContentObj contentObj;

    public static void start(Context context, ContentObj contentObj) {
        Intent starter = new Intent(context, SpecialHomeActivity.class);
        starter.putExtra("content", contentObj);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_home);
        // Binding has to follow setContentView, because the views exist only then, and precede
        // setSupportActionBar, because toolbar is null until bound.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        contentObj = (ContentObj) getIntent().getSerializableExtra("content");
        getSupportActionBar().setTitle(contentObj.getContent_title());
        loadHomeData();
    }

    private void loadHomeData() {
        showProgress();
        // The progress dialog is always shown here and always dismissed by hideLoading after the
        // request ends either way.
        addSubscription(homeModel.fetchHomeData(contentObj.getContent_id())
                .compose(SchedulersCompat.applyIoSchedulers())
                .doAfterTerminate(this::hideLoading)
                .subscribe(SpecialHomeResponseAction.create(this), SpecialHomeErrorAction.create(this)));
    }

    final void hideLoading() {
        dismissProgress();
    }

    /**
     * Package-private so SpecialHomeResponseAction in the same package can call it. The same
     * applies to handleError.
     */
    void handleResponse(BaseResponse<HomeDataObj> response) {
        if (response.success()) {
            HomeDataObj homeData = response.getData();
            // An empty or missing title from the server keeps the content's own title set in
            // onCreate.
            if (!TextUtils.isEmpty(homeData.getTitle())) {
                getSupportActionBar().setTitle(homeData.getTitle());
            }
            // Each successful load installs a new pager adapter built from the topic list and the
            // activity's fragment manager.
            vpHome.setAdapter(new HomeTopicPagerAdapter(getSupportFragmentManager(), homeData.getTopic_list()));
        } else {
            showToast(response.getInfo());
        }
    }

    void handleError(Throwable throwable) {
        Log.e(TAG, throwable.getLocalizedMessage() + "");
        showToast("加载失败");
    }
}
