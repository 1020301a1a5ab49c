package com.lge.systemservice.core;

/**
 * The manager class file of LGPowerManagerHelper
 *
 * @hide
 */
public class LGPowerManagerHelper {
	/**
	 * boost, boostCancel and setPowerHint are deprecated. boost returns an int, and boostCancel
	 * takes an int cookie.
	 */
	public LGPowerManagerHelper() { throw new RuntimeException("Stub!"); }

	/** @hide @deprecated Thermal boost is deprecated. */
	@Deprecated
	public int boost(int time) { throw new RuntimeException("Stub!"); }
	/** @hide @deprecated Thermal boost is deprecated. */
	@Deprecated
	public int boostCancel(int cookie) { throw new RuntimeException("Stub!"); }
	public void setGoToSleep() { throw new RuntimeException("Stub!"); }
	/**
	 * No range is checked for powerCommand or duration; the method always throws.
	 */
	public void setPowerControlCommand(int powerCommand, int duration) { throw new RuntimeException("Stub!"); }
	/** @hide @deprecated Thermal hint control functionality is deprecated. */
	@Deprecated
	public int setPowerHint(int id, boolean enable) { throw new RuntimeException("Stub!"); }
	public void turnOffThermald() { throw new RuntimeException("Stub!"); }
}
