package com.galvonex.ottPlayer.model;

/**
 * The type Hami product id.
 */
public class HamiProductID {

    /**
     * The fields start as empty strings, so a new instance never holds null until a field is
     * assigned.
     */
    public String pname = "";
    public String pid = "";
    public String isVipProduct = "";
}
