package com.lge.constants;

/**
 * Defines the user info flags
 */

 public class UserInfoConstants {

    /**
     * FLAG_KIDS sets two bits, 0x40000000 and 0x00000008, while FLAG_TWOPHONE sets only
     * 0x20000000.
     */
    public UserInfoConstants() {
        throw new RuntimeException("Stub!");
    }

    /**
     * A user info flag marking a two phone user
     */
    public static final int FLAG_TWOPHONE = 0x20000000;
    /**
     * A user info flag marking a user for kids
     */
    public static final int FLAG_KIDS = 0x40000008;
}
