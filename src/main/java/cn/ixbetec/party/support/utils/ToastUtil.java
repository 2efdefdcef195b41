/*
 * Shows a short toast using the context returned by AppContextHolder.
 */
package cn.ixbetec.party.support.utils;

import android.widget.Toast;

import cn.ixbetec.cache.AppContextHolder;

public class ToastUtil {

    public static void showToast(String message) {
        Toast.makeText(AppContextHolder.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
