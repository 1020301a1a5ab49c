/*
 * Plain holder of six public string fields, each starting as an empty string.
 */
package com.galvonex.ottPlayer.model;

public class MedalInfo {

    public String ranking = "";
    public String name = "";
    public String gold = "";
    public String silver = "";
    public String bronze = "";
    public String total = "";
}
