/*
 * Declares content queries on a DRM file: instance getters for info by index, size, types and
 * metadata, and static overloads that take a path String or a ParcelFileDescriptor. Every body,
 * including the constructor, throws RuntimeException("Stub!"), so no call returns.
 */
package com.lge.lgdrm;

import android.os.ParcelFileDescriptor;

final public class DrmContent {
    
    public DrmContent() {
        throw new RuntimeException("Stub!");
    }
    
    static public boolean isForwardlockIconVisible()
    {
        throw new RuntimeException("Stub!");
    }
    
    public String getContentInfo(int nIndex) throws IllegalArgumentException {
        throw new RuntimeException("Stub!");
    }
    
    public long getContentSize()
    {
        throw new RuntimeException("Stub!");
    }
    
    public int getContentType()
    {
        throw new RuntimeException("Stub!");
    }
    
    public int getDrmContentType()
    {
        throw new RuntimeException("Stub!");
    }
    
	public DrmContentMetaData getMetaData()
    {
		throw new RuntimeException("Stub!");
    }
	
    /**
     * DrmException extends Exception, so callers of these static overloads must catch or declare
     * it. The instance getContentInfo above declares only the unchecked IllegalArgumentException.
     */
    static public String getContentInfo(String strPath, int nIndex) throws NullPointerException,
    		IllegalArgumentException, DrmException {
        throw new RuntimeException("Stub!");
    }
    
    static public int getContentType(String strPath) throws NullPointerException, DrmException
    {
        throw new RuntimeException("Stub!");
    } 
    
    
    static public String getContentInfo(ParcelFileDescriptor pFd, int nIndex)
    		throws IllegalArgumentException, DrmException {
        throw new RuntimeException("Stub!");
    }
    
    static public int getContentType(ParcelFileDescriptor pFd) throws IllegalArgumentException, DrmException
    {
        throw new RuntimeException("Stub!");
    }
    
}
