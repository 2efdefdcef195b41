package com.iflytek.cloud;

/**
 * Plain stand-in for iFlytek MSC's SpeechError (com.iflytek.cloud, vendor SDK not served by any
 * registry): an error code and its description.
 */
public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
