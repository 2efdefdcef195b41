/*
 * Shows the contacts of the user's branch and lets a tap place a phone call. onCreate binds the
 * views and starts loadContacts, which fetches the list on an IO scheduler and routes the reply
 * into handleContactsResponse or handleError. showContacts then builds the list under a count
 * header. clickTel keeps the chosen number in the phone field, so that when CALL_PHONE must be
 * requested first, onRequestPermissionsResult can dial it once the permission is granted.
 */
package cn.ixbetec.party.ui.branch.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.BranchModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.UserListDataObj;
import cn.ixbetec.party.support.api.models.objs.UserObj;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.book.activities.SearchActivity;
import cn.ixbetec.party.ui.branch.adapters.BranchContactAdapter;
import cn.ixbetec.party.ui.views.decoration.divider.DividerBuilder;

import java.util.List;

/**
 * 支部通讯录
 */
public class BranchContactsActivity extends BaseAppCompatActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rv_content)
    RecyclerView rvContent;
    @Bind(R.id.content_branch_contacts)
    RelativeLayout contentBranchContacts;
    /**
     * Marks this activity's call-permission request in onRequestPermissionsResult; results with
     * any other code only reach super.
     */
    private final int callPermissionRequestCode = 100;
    BranchContactAdapter adapter;

    BranchModel model = new BranchModel();
    /**
     * Number waiting to be dialled, shared between clickTel and onRequestPermissionsResult; it is
     * cleared when permission is denied.
     */
    private String phone = "";

    public static void start(Context context) {
        Intent intent = new Intent(context, BranchContactsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_contacts);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // setSupportActionBar must run first, otherwise getSupportActionBar returns null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loadContacts();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_branch_contacts, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_search) {
            SearchActivity.start(this, 1);
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadContacts() {
        showProgress();
        // Page 1 with a page size of Integer.MAX_VALUE asks for every contact in one response. The
        // doAfterTerminate action runs after either completion or error.
        addSubscription(model
                .fetchContacts(String.valueOf(FastData.getBranchId()), 1, Integer.MAX_VALUE)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doAfterTerminate(BranchContactsCallAction.create(this))
                .subscribe(BranchContactsResponseAction.create(this), BranchContactsErrorAction.create(this)));
    }

    /**
     * Package-visible wrapper over the inherited dismissProgress, which loadContacts leaves
     * showing until something ends it.
     */
    final void dismissLoading() {
        dismissProgress();
    }

    /**
     * On success the data and its data_list must be non-null, since showContacts reads the list's
     * size. A failed response only shows its info text as a toast.
     */
    void handleContactsResponse(BaseResponse<UserListDataObj> response) {
        if (response.success()) {
            showContacts(response.getData().getData_list());
        } else {
            showToast(response.getInfo());
        }
    }

    /**
     * Errors are only logged, with no toast; String.valueOf turns a null message into the text
     * "null".
     */
    void handleError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
    }

    /**
     * The header counts the fetched members, e.g. 12 users give 共12人, and sits above the rows the
     * adapter builds from the same list.
     */
    private void showContacts(List<UserObj> list) {
        TextView headerView = new TextView(this);
        headerView.setText("共" + String.valueOf(list.size()) + "人");
        headerView.setPadding(getResources().getDimensionPixelOffset(R.dimen.view_space_medium), 
            getResources().getDimensionPixelOffset(R.dimen.view_space_normal), 0, 
             getResources().getDimensionPixelOffset(R.dimen.view_space_normal));
        headerView.setTextColor(ContextCompat.getColor(this, R.color.text));
        adapter = new BranchContactAdapter(this, list);
        adapter.addHeader(headerView);
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvContent.addItemDecoration(new DividerBuilder(this).colorResId(R.color.stroke).size(2).showLastDivider().build());

        rvContent.setAdapter(adapter);
    }

    /**
     * The tapped view must carry its UserObj under the R.string.tag_obj tag. On API 23 and up
     * without CALL_PHONE, this only requests the permission and returns, leaving the number in
     * phone. Below 23 the permission comes at install, so the call goes straight through when the
     * number is non-empty.
     */
    public void clickTel(View v) {
        UserObj user = (UserObj) v.getTag(R.string.tag_obj);
        phone = user.getPhone();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
          && checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestCallPermission();
            return;
        }
        if (!TextUtils.isEmpty(phone)) {
            dialPhone(user.getPhone());
        }

    }

    /**
     * ACTION_CALL dials at once rather than opening the dialer, which is why CALL_PHONE is needed
     * before this runs.
     */
    private void dialPhone(String phone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestCallPermission() {
        requestPermissions(new String[] {Manifest.permission.CALL_PHONE}, callPermissionRequestCode);
    }

    /**
     * Only the request coded 100 is handled here: a grant dials the number clickTel stored, while
     * a denial clears it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,
           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == callPermissionRequestCode) {
            // an interrupted request delivers no results and counts as denied
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!TextUtils.isEmpty(phone)) {
                    dialPhone(phone);
                }
            } else {
                phone = "";
            }

        }
    }
}
