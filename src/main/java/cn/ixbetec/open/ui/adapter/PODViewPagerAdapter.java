package cn.ixbetec.open.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.ui.PageFragment;

/**
 * The pages of a book for the pager. A portrait book shows one page per item. A landscape book
 * shows spreads: with a cover, item 0 is the cover spread (back cover left, front cover right)
 * and item p shows pages 2p-1 and 2p; without one, item p shows pages 2p and 2p+1.
 */
public class PODViewPagerAdapter extends FragmentStatePagerAdapter {

    private TFOBookModel bookModel;
    private boolean hasCover;
    private boolean hasCoverTop;
    private PageFragment curFragment;

    public PODViewPagerAdapter(FragmentManager fm, TFOBookModel bookModel, boolean hasCover) {
        super(fm);
        this.bookModel = bookModel;
        this.hasCover = hasCover;
    }

    /**
     * The first item is always the cover spread, whatever hasCover said.
     */
    public void setHasCoverTop(boolean hasCoverTop) {
        this.hasCoverTop = hasCoverTop;
    }

    public void setBookModel(TFOBookModel bookModel) {
        this.bookModel = bookModel;
    }

    private boolean coverSpread() {
        return hasCover || hasCoverTop;
    }

    /**
     * The content indexes of an item: one for a portrait book, left and right for a spread (left
     * may be -1, right may equal the list size).
     */
    public int[] getContentIndex(int position) {
        if (!bookModel.isLandScape()) {
            return new int[]{position};
        }
        if (coverSpread()) {
            return new int[]{2 * position - 1, 2 * position};
        }
        return new int[]{2 * position, 2 * position + 1};
    }

    @Override
    public Fragment getItem(int position) {
        int size = bookModel.getContentList().size();
        int[] index = getContentIndex(position);
        if (index.length == 1) {
            return PageFragment.newInstance(null, bookModel.getContentList().get(index[0]), bookModel.getContentList().get(index[0]).getContentType() == TFOBookContentModel.CONTENT_TYPE_COVER_1);
        }
        int left = index[0] < 0 ? size - 1 : index[0];
        int right = index[1] >= size ? 0 : index[1];
        boolean cover = index[0] < 0 || index[1] >= size;
        return PageFragment.newInstance(bookModel.getContentList().get(left), bookModel.getContentList().get(right), cover);
    }

    @Override
    public int getCount() {
        if (bookModel == null || bookModel.getContentList() == null) {
            return 0;
        }
        int size = bookModel.getContentList().size();
        if (!bookModel.isLandScape()) {
            return size;
        }
        if (coverSpread()) {
            // the cover spread, then the inner pages two by two; the back cover is in the first
            return size == 0 ? 0 : 1 + (size - 1) / 2;
        }
        return (size + 1) / 2;
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        curFragment = (PageFragment) object;
    }

    public PageFragment getCurFragment() {
        return curFragment;
    }
}
