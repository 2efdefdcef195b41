package cn.ixbetec.open.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import cn.ixbetec.open.R;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;

import java.util.List;

import rx.b.e;
import rx.b.f;
import rx.e_2;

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

    protected abstract e_2<TFOBookElementModel> genElementsObservable();

    protected abstract String getContentId(TFOBookElementModel element);

    public <T> e_2.c_2<T, T> applyFilters() {
        return new e_2.c_2() {
            @Override
            public Object call(Object observable) {

                return ((e_2) observable).a(new f<TFOBookElementModel, TFOBookElementModel, Integer>() {
                    @Override
                    public Integer call(TFOBookElementModel tfoBookElementModel, TFOBookElementModel tfoBookElementModel2) {
                        // Negative, zero or positive as the first depth is lower, equal or higher.
                        // Example: depths 1 and 3 give -2.
                        return tfoBookElementModel.getElementDepth() - tfoBookElementModel2.getElementDepth();
                    }
                }).c(new e<List<TFOBookElementModel>, e_2<TFOBookElementModel>>() {
                    @Override
                    public e_2<TFOBookElementModel> call(List<TFOBookElementModel> elements) {
                        return e_2.a(elements);
                    }
                }).b(new e<TFOBookElementModel, Boolean>() {
                    @Override
                    public Boolean call(TFOBookElementModel element) {
                        // Keeps only elements with elementAssist 0 that are not deleted and have
                        // non-empty content.
                        return element.getElementAssist() == 0 && !element.isDeleted() && !TextUtils.isEmpty(element.getElementContent());
                    }
                })
                        .b(new e<TFOBookElementModel, Boolean>() {
                            @Override
                            public Boolean call(TFOBookElementModel element) {
                                // Text equal to the input prompt, compared after trimming, is kept
                                // only when the element has a background; prompt-only text without
                                // one is dropped. getElementContent() must be non-null here for
                                // trim().
                                return !TextUtils.isEmpty(element.getElementBackground()) ||
                                        !element.getElementContent().trim().equals(getContext().getString(R.string.please_input_text));
                            }
                        });
            }
        };
    }
}
