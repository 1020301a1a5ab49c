/*
 * Declares one colour-conversion call taking a mode, a type and two float values and returning a
 * boolean; both members throw RuntimeException.
 */
package com.lge.systemservice.core;

/** @hide **/
public class LGDisplayManager {
    public LGDisplayManager() { throw new RuntimeException("Stub!"); }
    public boolean setColorConvert(int mode, int type, float value1, float value2) { 
        throw new RuntimeException("Stub!"); }
}
