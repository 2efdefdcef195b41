/*
 * Base for views that lay out a page's elements: subclasses build their views in setupViews,
 * supply the element stream from genElementsObservable and map an element to an ID with
 * getContentId. applyFilters is a transformer for that stream that orders elements by depth and
 * drops the ones that shouldn't be drawn; leftMargin is kept for subclasses and read through
 * getLeftMargin.
 */
package cn.ixbetec.open.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import cn.ixbetec.open.R;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public abstract class ContentView extends FrameLayout {

    protected final String TAG = getClass().getSimpleName();

    protected int leftMargin = 0;

    public ContentView(Context context) {
        super(context);
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public abstract void setupViews();

    protected abstract Observable<TFOBookElementModel> genElementsObservable();

    protected abstract String getContentId(TFOBookElementModel element);

    /**
     * toSortedList buffers the whole stream, so nothing is emitted until the source completes; the
     * list is then re-emitted by ascending depth (depths 3, 1, 2 come out 1, 2, 3). The raw cast
     * treats the stream as elements whatever T is. Assist elements, deleted ones and those with
     * empty content are then dropped.
     */
    public <T> Observable.Transformer<T, T> applyFilters() {
        return new Observable.Transformer() {
            @Override
            public Object call(Object observable) {

                return ((Observable<TFOBookElementModel>) observable).toSortedList(new Func2<TFOBookElementModel, TFOBookElementModel, Integer>() {
                    @Override
                    public Integer call(TFOBookElementModel lhs, TFOBookElementModel rhs) {
                        return lhs.getElementDepth() - rhs.getElementDepth();
                    }
                }).flatMap(new Func1<List<TFOBookElementModel>, Observable<TFOBookElementModel>>() {
                    @Override
                    public Observable<TFOBookElementModel> call(List<TFOBookElementModel> elements) {
                        return Observable.from(elements);
                    }
                }).filter(new Func1<TFOBookElementModel, Boolean>() {
                    @Override
                    public Boolean call(TFOBookElementModel element) {
                        return element.getElementAssist() == 0 && !element.isDeleted() && !TextUtils.isEmpty(element.getElementContent());
                    }
                })
                        .filter(new Func1<TFOBookElementModel, Boolean>() {
                            @Override
                            public Boolean call(TFOBookElementModel element) {
                                // A remaining element whose trimmed content equals the
                                // please_input_text string is kept only if it has a background.
                                return !TextUtils.isEmpty(element.getElementBackground()) ||
                                        !element.getElementContent().trim().equals(getContext().getString(R.string.please_input_text));
                            }
                        });
            }
        };
    }
}
