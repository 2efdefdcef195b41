/*
 * Holds the strings Gson reads from a response's tags array; null when that key is missing.
 */
package cn.ixbetec.open.api.bean.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class Tags implements Serializable {

    @SerializedName("tags")
    private List<String> tags;

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

}
