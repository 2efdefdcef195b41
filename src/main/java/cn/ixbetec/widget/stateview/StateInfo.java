/*
 * Describes what a state view shows for a numeric state code: an icon, a message resource or text,
 * and an optional action button. forCode takes the message from StateMessages' map, replaces it
 * with state_404 for any positive code, and picks the icon and a retry action by code. The has*
 * checks treat resource ids of 0 or less, and empty text, as absent.
 */
package cn.ixbetec.widget.stateview;

import android.text.TextUtils;

import java.util.Map;

public class StateInfo {

    private int code;
    private int iconRes;
    private int messageRes;
    private String message;
    private int actionTextRes;
    private int actionIconRes;

    /**
     * Builds the display state for a state code; returns null for code 0.
     */
    public static StateInfo forCode(int code) {
        StateInfo stateInfo = null;

        // Stays 0 when the code is not in the map, which makes hasMessageRes false.
        int messageRes = 0;
        Map<Integer, Integer> map = StateMessages.getMessageMap();
        if (map.containsKey(code)) {
            messageRes = map.get(code);
        }

        // 业务code映射
        if (code > 0) {
            // Overrides any map entry; for example, code 3 gets state_404, the error icon and a
            // retry button from the default branch.
            messageRes = R.string.state_404;
        }

        // -7, -6, -5 and -3 get the error icon with no action; -4 and -2 have their own icons; -1
        // and any unlisted code, such as -9, get a retry button.
        switch (code) {
            case -7:
                // Text is left null, so hasMessage is false and only the resource message applies.
                stateInfo = new StateInfo(code, R.drawable.state_error, messageRes, null, 0, 0);
                break;
            case -6:
                stateInfo = new StateInfo(code, R.drawable.state_error, messageRes, null, 0, 0);
                break;
            case -5:
                stateInfo = new StateInfo(code, R.drawable.state_error, messageRes, null, 0, 0);
                break;
            case -4:
                stateInfo = new StateInfo(code, R.drawable.state_select_all_time, messageRes, null, 0, 0);
                break;
            case -3:
                stateInfo = new StateInfo(code, R.drawable.state_error, messageRes, null, 0, 0);
                break;
            case -2:
                stateInfo = new StateInfo(code, R.drawable.anim_state_loading, messageRes, null, 0, 0);
                break;
            case -1:
                stateInfo = new StateInfo(code, R.drawable.state_error, messageRes, null, R.string.state_btn_retry, 0);
                break;
            case 0:
                break;
            default:
                stateInfo = new StateInfo(code, R.drawable.state_error, messageRes, null, R.string.state_btn_retry, 0);
                break;
        }

        return stateInfo;
    }

    public StateInfo(int code, int iconRes, int messageRes, String message, int actionTextRes, int actionIconRes) {
        this.code = code;
        this.messageRes = messageRes;
        this.iconRes = iconRes;
        this.message = message;
        this.actionTextRes = actionTextRes;
        this.actionIconRes = actionIconRes;
    }

    public boolean hasMessageRes(){
        // A resource id of 0 or less counts as no message.
        return messageRes > 0;
    }

    public boolean hasMessage(){
        return !TextUtils.isEmpty(message);
    }

    public boolean hasIcon() {
        return iconRes > 0;
    }

    public boolean hasAction() {
        // Either an action label or an action icon is enough to show the action.
        return actionTextRes > 0 || actionIconRes > 0;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getMessageRes() {
        return messageRes;
    }

    public String getMessage() {
        return message;
    }

    public int getActionTextRes() {
        return actionTextRes;
    }

    public int getActionIconRes() {
        return actionIconRes;
    }

    public int getCode() {
        return code;
    }
}
