package com.netease.ncg.hex;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Walks a file tree top-down: each directory comes before its entries; directories deeper than
 * maxDepth (the start counts as depth 1) are returned but not entered.
 */
public final class FileWalker implements Iterable<File> {
    public final File start;
    public final int maxDepth;

    public FileWalker(File start, int maxDepth) {
        this.start = start;
        this.maxDepth = maxDepth;
    }

    @Override
    public Iterator<File> iterator() {
        return new WalkIterator(this);
    }

    /** The iterator; BaseIterator computes each next file from the stack of open directories. */
    public static final class WalkIterator extends BaseIterator<File> {
        public final FileWalker this$0;
        public final ArrayDeque<DirState> stack = new ArrayDeque<>();

        public WalkIterator(FileWalker walker) {
            this.this$0 = walker;
            if (walker.start.isDirectory()) {
                stack.push(stateFor(walker.start));
            } else if (walker.start.exists()) {
                stack.push(new DirState(walker.start, null));
            }
        }

        public DirState stateFor(File dir) {
            return new DirState(dir, dir.listFiles());
        }
    }

    /** One open directory: step gives the directory itself first, then its entries one by one. */
    public static final class DirState {
        public final File root;
        public final File[] entries;
        public boolean rootVisited;
        public int index;

        public DirState(File root, File[] entries) {
            this.root = root;
            this.entries = entries;
        }

        public File step() {
            if (!rootVisited) {
                rootVisited = true;
                return root;
            }
            if (entries == null || index >= entries.length) {
                return null;
            }
            return entries[index++];
        }
    }
}
