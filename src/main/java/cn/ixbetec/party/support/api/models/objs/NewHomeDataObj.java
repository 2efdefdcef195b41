package cn.ixbetec.party.support.api.models.objs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The new home page: the app's title and its list of sections.
 */
public class NewHomeDataObj implements Serializable {
    private String title;
    private List<ContentObj> content_list;

    public String getTitle() {
        return title;
    }

    public List<ContentObj> getContent_list() {
        if (content_list == null) {
            content_list = new ArrayList<>();
        }
        return content_list;
    }
}
