package cn.ixbetec.party.ui.events;

/**
 * 支付结果事件. The no-arg form carries no pay type: it only tells the waiting screen that the pay
 * step ended (its progress dialog closes). A result names its way (TB: Alipay, WX: WeChat Pay).
 */
public class PayResultEvent {

    public enum PayType {
        TB, WX
    }

    public PayType type;
    private boolean success;

    public PayResultEvent() {
    }

    public PayResultEvent(PayType type, boolean success) {
        this.type = type;
        this.success = success;
    }

    public boolean paySuccess() {
        return success;
    }
}
