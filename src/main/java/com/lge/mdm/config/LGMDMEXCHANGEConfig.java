/*
 * Holds the settings for one Exchange account as public, mutable fields with no checks or defaults
 * shown: sync age filters, body and attachment limits, per-data-type sync switches, server
 * credentials, a signature and S/MIME requirements. Callers read and write the fields directly.
 */
package com.lge.mdm.config;

/**
 * Exchange account configuration.
 */
public class LGMDMEXCHANGEConfig {
    /**
     * The age filters and truncation sizes are plain ints, and their units or encodings are not
     * fixed here.
     */
    public int maxCalenderAgeFilter;
    public int maxEmailAgeFilter;
    public int maxEmailBodyTruncationSize;
    public int maxEmailHTMLBodyTruncationSize;
    public String userName;
    public String userEmail;
    public String name;
    public int retrieveInterval;
    public boolean attachmentsEnabled;
    public int maxAttachmentSize;
    public boolean allowHTMLEmail;
    public boolean EmailSyncronization;
    public boolean CalendarSyncronization;
    public boolean ContactsSyncronization;
    public boolean TasksSyncronization;
    
    
    //- Class : EXCHANGESecurity - 
    public String certAlias;
    public String serverAddress;
    public String domain;
    public String password;
    /**
     * The secure type and the default flag are ints, not booleans, so their meaning is set by
     * whatever code reads them.
     */
    public int EXCHGSecureType;
    public int setAsDefault;
    public String sEmailCertID;
    
    //- Class : Signature - 
    public String senderSignature;
    
    //SMS Synchronization
    public boolean smsSynchronization;

    //SMIME Settings
    public boolean requireSignedSMIMEMessages;
    public boolean requireEncryptedSMIMEMessages;
    public int signedSMIMEAlgorithm;
    public boolean allowSMIMESoftCerts;
    public int requireEncryptionSMIMEAlgorithm;
    public int allowSMIMEEncryptionAlgorithmNegotiation;
    
    public String yourName;

    public LGMDMEXCHANGEConfig() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public String toString() {
        throw new RuntimeException("Stub!");
    }
}
