/*
 * Stores lists of SessionRecord and EventRecord as Java-serialized arrays in the app's private
 * files. Reading is destructive: a successful load deletes the file, so each stored record is
 * handed out once. Saving appends by rewriting: it loads and deletes the existing file,
 * concatenates the new items after the old ones, and writes the whole array back. The migrate
 * methods list the files directory, read every file whose name contains a given tag, and save the
 * merged records under HttpClientHolder.getFilePrefix() + "_" + tag.
 */
package org.zenvenix.core.support;

import android.content.Context;

import data.event.model.EventRecord;
import data.event.model.SessionRecord;

import org.zenvenix.core2.DeviceIds.MetricsReporter;
import org.zenvenix.core.SdkFacade;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListStore {

    /**
     * Returns false for a null or empty list without touching the file. For example, if the file
     * holds 3 records and 2 are saved, the file afterwards holds 5, with the old records first.
     */
    public static boolean saveLItems(List<SessionRecord> items, String url) {

        boolean saved = true;
        ObjectOutputStream objectOutputStream = null;

        try {
            if (items != null && items.size() > 0) {
                List<SessionRecord> saveItems = new ArrayList<>();
                // loadLItems deletes the file after reading it, so the write below replaces its
                // contents instead of duplicating them.
                saveItems.addAll(loadLItems(url));
                saveItems.addAll(items);

                objectOutputStream = new ObjectOutputStream(
                        new BufferedOutputStream(
                                SdkFacade.getContext().openFileOutput(url, Context.MODE_PRIVATE)));
                // An array is written rather than the list because the loaders cast readObject()
                // to the matching array type.
                SessionRecord[] itemsarray = new SessionRecord[saveItems.size()];
                saveItems.toArray(itemsarray);
                objectOutputStream.writeObject(itemsarray);

                saved = true;
            } else {
                saved = false;
            }

        } catch (Exception e) {
            saved = false;
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (Exception e) {
                    /* ignore */
                }
            }
        }

        return saved;
    }


    // Merges all leftover "ab_el_v1" files into the current prefixed file.
    public static void migrateAbEl() {
        // Concatenating with "" turns the File into its path string.
        File folder = new File(SdkFacade.getContext().getFilesDir() + "");

        List<EventRecord> result = new ArrayList<>();

        String[] oldFiles = folder.list();

        // The loop runs only if at least one name contains the tag and differs from
        // getFilePrefix() + tag. The loop itself then reads every name containing the tag,
        // including the current prefixed file.
        if (hasMatchingFile(oldFiles, "ab_el_v1")) {
            for (int i = 0; i < oldFiles.length; i++) {
                if (oldFiles[i] != null && oldFiles[i].contains("ab_el_v1")) {
                    result.addAll(loadAItems(oldFiles[i]));
                }
            }
            // saveAItems writes nothing when result is empty, so a pass where every load fails
            // leaves no target file.
            saveAItems(result, HttpClientHolder.getFilePrefix() + "_ab_el_v1");
        }
    }


    // Merges all leftover "pb_el_v1" files into the current prefixed file.
    public static void migratePbEl() {
        File folder = new File(SdkFacade.getContext().getFilesDir() + "");

        List<EventRecord> result = new ArrayList<>();

        String[] oldFiles = folder.list();

        if (hasMatchingFile(oldFiles, "pb_el_v1")) {
            for (int i = 0; i < oldFiles.length; i++) {
                if (oldFiles[i] != null && oldFiles[i].contains("pb_el_v1")) {
                    result.addAll(loadAItems(oldFiles[i]));
                }
            }
            saveAItems(result, HttpClientHolder.getFilePrefix() + "_pb_el_v1");
        }
    }

    /**
     * Returns 0 for a missing path or a directory. The size check then passes, and the later
     * openFileInput fails and is caught, giving an empty list.
     */
    private static long fileSize(File file) {
        if (file.exists() && file.isFile()) {
            return file.length();
        }
        return 0;
    }

    /**
     * Returns false when the directory listing is null. Example with prefix P and tag "ab_el_v1":
     * a file "ab_el_v1" gives true, while a lone "Pab_el_v1" gives false.
     */
    private static boolean hasMatchingFile(String[] oldFiles, String uniqueId) {
        if (oldFiles != null) {
            for (int j = 0; j < oldFiles.length; j++) {
                if (oldFiles[j].contains(uniqueId) && !oldFiles[j].equals(HttpClientHolder.getFilePrefix() + uniqueId)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Reads and deletes the stored file; files over 2 MB are reported and dropped.
    public static List<SessionRecord> loadLItems(String url) {
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        List<SessionRecord> list = new ArrayList<>();
        try {
            long fileSize = fileSize(new File(SdkFacade.getContext().getFilesDir() + "/" + url));
            // The limit is 2 * 1024 * 1024 = 2,097,152 bytes. Session files report event 31, and
            // event files report 30.
            if (fileSize > 2 * 1024 * 1024) {
                MetricsReporter.reportEvent(31);
                SdkFacade.getContext().deleteFile(url);
                return list;
            }
            fileInputStream = SdkFacade.getContext().openFileInput(url);
            objectInputStream = new ObjectInputStream(fileInputStream);
            // Arrays.asList gives a fixed-size view, so callers that need to add items copy it
            // first, as saveLItems does with addAll.
            list = Arrays.asList((SessionRecord[]) objectInputStream.readObject());
            // Deletion happens only after a successful read, so on any read failure the method
            // returns an empty list and the file remains.
            SdkFacade.getContext().deleteFile(url);
        } catch (FileNotFoundException e) {

        } catch (ClassNotFoundException e) {

        } catch (IOException e) {

        } finally {
            try {
                // Closing the ObjectInputStream also closes the file stream beneath it. The file
                // stream is closed directly only when the object stream was never created.
                if (objectInputStream != null) {
                    objectInputStream.close();
                } else if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                /* ignore */
            }
        }
        return list;
    }

    // Reads and deletes the stored file; files over 2 MB are reported and dropped.
    public static List<EventRecord> loadAItems(String url) {
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        List<EventRecord> list = new ArrayList<>();
        try {
            long fileSize = fileSize(new File(SdkFacade.getContext().getFilesDir() + "/" + url));
            if (fileSize > 2 * 1024 * 1024) {
                MetricsReporter.reportEvent(30);
                SdkFacade.getContext().deleteFile(url);
                return list;
            }
            fileInputStream = SdkFacade.getContext().openFileInput(url);
            objectInputStream = new ObjectInputStream(fileInputStream);
            list = Arrays.asList((EventRecord[]) objectInputStream.readObject());
            SdkFacade.getContext().deleteFile(url);
        } catch (Exception e) {
            /* ignore */
        } finally {
            try {
                if (objectInputStream != null) {
                    objectInputStream.close();
                } else if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Follows the same load, concatenate and rewrite order as saveLItems, but for EventRecord
     * arrays. It returns false for null or empty input or on any exception.
     */
    public static boolean saveAItems(List<EventRecord> items, String url) {

        boolean saved = true;
        ObjectOutputStream objectOutputStream = null;

        try {
            if (items != null && items.size() > 0) {
                List<EventRecord> saveItems = new ArrayList<>();

                saveItems.addAll(loadAItems(url));
                saveItems.addAll(items);

                objectOutputStream = new ObjectOutputStream(new BufferedOutputStream(SdkFacade.getContext().openFileOutput(url, Context.MODE_PRIVATE)));
                EventRecord[] itemsarray = new EventRecord[saveItems.size()];
                saveItems.toArray(itemsarray);
                objectOutputStream.writeObject(itemsarray);

                saved = true;
            } else {
                saved = false;
            }

        } catch (Exception e) {
            saved = false;
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (Exception e) {
                    /* ignore */
                }
            }
        }

        return saved;
    }

    // Merges all leftover "cl_sn_v1" files into the current prefixed file.
    public static void migrateClSn() {
        File folder = new File(SdkFacade.getContext().getFilesDir() + "");

        List<SessionRecord> result = new ArrayList<>();

        String[] oldFiles = folder.list();

        if (hasMatchingFile(oldFiles, "cl_sn_v1")) {
            for (int i = 0; i < oldFiles.length; i++) {
                if (oldFiles[i] != null && oldFiles[i].contains("cl_sn_v1")) {
                    // Each file read here is deleted by loadLItems before the merged list is
                    // saved, so only the prefixed file remains afterwards.
                    result.addAll(loadLItems(oldFiles[i]));
                }
            }
            saveLItems(result, HttpClientHolder.getFilePrefix() + "_cl_sn_v1");
        }
    }

    // Merges all leftover "ad_sn_v1" files into the current prefixed file.
    public static void migrateAdSn() {
        File folder = new File(SdkFacade.getContext().getFilesDir() + "");

        List<SessionRecord> result = new ArrayList<>();

        String[] oldFiles = folder.list();

        if (hasMatchingFile(oldFiles, "ad_sn_v1")) {
            for (int i = 0; i < oldFiles.length; i++) {
                if (oldFiles[i] != null && oldFiles[i].contains("ad_sn_v1")) {
                    result.addAll(loadLItems(oldFiles[i]));
                }
            }
            // saveLItems skips writing when no session records were recovered.
            saveLItems(result, HttpClientHolder.getFilePrefix() + "_ad_sn_v1");
        }
    }


}
