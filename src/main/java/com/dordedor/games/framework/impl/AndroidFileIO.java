/*
 * Backs FileIO with an Android Context: assets come from the app's bundled asset manager, and
 * other files from its private storage.
 */
package com.dordedor.games.framework.impl;

import android.content.Context;

import com.dordedor.games.framework.FileIO;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads assets, and reads and writes the app's private files.
 */
public class AndroidFileIO implements FileIO {
	Context context;

	public AndroidFileIO(Context context) {
		this.context = context;
	}

	@Override
	public InputStream readAsset(String fileName) throws IOException {
		return context.getAssets().open(fileName);
	}

	@Override
	public InputStream readFile(String fileName) throws IOException {
		return context.openFileInput(fileName);
	}

	@Override
	public OutputStream writeFile(String fileName) throws IOException {
		// MODE_PRIVATE replaces any existing file of that name, and only this app can read the
		// file.
		return context.openFileOutput(fileName, Context.MODE_PRIVATE);
	}
}
