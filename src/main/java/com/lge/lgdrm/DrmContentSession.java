/*
 * Declares a per-content session: judging and consuming rights, getting and setting decryption
 * info, reading and syncing DRM time, obtaining new rights and opening a DrmStream, plus static
 * time and stream helpers. The constructor and every method throw RuntimeException("Stub!"), so no
 * session can be created and no call returns a value. Every exception in the throws clauses is
 * unchecked, so the compiler does not force callers to handle any of them.
 */
package com.lge.lgdrm;

import android.content.ComponentName;

import java.io.FileDescriptor;

final public class DrmContentSession {

    public DrmContentSession() {
        throw new RuntimeException("Stub!");
    }

    public int consumeRight(long nSerialIndex, long nActionIndex) throws IllegalArgumentException, IllegalStateException {
        throw new RuntimeException("Stub!");
    }

    public void destroySession()
    {
    	throw new RuntimeException("Stub!");
    }
    
    public byte[] getDecryptionInfo() throws SecurityException, IllegalStateException
    {
        throw new RuntimeException("Stub!");
    }
    
    public long getDrmTime()
    {
        throw new RuntimeException("Stub!");
    }

    public DrmContent getSelectedContent(boolean bCheckForward)
    {
        throw new RuntimeException("Stub!");
    }

    public DrmRight getSelectedRight(boolean bReConsume) throws IllegalStateException {
        throw new RuntimeException("Stub!");
    }
   
    public boolean isActionSupported(int nAction) throws IllegalArgumentException {
        throw new RuntimeException("Stub!");
    }
    
    public int judgeRight(int actionId, boolean bConsume) throws IllegalArgumentException
    {
        throw new RuntimeException("Stub!");
    }
    
    public int obtainNewRight(int nActivateMode, ComponentName recevier)
    		throws UnsupportedOperationException, NullPointerException {
        throw new RuntimeException("Stub!");
    }
    
    public DrmStream openDrmStream() throws SecurityException, IllegalStateException
    {
        throw new RuntimeException("Stub!");
    }
    
    public int setDecryptionInfo(boolean bSet) throws SecurityException, IllegalStateException
    {
        throw new RuntimeException("Stub!");
    }
    
    /**
     * Static, so it needs no session; the day count is passed as a long while nTime is an int.
     */
    static public int setDrmTime(int nTime, long nDayFrom1970UTC) throws SecurityException, IllegalArgumentException {
        throw new RuntimeException("Stub!");
    }
    
    public int syncDrmTime(ComponentName receiver)
    		throws SecurityException, UnsupportedOperationException, NullPointerException
    {
        throw new RuntimeException("Stub!");
    }
    
    /**
     * The two static openDrmStream overloads differ only in their first parameter type, String or
     * FileDescriptor. A call like openDrmStream(null, key) therefore matches both and fails to
     * compile unless the null is cast to one type.
     */
    static public DrmStream openDrmStream(String  strPath, byte [] aKey) throws NullPointerException {
        throw new RuntimeException("Stub!");
    }
    
    static public DrmStream openDrmStream(FileDescriptor fd, byte [] aKey) throws NullPointerException {
        throw new RuntimeException("Stub!");
    }
    
}
