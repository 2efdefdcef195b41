/*
 * A page of messages plus the page count. getData_list gives an empty, stored list when the reply
 * had none.
 */
package cn.ixbetec.party.support.api.models.objs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of messages.
 */
public class MessageListDataObj implements Serializable {
    private int total_page;
    private List<MessageObj> data_list;

    public int getTotal_page() {
        return total_page;
    }

    public List<MessageObj> getData_list() {
        if (data_list == null) {
            data_list = new ArrayList<>();
        }
        return data_list;
    }
}
