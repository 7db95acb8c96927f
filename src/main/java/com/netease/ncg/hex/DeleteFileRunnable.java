/*
 * Deletes a file or a whole directory tree when run, walking bottom-up so each directory's
 * children are deleted before the directory itself; a null or nonexistent path is skipped, and a
 * failed entry does not stop the walk.
 */
package com.netease.ncg.hex;

import java.io.File;
import java.util.Iterator;

import kotlin.io.FileWalkDirection;

public final class DeleteFileRunnable implements Runnable {
    public final File file;

    @Override
    public final void run() {
        FileWalkDirection dir = FileWalkDirection.BOTTOM_UP;


        File e = this.file;
        if (e != null && e.exists()) {
            Iterator<File> it = kotlin.io.FilesKt.walk(e, dir).iterator();

            // Children come before their directory; a failed entry does not stop the walk.
            boolean allDeleted = true;
            while (it.hasNext()) {
                File f = it.next();
                // An entry that no longer exists counts as deleted.
                allDeleted = (f.delete() || !f.exists()) && allDeleted;
            }
        }

    }

    public DeleteFileRunnable(File file) {
        this.file = file;
    }
}
