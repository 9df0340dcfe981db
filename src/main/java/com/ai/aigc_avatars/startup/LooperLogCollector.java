/*
 * Keeps a rolling log of the latest main-looper messages and, on a crash, writes them plus a dump
 * of every thread's stack to the crash storage. The main looper calls println for each message,
 * while onCrash runs during crash handling, so the shared static buffer is guarded by a lock on
 * itself.
 */
package com.ai.aigc_avatars.startup;

import android.os.Looper;
import android.util.Printer;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Map;

import org.zalronor.crash.CrashCore;
import org.zalronor.crash.CrashHandler;

/**
 * 本地日志收集
 */
public class LooperLogCollector extends CrashHandler implements Printer {
    /**
     * Static, so all instances share one buffer, which println bounds at 10 entries.
     */
    private static final ArrayList<String> RECENT_LOGS = new ArrayList<>();

    /**
     * Each thread is written as a "#id,name" header followed by one space-indented frame per line,
     * e.g. "#2,main".
     */
    public static byte[] dumpThreads(Map<Thread, StackTraceElement[]> allStackTraces) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(baos));
        for (Map.Entry<Thread, StackTraceElement[]> entry : allStackTraces.entrySet()) {
            Thread thd = entry.getKey();
            writer.write("#" + thd.getId() + "," + thd.getName() + "\n");
            for (StackTraceElement ste : entry.getValue()) {
                writer.write(" " + ste + "\n");
            }
        }
        // The flush must come before toByteArray, or text still buffered in the writer would be
        // missing from the result.
        writer.flush();
        byte[] data = baos.toByteArray();
        writer.close();
        return data;
    }

    @Override
    public void println(String s) {
        synchronized (RECENT_LOGS) {
            RECENT_LOGS.add(System.currentTimeMillis() + " " + s);
            // Drops the oldest entry, so an 11th line evicts the first.
            if (RECENT_LOGS.size() > 10) {
                RECENT_LOGS.remove(0);
            }
        }
    }

    @Override
    public void onCrash(CrashCore crashCore, Thread thread, Throwable throwable) {
        // Detaches the printer first so the buffer stops changing while it is copied.
        Looper.getMainLooper().setMessageLogging(null);
        CrashCore.CrashStorage storage = crashCore.getStorage();

        StringBuilder sb = new StringBuilder();

        synchronized (RECENT_LOGS) {
            for (String log : RECENT_LOGS) {
                sb.append(log).append("\n");
            }
        }
        storage.appendString("mainLooperLog", sb.toString());

        try {
            Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
            storage.writeString("threadCount", String.valueOf(allStackTraces.size()));
            storage.writeBytes("threads", dumpThreads(allStackTraces));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
