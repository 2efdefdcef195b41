package cn.ixbetec.party.ui.book.activities;

import com.github.mr5.icarus.Callback;

/**
 * Adapts an icarus Callback, so each value given to run goes to
 * PublishEventTimeActivity.deliverContent with the stored subscriber.
 */
final class PublishEventTimeCallback implements Callback {
    private final rx.Subscriber subscriber;

    private PublishEventTimeCallback(rx.Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public static Callback create(rx.Subscriber subscriber) {
        return new PublishEventTimeCallback(subscriber);
    }

    @Override
    public void run(String value) {
        PublishEventTimeActivity.deliverContent(subscriber, value);
    }
}
