/*
 * Downloads the full body at a URL into a byte array through URL.openStream, reading 1 KB at a
 * time. It returns null on a malformed URL, an I/O failure or an out-of-memory error, and the
 * stream is closed in every case.
 */
package com.velvozo.ad;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;

public class ByteArrayHttpClient {
	private static final String TAG = "ByteArrayHttpClient";

	public static byte[] get(String url) {
		String url4PcUserAgent = url;
		InputStream inputStream = null;
		byte[] response = null;
		try {
			URL uri = new URL(url4PcUserAgent);
			inputStream = uri.openStream();
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length = 0;
			// read returns -1 at the end of the stream, and only the bytes actually read in each
			// pass are copied, so a short final chunk adds no padding.
			while ((length = inputStream.read(buffer)) != -1) {
				byteArrayOutputStream.write(buffer, 0, length);
			}
			response = byteArrayOutputStream.toByteArray();
		} catch (MalformedURLException e) {
			response = null;
		} catch (OutOfMemoryError e){
			response = null;
		} catch (UnsupportedEncodingException e){
			response=null;
		} catch (IOException e) {
			response = null;
		} finally {
			try {
				if (null != inputStream) {
					inputStream.close();
				}
			} catch (IOException e) {
				// a failure while closing does not affect the data already read
			}
		}
		return response;
	}
}
