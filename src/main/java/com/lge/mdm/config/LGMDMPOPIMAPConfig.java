/*
 * Deprecated holder of one POP/IMAP account as public fields: incoming and outgoing server
 * addresses, ports and credentials, retrieval and attachment limits, a signature and S/MIME
 * settings. Every field, the constructor and toString are all marked @Deprecated.
 */
package com.lge.mdm.config;

/**
 * POP/IMAP account configuration.
 * @deprecated Do not use.
 */
@Deprecated
public class LGMDMPOPIMAPConfig {

    @Deprecated
    public int maxMailsToShow;
    @Deprecated
    public int retrieveInterval;
    @Deprecated
    public int accountType;
    @Deprecated
    public int maxAttachmentSize;
    @Deprecated
    public boolean attachmentsEnabled;
    @Deprecated
    public String POPIMAPuserName;
    @Deprecated
    public String POPIMAPpassword;
    /**
     * Server ports are stored as Strings, unlike the int limits above, so callers must parse them
     * before using them as numbers.
     */
    @Deprecated
    public String POPIMAPserverAddress;
    @Deprecated
    public String POPIMAPserverPort;
    @Deprecated
    public String SMTPServerAddress;
    @Deprecated
    public String SMTPServerPort;
    @Deprecated
    public String SMTPuserName;
    @Deprecated
    public String SMTPPassword;
    /**
     * The SMTP user name and password are kept apart from the POP/IMAP ones, so the outgoing
     * server can use different credentials.
     */
    @Deprecated
    public boolean SMTPpasswordAuthentication;
    @Deprecated
    public int POPIMAPSecureType;
    @Deprecated
    public int SMTPSecureType;
    @Deprecated
    public int setAsDefault;
    @Deprecated
    public String senderSignature;
    @Deprecated
    public String name;
    @Deprecated
    public String userEmail;
    @Deprecated
    public String yourName;
    /**
     * The algorithm and negotiation settings are ints, while the require flags below are booleans.
     */
    @Deprecated
    public int signedSMIMEAlgorithm;
    @Deprecated
    public int requireEncryptionSMIMEAlgorithm;
    @Deprecated
    public int allowSMIMEEncryptionAlgorithmNegotiation;
    @Deprecated
    public boolean requireSignedSMIMEMessages;
    @Deprecated
    public boolean requireEncryptedSMIMEMessages;
    @Deprecated
    public boolean allowSMIMESoftCerts;
    /** @deprecated Do not use. */
    @Deprecated
    public LGMDMPOPIMAPConfig() {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    @Override
    public String toString() {
        throw new RuntimeException("Stub!");
    }

}
