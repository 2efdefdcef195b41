/*
 * Holds a user's id as a string, together with nick name and avatar strings, each bound by Gson to
 * its JSON key. Because the id stays a string, values with leading zeros or letters pass through
 * unchanged. Nothing here is checked.
 */
package cn.ixbetec.open.api.bean.obj;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The app user the print service books are made for; sent as JSON when authorizing.
 */
public class TFOUserObj implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("nick_name")
    private String nickName;
    @SerializedName("avatar")
    private String avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

}
