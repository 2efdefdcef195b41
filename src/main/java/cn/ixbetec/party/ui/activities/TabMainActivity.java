/*
 * Hosts the main screen: four bottom tabs switch among fragments kept in one container, the
 * toolbar title follows the chosen tab, and three extra labels post EventBus events to the book
 * section. onCreate binds views, taps the first tab, wires listeners, builds the SDK model on a
 * background thread and asks for permissions. Tab taps flow from clickNav into showFragment, which
 * reuses fragments found by their index tag and keeps the visible one in currentFragment.
 * BookFragmentChangeEvent brings the label selection and menu icon back in line with the book
 * section. The remaining public click methods open content, account pages or sharing, or log out
 * through apiService.
 */
package cn.ixbetec.party.ui.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.cache.ResourceCacheWriter;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.interfaces.callbacks.ApiCallback;
import cn.ixbetec.party.support.mvp.model.IxbeTecOpenSDKModel;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.book.activities.AddBookActivity;
import cn.ixbetec.party.ui.book.activities.MineBookActivity;
import cn.ixbetec.party.ui.book.activities.SearchActivity;
import cn.ixbetec.party.ui.book.fragment.BookFragment;
import cn.ixbetec.party.ui.branch.activities.EventDetailActivity;
import cn.ixbetec.party.ui.branch.activities.MineBranchActivity;
import cn.ixbetec.party.ui.branch.fragments.BranchFragment;
import cn.ixbetec.party.ui.events.ADBannerEvent;
import cn.ixbetec.party.ui.events.BookFragmentChangeEvent;
import cn.ixbetec.party.ui.events.TabMainChangeEvent;
import cn.ixbetec.party.ui.fragments.base.BaseFragment;
import cn.ixbetec.party.ui.home.fragments.HomePagerFragment;
import cn.ixbetec.party.ui.mine.activities.AboutActivity;
import cn.ixbetec.party.ui.mine.activities.MessageListActivity;
import cn.ixbetec.party.ui.mine.activities.MineContentListActivity;
import cn.ixbetec.party.ui.mine.activities.SettingActivity;
import cn.ixbetec.party.ui.mine.activities.StudyRankActivity;
import cn.ixbetec.party.ui.mine.fragments.MineFragment;
import cn.ixbetec.party.ui.user.activities.LoginActivity;
import cn.ixbetec.party.ui.views.ShareDialog;

import com.tbruyelle.rxpermissions.RxPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for the guide image, the menu icon and the three labels; onClick
 * branches on the view id.
 */
public class TabMainActivity extends BaseAppCompatActivity implements View.OnClickListener,
        ApiCallback {

    /**
     * Index i matches tab i+1 and the fragment index used by createFragment and showFragment;
     * clickNav parses the tapped view's tag as that index, so a tag of "2" shows the BookFragment.
     */
    @Bind({R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4})
    TextView[] menuNavs;
    @Bind(R.id.container)
    FrameLayout container;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_setting)
    ImageView ivSetting;
    @Bind(R.id.iv_guide)
    ImageView ivGuide;
    @Bind(R.id.tv_study)
    TextView tvStudy;
    @Bind(R.id.tv_recommend)
    TextView tvRecommend;
    @Bind(R.id.tv_mine)
    TextView tvMine;
    @Bind(R.id.iv_menu)
    ImageView ivMenu;
    @Bind(R.id.fl_toorbar)
    FrameLayout flToorbar;
    /**
     * The fragment currently shown in the container, or null before the first showFragment call;
     * showFragment hides it on a switch and compares against it to skip re-showing the same one.
     */
    private BaseFragment currentFragment = null;

    /**
     * Request code for the WRITE_SETTINGS request in onCreate, matched again in
     * onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 100;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TabMainActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Empties the action bar's own title; visible titles are written to tvTitle instead.
        getSupportActionBar().setTitle("");

        // Taps the first tab in code so start-up runs the same click handling as a user tap; it
        // must follow ButterKnife.bind because menuNavs is null until then.
        menuNavs[0].performClick();
        setupListeners();
        initSdk();
        // checkSelfPermission and requestPermissions exist on Activity only from API 23, so older
        // devices skip this request.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_SETTINGS) != PackageManager
                    .PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_SETTINGS}, permissionRequestCode);
            }
        }

        // Unlike the WRITE_SETTINGS request above, this runs on every API level and on every
        // creation of the activity.
        requestMediaPermissions();

    }

    private void initSdk() {
        // The model is constructed on a new thread so its constructor's work stays off the main
        // thread; the instance itself is not kept.
        new Thread(() -> new IxbeTecOpenSDKModel()).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == permissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
        }

    }

    private void setupListeners() {

        // The flag is cleared right after the guide is made visible, so the guide depends on this
        // one read; tapping the guide hides it again in onClick.
        if (FastData.showGuide()) {
            ivGuide.setVisibility(View.VISIBLE);
            FastData.setShowGuide(false);
        }
        // The menuNavs tabs get no listener here; only the three labels, the menu icon and the
        // guide are routed to onClick.
        tvMine.setOnClickListener(this);
        tvStudy.setOnClickListener(this);
        tvRecommend.setOnClickListener(this);
        ivMenu.setOnClickListener(this);
        ivGuide.setOnClickListener(this);
    }

    /**
     * clickNav overwrites this text on later taps of tabs 0, 1 and 3, while tab 2 leaves it
     * unchanged.
     */
    public void setToolbarTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Builds a new fragment for indices 0 to 3, each given its tab label; any other index skips
     * every case and returns null, so callers must stay within 0 to 3.
     */
    public BaseFragment createFragment(int index) {
        BaseFragment fragment = null;
        switch (index) {
            // 不同的index，获取不同的fragment
            case 0:
                fragment = HomePagerFragment.newInstance("党建");
                break;
            case 1:
                fragment = BranchFragment.newInstance("支部");

                break;

            case 2:
                fragment = BookFragment.newInstance("书籍");

                break;

            case 3:
                fragment = MineFragment.newInstance("我的");

                break;

        }

        return fragment;
    }

    /**
     * Switches the container to the fragment for index, reusing one that an earlier call added
     * under the index as its tag.
     */
    public void showFragment(int index) {

        // Index 2, the book tab, is the only one that shows flToorbar; the visibility change is
        // skipped while no action bar is set.
        if (getSupportActionBar() != null) {
            if (index == 2) {
                flToorbar.setVisibility(View.VISIBLE);
            } else {
                flToorbar.setVisibility(View.GONE);
            }
        }

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();

        //find fragment by its tag
        BaseFragment fragmentToShow = (BaseFragment) supportFragmentManager.findFragmentByTag("" +
                index);

        if (fragmentToShow == null) {
            //create one if not found
            fragmentToShow = createFragment(index);
        }

        // Tapping the tab already shown ends here, so re-selecting a tab neither re-adds nor
        // re-shows its fragment and the opened transaction is never committed.
        if (currentFragment != null && currentFragment.equals(fragmentToShow)) {
            return;
        } else {

            invalidateOptionsMenu();

            if (currentFragment != null) {
                // Hiding rather than removing keeps the old fragment in the manager, so a later
                // findFragmentByTag finds it and it is shown with its state intact.
                transaction.hide(currentFragment);
            }

            if (fragmentToShow.isAdded()) {
                transaction.show(fragmentToShow);
            } else {
                // The first display adds the fragment with its index as tag, for example "1" for
                // the branch tab, which is the tag looked up on the next call.
                transaction.add(R.id.container, fragmentToShow, "" + index);
            }

            // commitAllowingStateLoss lets the switch go through even after the activity state was
            // saved, accepting that such a change may not be restored.
            transaction.commitAllowingStateLoss();
            // The commit is carried out later, so currentFragment records the last requested
            // fragment rather than what is on screen at this moment.
            currentFragment = fragmentToShow;
            invalidateOptionsMenu();
        }
    }

    public void clickNav(View v) {

        // The tag must be a decimal String; a null or non-numeric tag throws here before any view
        // changes.
        int index = Integer.valueOf((String) v.getTag());
        // The settings icon is hidden first and shown again only for tab 3.
        ivSetting.setVisibility(View.GONE);

        if (index == 0) {
            tvTitle.setText(FastData.getTitle());
        } else if (index == 1) {
            tvTitle.setText(FastData.getBranchName());
        } else if (index == 3) {
            tvTitle.setText("我的");
            ivSetting.setVisibility(View.VISIBLE);
        }

        // Every tab is deselected before the tapped view is selected, so only the tapped tab stays
        // selected.
        for (TextView nav : menuNavs) {
            nav.setSelected(false);

        }

        v.setSelected(true);
        showFragment(index);

    }


    public void clickColumn(View v) {
        // The content object must have been stored on the view under the key R.string.tag_obj.
        ContentModel.openContent(this, (ContentObj) v.getTag(R.string.tag_obj));
    }

    public void clickMineItem(View v) {
        // Each account row id opens one screen; ids not listed reach default and do nothing.
        switch (v.getId()) {
            case R.id.ll_mine_msg:
                MessageListActivity.start(this);
                break;
            case R.id.ll_mine_collection:
                // The int argument separates the two lists: 0 for the collection row and 1 for the
                // published row.
                MineContentListActivity.start(this, 0);

                break;
            case R.id.ll_mine_published:
                MineContentListActivity.start(this, 1);
                break;
            case R.id.ll_study_sort:
                StudyRankActivity.start(this, "");
                break;
            case R.id.ll_about:
                AboutActivity.start(this);
                break;
            case R.id.ll_share:

                // The share carries the app name, a promotional text, the launcher icon written to
                // the cache by ResourceCacheWriter, and the share_url string resource.
                new ShareDialog(this).share(getResources().getString(R.string.app_name), "我正在使用" + getString(R.string
                                .app_name) + "APP，党建知识随时随地学习。你也试试吧！点击下载", ResourceCacheWriter.saveIconToCache(this, R.mipmap
                                .ic_launcher),
                        getString(R.string.share_url));
                break;
            // 我的订单
            case R.id.ll_mine_orders:
                WebOrderActivity.startMyOrders(this);
                break;
            case R.id.ll_mine_branch:
                MineBranchActivity.start(this);
                break;
            case R.id.ll_mine_mine_production:
                MineBookActivity.start(this);
                break;
            default:
                break;
        }
    }

    /**
     * The logout request goes out with the stored login. When it ends, either way, the login
     * screen is started, local login data is dropped and this activity is finished.
     */
    public void clickExit(View v) {
        showProgress();
        addSubscription(apiService.logout().compose(SchedulersCompat
                .applyIoSchedulers())
                .doAfterTerminate(() -> onLogoutDone())
                .subscribe(result -> handleExitResponse(result), throwable -> logError(throwable)));

    }

    /**
     * Dismisses the progress that clickExit showed; LoginActivity is started before the stored
     * login is dropped and this activity finishes.
     */
    final void onLogoutDone() {
        dismissProgress();
        LoginActivity.start(this);
        FastData.dropOut();
        finish();
    }


    /**
     * Only a successful response finishes here, ahead of onLogoutDone, which runs after the stream
     * ends whatever the result.
     */
    private void handleExitResponse(BaseResponse result) {
        if (result.success()) {
            finish();
        }
    }

    private void logError(Throwable throwable) {
        // String.valueOf turns a null message into the text "null", so Log.e always receives a
        // non-null string.
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
    }

    public void clickItem(View v) {
        // A view without this tag gives null and fails at canAppendix; items where it is true open
        // EventDetailActivity, the others WebViewActivity.
        ContentObj contentObj = (ContentObj) v.getTag(R.string.tag_obj);
        if (contentObj.canAppendix()) {
            EventDetailActivity.start(this, contentObj);
        } else {
            WebViewActivity.start(this, contentObj);
        }
    }


    /**
     * Runs on the main thread because it starts activities; the event's contentObj takes the same
     * openContent path as clickColumn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickBannerEvent(ADBannerEvent event) {
        ContentModel.openContent(this, event.contentObj);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_guide:
                ivGuide.setVisibility(View.GONE);
                break;
            case R.id.iv_menu:
                // The menu icon acts on whichever label is selected: AddBookActivity for tvMine,
                // SearchActivity with 3 for tvRecommend or 2 for tvStudy; with none selected
                // nothing opens.
                if (tvMine.isSelected()) {
                    AddBookActivity.start(this);
                } else if (tvRecommend.isSelected()) {
                    SearchActivity.start(this, 3);
                } else if (tvStudy.isSelected()) {
                    SearchActivity.start(this, 2);
                }
                break;
            case R.id.tv_mine:
                // Each label posts its position, 0 study, 1 recommend, 2 mine, and then selects
                // only itself; the menu icon changes only when a BookFragmentChangeEvent arrives.
                EventBus.getDefault().post(new TabMainChangeEvent(2));
                setNavSelected(tvStudy, false);
                setNavSelected(tvRecommend, false);
                setNavSelected(tvMine, true);

                break;
            case R.id.tv_recommend:
                EventBus.getDefault().post(new TabMainChangeEvent(1));
                setNavSelected(tvStudy, false);
                setNavSelected(tvRecommend, true);
                setNavSelected(tvMine, false);

                break;
            case R.id.tv_study:
                EventBus.getDefault().post(new TabMainChangeEvent(0));

                setNavSelected(tvStudy, true);
                setNavSelected(tvRecommend, false);
                setNavSelected(tvMine, false);

                break;

        }
    }

    /**
     * With no threadMode, EventBus calls this on the posting thread, and since it changes views,
     * posting from a background thread would touch views off the main thread.
     */
    @Subscribe
    public void onEvent(BookFragmentChangeEvent event) {

        // Uses the same numbering as onClick: 2 shows the add icon and selects tvMine, 1 and 0
        // show the search icon and select tvRecommend or tvStudy, and any other index changes
        // nothing.
        switch (event.getIndex()) {
            // 我的
            case 2:
                ivMenu.setImageResource(R.drawable.ic_add);
                setNavSelected(tvStudy, false);
                setNavSelected(tvRecommend, false);
                setNavSelected(tvMine, true);
                break;

            case 1:
                ivMenu.setImageResource(R.drawable.ic_search);
                setNavSelected(tvStudy, false);
                setNavSelected(tvRecommend, true);
                setNavSelected(tvMine, false);
                break;

            case 0:
                ivMenu.setImageResource(R.drawable.ic_search);
                setNavSelected(tvStudy, true);
                setNavSelected(tvRecommend, false);
                setNavSelected(tvMine, false);
                break;

        }
    }

    public void setNavSelected(TextView view, boolean flag) {
        if (flag) {
            view.setSelected(true);
        } else {
            view.setSelected(false);
        }
    }

    public void clickSetting(View view) {
        SettingActivity.start(this);
    }

    /**
     * 请求相册,相机权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestMediaPermissions() {
        // RxPermissions emits one Boolean for the three permissions together, true only when every
        // one of them is granted.
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> onMediaPermissionsResult(granted));
    }


    static void onMediaPermissionsResult(Boolean granted) {

        if (granted) {
        }


    }


}
