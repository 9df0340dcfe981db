/*
 * Static file helpers: read and write text files in the app's private file area, read a whole file
 * into a byte array, and delete a file or a directory tree recursively. readFile and writeFile
 * swallow exceptions and report failure as null or false. readBytes throws IOException instead.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

@SuppressWarnings(value = {"ResultOfMethodCallIgnored"})
public class DataException {
    public static String readFile(Context context, String fileName, long maxSize) {
        BufferedReader hd = null;
        try {
            File f = context.getFileStreamPath(fileName);
            // Returns null for a missing file. When maxSize is positive, it also returns null for
            // a file larger than maxSize bytes. A zero or negative maxSize disables the limit.
            if(!f.exists() || maxSize > 0 && f.length() > maxSize) return null;
            hd = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
            String line; final StringBuilder ctx = new StringBuilder();
            while ((line = hd.readLine()) != null) {
                // Lines are rejoined with \n, so line endings are normalised and a trailing
                // newline is dropped. For example, "a\r\nb\n" reads back as "a\nb".
                if(ctx.length() > 0) ctx.append("\n");
                ctx.append(line);
            }
            return ctx.toString();
        } catch (Exception e) {
        } finally {
            try {
                if (hd != null)
                    hd.close();
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public static boolean fileExists(File f) {
        return f != null && f.exists();
    }

    public static byte[] readBytes(String filePath) throws IOException {

        byte[] buffer = null;

        File file = new File(filePath);

        long file_size = file.length();

        // A file longer than Integer.MAX_VALUE bytes cannot fit in one array, so null is returned.
        if (file_size > Integer.MAX_VALUE) {
            System.out.println("file too big...");
            return null;
        }

        FileInputStream fi = new FileInputStream(file);
        try {

        buffer = new byte[(int) file_size];

        int offset = 0;
        int numRead = 0;
        // read may return fewer bytes than requested, so the loop continues until the buffer is
        // full or read returns -1 at end of stream.
        while (offset < buffer.length && (numRead = fi.read(buffer, offset, buffer.length - offset)) >= 0) {
            offset += numRead;
        }

        // 确保所有数据均被读取
        if (offset != buffer.length) {
            throw new IOException("Could not completely read file " + file.getName());
        }
        } finally {
            fi.close();
        }

        return buffer;
    }

    public static boolean delete(String path) {
        if(TextUtils.isEmpty(path)) return false;
        return delete(new File(path));
    }

    public static boolean delete(File f) {
        // A path that does not exist counts as already deleted and returns true.
        if(!fileExists(f)) return true;
        if(f.isFile()) return f.delete();
        boolean ok = true;
        File[] fs = f.listFiles();
        if(fs != null) {
            // Children are removed first so the directory is empty when it is deleted. The
            // non-short-circuit & keeps deleting the remaining entries after a failure. The result
            // is true only if every child and the directory itself were removed.
            for(File d : fs){ ok &= delete(d); }
        }
        return f.delete() & ok;
    }

    public static boolean writeFile(Context context, String data, String fileName) {
        OutputStreamWriter cw = null;
        try {
            File f = context.getFileStreamPath(fileName);
            // Any existing file is removed before the new content is written.
            if(f.exists()) {
                f.delete();
            }
            cw = new OutputStreamWriter(new FileOutputStream(f));
            // Written in the platform default charset, which readFile also uses; a write error
            // returns false and may leave a missing or partial file.
            cw.write(data);
            cw.flush();
            return true;
        } catch (Exception ignored) {
            return false;
        } finally {
            try {
                if (cw != null) {
                    cw.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
