/*
 * Keeps one static Context, stored by setContext and returned by getContext; it is null until set.
 */
package cn.ixbetec.cache;

import android.content.Context;

public class AppContextHolder {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AppContextHolder.context = context;
    }

}
