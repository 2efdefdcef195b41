/*
 * Maps the state codes -1 to -7 to string resource ids, filled once when the class loads.
 * getMessageMap returns this same map, so a change made by one caller is seen by every later
 * caller.
 */
package cn.ixbetec.widget.stateview;

import java.util.HashMap;
import java.util.Map;

/**
 * The message of each state code.
 */
public class StateMessages {

    private static final Map<Integer, Integer> messageMap = new HashMap<>();

    static {
        messageMap.put(-1, R.string.state_network_error);
        messageMap.put(-2, R.string.state_loading);
        messageMap.put(-3, R.string.state_empty);
        messageMap.put(-4, R.string.state_select_all_time);
        messageMap.put(-5, R.string.state_no_data);
        messageMap.put(-6, R.string.state_server_error);
        messageMap.put(-7, R.string.state_timeout);
    }

    public static Map<Integer, Integer> getMessageMap() {
        return messageMap;
    }
}
