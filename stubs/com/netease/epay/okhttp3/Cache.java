// Stand-in for the wallet SDK's shaded okhttp3 Cache: a size-bounded disk store of successful GET
// bodies, keyed by url. The client serves a stored body when the network fails.
package com.netease.epay.okhttp3;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Unlike okhttp3's Cache, which follows HTTP caching headers and stores status and headers, this
 * stub keeps only the content type and body of each 2xx GET, served as a network fallback with
 * code 200.
 */
public final class Cache {
    private final File directory;
    private final long maxSize;

    public Cache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    public File directory() {
        return directory;
    }

    public long maxSize() {
        return maxSize;
    }

    private File fileFor(String url) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return new File(directory, sb.toString());
        } catch (Exception e) {
            return new File(directory, Integer.toHexString(url.hashCode()));
        }
    }

    synchronized void put(String url, MediaType type, byte[] body) {
        if (body.length > maxSize) {
            return;
        }
        directory.mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(fileFor(url)))) {
            out.writeUTF(type == null ? "" : type.toString());
            out.write(body);
        } catch (IOException e) {
            return;
        }
        trim();
    }

    synchronized Response get(Request request) {
        File f = fileFor(request.url());
        if (!f.isFile()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
            String type = in.readUTF();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            return new Response.Builder().request(request).code(200).message("OK (cache)")
                    .body(ResponseBody.create(type.isEmpty() ? null : MediaType.parse(type), bos.toByteArray()))
                    .build();
        } catch (IOException e) {
            return null;
        }
    }

    /** Drops the least recently written entries until the directory fits maxSize. */
    private void trim() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        // okhttp3 evicts least recently used entries instead, so reading an entry here does not
        // keep it longer.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File f : files) {
            if (total <= maxSize) {
                break;
            }
            total -= f.length();
            f.delete();
        }
    }
}
