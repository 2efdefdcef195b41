package cn.ixbetec.party.ui.book.activities;

import com.github.mr5.icarus.Callback;

/**
 * Adapts an icarus Callback, so each value given to run goes to PublishEventTimeActivity$2.b with
 * the stored subscriber.
 */
final class PublishEventTimeCallback implements Callback {
    private final rx.k subscriber;

    private PublishEventTimeCallback(rx.k subscriber) {
        this.subscriber = subscriber;
    }

    public static Callback create(rx.k subscriber) {
        return new PublishEventTimeCallback(subscriber);
    }

    @Override
    public void run(String value) {
        PublishEventTimeActivity$2.b(subscriber, value);
    }
}
