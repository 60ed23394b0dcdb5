/*
 * Receives a level download as raw bytes and writes it into the community folder on external
 * storage, reporting the outcome through the callback. The success handler reports true only after
 * the bytes are written. Each caught error reports false, and so does a name that leaves the
 * folder.
 */
package com.mirivan.ragerunner;

import android.util.Log;

import com.loopj.android.http.BinaryHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class LevelDownloadHandler extends BinaryHttpResponseHandler {
	
	final ActivityCallback callback;
	final String fileName;
	
	/**
	 * vals lists the content types the binary handler accepts, passed straight to the superclass.
	 */
	LevelDownloadHandler(String[] vals, String fileName, ActivityCallback callback) {
		super(vals);
		this.fileName = fileName;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] level) {
        try {
        	Log.i("LevelStorage", "Got file, writing " + level.length + " bytes");
            // Stores the level
        	File f = new File("/sdcard/RageRunner/Community");
            if (f.exists() != true) {
            	f.mkdirs();
            }
            
            File target = new File(f, fileName);
            // Comparing canonical paths resolves ".." segments and links. A name such as "../x",
            // which would land outside the folder, is refused with a false result before any file
            // is opened.
            if (!target.getCanonicalPath().startsWith(f.getCanonicalPath() + File.separator)) {
                Log.w("LevelStorage", "Level file name resolves outside the community folder, not writing");
                callback.downloadFinished(false);
                return;
            }
            
            // try-with-resources closes the stream even when write throws, and that error then
            // falls into the catch branches below.
            try (FileOutputStream fos = new FileOutputStream(target)) {
	    	fos.write(level);
	    	fos.flush();
            }
	    	callback.downloadFinished(true);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			callback.downloadFinished(false);
		} catch (IOException e) {
			e.printStackTrace();
			callback.downloadFinished(false);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        Log.i("LevelStorage", "download failed: " + error.getMessage());
        callback.downloadFinished(false);
	}
	
}
