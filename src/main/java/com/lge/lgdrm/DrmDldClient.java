/*
 * Declares a Thread subclass that is built from a DrmDldRequest, a storage directory, a MIME type,
 * a Handler and a Context. It also declares int error and status codes and a user-confirmation
 * setter. Its constructors throw RuntimeException("Stub!"), so no instance, and so no thread, can
 * be created.
 */
package com.lge.lgdrm;

import android.content.Context;
import android.os.Handler;

public final class DrmDldClient extends Thread {
	
	public static final int ERROR_NONE = 0;
	public static final int ERROR_INTERNAL = 1;
	public static final int ERROR_HTTP_404 = 2;
	public static final int ERROR_CONNECT  = 3;
	public static final int ERROR_RO_CORRUPTED = 4;
	public static final int ERROR_OUT_OF_STORAGE = 5;
	public static final int ERROR_MIME_MISMATCHED = 6;
	public static final int ERROR_INTERRUPTED = 7;
		
	public static final int STATUS_SUCCESS = 0;
	public static final int STATUS_GET_CONFIRM = 1;
	public static final int STATUS_PROGRESS = 2;
	public static final int STATUS_ERROR = 3;
	
	public DrmDldClient(DrmDldRequest request, String strStoreDir, String strMime, Handler handler, Context context) {
        throw new RuntimeException("Stub!");
	}
    
    public void setUserConfirm(boolean bResponse) {
        throw new RuntimeException("Stub!");
    }
    
    /**
     * FailInfo is a non-static inner class, so creating one needs an enclosing DrmDldClient, as in
     * client.new FailInfo().
     */
    public class FailInfo {
    	public String errorMsg;
    	public String redirectURL;

    	public FailInfo() {
    		throw new RuntimeException("Stub!");
    	}
    }
}
