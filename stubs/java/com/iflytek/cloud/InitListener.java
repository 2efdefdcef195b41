package com.iflytek.cloud;

/**
 * Plain stand-in for iFlytek MSC's InitListener (com.iflytek.cloud, vendor SDK not served by any
 * registry): told when an engine is ready (code 0).
 */
public interface InitListener {
    void onInit(int code);
}
