package com.netease.ncg.hex;

/**
 * UploadListener under the name the upload dialog uses for its timeout.
 */
public interface UploadTimeoutListener extends UploadListener {
}
