/*
 * Reads system properties in two ways: a lazily created singleton loads build.prop from the system
 * root once, and readSystemProp runs getprop for a single key. get(key) reads only the file, while
 * get(key, default) prefers the live getprop value and falls back to the file and then the
 * default.
 */
package org.welbetra.support;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class SystemProperties {
	private static SystemProperties instance;

	private final Properties props = new Properties();

	/**
	 * A missing or unreadable file leaves the table empty, so get(key) returns null for every key.
	 */
	private SystemProperties() {

		InputStream in = null;
		try {
			in = new FileInputStream(new File(
					Environment.getRootDirectory(), "build.prop"));
			props.load(in);

		} catch (Exception e) {

		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}

		}
	}

	public static String readSystemProp(String key) {
		String ret = null;
		BufferedReader reader = null;
		try {
			Process p = Runtime.getRuntime().exec("getprop " + key);
			reader = new BufferedReader(new InputStreamReader(
					p.getInputStream()), 1024);
			// Only the first output line is kept, or null if there is none; an empty or null
			// result makes the two-argument get fall back to the file.
			ret = reader.readLine();
		} catch (Exception e) {

		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {

				}
			}

		}
		return ret;
	}

	public static SystemProperties getInstance() {
		if (instance == null) {
			synchronized (SystemProperties.class) {
				if (instance == null) {
					instance = new SystemProperties();
				}
			}
		}

		return instance;
	}

	public String get(String key) {
		return props.getProperty(key);
	}

	public String get(String key, String defaultValue) {

		String ret = readSystemProp(key);

		if (TextUtils.isEmpty(ret)) {
			ret = props.getProperty(key, defaultValue);
		}

		return ret;
	}

}
