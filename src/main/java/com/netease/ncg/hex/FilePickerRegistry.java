/*
 * Keeps one FileUploader per project name in a static concurrent map and creates it on first
 * request.
 */
package com.netease.ncg.hex;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class FilePickerRegistry {
  public static final FilePickerRegistry INSTANCE = new FilePickerRegistry();
  public static final ConcurrentHashMap<String, FileUploader> filePickers = new ConcurrentHashMap<>();

  public final FileUploader getFilePicker(String project, boolean isBlueFp) {
    if (project == null) {
      Intrinsics.throwParameterIsNullException("project");
      throw null;
    }
    ConcurrentMap<String, FileUploader> concurrentMap = filePickers;
    FileUploader fileUploader = concurrentMap.get(project);
    if (fileUploader == null) {
      fileUploader = new FileUploader(project, isBlueFp);
      // When two threads miss at the same time, putIfAbsent stores only one instance, and both
      // callers return that stored one. isBlueFp matters only when the uploader is created; later
      // calls get the existing uploader whatever flag they pass.
      FileUploader putIfAbsent = concurrentMap.putIfAbsent(project, fileUploader);
      if (putIfAbsent != null) {
        fileUploader = putIfAbsent;
      }
    }
    Intrinsics.checkExpressionValueIsNotNull(fileUploader, "filePickers.getOrPut(pro\u2026ect, isBlueFp)\n        })");
    return fileUploader;
  }
}
