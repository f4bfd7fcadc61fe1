/*
 * Static helpers for app file paths, reading a whole file as text, and MD5 hex digests; the two
 * readers return null on any exception rather than throwing.
 */
package com.dorteno.mobile.platform;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

public class Utils {
	// inner: the app's own files; otherwise the SD card (external storage)
	public static String getFileSavePath(Activity activity, String name, boolean inner) {
		File dir = inner ? activity.getFilesDir() : Environment.getExternalStorageDirectory();
		// An existing directory is fine here, since the false result of mkdirs is ignored either
		// way.
		dir.mkdirs();
		return new File(dir, name).getPath();
	}

	public static String getFileText(String path, String charset) {
		try {
			return new String(Files.readAllBytes(new File(path).toPath()), charset);
		} catch (Exception e) {
			return null;
		}
	}

	public static String MD5Hexdigest(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"));
			// Signum 1 keeps the number positive and %032x restores leading zero bytes, so the
			// result is always 32 lowercase hex digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			return null;
		}
	}
}
