/*
 * Opens byte streams by file name: assets can only be read, other files read or written, failures
 * throw IOException.
 */
package com.dordedor.games.framework;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileIO {
	public InputStream readAsset(String fileName) throws IOException;

	public InputStream readFile(String fileName) throws IOException;

	public OutputStream writeFile(String fileName) throws IOException;
}
