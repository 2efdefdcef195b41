/*
 * A StateView that turns loading, content and error situations into StateInfo codes. showError
 * picks the code from the exception type, and the state view handles the rest.
 */
package cn.ixbetec.party.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import cn.ixbetec.widget.stateview.StateInfo;
import cn.ixbetec.widget.stateview.StateView;

import network.api.exception.ApiException;

import java.net.UnknownHostException;

public class TFStateView extends StateView {

    public TFStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showError(Throwable error) {
        // A null error is ignored and the current state is kept.
        if (error != null) {
            // A failed host lookup, usually meaning no network, gets the same code -1 as any error
            // that is not an ApiException.
            if (error instanceof UnknownHostException) {
                setState(StateInfo.forCode(-1));
            } else if (error instanceof ApiException) {
                // An ApiException passes its own code on, so each API error code can have its own
                // state.
                setState(StateInfo.forCode(((ApiException) error).getCode()));
            } else {
                setState(StateInfo.forCode(-1));
            }
        }
    }

    public void showLoading() {
        setState(StateInfo.forCode(-2));
    }

    public void showContent() {
        setState(StateInfo.forCode(0));
    }
}
