package com.lge.mdm.config;

public class LGMDMApnConfiguration {
    
    /** [Normal config] */
    public String name;
    /**
     * Port, MMS port, mcc, mnc and carrierEnabled are held as text. Parse them, and handle null or
     * non-numeric values.
     */
    public String port;
    public String proxy;
    public String type;
    public String mmsPort;
    public String mmsProxy;
    public String user;
    public String password;
    public String apn;
    public String mmsc;
    public String carrierEnabled;
    public String id;
    public String current;
    public String mcc;
    public String mnc;
    public String numeric;

    /**
     * [Normal config] AuthType 
     */
    public enum AuthType {
        /**
         * Declaration order sets ordinal(): NONE is 1, so inserting a constant shifts any stored
         * ordinal.
         */
        CHAP, 
        /** Not specified */
        NONE, 
        PAP, 
        PAPCHAP
    }

    /**
     * [Advanced config] APN Protocol (The protocol to use to establish an IP connection.)
     */
    public enum ApnProtocol {
        IP, // The IPv4 type setup on the device
        IPV4V6, // The IPv4v6 type setup on the device
        IPV6, // The IPv6 type setup on the device
        PPP, // PPP type setup on the device
    }
    
    /**
     * [Advanced config] APN Roaming Protocol (Select the protocol to use to establish an IP connection when roaming.)
     */
    public enum RoamingProtocol {
        /**
         * Same constants as ApnProtocol but a separate type; convert with
         * valueOf(protocol.name()).
         */
        IP, // The IPv4 type setup on the device
        IPV4V6, // The IPv4v6 type setup on the device
        IPV6, // The IPv6 type setup on the device
        PPP, // PPP type setup on the device
    }
    
    /**
     * [Advanced config] APN Bearer (Select the network type over which data is carried.)
     */
    public enum Bearer {
        /**
         * valueOf matches case exactly. Unspecified and eHRPD keep their mixed case, so
         * valueOf("EHRPD") throws IllegalArgumentException.
         */
        LTE, 
        /** Not specified. */
        Unspecified, 
        eHRPD
    }
    
    /** 
     * [Advanced config] 
     * APN Protocol (The protocol to use to establish an IP connection.) 
     */
    public ApnProtocol protocol;
    public AuthType authType;            //Authentication Type
    public String server;                //Server
    public Bearer bearer;
    public RoamingProtocol roamingProtocol;    //[Advanced config] Roaming Protocol (Select the protocol to use to establish an IP connection when roaming.)
    
    /** [Advanced config] field indexes */
    public static final int ID_INDEX = 0;
    /**
     * Indexes run 0 to 19 with no gap, so a row of 20 slots holds every indexed field. They follow
     * a column order, not the field order above, and current has no index.
     */
    public static final int NAME_INDEX = 1;
    public static final int APN_INDEX = 2;
    public static final int PROXY_INDEX = 3;
    public static final int PORT_INDEX = 4;
    public static final int USER_INDEX = 5;
    public static final int SERVER_INDEX = 6;
    public static final int PASSWORD_INDEX = 7;
    public static final int MMSC_INDEX = 8;
    public static final int MCC_INDEX = 9;
    public static final int MNC_INDEX = 10;
    public static final int NUMERIC_INDEX = 11;
    public static final int MMSPROXY_INDEX = 12;
    public static final int MMSPORT_INDEX = 13;
    public static final int AUTH_TYPE_INDEX = 14;
    public static final int TYPE_INDEX = 15;
    public static final int PROTOCOL_INDEX = 16;
    public static final int CARRIER_ENABLED_INDEX = 17;
    public static final int BEARER_INDEX = 18;
    public static final int ROAMING_PROTOCOL_INDEX = 19;
    public LGMDMApnConfiguration() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public String toString() {
        throw new RuntimeException("Stub!");
    }
}
