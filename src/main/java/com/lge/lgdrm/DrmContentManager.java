/*
 * Declares rights deletion and distribution preprocessing with int results; the constructor and
 * both methods throw RuntimeException("Stub!").
 */
package com.lge.lgdrm;

final public class DrmContentManager {

    public DrmContentManager() {
        throw new RuntimeException("Stub!");
    }

    public int deleteRights() throws SecurityException
    {
        throw new RuntimeException("Stub!");
    }

    public int preprocessDistributeContent() {
    	throw new RuntimeException("Stub!");
    }
}
