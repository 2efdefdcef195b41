/*
 * Lets the user pick contents for a book from a list grouped under month header rows, then hands
 * the picks on to MyPODActivity. onCreate reads an optional draft book and a type flag from the
 * intent, then loads contents unless the intent carries a content extra. The response is filtered,
 * grouped by groupByMonth into entriesByMonth, displayList and allContents, and shown by
 * showContents. The public click handlers read a row's ContentObj from the view tag, flip
 * selection flags on these shared instances, then refresh the adapter and the count label. The
 * finish menu item turns the selected non-header rows into publish objects, deletes the draft if
 * there is one, and starts MyPODActivity.
 */
package cn.ixbetec.party.ui.book.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.open.api.bean.obj.TFOContentObj;
import cn.ixbetec.open.api.bean.obj.TFOPublishObj;
import cn.ixbetec.open.api.bean.obj.TFOResourceObj;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.BookModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.BookObj;
import cn.ixbetec.party.support.api.models.objs.ContentListDataObj;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.DateUtil;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.book.fragment.SelectContentTypeFragment;
import cn.ixbetec.party.ui.photo.ImgObj;
import cn.ixbetec.party.ui.photo.adapters.SelectEventTimeAdapter;
import cn.ixbetec.party.ui.views.decoration.divider.DividerBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 选择内容的时间
 */
public class SelectContentTimeActivity extends BaseAppCompatActivity implements View.OnClickListener {
    @Bind(R.id.tv_subject)
    TextView tvSubject;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rv_content)
    RecyclerView rvContent;
    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    @Bind(R.id.tv_select_all)
    TextView tvSelectAll;
    @Bind(R.id.tv_selected)
    TextView tvSelected;
    @Bind(R.id.content_select_time)
    RelativeLayout contentSelectTime;
    @Bind(R.id.ll_bg_empty)
    LinearLayout llEmpty;
    /**
     * Created lazily by clickSubject and afterwards only shown or hidden; typeListVisible mirrors
     * whether it is currently showing.
     */
    Fragment contentTypeFragment;
    boolean typeListVisible = false;
    SelectEventTimeAdapter adapter;

    /**
     * Maps each month key to that month's contents in first-seen order; each groupByMonth call
     * rebuilds it.
     */
    LinkedHashMap<String, List<ContentObj>> entriesByMonth = new LinkedHashMap<>();
    /**
     * Rows as displayed, with a header row (item type 1) in front of each month's contents; the
     * adapter is built over this list.
     */
    List<ContentObj> displayList = new ArrayList<>();
    /**
     * Holds the same contents as displayList but without the header rows.
     */
    List<ContentObj> allContents = new ArrayList<>();
    /**
     * Set only by SelectEventTimeActivity; any "content" extra also stops onCreate's default load.
     */
    ContentObj content = null;
    private List<TFOResourceObj> resourceList;
    private BookObj bookObj;
    private String bookId = "";
    /**
     * Ids of a draft book's contents; showContents preselects the rows that match. Stays empty
     * when no book was passed.
     */
    private List<Long> contentIds = new ArrayList<>();
    /**
     * Comes from the "type" extra. A value of 1 preselects every loaded row and the select-all
     * view; any other value leaves the flags as they were loaded.
     */
    private int type = 0;

    /**
     * A type of 1 opens the screen with everything preselected.
     */
    public static void startByType(Context context, int type) {
        Intent intent = new Intent(context, SelectContentTimeActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Opens the screen for a draft book: its contents are preselected, and the draft is deleted
     * when the user finishes.
     */
    public static void startByBook(Context context, BookObj bookObj) {
        Intent intent = new Intent(context, SelectContentTimeActivity.class);
        intent.putExtra("bookObj", bookObj);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_content_time);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // When the screen is started by type, this extra is null, so bookId stays "" and
        // contentIds stays empty.
        bookObj = (BookObj) getIntent().getSerializableExtra("bookObj");
        type = getIntent().getIntExtra("type", 0);
        if (bookObj != null) {
            bookId = "" + bookObj.getBook_id();
            contentIds = bookObj.getContent_list();
        }
        tvSubject.setOnClickListener(this);
        // Subclasses put a "content" extra in the intent to skip this default load of category 0,
        // and run their own loader after super.onCreate.
        if (!getIntent().hasExtra("content")) {
            loadContents(0);
        }
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down by more than 5 pixels in one event while the type list is open
                // closes the list. The visibility check is needed because clickSubject toggles
                // rather than closes.
                if (dy > 5 && typeListVisible) {
                    clickSubject(recyclerView);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_select_event_time, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_finish) {
            // Passes when any row of displayList is selected, header rows included.
            boolean valid = hasAnySelected(displayList);
            if (valid) {
                List<ContentObj> selectedContents = new ArrayList<>();//所选择的内容列表
                ArrayList<Integer> selectedContentsIds = new ArrayList<>();

                ArrayList<String> key = new ArrayList<String>();
                ArrayList<String> value = new ArrayList<String>();
                List<TFOPublishObj> publishList = new ArrayList<>();
                for (ContentObj temp : displayList) {
                    // Header rows are skipped so only real contents are published; each one
                    // becomes a publish object wrapping a single content object.
                    if (temp.select() && temp.getItemType() != 1) {
                        selectedContents.add(temp);
                        selectedContentsIds.add((int) temp.getContent_id());
                        int isRichContent = 0;
                        // Content type 3 is sent as rich content (1); every other type is sent as
                        // 0.
                        if (temp.getContent_type() == 3) {
                            isRichContent = 1;
                        }
                        String desc = temp.getContent_html() != null ? temp.getContent_html() : "";
                        // Only one leading newline is dropped, so "\n\nText" becomes "\nText".
                        if (desc.startsWith("\n")) {
                            desc = desc.substring(1);
                        }
                        List<ImgObj> resourceList1 = temp.getContent_images();
                        // A fresh list is made for each content so images never carry over into
                        // the next publish object.
                        resourceList = new ArrayList<>();
                        if (resourceList1 != null && resourceList1.size() > 0) {
                            for (ImgObj mediaObj : resourceList1) {
                                TFOResourceObj resourceObj = mediaObj.toTFOResourceObj();
                                resourceList.add(resourceObj);
                            }
                        }
                        TFOContentObj tfoContentObj = new TFOContentObj(temp.getContent_subtitle(), resourceList);
                        tfoContentObj.setContent(desc);
                        List<TFOContentObj> contentList = new ArrayList<>();
                        contentList.add(tfoContentObj);
                        TFOPublishObj publishObj = new TFOPublishObj(temp.getContent_title(), contentList);
                        publishObj.setContentId(temp.getContent_id() + "");
                        publishObj.setRichcontent(isRichContent);
                        publishList.add(publishObj);
                    }
                }
                // key and value are parallel lists: the author is the user name, and the title is
                // the user name with 的书 appended.
                key.add("book_author");
                key.add("book_title");
                value.add(FastData.getUserObj().getUser_name());
                value.add(FastData.getUserObj().getUser_name() + "的书");
                // The delete runs in the background and is not awaited, because the screen
                // finishes right after starting MyPODActivity.
                if (!TextUtils.isEmpty(bookId)) {
                    // 删除草稿
                    deleteBook(bookId);
                }
                MyPODActivity.startWithPublishObjs(this, "", 99, publishList, key, value, 1,
                        selectedContentsIds, true);
                finish();
            } else {
                showToast("请至少选择一条内容");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    BookModel bookModel = new BookModel();

    /**
     * The response is discarded and failures are only logged. The activity finishes without
     * waiting for this call, so it is not tied to the activity's subscriptions.
     */
    private void deleteBook(String bookId) {
        bookModel.deleteBook(bookId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doAfterTerminate(() -> finishLoading())
                .subscribe(SelectContentTimeActivity::discardResponse, this::logThrowable);
    }

    /**
     * Runs after the delete request ends, whether it succeeded or failed; subclasses override it,
     * and in that case the override runs here instead.
     */
    void finishLoading() {
        dismissProgress();
    }

    static void discardResponse(BaseResponse response) {
    }

    void logThrowable(Throwable error) {
        Log.e(TAG, String.valueOf(error.getLocalizedMessage()));
    }


    /**
     * state selects one of four picked-content endpoints (0 to 3), matching the tag index set by
     * the type fragment; page 1 with page size Integer.MAX_VALUE asks for every item at once. The
     * progress shown here is dismissed by finishFetching on both success and error.
     */
    private void loadContents(int state) {
        showProgress();
        Observable observable = null;
        if (state == 0)
            observable = apiService.getPickedContentType1(1, Integer.MAX_VALUE);
        else if (state == 1)
            observable = apiService.getPickedContentType2(1, Integer.MAX_VALUE);
        else if (state == 2)
            observable = apiService.getPickedContentType3(1, Integer.MAX_VALUE);
        else if (state == 3)
            observable = apiService.getPickedContentType4(1, Integer.MAX_VALUE);
        observable.compose(SchedulersCompat.applyIoSchedulers())
                .doAfterTerminate(() -> finishFetching())
                .subscribe(response -> handleContentsResponse((BaseResponse) response),
                        error -> logLoadError((Throwable) error));
    }

    private void finishFetching() {
        dismissProgress();
    }

    void handleContentsResponse(BaseResponse<ContentListDataObj> response) {
        if (response.success()) {
            ContentListDataObj obj = (ContentListDataObj) response.getData();
            List<ContentObj> list = obj.getData_list();
            List<ContentObj> keptContents = new ArrayList<>();
            // Only contents whose type is not 2 are kept.
            for (ContentObj contentObj : list) {
                if (contentObj.getContent_type() != 2)
                    keptContents.add(contentObj);
            }
            // With type 1, every row and the select-all view are marked selected; otherwise the
            // flags stay as returned, except for draft ids, which showContents selects.
            if (type == 1) {
                tvSelectAll.setSelected(true);
                showContents(groupByMonth(keptContents, 1));
                // The count is read after showContents so that draft preselection is included in
                // it.
                tvSelected.setText("已选" + getSelectedCount() + "条记录");
            } else {
                tvSelectAll.setSelected(false);
                showContents(groupByMonth(keptContents, 0));
                tvSelected.setText("已选" + getSelectedCount() + "条记录");
            }

        } else {
            // On failure, the server's info text is shown as a toast and the list is left
            // unchanged.
            showToast(response.getInfo());
        }
    }


    void logLoadError(Throwable error) {
        Log.e(TAG, String.valueOf(error.getLocalizedMessage()));
    }


    /**
     * Groups contents by their "yyyy年MM月" month key and flattens them into header-plus-contents
     * rows. Contents dated Mar, Mar, Feb give displayList [Mar header, c1, c2, Feb header, c3] (5
     * rows) and allContents [c1, c2, c3]. isSelect 1 marks every content and header selected; 0
     * leaves each content's existing flag untouched.
     */
    protected List<ContentObj> groupByMonth(List<ContentObj> contents, int isSelect) {
        entriesByMonth.clear();
        displayList.clear();
        allContents.clear();
        for (ContentObj content : contents) {
            Log.i("main", DateUtil.formatDate("yyyy年MM月", content.getContent_time()));
        }
        Log.i("main", "------------");
        // group the contents by month
        for (ContentObj content : contents) {
            String key = DateUtil.formatDate("yyyy年MM月", content.getContent_time());
            // Because entriesByMonth is a LinkedHashMap, months appear in the order their first
            // content arrives, so row order follows the input order and is not sorted by date.
            if (!entriesByMonth.containsKey(key)) {
                List<ContentObj> months = new ArrayList<>();
                months.add(content);
                if (isSelect == 1) {
                    content.setIsSelect(isSelect);
                }
                entriesByMonth.put(key, months);
            } else {
                if (isSelect == 1) {
                    content.setIsSelect(isSelect);
                }
                List<ContentObj> value = entriesByMonth.get(key);
                value.add(content);
            }
        }
        // transform the map into repeating sequence of titles and categories
        Map<String, List<ContentObj>> entries = entriesByMonth;
        Iterator<Map.Entry<String, List<ContentObj>>> iter = entries.entrySet().iterator();

        // A new list object replaces the field, so an adapter still holding the old list only sees
        // the new rows after setListData is called.
        displayList = new ArrayList<>();
        while (iter.hasNext()) {
            Map.Entry<String, List<ContentObj>> entry = iter.next();
            String key = entry.getKey();
            // The header row uses the month key as both title and subtitle; clickSelect and
            // clickTitleSelectAll find a month's header by that subtitle.
            ContentObj contentObj = new ContentObj();
            contentObj.setItemType(1);
            if (isSelect == 1) {
                contentObj.setIsSelect(isSelect);
            }
            contentObj.setContent_title(key);
            contentObj.setContent_subtitle(key);
            displayList.add(contentObj);
            List<ContentObj> value = entry.getValue();
            displayList.addAll(value);
            allContents.addAll(value);
        }
        return displayList;
    }

    /**
     * For example, with contentIds [7], the row whose id is 7 becomes selected before display.
     */
    protected void showContents(List<ContentObj> displayList) {
        if (contentIds.size() > 0) {
            for (ContentObj contentObj : displayList) {
                if (contentIds.contains(contentObj.getContent_id())) {
                    contentObj.setIsSelect(1);
                }
            }
        }
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        rvContent.addItemDecoration(new DividerBuilder(this).colorResId(R.color.stroke).size(2).build());
        // The first load creates the adapter; later loads, such as after choosing another
        // category, reuse it and swap in the new list.
        if (adapter == null) {
            adapter = new SelectEventTimeAdapter(this, displayList);
            rvContent.setAdapter(adapter);
        } else {
            adapter.setListData(displayList);
            adapter.notifyDataSetChanged();
        }
        // The empty background is shown only when there are no rows, headers included.
        if (displayList.isEmpty()) {
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.GONE);
        }

    }

    /**
     * tv_subject toggles the type list. Any other view must carry a title String under tag_obj and
     * a category index int under tag_index, as the type entries do.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_subject) {
            clickSubject(v);
        } else {
            String title = (String) v.getTag(R.string.tag_obj);
            int state = (int) v.getTag(R.string.tag_index);
            tvSubject.setText(title);
            loadContents(state);
            // The type list is open when one of its entries is clicked, so this call hides it.
            clickSubject(v);
            typeListVisible = false;
        }
    }

    /**
     * Toggles the type list with a fade. On the first opening the fragment is added to
     * fl_container; after that the same instance is only shown or hidden, so it keeps its state.
     */
    public void clickSubject(View view) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        if (typeListVisible) {
            ft.hide(contentTypeFragment);
            typeListVisible = false;
        } else {
            if (contentTypeFragment == null) {
                contentTypeFragment = SelectContentTypeFragment.newInstance(this);
                ft.add(R.id.fl_container, contentTypeFragment);
            } else {
                ft.show(contentTypeFragment);
            }
            typeListVisible = true;
        }
        ft.commit();
    }

    public void clickItem(View view) {
        clickSelect(view);
    }

    /**
     * Toggles every content in allContents that equals the clicked row's ContentObj, deciding from
     * tag.select().
     */
    public void clickSelect(View view) {
        ContentObj tag = (ContentObj) view.getTag(R.string.tag_obj);

        for (ContentObj contentObj : allContents) {
            if (contentObj.equals(tag)) {
                contentObj.setIsSelect(tag.select() ? 0 : 1);
            }
        }
        // Recomputes the header of the clicked content's month. If a month has 3 contents and 2
        // are selected, selecting the third makes areAllContentsSelected true, so the header
        // becomes selected.
        String key = DateUtil.formatDate("yyyy年MM月", tag.getContent_time());

        boolean rlt = areAllContentsSelected(entriesByMonth.get(key));
        for (ContentObj contentObj : displayList) {
            if (contentObj.getItemType() == 1 && contentObj.getContent_subtitle().equals(key)) {
                // Only a header with content_time 0 is updated, and the loop stops at the first
                // such match.
                if (contentObj.getContent_time() == 0) {
                    contentObj.setIsSelect(rlt ? 1 : 0);
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
        // The select-all view follows whether every row is selected.
        tvSelectAll.setSelected(isAllSelected(allContents));
        tvSelected.setText("已选" + getSelectedCount() + "条记录");
    }

    /**
     * Flips a month header and copies its new flag to every content of that month; for example, a
     * selected header that is clicked clears all of that month's contents.
     */
    public void clickTitleSelectAll(View view) {
        ContentObj tag = (ContentObj) view.getTag(R.string.tag_obj);
        tag.setIsSelect(tag.select() ? 0 : 1);
        String monthtitle = tag.getContent_subtitle();
        if (entriesByMonth.containsKey(monthtitle)) {
            List<ContentObj> months = entriesByMonth.get(monthtitle);
            for (ContentObj contentObj : months) {
                contentObj.setIsSelect(tag.getIsSelect());
            }
        }
        adapter.notifyDataSetChanged();
        tvSelectAll.setSelected(isAllSelected(allContents));
        tvSelected.setText("已选" + getSelectedCount() + "条记录");
    }

    /**
     * Flips the select-all view itself and copies its new state to every row, headers included.
     */
    public void clickSelectAll(View view) {
        view.setSelected(!view.isSelected());
        boolean rlt = view.isSelected();
        for (ContentObj contentObj : displayList) {
            contentObj.setIsSelect(rlt ? 1 : 0);
        }
        adapter.notifyDataSetChanged();
        tvSelected.setText("已选" + getSelectedCount() + "条记录");
    }

    /**
     * Reads displayList rather than its argument, header rows included; an empty list gives true.
     */
    private boolean isAllSelected(List<ContentObj> contents) {
        for (ContentObj content : displayList) {
            if (!content.select()) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null list, meaning the month was not found, gives false; an empty list gives true.
     */
    private boolean areAllContentsSelected(List<ContentObj> contents) {
        if (contents == null) {
            return false;
        }
        for (ContentObj content : contents) {
            if (!content.select()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads displayList, header rows included; an empty list gives false.
     */
    private boolean hasAnySelected(List<ContentObj> contents) {
        for (ContentObj content : displayList) {
            if (content.select()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts selected non-header rows; for [selected header, selected c1, unselected c2] the
     * result is 1.
     */
    public int getSelectedCount() {
        List<ContentObj> selectedContents = new ArrayList<>();//所选择的内容列表
        for (ContentObj temp : displayList) {
            if (temp.select() && temp.getItemType() != 1) {
                selectedContents.add(temp);
            }
        }
        return selectedContents.size();
    }
}
