/*
 * Offers one constructor per view contract so that the shared notebook presenter serves three
 * screens, and each constructor passes its view straight to the superclass.
 */
package cn.ixbetec.party.support.mvp.presenter;

import cn.ixbetec.party.support.mvp.callbacks.BookPresenter;
import cn.ixbetec.party.support.mvp.contract.BookContract;
import cn.ixbetec.party.support.mvp.contract.NotebookContract;
import cn.ixbetec.party.support.mvp.contract.book.BookView;

/**
 * The notebook presenter (callbacks.BookPresenter) for the cover, paper and preview screens.
 */
public class BookPresenterImpl extends BookPresenter {

    public BookPresenterImpl(BookView view) {
        super(view);
    }

    /**
     * The overloads take unrelated view types, so a bare null argument is ambiguous and needs a
     * cast.
     */
    public BookPresenterImpl(BookContract.BookView view) {
        super(view);
    }

    public BookPresenterImpl(NotebookContract.BookView view) {
        super(view);
    }
}
