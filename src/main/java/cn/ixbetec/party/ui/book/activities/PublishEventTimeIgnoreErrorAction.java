/*
 * A stateless error hook shared as one eagerly built instance from getInstance. It forwards each
 * Throwable to the static ignoreError, so it holds no activity.
 */
package cn.ixbetec.party.ui.book.activities;

final class PublishEventTimeIgnoreErrorAction implements rx.functions.Action1 {
    private static final PublishEventTimeIgnoreErrorAction instance = new PublishEventTimeIgnoreErrorAction();

    private PublishEventTimeIgnoreErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        PublishEventTimeActivity.ignoreError((Throwable)throwable);
    }
}
