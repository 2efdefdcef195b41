/*
 * Shows a paged list of study content in a RecyclerView with pull-down refresh and pull-up paging.
 * The flow matches the recommended-books screen, but there are no item callbacks and no
 * end-of-list message. loadPage requests a page, handleResponse stores the page count and advances
 * currentPage, and appendContents replaces or extends the contents list that the adapter displays.
 * The pull callbacks read currentPage and totalPages to pick the next page and to decide whether
 * pull-up stays enabled.
 */
package cn.ixbetec.party.ui.book.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.BookModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentListDataObj;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.ptr.IPTRRecyclerListener;
import cn.ixbetec.party.support.utils.ptr.TFPTRRecyclerViewHelper;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.book.adapter.StudyBookAdapter;
import cn.ixbetec.party.ui.fragments.base.BaseFragment;
import cn.ixbetec.party.ui.views.decoration.divider.DividerBuilder;

import java.util.ArrayList;
import java.util.List;

public class StudyBookFragment extends BaseFragment {

    @Bind(R.id.rv_content)
    RecyclerView rvContent;
    @Bind(R.id.srl_refresh_layout)
    SwipeRefreshLayout srlRefreshLayout;
    @Bind(R.id.fl_bg_empty)
    LinearLayout flBgEmpty;

    private StudyBookAdapter bookAdapter;
    private IPTRRecyclerListener ptrListener;
    private TFPTRRecyclerViewHelper ptrHelper;
    /**
     * This list is shared with the adapter and only changed in place, so notifyDataSetChanged is
     * enough to show updates.
     */
    private List<ContentObj> contents = new ArrayList<>();
    /**
     * Stays 0 until the first successful response, so an early pull-down selects pull-down-only
     * mode.
     */
    private int totalPages;
    BookModel bookModel = new BookModel();
    private int currentPage = 1;
    private int pageSize = 60;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        ButterKnife.bind(this, view);
        initRecyclerView();
        // initRefresh must run before loadPage because the response handlers use ptrHelper.
        initRefresh();
        loadPage(currentPage);
        return view;
    }

    private void initRefresh() {
        srlRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.yellow);
        ptrListener = new IPTRRecyclerListener() {
            @Override
            public void onTFPullDownToRefresh(View refreshView) {
                currentPage = 1;
                // The mode comes from the last known totalPages: 3 pages keeps BOTH, while 1 or 0
                // pages leaves only pull-down; the reload then asks for page 1.
                if (currentPage >= totalPages) {
                    ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
                } else {
                    ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH);
                }
                loadPage(currentPage);
            }

            @Override
            public void onTFPullUpToRefresh(View refreshView) {
                // Example: with totalPages 2, currentPage 1 loads page 2. At page 2, pull-up is
                // switched off. currentPage is advanced when the page arrives, so a failed page
                // is asked for again.
                if (currentPage < totalPages) {
                    loadPage(currentPage + 1);
                } else {
                    ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
                    // No request is made here, so the spinner is stopped directly rather than
                    // through finishRefresh.
                    ptrHelper.finishTFPTRRefresh();
                }
            }

            @Override
            public void onScrollUp(int lastVisibleItem) {

            }

            @Override
            public void onScrollDown(int firstVisibleItem) {

            }
        };

        ptrHelper = new TFPTRRecyclerViewHelper(getContext(), rvContent, srlRefreshLayout)
                .setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH)
                .tfPtrListener(ptrListener);
    }

    private void loadPage(int page) {
        // The lambda carries the requested page into handleResponse; doAfterTerminate stops the
        // spinner after success or error.
        addSubscription(bookModel.fetchStudyBookList(page, pageSize).compose(SchedulersCompat.applyIoSchedulers())
                .doAfterTerminate(() -> finishRefresh())
                .subscribe(response -> handleResponse(page, response),
                        throwable -> handleError(throwable)));
    }

    final void finishRefresh() {
        ptrHelper.finishTFPTRRefresh();
    }

    final void handleResponse(int page, BaseResponse response) {
        if (response.success()) {
            // Casts the data to ContentListDataObj; its total_page bounds later pull-ups.
            totalPages = ((ContentListDataObj)(response.getData())).getTotal_page();
            // Set before appendContents, which clears the list only when currentPage is 1.
            currentPage = page;
            appendContents(response);
            // Example: with 2 pages, page 1 keeps BOTH and page 2 turns pull-up off.
            ptrHelper.setTFPTRMode(page < totalPages ? TFPTRRecyclerViewHelper.Mode.BOTH : TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
        } else {
            // A failed response only shows its info text; currentPage is unchanged, so the same
            // page can be asked for again.
            showToast(response.getInfo());
        }
    }

    void handleError(Throwable throwable) {
        ptrHelper.finishTFPTRRefresh();
        // String.valueOf logs the text null when the throwable has no message.
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
    }

    /**
     * Page 1 replaces the list and later pages append to it; the empty view reflects only the page
     * just received.
     */
    private void appendContents(BaseResponse<ContentListDataObj> response) {
        List<ContentObj> book_list = response.getData().getData_list();
        if (currentPage == 1) {
            contents.clear();
        }
        contents.addAll(book_list);
        bookAdapter.notifyDataSetChanged();
        if (book_list.isEmpty()) {
            flBgEmpty.setVisibility(View.VISIBLE);
        } else {
            flBgEmpty.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {

        rvContent.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvContent.addItemDecoration(
                new DividerBuilder(getActivity())
                        .size(2)
                        .colorResId(R.color.stroke)
                        .build()
        );
        // The adapter wraps the contents list itself, which appendContents later fills.
        bookAdapter = new StudyBookAdapter(getContext(), contents, getChildFragmentManager());
        rvContent.setAdapter(bookAdapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null; onCreateView binds them again for the next view.
        ButterKnife.unbind(this);
    }
}
