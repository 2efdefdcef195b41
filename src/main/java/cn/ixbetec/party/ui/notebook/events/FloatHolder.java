package cn.ixbetec.party.ui.notebook.events;

import java.io.Serializable;

/**
 * Wraps a single float so it can be passed where a Serializable object is needed.
 */
public class FloatHolder implements Serializable{
    private static long serialId = 111;
    
    float value = 0;

    public FloatHolder (float value) {
        this.value = value;
    }

    public float getValue () {
        return value;
    }
}
