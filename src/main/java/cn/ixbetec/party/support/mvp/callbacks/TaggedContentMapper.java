/*
 * Maps each TFOBookContentModel through the static BookPresenter.mapTaggedContent with a fixed
 * tag; holding no presenter, it needs no presenter instance.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;

import rx.functions.Func1;

final class TaggedContentMapper implements Func1 {

    private final String tag;

    private TaggedContentMapper(String tag) {
        this.tag = tag;
    }

    public static Func1 create(String tag) {
        return new TaggedContentMapper(tag);
    }

    @Override
    public Object call(Object o) {
        return BookPresenter.mapTaggedContent(tag, (TFOBookContentModel) o);
    }
}
