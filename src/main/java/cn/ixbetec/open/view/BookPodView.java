/*
 * Shows a book model as a swipeable pager of pages, with two page-number badges pinned to the
 * bottom corners. setupPodData stores the model (in BookModelCache unless it is a copy), caches
 * the page scale from getPageScale, then installs StackTransformer and a PODViewPagerAdapter. The
 * adapter and model are what the index and page-data methods later read, so those calls need
 * setupPodData first. Each page selection starts an Rx chain that fills the badges from
 * getCurrentPageData and hides them three seconds later, cancelling the previous chain. onMeasure
 * reports the first page's centered rect to an OnPagerWillAppearEvent once.
 */
package cn.ixbetec.open.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ixbetec.open.R;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.event.OnPagerWillAppearEvent;
import cn.ixbetec.open.model.BookModelCache;
import cn.ixbetec.open.ui.PageFragment;
import cn.ixbetec.open.ui.adapter.PODViewPagerAdapter;
import cn.ixbetec.open.view.viewpager.transforms.StackTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 自定义POD view 用于预览和编辑
 */
public class BookPodView extends FrameLayout {

    /**
     * Book being shown; set by convertPodData and updatePodData and read for the scale, the
     * content lists and the badge numbers.
     */
    protected TFOBookModel tfoBookModel;
    /**
     * Set as a side effect by getCurrentPageDataIndex and getCurrentPageData and returned by
     * currentPageIsCover; false until one of them runs.
     */
    protected boolean isCover;
    /**
     * Copied into the adapter only inside setupPodData, so setHasCoverTop must be called before it
     * to take effect.
     */
    protected boolean hasCoverTop = false;
    protected BookViewPager viewPager;
    protected PODViewPagerAdapter adapter;
    /**
     * Reused by onMeasure to build the rect passed to onPagerWillAppear.
     */
    protected Rect rect = new Rect();
    TextView leftNumTip, rightNumTip;
    /**
     * Checked on each page selection; while false no badge chain is started.
     */
    boolean showNumTip = true;
    private OnPagerWillAppearEvent onPagerWillAppear;

    public BookPodView(Context context) {
        super(context);
        setupViews();
    }

    public BookPodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public BookPodView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    /**
     * Scale that fits the book into this view: the smaller of the width and height ratios. A
     * landscape book lays two pages side by side, so its width doubles and the badge bottom margin
     * switches to another dimension; both badges' layout params are rewritten as a side effect.
     * Example: landscape, book 500x400, view 1200x600 gives width 1000 and min(1.2, 1.5) = 1.2. It
     * uses the view's current size, so it yields 0 before layout, and tfoBookModel must already be
     * set.
     */
    public float getPageScale() {
        float bookParentWidth = tfoBookModel.getBookWidth();
        float bookParentHeight = tfoBookModel.getBookHeight();
        tipMarginBottom = getContext().getResources().getDimensionPixelOffset(R.dimen.view_space_small);

        if (tfoBookModel.isLandScape()){
            bookParentWidth = tfoBookModel.getBookWidth()*2;
            tipMarginBottom = getContext().getResources().getDimensionPixelOffset(R.dimen.size_56);
        }
        ((LayoutParams) leftNumTip.getLayoutParams()).bottomMargin = tipMarginBottom;
        ((LayoutParams) rightNumTip.getLayoutParams()).bottomMargin = tipMarginBottom;
        return Math.min(((float) getWidth()) / bookParentWidth, ((float) getHeight()) / bookParentHeight);
    }

    /**
     * Original book: the model is also stored in BookModelCache.
     */
    public void setupPodData(FragmentManager fm, TFOBookModel tfoBookModel, boolean hasCover) {
        setupPodData(fm, false, tfoBookModel, hasCover);
    }

    /**
     * Copied book: shown without replacing the model held in BookModelCache.
     */
    public void setupCopyedPodData(FragmentManager fm, TFOBookModel tfoBookModel, boolean hasCover) {
        setupPodData(fm, true, tfoBookModel, hasCover);
    }

    /**
     * The model and scale are set through convertPodData before the adapter is created, and
     * hasCoverTop is copied into the new adapter here. Each call builds a fresh adapter.
     */
    public void setupPodData(FragmentManager fm, boolean isCopyedBook, TFOBookModel tfoBookModel, boolean hasCover) {
        if (!isCopyedBook) {
            BookModelCache.getInstance().setBookModel(tfoBookModel);
        }
        convertPodData(tfoBookModel);
        viewPager.setPageTransformer(true, new StackTransformer());
        adapter = new PODViewPagerAdapter(fm, tfoBookModel, hasCover);
        adapter.setHasCoverTop(hasCoverTop);
        viewPager.setAdapter(adapter);
    }

    /**
     * Swaps the model in the existing adapter and refreshes it; the scale and BookModelCache are
     * left as they were, and before setupPodData only the field changes.
     */
    public void updatePodData(TFOBookModel tfoBookModel){
        this.tfoBookModel = tfoBookModel;
        if (adapter!=null){
            adapter.setBookModel(tfoBookModel);
            notifyDataSetChanged();
        }
    }

    /**
     * Stores the model first because getPageScale reads it, then caches the resulting scale.
     */
    public void convertPodData(TFOBookModel tfoBookModel) {
        this.tfoBookModel = tfoBookModel;
        BookModelCache.getInstance().setBookScale(getPageScale());
    }

    /**
     * 初始化view
     */
    protected void setupViews() {
        // The pager is added first so it is child 0, which onMeasure relies on, and the badges are
        // drawn above it.
        setupViewPager();
        setupNumTipViews();

    }

    private void setupViewPager() {
        viewPager = new BookViewPager(getContext());
        viewPager.setId(R.id.book_pod_viewPage);
        LayoutParams lp = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        viewPager.setLayoutParams(lp);

        addView(viewPager);
    }

    /**
     * Still 0 when setupNumTipViews runs from the constructor; getPageScale later writes the real
     * margin into both badges' layout params.
     */
    int tipMarginBottom = 0;

    /**
     * Builds both badges hidden, at bottom-start and bottom-end, and registers the listener that
     * shows them on each page selection.
     */
    private void setupNumTipViews() {

        leftNumTip = new TextView(getContext());
        rightNumTip = new TextView(getContext());
        LayoutParams leftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);

        leftParams.setMargins(20, 20, 20, tipMarginBottom);
        leftNumTip.setLayoutParams(leftParams);
        leftNumTip.setPadding(25, 10, 25, 10);
        leftNumTip.setTextColor(Color.WHITE);
        leftNumTip.setBackgroundResource(R.drawable.shape_number_tip_bg);

        LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        rightParams.setMargins(20, 20, 20, tipMarginBottom);
        rightNumTip.setLayoutParams(rightParams);
        rightNumTip.setPadding(25, 10, 25, 10);
        rightNumTip.setTextColor(Color.WHITE);
        rightNumTip.setBackgroundResource(R.drawable.shape_number_tip_bg);

        addView(leftNumTip);
        addView(rightNumTip);

        leftNumTip.setVisibility(View.GONE);
        rightNumTip.setVisibility(View.GONE);

        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if (showNumTip) {
                    // Only one tip chain is kept. The previous one is unsubscribed and dropped
                    // before the next is built for the new page.
                    if (timer != null && !timer.isUnsubscribed()) {
                        timer.unsubscribe();
                        timer = null;
                    }

                    // Observable.just evaluates getCurrentPageData now, at selection time. The
                    // chain hides both badges on subscribe, sets their text and visibility in map,
                    // waits three seconds, then hides them on completion; unsubscribing also hides
                    // them, so a cancelled chain leaves no badge shown.
                    timer = Observable.just(getCurrentPageData())//
                            .subscribeOn(AndroidSchedulers.mainThread())//
                            .observeOn(AndroidSchedulers.mainThread()).doOnUnsubscribe(new Action0() {
                                @Override
                                public void call() {
                                    leftNumTip.setVisibility(View.GONE);
                                    rightNumTip.setVisibility(View.GONE);
                                }
                            }).doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    leftNumTip.setVisibility(View.GONE);
                                    rightNumTip.setVisibility(View.GONE);
                                }
                            }).map(new Func1<List<TFOBookContentModel>, Void>() {
                                @Override
                                public Void call(List<TFOBookContentModel> tfoBookContentModels) {

                                    int startIndex = tfoBookModel.getContentStartIndex();
                                    int total = tfoBookModel.getContentList().size() - startIndex;

                                    if (tfoBookContentModels.size() == 1) {
                                        // Uses the pager's current item, not the selected
                                        // position. Example: item 5 with start 2 gives index 3,
                                        // shown as "4/10". The tip appears only for a content page
                                        // with 0 <= index < total.
                                        int index = (getCurrentIndex()) - tfoBookModel.getContentStartIndex();
                                        rightNumTip.setVisibility(index >= 0 && index < total && tfoBookContentModels.get(0).getContentType() == TFOBookContentModel.CONTENT_TYPE_CONTENT ? VISIBLE : GONE);
                                        rightNumTip.setText((index + 1) + "/" + total);
                                    } else {
                                        // Two-page spread: item n covers content pages 2n-start
                                        // and 2n-start+1, counted from 1. Example: item 3, start 2
                                        // gives left 4 and right 5, shown as 4/total and 5/total;
                                        // a side whose number falls outside 1..total, or whose
                                        // page isn't a content page, stays hidden.
                                        int rightIndex = getCurrentIndex() * 2 - tfoBookModel.getContentStartIndex() + 1;
                                        int leftIndex = rightIndex - 1;
                                        leftNumTip.setVisibility(leftIndex > 0 && leftIndex <= total && tfoBookContentModels.get(0).getContentType() == TFOBookContentModel.CONTENT_TYPE_CONTENT ? VISIBLE : GONE);
                                        rightNumTip.setVisibility(rightIndex > 0 && rightIndex <= total && tfoBookContentModels.get(1).getContentType() == TFOBookContentModel.CONTENT_TYPE_CONTENT ? VISIBLE : GONE);
                                        leftNumTip.setText(leftIndex + "/" + total);
                                        rightNumTip.setText(rightIndex + "/" + total);
                                    }
                                    return null;
                                }
                            }).delay(3L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnCompleted(new Action0() {
                                @Override
                                public void call() {
                                    leftNumTip.setVisibility(View.GONE);
                                    rightNumTip.setVisibility(View.GONE);
                                }
                            }).subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {

                                }
                            });

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Subscription of the current badge chain; replaced on each selection.
     */
    Subscription timer;

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * No-op on the first item.
     */
    public void clickPre() {
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    public void clickNext() {
        if (viewPager.getCurrentItem() < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    /**
     * Indexes at or beyond the adapter count are ignored; others go straight to the pager.
     */
    public void scrollBookPageIndex(int index) {
        if (index < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(index);
        }
    }

    public int getPageCount() {
        return viewPager.getAdapter().getCount();
    }

    public int getCurrentIndex() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentIndex(int index) {
        viewPager.setCurrentItem(index);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    public void clearOnPageChangeListeners() {
        viewPager.clearOnPageChangeListeners();
    }

    /**
     * Content indices for the current item from the adapter: one entry for a single page, two for
     * a spread. A spread's left index below 0 wraps to the last content page, or else a right
     * index equal to the list size wraps to 0; with 10 pages, [-1, 0] becomes [9, 0]. isCover then
     * tells whether the single page, or the spread's right page, has type CONTENT_TYPE_COVER_1.
     */
    public int[] getCurrentPageDataIndex() {
        int[] index = adapter.getContentIndex(viewPager.getCurrentItem());
        if (index.length == 1) {
            isCover = tfoBookModel.getContentList().get(index[0]).getContentType() == TFOBookContentModel.CONTENT_TYPE_COVER_1;
        } else {
            if (index[0] < 0) {
                index[0] = tfoBookModel.getContentList().size() - 1;
            } else if (index[1] == tfoBookModel.getContentList().size()) {
                index[1] = 0;
            }

            isCover = tfoBookModel.getContentList().get(index[1]).getContentType() == TFOBookContentModel.CONTENT_TYPE_COVER_1;
        }
        return index;
    }

    /**
     * Resolves the same indices into models. For a spread, isCover here comes from wrapping, not
     * page types: true when the left index wraps from below 0 to the last page (with 10 pages,
     * [-1, 0] gives pages 9 and 0) or when the left page is the last one, whose partner is forced
     * to 0; otherwise false. A single page leaves isCover unchanged.
     */
    public List<TFOBookContentModel> getCurrentPageData() {
        List<TFOBookContentModel> tfoBookContentModels = new ArrayList<>();
        int[] index = adapter.getContentIndex(viewPager.getCurrentItem());
        if (index.length == 1) {
            tfoBookContentModels.add(tfoBookModel.getContentList().get(index[0]));
        } else {
            int leftIndex = index[0], rightIndex = 0;
            isCover = false;
            if (leftIndex < 0) {
                leftIndex = tfoBookModel.getContentList().size() - 1;
                isCover = true;
                rightIndex = index[1];
            } else if (leftIndex == tfoBookModel.getContentList().size() - 1) {
                // last page pairs with the first content page
                isCover = true;
            } else {
                rightIndex = index[1];
            }

            TFOBookContentModel leftPageData = tfoBookModel.getContentList().get(leftIndex);
            TFOBookContentModel rightPageData = tfoBookModel.getContentList().get(rightIndex);
            tfoBookContentModels.add(leftPageData);
            tfoBookContentModels.add(rightPageData);
        }
        return tfoBookContentModels;
    }

    /**
     * Reflects whichever of getCurrentPageDataIndex or getCurrentPageData ran last.
     */
    public boolean currentPageIsCover() {
        return isCover;
    }

    /**
     * 设置第一页总是封面页
     *
     * @param hasCoverTop
     */
    public void setHasCoverTop(boolean hasCoverTop) {
        this.hasCoverTop = hasCoverTop;
    }

    public BookViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Turns finger paging on or off; see BookViewPager.
     */
    public void viewPagerCanScroll(boolean canScroll) {
        viewPager.canScroll(canScroll);
    }

    public void setOnPagerWillAppear(OnPagerWillAppearEvent onPagerWillAppear) {
        this.onPagerWillAppear = onPagerWillAppear;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Set once the callback has fired, so onPagerWillAppear is reported at most once for this
     * view.
     */
    private boolean isDispatchMeasure = false;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Waits until the pager's first child is a FrameLayout holding a PageView, which may take
        // several measure passes.
        if (onPagerWillAppear != null && !isDispatchMeasure) {
            if (getChildCount() > 0 && getChildAt(0) instanceof ViewPager) {
                ViewPager viewPager = (ViewPager) getChildAt(0);
                if (viewPager.getChildCount() > 0) {
                    FrameLayout frameLayout = (FrameLayout) viewPager.getChildAt(0);
                    if (frameLayout.getChildCount() > 0 && frameLayout.getChildAt(0) instanceof PageView) {
                        PageView pageView = (PageView) frameLayout.getChildAt(0);
                        // 默认处理
                        rect.right = pageView.getMeasuredWidth();
                        rect.bottom = pageView.getMeasuredHeight();
                        rect.left = pageView.getLeft();
                        rect.top = pageView.getTop();
                        Log.i("DEBUG","rect :"+rect.toString());
                        Log.i("DEBUG","pv : (w:"+pageView.getMeasuredWidth()+", h"+pageView.getMeasuredHeight()+")");
                        isDispatchMeasure = true;
                        // top and left become offsets that center a box of the page's size in this
                        // view, while right and bottom keep the measured width and height.
                        // Example: view 1080 tall, page 800 tall at top 0 gives top 540 - 400 =
                        // 140.
                        if (rect.height()>0){
                            rect.top = (int) (getMeasuredHeight()/2.0f-rect.height()/2.0f);
                        }
                        if (rect.width()>0){
                            rect.left = (int) (getMeasuredWidth()/2.0f-rect.width()/2.0f);
                        }
                        onPagerWillAppear.onPagerAppear(pageView,rect);
                    }
                }
            }

        }
    }

    /**
     * Only affects later page selections; a badge chain already running still finishes.
     */
    public void showNumTip(boolean isShow) {
        showNumTip = isShow;
        
    }

    /**
     * Needs setupPodData first, since adapter is null until then.
     */
    public PageFragment getCurFragment() {
        return adapter.getCurFragment();
    }
}
