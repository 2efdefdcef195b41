/*
 * A list of users. getData_list never yields null; the first time the list is missing it puts an
 * empty list in its place.
 */
package cn.ixbetec.party.support.api.models.objs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of users (branch members, member search).
 */
public class UserListDataObj implements Serializable {
    private List<UserObj> data_list;

    public List<UserObj> getData_list() {
        if (data_list == null) {
            data_list = new ArrayList<>();
        }
        return data_list;
    }
}
