/*
 * Holds USB function names as static string constants. The public constructor throws a
 * RuntimeException, so callers use only the fields.
 */
package com.lge.constants;

public class UsbManagerConstants {
    public UsbManagerConstants() {
        throw new RuntimeException("Stub!");
    }
    //USB function constants
    public static final String USB_FUNCTION_CDROM_STORAGE = "cdrom_storage";
    public static final String USB_FUNCTION_PC_SUITE      = "pc_suite";
    public static final String USB_FUNCTION_TETHER        = "rndis";
    public static final String USB_FUNCTION_CHARGE_ONLY   = "charge_only";
}
