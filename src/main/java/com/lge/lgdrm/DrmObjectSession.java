/*
 * Declares a session for processing DRM objects: an init call taking a path, MIME type and id,
 * update calls that pass byte buffers, queries for status, next request, stored file name and
 * failure details, and end and destroy calls. Every body, including the constructor, throws
 * RuntimeException("Stub!"), so no sequence of calls can be run on it.
 */
package com.lge.lgdrm;

import android.content.ComponentName;

final public class DrmObjectSession
{
    public DrmObjectSession()
    {
        throw new RuntimeException("Stub!");
    }

    public void destroySession(int nComponentNo) throws IllegalArgumentException
    {
        throw new RuntimeException("Stub!");
    }
        
    public String getFailInfo(int nMsg)
            throws IllegalStateException, IllegalArgumentException
    {
        
        throw new RuntimeException("Stub!");
    }
    
    public int getFailReason() throws IllegalStateException
    {
        throw new RuntimeException("Stub!");
    }
    
    public DrmDldRequest getNextRequest() throws IllegalStateException
    {
        throw new RuntimeException("Stub!");
    }
    
    public String getStoredFilename()
    {
        throw new RuntimeException("Stub!");
    }
    
    public int processEnd(int nId, ComponentName receiver)
            throws  IllegalStateException, IllegalArgumentException
    {
        throw new RuntimeException("Stub!");
    }
        
    public int processInit(String strPath, String strMime, int nId) throws IllegalStateException
    {
        throw new RuntimeException("Stub!");
    }
    
    public int processStatus() throws IllegalStateException
    {
        throw new RuntimeException("Stub!");
    }
       
    public int processUpdate(byte[] aBuf, int nSize)  throws IllegalStateException, NullPointerException,
    			IllegalArgumentException {
        throw new RuntimeException("Stub!");
    }

    /**
     * This overload puts an int named reserved1 between the buffer and the size, and since the
     * trailing arguments are all ints, only the argument count decides which processUpdate is
     * called.
     */
    public int processUpdate(byte[] aBuf, int reserved1, int nSize)
    			throws IllegalStateException, NullPointerException, IllegalArgumentException {
        throw new RuntimeException("Stub!");
    }  
}
