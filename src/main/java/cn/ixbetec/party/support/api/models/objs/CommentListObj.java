/*
 * A page of comments. A missing data_list is replaced on first read by an empty list that the
 * object keeps.
 */
package cn.ixbetec.party.support.api.models.objs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of comments.
 */
public class CommentListObj implements Serializable {
    private List<CommentObj> data_list;

    public List<CommentObj> getData_list() {
        if (data_list == null) {
            data_list = new ArrayList<>();
        }
        return data_list;
    }
}
