/*
 * The items of a home column's more list, with total_count as a count of items rather than pages.
 * A missing list reads as an empty list, which the object keeps.
 */
package cn.ixbetec.party.support.api.models.objs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The "more" list of a home column.
 */
public class ContentListHomeMoreDateObj implements Serializable {
    private int total_count;
    private List<ContentObj> data_list;

    public int getTotal_count() {
        return total_count;
    }

    public List<ContentObj> getData_list() {
        if (data_list == null) {
            data_list = new ArrayList<>();
        }
        return data_list;
    }
}
