/*
 * The home page reply: a title and a topic list. A null list reads as an empty one, which the
 * object keeps.
 */
package cn.ixbetec.party.support.api.models.objs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The home page: the app's title and its topics.
 */
public class HomeDataObj implements Serializable {
    private String title;
    private List<HomeTopicDataObj> topic_list;

    public String getTitle() {
        return title;
    }

    public List<HomeTopicDataObj> getTopic_list() {
        if (topic_list == null) {
            topic_list = new ArrayList<>();
        }
        return topic_list;
    }
}
