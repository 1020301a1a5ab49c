/*
 * Declares static entry points that create content managers, content sessions and object sessions,
 * and that query DRM type, object info and supported agents. The return types are classes declared
 * alongside it, but every body, including the constructor, throws RuntimeException("Stub!"), so
 * nothing is returned. Methods that list DrmException force callers to catch or declare it,
 * because it extends Exception.
 */
package com.lge.lgdrm;

import android.content.Context;
import android.os.ParcelFileDescriptor;

final public class DrmManager {
    
    public DrmManager() {
        throw new RuntimeException("Stub!");
    }
    
    static public DrmContentManager createContentManager(String strDir) throws DrmException,
    		NullPointerException {
        throw new RuntimeException("Stub!");
    }
    
    /**
     * createContentSession and isDRM each have a String and a ParcelFileDescriptor overload, so a
     * bare null first argument is ambiguous at compile time and needs a cast.
     */
    static public DrmContentSession createContentSession(String strPath,
    		Context context) throws DrmException, NullPointerException {
        throw new RuntimeException("Stub!");
    }

    static public DrmObjectSession createObjectSession(int nType,
    		Context context) throws NullPointerException, IllegalArgumentException {
        throw new RuntimeException("Stub!");
    }

    static public int getObjectDrmType(byte[] pObject) throws NullPointerException {
        throw new RuntimeException("Stub!");
    }
    
    static public String getObjectInfo(int nIndex, byte [] pDrmObject)
    		throws DrmException, NullPointerException, IllegalArgumentException {
        throw new RuntimeException("Stub!");
    }

    /**
     * Deprecated, so javac warns at each call site.
     */
    @Deprecated
    static public String getObjectMediaMimeType(byte[] object) throws DrmException,
    		NullPointerException {
        throw new RuntimeException("Stub!");
    }
    
    static public int isDRM(String strPath) throws NullPointerException {
        throw new RuntimeException("Stub!");
    }
    
	static public int[] getSupportedAgent() {
		throw new RuntimeException("Stub!");
	}

	static public boolean isSupportedAgent(int nAgentId) throws SecurityException,
			IllegalArgumentException {
		throw new RuntimeException("Stub!");
	}

    static public DrmContentSession createContentSession(ParcelFileDescriptor pFd,
    		Context context) throws DrmException, IllegalArgumentException {
        throw new RuntimeException("Stub!");
    }
    
    static public int isDRM(ParcelFileDescriptor pFd) throws IllegalArgumentException {
        throw new RuntimeException("Stub!");
    }

}
