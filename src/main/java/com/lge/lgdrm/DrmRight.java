/*
 * Declares getters for a right's constraints, summary info and unlimited flag, plus a metering
 * switch. The constructor and every method throw RuntimeException("Stub!").
 */
package com.lge.lgdrm;

final public class DrmRight {
    public DrmRight() {
        throw new RuntimeException("Stub!");
    }

    public String getConstraint(int nConstrait) throws IllegalArgumentException {
        throw new RuntimeException("Stub!");
    }
    
    public int [] getConstraintList()
    {
        throw new RuntimeException("Stub!");
    }
    
    public String getSummaryInfo(int nIndex) throws IllegalArgumentException {
        throw new RuntimeException("Stub!");
    }
    
    public int enableMetering() {
    	throw new RuntimeException("Stub!");
    }
    
	public boolean isUnlimited() {
		throw new RuntimeException("Stub!");
	}
    
}
