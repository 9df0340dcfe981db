/*
 * Declares a crash record that writes a stack to a chosen target and gives access to its byte and
 * file storage. The record is both Parcelable and Serializable, and its nested storage interfaces
 * are Serializable too, so implementations must keep their fields serializable.
 */
package org.zalronor.crash;

import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public interface CrashCore extends Parcelable, Serializable {

    void dump(String stack, CrashTarget target);

    CrashStorage getStorage();

    FileStore getFileStore();

    interface CrashStorage extends Serializable {
        void writeStream(String prefix, @NonNull InputStream stream);

        /**
         * Declares FileNotFoundException, so callers must handle a source file that is missing.
         */
        void writeFile(String prefix, File file) throws FileNotFoundException;

        void writeString(String contents, String dst);

        void appendString(String contents, String dst);

        void writeBytes(String dst, byte[] contents);

        byte[] readBytes(String dst);
    }

    interface FileStore extends Serializable {
        File getFile(@NonNull String dst);

        void saveFile(@NonNull String dst, @NonNull File file) throws IOException;
    }

    /**
     * Passed to dump to pick where the stack is written.
     */
    enum CrashTarget {
        STACK,

        REPORT,

        BOTH,

        ANY
    }

}
