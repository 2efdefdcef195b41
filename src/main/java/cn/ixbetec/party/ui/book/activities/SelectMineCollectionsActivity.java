/*
 * Reuses SelectContentTimeActivity's list screen to show what userModel.fetchCollections returns.
 * onCreate hides tvSubject, sets the title and starts loadCollections, which shows progress and
 * subscribes to one fetch, using callbacks created for this activity. A successful response has
 * its content_type 2 entries dropped. The remaining entries pass through groupByMonth into
 * showContents, which builds the RecyclerView adapter on the first call and refills it afterwards.
 * A failed response or an error leaves the list unchanged and only shows a toast.
 */
package cn.ixbetec.party.ui.book.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.UserModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentListDataObj;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.photo.adapters.SelectEventTimeAdapter;
import cn.ixbetec.party.ui.views.decoration.divider.DividerBuilder;

import java.util.ArrayList;
import java.util.List;

public class SelectMineCollectionsActivity extends SelectContentTimeActivity {
	UserModel userModel = new UserModel();

	public static void start(Context context) {
		// The intent carries a new, empty ContentObj as the "content" extra, not one chosen by the
		// caller.
		Intent starter = new Intent(context, SelectMineCollectionsActivity.class);
		starter.putExtra("content", new ContentObj());
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tvSubject.setVisibility(View.GONE);
		getSupportActionBar().setTitle("我收藏的");

		loadCollections();
	}

	/**
	 * 加载所有收藏的内容
	 */
	private void loadCollections() {
		showProgress();

		// Passing 1 and Integer.MAX_VALUE makes this the class's only fetch, with no later page
		// loads. doAfterTerminate runs after both onCompleted and onError, so the progress is
		// dismissed on either path.
		addSubscription(userModel.fetchCollections(1, Integer.MAX_VALUE)
				.compose(SchedulersCompat.applyIoSchedulers())
				.doAfterTerminate(SelectMineCollectionsHideAction.create(this))
				.subscribe(SelectMineCollectionsResponseAction.create(this),
						SelectMineCollectionsErrorAction.create(this)));
	}

	final void hideProgress() {
		dismissProgress();
	}

	final void onCollectionsLoaded(BaseResponse response) {
		// When the response reports failure, showContents is not called, so the current list stays
		// as it was and the server's info text is shown as a toast.
		if (response.success()) {
			// This assumes getData is a ContentListDataObj; any other type throws
			// ClassCastException here.
			List<ContentObj> data_list = ((ContentListDataObj) response.getData()).getData_list();
			//过滤掉 content_type 为 2 的内容
			List<ContentObj> temp = new ArrayList<>();
			for (ContentObj contentObj : data_list) {
				// Example: items of types 1, 2 and 3 in that order leave 1 and 3, still in server
				// order.
				if (contentObj.getContent_type()!= 2) {
					temp.add(contentObj);
				}
			}

			showContents(groupByMonth(temp, 0));
		} else {
			showToast(response.getInfo());
		}
	}

	private void onLoadError(Throwable throwable) {
		// String.valueOf turns a missing message into the text "null" rather than passing null to
		// Log.e.
		Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
		showToast("加载失败");
	}

	@Override
	protected void showContents(List<ContentObj> contents) {
		// The first call wires the layout manager, the divider and the adapter. Later calls only
		// swap the data, because calling addItemDecoration again would stack another divider.
		if (adapter == null) {
			rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
			rvContent.addItemDecoration(new DividerBuilder(this)
					.size(2)
					.colorRes(R.color.stroke)
					.showLastDivider()
					.build());
			adapter = new SelectEventTimeAdapter(this, contents);
			rvContent.setAdapter(adapter);

		} else {
			adapter.setListData(contents);
			adapter.notifyDataSetChanged();
		}
		// The empty view is set on every call, so an empty filtered list shows llEmpty even when
		// an adapter already exists.
		if (contents.isEmpty()) {
			llEmpty.setVisibility(View.VISIBLE);
		} else {
			llEmpty.setVisibility(View.GONE);
		}
	}

	// 供订阅的错误回调调用私有的 onLoadError
	static void handleLoadError(SelectMineCollectionsActivity activity, Throwable throwable) {
		activity.onLoadError(throwable);
	}
}
