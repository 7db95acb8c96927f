package com.netease.ncg.hex;

/**
 * UploadListener under the name the upload dialog uses to post events and cancel.
 */
public interface UploadController extends UploadListener {
}
