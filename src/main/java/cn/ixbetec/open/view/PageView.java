/*
 * Builds one book page, or a two-page landscape spread, as a FrameLayout that stacks full-page
 * background image views, a bleed-area content view and a content view holding the page elements,
 * which can be wrapped for editing. The constructors only store the page models and read the
 * shared book model from BookModelCache; setupViews must be called afterwards to size the view and
 * build the layers. Every dimension comes from the book model's scaled sizes looked up by key.
 * After setup, setPageColor and setPageBgPicture find the background views by id, repaint them and
 * write the change back into the page models.
 */
package cn.ixbetec.open.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import cn.ixbetec.open.R;
import cn.ixbetec.open.TFOpen;
import cn.ixbetec.open.api.bean.obj.TFBookBackgroundModel;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.model.BookModelCache;
import cn.ixbetec.open.util.Utils;

import com.facebook.drawee.drawable.ArrayDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

public class PageView extends FrameLayout {

    /**
     * Shared book model read once at construction; it supplies every size and decides single
     * versus landscape layout.
     */
    TFOBookModel bookModel;
    ContentView bleedView;
    ContentView contentView;
    boolean editMode = false;
    boolean isCover = false;
    /**
     * Null when built through the single-page constructor; setupContentView then adds no left
     * background view.
     */
    @Nullable
    TFOBookContentModel leftContent;
    /**
     * The page shown in single mode; its page zoom also scales the content layer in both layouts.
     */
    @NonNull
    TFOBookContentModel rightContent;

    /**
     * Stores state only; no child views exist until setupViews runs.
     */
    public PageView(Context context, boolean editMode, TFOBookContentModel leftPage,
                    TFOBookContentModel rightPage, boolean isCover) {
        super(context);
        leftContent = leftPage;
        rightContent = rightPage;
        this.editMode = editMode;
        this.isCover = isCover;
        bookModel = BookModelCache.getInstance().getBookModel();
    }

    public PageView(Context context, TFOBookContentModel singlePage, boolean isCover) {
        this(context, false, null, singlePage, isCover);
    }

    public PageView(Context context, TFOBookContentModel leftPage,
                    TFOBookContentModel rightPage, boolean isCover) {
        this(context, false, leftPage, rightPage, isCover);
    }

    public PageView(Context context, boolean editMode, TFOBookContentModel leftPage,
                    TFOBookContentModel rightPage, boolean isCover, boolean addTopbar) {
        this(context, editMode, leftPage, rightPage, isCover);
        // The top bar is added before setupViews, so the background and content layers added later
        // are drawn over it.
        if (addTopbar) {
            addView(getTopBar(), new LayoutParams(LayoutParams.MATCH_PARENT, 30));
        }
    }

    private ImageView getTopBar() {
        return new ImageView(getContext());
    }

    public void setupViews() {

        // Width is one book width for a single page and two for a landscape spread; height is
        // always one book height.
        LayoutParams params = new LayoutParams(getViewW(), getViewH());
        setLayoutParams(params);
        setupContentView(leftContent, rightContent);
    }

    public FrameLayout getContentView() {
        return contentView;
    }

    /**
     * The order of addView calls sets the z-order: backgrounds at the bottom, then the bleed view,
     * then the content view on top.
     */
    private void setupContentView(TFOBookContentModel leftPage,
                                  final TFOBookContentModel rightPage) {

        //背景
        if (leftPage != null) {
            SimpleDraweeView imageView = genBgView(R.id.left_page_id, leftPage);
            addView(imageView);
        }
        if (rightPage != null) {
            SimpleDraweeView imageView = genBgView(R.id.right_page_id, rightPage);

            // With two pages the right background is shifted one book width to the right; for
            // book_width 600 the left covers 0 to 600 and the right 600 to 1200.
            if (leftPage != null) {
                LayoutParams params = new LayoutParams(
                        bookModel.getScaledSize("book_width"),
                        bookModel.getScaledSize("book_height"));
                params.leftMargin = bookModel.getScaledSize("book_width");
                imageView.setLayoutParams(params);
            }

            addView(imageView);
        }


        //出血区和非出血区
        {

            // Single versus double is decided by the book's orientation, not by whether leftPage
            // is null.
            if (singlePage()) {
                contentView = new SingleContentView(getContext(), rightPage);
                bleedView = new BleedSingleContentView(getContext(), rightPage);
            } else {
                contentView = new DoubleContentView(getContext(), leftPage, rightPage, bookModel.getScaledSize("book_width"));
                bleedView = new BleedDoubleContentView(getContext(), leftPage, rightPage, bookModel.getScaledSize("book_width"));
            }
            // The bleed view is set up here, but setupViews on contentView waits until after the
            // optional edit wrapper so that the added view is the one that gets set up.
            bleedView.setupViews();

            int viewW = bookModel.getScaledSize("book_width");
            // Bleed height excludes the top and bottom bleed; for book_height 800, bleed_top 20
            // and bleed_bottom 20 it is 760.
            int viewH = bookModel.getScaledSize("book_height") - bookModel.getScaledSize("bleed_top") - bookModel.getScaledSize("bleed_bottom");
            LayoutParams bleedViewLp;
            if (singlePage()) {
                // For book_width 600 with bleed_left and bleed_right 20 the single bleed width is
                // 560.
                viewW = viewW - bookModel.getScaledSize("bleed_left") - bookModel.getScaledSize("bleed_right");
                bleedViewLp = new LayoutParams(viewW, viewH);
            } else {
                // A spread removes bleed_left from both outer edges: 600 + 600 - 2 * 20 = 1160.
                viewW = viewW + viewW - bookModel.getScaledSize("bleed_left") * 2;
                bleedViewLp = new LayoutParams(viewW, viewH);
            }

            bleedViewLp.leftMargin = bookModel.getScaledSize("bleed_left");
            bleedViewLp.topMargin = bookModel.getScaledSize("bleed_top");
            bleedView.setLayoutParams(bleedViewLp);

            addView(bleedView);
        }


        if (editMode) {
            // In edit mode the plain content view is wrapped, and the wrapper replaces it as the
            // view that is set up and added.
            contentView = new EditableContentView(getContext(), contentView, bookModel.getBookType(), isCover);
        }
        /**
         * add elements below
         */

        //文字层
        {
            contentView.setupViews();

            // Content size moves linearly from the content area at zoom 0 to the full book size at
            // zoom 1; with content_width 500, book_width 600 and zoom 0.5 the width is 550.
            int contentW = (int) (bookModel.getScaledSize("content_width") + rightPage.getPageZoom() * (bookModel.getScaledSize("book_width") - bookModel.getScaledSize("content_width")));
            int contentH = (int) (bookModel.getScaledSize("content_height") + rightPage.getPageZoom() * (bookModel.getScaledSize("book_height") - bookModel.getScaledSize("content_height")));

            LayoutParams contentViewLp;

            if (singlePage()) {
                contentViewLp = new LayoutParams(contentW, contentH);
            } else {
                // A spread places two content areas side by side, so the width doubles.
                contentViewLp = new LayoutParams(contentW + contentW, contentH);
            }
            // The margin shrinks as zoom grows: padding_left 50 at zoom 0.5 gives 25 here and a
            // left margin of 25; at zoom 1 the margin is 0.
            int contentPaddingLeft = (int) (bookModel.getScaledSize("content_padding_left") * rightPage.getPageZoom());
            int contentPaddingTop = (int) (bookModel.getScaledSize("content_padding_top") * rightPage.getPageZoom());
            contentViewLp.leftMargin = bookModel.getScaledSize("content_padding_left") - contentPaddingLeft;
            contentViewLp.topMargin = bookModel.getScaledSize("content_padding_top") - contentPaddingTop;
            contentView.setLayoutParams(contentViewLp);

            addView(contentView);
        }
    }

    /**
     * Builds a background view of one full page: a local image in tile mode becomes a repeating
     * bitmap, optionally over a color layer; any other image is loaded by URI through the
     * configured transformer at book width; with no image only the page color is set.
     */
    private SimpleDraweeView genBgView(int id, TFOBookContentModel page) {
        LayoutParams params = new LayoutParams(
                bookModel.getScaledSize("book_width"),
                bookModel.getScaledSize("book_height"));
        SimpleDraweeView imageView = new SimpleDraweeView(getContext());
        imageView.setId(id);
        imageView.setLayoutParams(params);
        if (!TextUtils.isEmpty(page.getPageImage())) {
            if (page.getPageBackgroundMode() == TFOBookContentModel.TILE_REPEAT
                    && !TextUtils.isEmpty(page.getPageImage())
                    && Utils.getUrlFile(getContext(), page.getPageImage()).exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(Utils.getUrlFile(getContext(), page.getPageImage()).getAbsolutePath());
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getContext().getResources(), bitmap);
                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                bitmapDrawable.setDither(true);

                GenericDraweeHierarchyBuilder hierarchy = new GenericDraweeHierarchyBuilder(getResources()).setFadeDuration(0);
                if (!TextUtils.isEmpty(page.getPageColor())) {
                    // ArrayDrawable draws in array order, so the color fills the page first and
                    // the tiled bitmap is drawn over it.
                    Drawable[] drawables = new Drawable[2];
                    drawables[0] = new ColorDrawable(Color.parseColor(page.getPageColor()));
                    drawables[1] = bitmapDrawable;
                    hierarchy.setBackground(new ArrayDrawable(drawables));
                } else {
                    hierarchy.setBackground(bitmapDrawable);
                }
                hierarchy.setFailureImage(R.drawable.tfo_empty_img, ScalingUtils.ScaleType.FIT_XY);
                imageView.setHierarchy(hierarchy.build());
            } else {
                imageView.setImageURI(TFOpen.getInstance().getConfig().getImageTransformerInterceptor().getFormattedImageUri(page.getPageImage(), bookModel.getScaledSize("book_width")));
            }
        } else if (!TextUtils.isEmpty(page.getPageColor())) {
            imageView.getHierarchy().setBackgroundImage(new ColorDrawable(Color.parseColor(page.getPageColor())));
        }
        return imageView;
    }

    private int getViewW() {
        return singlePage() ? bookModel.getScaledSize("book_width") :
                bookModel.getScaledSize("book_width") * 2;
    }

    private int getViewH() {
        return bookModel.getScaledSize("book_height");
    }

    /**
     * A page is single whenever the book is not landscape.
     */
    private boolean singlePage() {
        return !bookModel.isLandScape();
    }

    /**
     * 设置页面的背景色
     *
     * @param color
     */
    public void setPageColor(String color) {
        SimpleDraweeView leftImageView = (SimpleDraweeView) findViewById(R.id.left_page_id);
        SimpleDraweeView rightImageView = (SimpleDraweeView) findViewById(R.id.right_page_id);
        // The color changes only if no existing background view shows an image; otherwise a toast
        // is shown. leftContent is read only when the left view exists, which setupContentView
        // creates only for a non-null left page.
        if (!(leftImageView != null && !TextUtils.isEmpty(leftContent.getPageImage())) &&
                !(rightImageView != null && !TextUtils.isEmpty(rightContent.getPageImage()))) {
            if (leftImageView != null) {
                displayPageBg(color, leftImageView);
                leftContent.setPageColor(color);
            }
            if (rightImageView != null) {
                displayPageBg(color, rightImageView);
                rightContent.setPageColor(color);
            }
        } else {
            Toast.makeText(getContext().getApplicationContext(), "该页面不支持更换背景色", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 设置页面的背景图片
     *
     * @param url     图片地址
     * @param isRight 是否右面
     */
    private void setPageBgImage(String url, boolean isRight) {
        SimpleDraweeView imageView = (SimpleDraweeView) findViewById(isRight ? R.id.right_page_id : R.id.left_page_id);
        TFOBookContentModel page = isRight ? rightContent : leftContent;
        // Does nothing when no background view with that id was created, such as the left side of
        // a single page.
        if (imageView != null) {
            displayPageBg(url, imageView);
            page.setPageImage(url);
        }
    }


    /**
     * 更换页面背景
     *
     * @param bgUrl
     * @param imageView
     */
    private void displayPageBg(String bgUrl, SimpleDraweeView imageView) {
        // Any string containing "http" is loaded as an image; anything else goes to
        // Color.parseColor, which throws IllegalArgumentException if it cannot parse it.
        if (bgUrl.contains("http")) {
            imageView.setImageURI(bgUrl);
        } else {
            imageView.getHierarchy().setBackgroundImage(new ColorDrawable(Color.parseColor(bgUrl)));
        }
    }

    /**
     * 设置背景图
     *
     * @param backgroundSet
     */
    public void setPageBgPicture(TFBookBackgroundModel backgroundSet, int page) {
        // When both sides are given, both backgrounds change; otherwise page selects the side by
        // the EditBookPodView constants, and other values change nothing.
        if (!TextUtils.isEmpty(backgroundSet.getBackgroundLeft()) && !TextUtils.isEmpty(backgroundSet.getBackgroundRight())) {
            setPageBgImage(backgroundSet.getBackgroundLeft(), false);
            setPageBgImage(backgroundSet.getBackgroundRight(), true);
        } else {
            switch (page) {
                case EditBookPodView.LEFT:
                    setPageBgImage(backgroundSet.getBackgroundLeft(), false);
                    break;
                case EditBookPodView.RIGHT:
                    setPageBgImage(backgroundSet.getBackgroundLeft(), true);
            }
        }
    }


}
