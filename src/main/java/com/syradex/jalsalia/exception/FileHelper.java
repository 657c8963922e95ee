/*
 * Works with files by name in two places: a syradex directory on external storage and the app's
 * private files directory. Creating a file falls back to the private directory when the external
 * file already exists. Deleting falls back to it when the external file is missing. Reading looks
 * only on external storage. DefaultExceptionHandler calls deleteSDFile and then createSDFile to
 * get a fresh exception.txt.
 */
package com.syradex.jalsalia.exception;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileHelper {
	private String mSDPATH;
	private String mFILESPATH;


	private Context mContext;
	private boolean mHasSD = false;


	public FileHelper(Context context) {
		mContext = context;
		// The storage state is checked once, here. hasSD() reports this snapshot.
		mHasSD = Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED);
		mSDPATH = Environment.getExternalStorageDirectory().getAbsolutePath()
				.concat("/syradex");
		mFILESPATH = mContext.getFilesDir().getPath();

		// The "syradex" directory on external storage is created at construction if missing.
		File file = new File(mSDPATH);

		if (!file.isDirectory()) {
			file.mkdirs();
		}
	}

	/**
	 * Returns a new external file when none exists. If the external file exists, returns a newly
	 * created private-directory file, or the existing external file when the private one exists
	 * too.
	 */
	public File createSDFile(String fileName) throws IOException {
		File file = new File(mSDPATH + "//" + fileName);
		if (!file.exists()) {
			file.createNewFile();
		} else {
			File filesFile = new File(mFILESPATH + "//" + fileName);
			if (!filesFile.exists()) {
				filesFile.createNewFile();
				return filesFile;
			}
		}
		return file;
	}

	public boolean deleteSDFile(String fileName) {
		File file = new File(mSDPATH + "//" + fileName);
		try {
			if (!file.exists()) {
				file = new File(mFILESPATH + "//" + fileName);
			}
		} catch (Exception e) {
		}

		if (file != null && file.exists()) {
			if (file.isDirectory()) {
				return false;
			} else {
				return file.delete();
			}
		}

		return false;
	}

	/**
	 * Each byte read is added as one char. A missing file yields an empty string after the stack
	 * trace is printed.
	 */
	public String readSDFile(String fileName) {
		StringBuffer sb = new StringBuffer();
		File file = new File(mSDPATH + "//" + fileName);
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			int c;
			while ((c = fis.read()) != -1) {
				sb.append((char) c);
			}
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return sb.toString();
	}

	public String getFILESPATH() {
		return mFILESPATH;
	}

	public String getSDPATH() {
		return mSDPATH;
	}

	public boolean hasSD() {
		return mHasSD;
	}
}
