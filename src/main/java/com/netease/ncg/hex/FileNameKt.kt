/*
 * Adds getBaseName, which strips the directory and the last extension from a path string; null or
 * blank input comes back unchanged.
 */
@file:JvmName("FileNameKt")

package com.netease.ncg.hex

import java.io.File

fun String?.getBaseName(): String? {
    if (isNullOrBlank()) {
        return this
    }
    val dotFlag: Int = lastIndexOf('.')
    val slashFlag: Int = lastIndexOf(File.separator)
    if (slashFlag == -1) {
        if (dotFlag != -1) {
            return substring(0, dotFlag)
        }
        return this
    }
    // With "/" as separator, "dir/file.tar.gz" gives "file.tar", while "my.dir/file" has its dot
    // before the slash and gives "file".
    return if (dotFlag != -1 && slashFlag <= dotFlag) {
        substring(slashFlag + 1, dotFlag)
    } else substring(slashFlag + 1)
}
