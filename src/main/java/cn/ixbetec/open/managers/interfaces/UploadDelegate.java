package cn.ixbetec.open.managers.interfaces;

/**
 * The asynchronous uploader a TFOpenConfig may carry.
 */
public interface UploadDelegate {
}
