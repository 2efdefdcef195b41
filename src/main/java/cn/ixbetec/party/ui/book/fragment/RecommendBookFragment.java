/*
 * Shows a paged list of recommended books in a RecyclerView with pull-down refresh and pull-up
 * paging. onCreateView binds the views, builds the adapter over the shared books list, wires the
 * refresh helper and then asks for currentPage. Each request goes through loadPage, and
 * handleResponse records the page count, advances currentPage and passes the items to appendBooks.
 * The pull callbacks share totalPages and currentPage and use them to pick the next page and to
 * decide whether pull-up stays on. Adapter callbacks open a share dialog or a detail screen,
 * depending on the book type.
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
import cn.ixbetec.party.support.api.models.objs.BookListDataObj;
import cn.ixbetec.party.support.api.models.objs.BookObj;
import cn.ixbetec.party.support.interfaces.callbacks.BookActionCallback;
import cn.ixbetec.party.support.interfaces.callbacks.ItemClickCallback;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.support.utils.ptr.IPTRRecyclerListener;
import cn.ixbetec.party.support.utils.ptr.TFPTRRecyclerViewHelper;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.book.activities.MyPODActivity;
import cn.ixbetec.party.ui.book.adapter.RecommendBookAdapter;
import cn.ixbetec.party.ui.fragments.base.BaseFragment;
import cn.ixbetec.party.ui.notebook.NotebookPreviewActivity;
import cn.ixbetec.party.ui.views.ShareDialog;
import cn.ixbetec.party.ui.views.decoration.divider.DividerBuilder;

import java.util.ArrayList;
import java.util.List;

public class RecommendBookFragment extends BaseFragment {

    @Bind(R.id.rv_content)
    RecyclerView rvContent;
    @Bind(R.id.srl_refresh_layout)
    SwipeRefreshLayout srlRefreshLayout;
    @Bind(R.id.fl_bg_empty)
    LinearLayout flBgEmpty;

    private RecommendBookAdapter bookAdapter;
    private IPTRRecyclerListener ptrListener;
    private TFPTRRecyclerViewHelper ptrHelper;
    /**
     * The adapter holds this same list, so it is changed in place and never replaced; appendBooks
     * clears or extends it and then notifies the adapter.
     */
    private List<BookObj> books = new ArrayList<>();
    /**
     * Page count from the last successful response; it stays 0 until one arrives, so a pull-down
     * before then picks pull-down-only mode.
     */
    private int totalPages;
    BookModel bookModel = new BookModel();
    /**
     * Last page that arrived successfully, starting at 1; a pull-up asks for currentPage + 1.
     */
    private int currentPage = 1;
    private int pageSize = 60;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Installs the adapter callbacks again on each resume; bookAdapter already exists here
        // because onCreateView runs before onResume.
        setItemListeners();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        ButterKnife.bind(this, view);
        // Order matters: both init steps use the views bound just above, and loadPage must follow
        // initRefresh because its result handlers call ptrHelper.
        initRecyclerView();
        initRefresh();
        // currentPage is 1 on first creation, so the first page is loaded and replaces the list.
        loadPage(currentPage);
        return view;
    }

    private void initRecyclerView() {

        rvContent.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvContent.addItemDecoration(
                new DividerBuilder(getActivity())
                        .size(2)
                        .colorResId(R.color.stroke)
                        .build()
        );
        bookAdapter = new RecommendBookAdapter(getContext(), books,getChildFragmentManager());
        rvContent.setAdapter(bookAdapter);
        // Callbacks are set here as well as in onResume; setItemListeners needs bookAdapter, so it
        // can only run after the adapter is built.
        setItemListeners();
    }

    private void initRefresh() {
        srlRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.yellow);
        // The listener reads ptrHelper, which is assigned only after this object is built; this
        // works because its methods run later, when the user pulls.
        ptrListener = new IPTRRecyclerListener() {
            @Override
            public void onTFPullDownToRefresh(View refreshView) {
                currentPage = 1;
                // The mode comes from the last known totalPages before page 1 is requested: with 3
                // pages pull-up stays on (BOTH), with 1 or 0 pages only pull-down remains.
                if (currentPage >= totalPages) {
                    ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
                } else {
                    ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH);
                }
                loadPage(currentPage);
            }

            @Override
            public void onTFPullUpToRefresh(View refreshView) {
                if (currentPage < totalPages) {
                    // currentPage is advanced when the page arrives, so a failed page is asked
                    // for again.
                    loadPage(currentPage + 1);
                } else {
                    // At the last page no request runs, so pull-up is switched off, the spinner is
                    // stopped directly and a no-more-items toast is shown.
                    ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
                    ptrHelper.finishTFPTRRefresh();
                    showToast("没有更多了");
                }
            }

            @Override
            public void onScrollUp(int lastVisibleItem) {

            }

            @Override
            public void onScrollDown(int firstVisibleItem) {

            }
        };

        // Both directions start enabled; handleResponse narrows this to pull-down only once the
        // last page has arrived.
        ptrHelper = new TFPTRRecyclerViewHelper(getContext(), rvContent, srlRefreshLayout)
                .setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH)
                .tfPtrListener(ptrListener);
    }

    private void loadPage(int page) {
        // The lambda captures page, so handleResponse knows which page this response answers.
        // doAfterTerminate stops the refresh spinner after success and after error alike, and the
        // subscription is handed to addSubscription.
        addSubscription(bookModel.fetchRecommendBookList(page, pageSize).compose(SchedulersCompat.applyIoSchedulers())
                .doAfterTerminate(() -> finishRefresh())
                .subscribe(response -> handleResponse(page, response),
                        throwable -> handleError(throwable)));
    }

    final void finishRefresh() {
        ptrHelper.finishTFPTRRefresh();
    }

    final void handleResponse(int page, BaseResponse response) {
        if (response.success()) {
            // The data object is cast to BookListDataObj; its total_page becomes the bound for
            // later pull-ups.
            totalPages = ((BookListDataObj)(response.getData())).getTotal_page();
            // currentPage must be set before appendBooks, which reads it to choose between
            // replacing and appending.
            currentPage = page;
            appendBooks(response);
            // Example: with 3 pages, page 2 keeps BOTH and page 3 switches to start-only, which
            // turns pull-up off.
            ptrHelper.setTFPTRMode(page < totalPages ? TFPTRRecyclerViewHelper.Mode.BOTH : TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
        } else {
            // On a failed response only a toast with the response info appears; currentPage and
            // the list stay as they were, so the same page can be asked for again.
            showToast(response.getInfo());
        }
    }

    void handleError(Throwable throwable) {
        ptrHelper.finishTFPTRRefresh();
        // String.valueOf writes the text null when the throwable has no message.
        Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
    }

    /**
     * Whether the list is cleared depends on currentPage, set to the page that arrived. Page 1
     * replaces the list and later pages append to it.
     */
    private void appendBooks(BaseResponse<BookListDataObj> response) {
        List<BookObj> book_list = response.getData().getBook_list();
        if (currentPage == 1) {
            books.clear();
        }
        books.addAll(book_list);
        bookAdapter.notifyDataSetChanged();
        // The empty view follows the page that just arrived, not the whole list.
        if (book_list.isEmpty()) {
            flBgEmpty.setVisibility(View.VISIBLE);
        } else {
            flBgEmpty.setVisibility(View.GONE);
        }
    }

    private void setItemListeners() {
        // Only R.id.share is handled. Other action codes, and book types other than 99 and 105, do
        // nothing.
        bookAdapter.setMenuCallback(new BookActionCallback() {
            @Override
            public void onAction(int actionCode, Object object) {
                // The callback hands over an untyped object, which is cast here to BookObj.
                BookObj bookObj = (BookObj) object;
                switch (actionCode) {
                    case R.id.share:
                        switch (bookObj.getBook_type()){
                            // photo book
                            case 99:{
                                // The share link embeds the book id; the dialog also gets the book
                                // title, a message built around the app name string, and the
                                // cover.
                                String shareUrl = "http://m.photobook.example/timebook/" + bookObj.getBook_id() + "/Pod?type=99";
                                ShareDialog shareDialog = new ShareDialog(getActivity());
                                shareDialog.share(bookObj.getBook_title(),
                                        "我在" + getString(R.string.app_name) +
                                                "，上传自己的照片就能生成专属时光书，你也来试试吧！",
                                        bookObj.getBook_cover(),shareUrl);
                            }
                            break;
                            // notebook
                            case 105:{
                                String shareUrl = "http://" + "share.photobook.example" + "/calendar/notepreview/?bookId="
                                        + bookObj.getBook_id() + "&share=1&dj=1";
                                ShareDialog shareDialog = new ShareDialog(getActivity());
                                shareDialog.share(bookObj.getBook_title(),
                                        "我在" + getString(R.string.app_name) +
                                                "，上传自己的照片就能生成专属个性笔记本，你也来试试吧！",
                                        bookObj.getBook_cover(),shareUrl);
                            }break;

                        }

                        break;
                }
            }
        });
        bookAdapter.setItemClickCallback(new ItemClickCallback<BookObj>() {
            @Override
            public void clickItem(BookObj object) {
                List<String> key_list = new ArrayList<>();
                List<String> value_list = new ArrayList<>();
                key_list.add("book_author");
                key_list.add("book_title");
                value_list.add(object.getBook_author());
                value_list.add( object.getBook_title());
                // Notebooks (type 105) open NotebookPreviewActivity with the book id passed twice
                // plus the book's extra data; every other type opens MyPODActivity.
                switch (object.getBook_type()){
                    // notebook
                    case 105:{
                        String noteId = String.valueOf(object.getBook_id());
                        NotebookPreviewActivity.launchFromJson(getActivity(),noteId,noteId,object.getExtra());
                    }break;
                    // The last argument to MyPODActivity.start is true only when the book's author
                    // equals the name stored in FastData; the two calls differ in nothing else.
                    default:   if (object.getBook_author().equals(FastData.getUserName())) {
                        MyPODActivity.start(getContext(), object.getBook_id() + "", object.getBook_type(),0,true);
                    } else {
                        MyPODActivity.start(getContext(), object.getBook_id() + "", object.getBook_type(), 0,false);
                    }break;
                }

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null once the view is gone; the next onCreateView
        // binds them again.
        ButterKnife.unbind(this);
    }
}
