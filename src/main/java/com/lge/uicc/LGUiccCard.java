package com.lge.uicc;

/**
 * LGUiccCard implementation
 *
 * - UiccCard abstract representation of a single UICC (Universal Integrated Circuit Card)
 */
public class LGUiccCard {

    /**
     * PIN State
     */
    public static enum PinState {
        /**
         * PinState declares no constants, so a PinState value can only ever be null.
         */
        ;
    }

    /**
     * Unlike LGUiccCard(int), this constructor is not tied to a slot. Both constructors throw.
     */
    public LGUiccCard() {
        throw new RuntimeException("Stub!"); }

    /**
     * - Constructs a single UiccCard instance
     *   Note that an object of LGUiccCard has relation to UICC slot;
     *   LGUiccCard should be created on specified UICC slots.
     */
    public LGUiccCard(int slotId) {
        throw new RuntimeException("Stub!"); }


    /**
     * - Returns the IMSI M(International Mobile Subscriber Identity)
     */
    public String getImsiM() {
        throw new RuntimeException("Stub!"); }


    /**
     * - Returns the MDN(Mobile Directory Number): dial number of mobile stations
     */
    public String getMdn() {
        throw new RuntimeException("Stub!"); }
    
    
    /**
     * gid1: ID of the Group Identifier Level 1.
     */
    public String getGid1() {
        throw new RuntimeException("Stub!"); }
    
    /************************************************************************************
     *                              FDN(Fixed Dialing Number) Codes
     ************************************************************************************/
    /**
     * - Returns the size of FDN(Fixed Dialing Number;-see TS22.101,)
     */
    public int getFdnRecordSize() {
        throw new RuntimeException("Stub!"); }
    
    /**
     * - Returns the total no. of records of the FDN(Fixed Dialing Number ;-see TS22.101,)
     */
    public int getFdnRecordCount() {
        throw new RuntimeException("Stub!"); }
    
    /************************************************************************************
     *                              PIN2 Codes
     ************************************************************************************/
    /**
     * - Gets the status of PIN2
     */
    public PinState getPin2State() {
        throw new RuntimeException("Stub!"); }
    
    /**
     * Gets the remaining retry count of PIN1
     */
    public int getPin1RetryCount() {
        throw new RuntimeException("Stub!"); }
    
    /**
     * The PIN2, PUK1 and PUK2 retry counts sit beside getPin1RetryCount. Each of them throws
     * rather than returning a count.
     */
    public int getPin2RetryCount() {
        throw new RuntimeException("Stub!"); }
    
    public int getPuk1RetryCount() {
        throw new RuntimeException("Stub!"); }
    
    public int getPuk2RetryCount() {
        throw new RuntimeException("Stub!"); }
    
    /**
     * Like getPin2State, this method throws before any PinState is returned.
     */
    public PinState getPin1State() {
        throw new RuntimeException("Stub!"); }
}
