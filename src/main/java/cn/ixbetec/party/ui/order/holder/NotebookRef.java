package cn.ixbetec.party.ui.order.holder;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

/**
 * EventBus event: the answer of an order step for a notebook, with the step's position
 * (6 = the order is created, its id in the data).
 */
public class NotebookRef {

    public int position;

    public BaseResponse<String> notebook;
}
