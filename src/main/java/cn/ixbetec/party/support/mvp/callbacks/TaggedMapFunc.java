/*
 * Sends each TFOBookContentModel, with the fixed tag, to the static
 * BookPresenter.convertTaggedContent, and that result replaces it downstream.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;

import rx.functions.Func1;

final class TaggedMapFunc implements Func1 {

    private final String tag;

    private TaggedMapFunc(String tag) {
        this.tag = tag;
    }

    public static Func1 create(String tag) {
        return new TaggedMapFunc(tag);
    }

    @Override
    public Object call(Object o) {
        return BookPresenter.convertTaggedContent(tag, (TFOBookContentModel) o);
    }
}
