package org.zenvenix.core2.DeviceIds;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import org.zenvenix.core.support.IoUtils;
import org.welbetra.support.ProcessInfo;
import org.zenvenix.core.support.DatabaseHelper;

/**
 * Counts named events per process in a Properties file and reports the totals. All counter changes
 * run on the handler's looper. Before init, the static entry points do nothing.
 */
public class EventCountBuffer implements Handler.Callback {
    /**
     * The process name is part of the file name, so each process keeps its own counts.
     */
    private static final String FILE_NAME = ProcessInfo.getProcessName() + "_alex_fs";
    private static final Properties counters = new Properties();
    private static boolean initialized;
    private static Handler handler;
    private int pendingCount;
    private final Context appContext;

    private EventCountBuffer(Context context) {
        appContext = context;
    }

    public static void record(String eventName) {
        if (handler == null) {
            return;
        }
        handler.sendMessage(handler.obtainMessage(1, eventName));
    }

    public static void flush() {
        if (handler == null) {
            return;
        }
        handler.removeMessages(3);
        // A pending report is replaced and the 3 s delay restarts. Repeated calls therefore report
        // once, 3 s after the last call.
        handler.sendEmptyMessageDelayed(3, 3000L);
    }

    public static void init(Context context, Looper looper) {
        if (initialized) {
            return;
        }
        initialized = true;
        handler = new Handler(looper, new EventCountBuffer(context));
        FileInputStream fis = null;
        try {
            // A missing file throws FileNotFoundException, which is caught below and leaves the
            // counters empty.
            fis = context.openFileInput(FILE_NAME);
            if (fis != null) {
                counters.load(fis);
            } else {
                DataException.reportCode(22);
            }
        } catch (IOException e) {
        } catch (IllegalArgumentException e) {
            // a corrupted counter file is dropped
            if (e.getMessage() != null && e.getMessage().contains("Invalid Unicode sequence")) {
                context.deleteFile(FILE_NAME);
                DataException.reportCode(21);
            }
        } finally {
            if (fis != null) {
                IoUtils.closeInput(fis);
            }
        }
    }

    // 1: count an event, 2: write the counters to the file, 3: report and clear the counters
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String event = "count_" + ((String) msg.obj);
                int count = 0;
                try {
                    // An unparsable stored value restarts the count from 0.
                    count = Integer.parseInt(counters.getProperty(event, "0"));
                } catch (NumberFormatException e) {
                }
                counters.setProperty(event, String.valueOf(count + 1));
                pendingCount++;
                // Writes are debounced by 3 s, but the 10th unsaved increment writes at the front
                // of the queue. pendingCount resets only after a successful store, so after a
                // failed write every new event requests an immediate write.
                handler.removeMessages(2);
                if (pendingCount < 10) {
                    handler.sendEmptyMessageDelayed(2, 3000L);
                } else {
                    handler.sendMessageAtFrontOfQueue(handler.obtainMessage(2));
                }
                break;
            case 2:
                FileOutputStream fos = null;
                try {
                    fos = appContext.openFileOutput(FILE_NAME, 0);
                    if (fos != null) {
                        counters.store(fos, null);
                        pendingCount = 0;
                    }
                } catch (AssertionError e2) {
                } catch (Exception ex) {
                } finally {
                    if (fos != null) {
                        IoUtils.closeOutput(fos);
                    }
                }
                break;
            case 3:
                Enumeration<?> keys = counters.keys();
                while (keys.hasMoreElements()) {
                    String key = (String) keys.nextElement();
                    if (key.startsWith("count_")) {
                        // 6 is the length of "count_".
                        String eventName = key.substring(6);
                        int eventCount = 0;
                        try {
                            eventCount = Integer.parseInt(counters.getProperty(key, "0"));
                        } catch (NumberFormatException e3) {
                        }
                        if (eventCount > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("event_name_s", eventName);
                            bundle.putInt("event_count_l", eventCount);
                            try {
                                // This spaces the logged events at least 1 ms apart.
                                Thread.sleep(1L);
                            } catch (InterruptedException e4) {
                            }
                            DataException.getEventLogger().logCode(67297397, bundle);
                        }
                    }
                }
                DatabaseHelper.setLastCheckTime(System.currentTimeMillis());
                // The counters are cleared and the empty set is written, so totals are not
                // reported again after a restart. If the process dies before that write, they will
                // be reported again.
                counters.clear();
                handler.sendEmptyMessage(2);
                break;
        }
        // Returning false lets Handler fall through to its own handleMessage.
        return false;
    }
}
