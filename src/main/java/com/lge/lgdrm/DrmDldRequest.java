/*
 * Holds a request type, an HTTP method, a URL and optional byte data as public fields; the
 * constructor throws RuntimeException("Stub!").
 */
package com.lge.lgdrm;

public final class DrmDldRequest {
	
	public static final int REQ_ROAP = 0x01; 
	public static final int HTTP_GET = 0x10;
	
	public int requestType;
	public int httpMethod;
	public String url;
	public byte[] data = null;

	public DrmDldRequest() {
		throw new RuntimeException("Stub!");
	}
}
