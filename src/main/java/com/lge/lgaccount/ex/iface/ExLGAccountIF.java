package com.lge.lgaccount.ex.iface;

import android.content.Context;

/**
 * Interface to access the LG Account.
 *
 */
public class ExLGAccountIF {

    /**
     * VERSION is named with its class here because a simple-name forward reference in a static
     * initializer does not compile. Both values are constant expressions, so TAG is "LG Account
     * I/F v3.6" at compile time.
     */
    public static final String TAG = "LG Account I/F v" + ExLGAccountIF.VERSION;

    /**
     * Both constants are inlined into callers, so code compiled against an older VERSION keeps the
     * older string for VERSION and TAG.
     */
    public static final String VERSION = "3.6";

    public static class Token {
        public String token;
        public String tokenSecret;
        public String apiEndpoint;
        public long dateOfAdded;

        /**
         * Constructing Token, User or any other nested holder in this file throws
         * RuntimeException.
         */
        public Token() {
            throw new RuntimeException("Stub!");
        }
    }

    /**
     * Every User field is a String, including age and dateOfBirth, so parse them before any
     * numeric or date use.
     */
    public static class User {
        public String userId;
        public String userNo;
        public String userType;
        public String userName;
        public String displayName;
        public String dateOfBirth;
        public String secondaryEmail;
        public String mobileNumber;
        public String age;
        public String firstName;
        public String lastName;
        public String street;
        public String city;
        public String state;
        public String zip;
        public String countryCode;
        public String countryName;
        public String gender;
        public String address;

        public User() {
            throw new RuntimeException("Stub!");
        }
    }

    public static class LGAccountException extends Exception {
        /**
         * This is a checked exception, so callers of getToken and getUser must catch or declare
         * it.
         */
        public LGAccountException(Status status) {
            throw new RuntimeException("Stub!");
        }

        @Override
        public String getMessage() {
            throw new RuntimeException("Stub!");
        }

        public Status getStatus() {
            throw new RuntimeException("Stub!");
        }
    }

    /**
     * The states of LG Account.
     */
    public static enum Status {
        /** LG Account not enabled */
        NOT_ENABLED,

        /** LG Account not signed in with application user */
        NOT_SIGNED_IN,

        /** Application not authorized to access the application user */
        NOT_AUTHORIZED,

        /** Signed in to LG Account */
        SIGNED_IN;

        /**
         * Ordinals follow declaration order, from 0 for NOT_ENABLED to 3 for SIGNED_IN, so
         * reordering the constants changes them.
         */
        public String getMessage() {
            throw new RuntimeException("Stub!");
        }
    }

    /**
     * Gets the state of LG Account.
     *
     * @param context
     * @param appId
     *            the user app id
     * @return {@link Status}
     */
    public static Status getStatus(Context context, String appId) {
        // Unlike getToken and getUser, this method declares no LGAccountException and reports the
        // account state through its Status result.
        throw new RuntimeException("Stub!");
    }

    /**
     * Gets the token from LG Account.
     * 
     * @param context
     * @param appId
     * @param oauthUrl
     * @return {@link Token}
     * @throws LGAccountException
     *             if the application unable receiving token from LG Account due
     *             to failure occurred.
     */
    public static Token getToken(Context context, String appId, String oauthUrl) throws LGAccountException {
        throw new RuntimeException("Stub!");
    }

    /**
     * Gets the user information.
     *
     * @param context
     * @param appId
     * @return {@link User}
     * @throws LGAccountException
     */
    public static User getUser(Context context, String appId) throws LGAccountException {
        throw new RuntimeException("Stub!");
    }

    /**
     * Extra for the intent.
     */
    public static class Extra {
        /**
         * Extra.APP_ID and Meta.APP_ID have different values, so an intent extra key cannot be
         * used as a manifest meta-data key.
         */
        public static final String APP_ID = "com.lge.lgaccount.extra.app_id";
        public static final String APP_IDS = "com.lge.lgaccount.extra.app_ids";

        /** Description of the intent */
        public static final String DESCRIPTION = "com.lge.lgaccount.extra.description";

        /** Result of the request */
        public static final String RESULT = "com.lge.lgaccount.extra.result";
        /** Service code of the server preset */
        public static final String SERVICE_CODE = "com.lge.lgaccount.extra.SERVICE_CODE";
        /** Country code of the server preset */
        public static final String COUNTRY_CODE = "com.lge.lgaccount.extra.COUNTRY_CODE";

        /** Access point of the request */
        public static final String ACCESS_POINT = "com.lge.lgaccount.extra.access_point";
        /** The user identifier */
        public static final String USER_ID = "com.lge.lgaccount.extra.USER_ID";

        /** StartupWizard flow controller extra and its values */
        public static final String STARTUPWIZARD_FLOW = "com.android.LGSetupWizard.extra.flowcontroller";
        /**
         * Here STARTUPWIZARD_NEXT and STARTUPWIZARD_BACK are the plain values "Next" and "Back".
         * The same names in Action hold full action strings, so always qualify them with their
         * class.
         */
        public static final String STARTUPWIZARD_NEXT = "Next";
        public static final String STARTUPWIZARD_BACK = "Back";

        public Extra() {
            throw new RuntimeException("Stub!");
        }
    }

    /**
     * Actions for the intent.
     */
    public static class Action {
        /** The account is intended to be added */
        public static final String ADD_ACCOUNT = "com.lge.lgaccount.action.ADD_ACCOUNT";
        /** The account is intended to be removed */
        public static final String REMOVE_ACCOUNT = "com.lge.lgaccount.action.REMOVE_ACCOUNT";
        public static final String CONFIRM_USER = "com.lge.lgaccount.action.CONFIRM_USER";

        /** The receiver will receive these intents. */
        public static final String ACCOUNT_ADDED = "com.lge.lgaccount.action.ACCOUNT_ADDED";
        public static final String ACCOUNT_REMOVED = "com.lge.lgaccount.action.ACCOUNT_REMOVED";
        public static final String USERINFO_CHANGED = "com.lge.lgaccount.action.USERINFO_CHANGED";
        public static final String TOKEN_UPDATED = "com.lge.lgaccount.action.TOKEN_UPDATED";
        public static final String WAKEUP = "com.lge.lgaccount.action.WAKEUP";

        /** The user is confirmed */
        public static final String USER_CONFIRMED = "com.lge.lgaccount.action.USER_CONFIRMED";
        /** The token is intended to be updated */
        public static final String UPDATE_TOKEN = "com.lge.lgaccount.action.UPDATE_TOKEN";

        public static final String IBINDER = "com.lge.lgaccount.action.IBINDER";

        /** Terms of Service(ToS) updated */
        public static final String TOS_UPDATED = "com.lge.lgaccount.action.TOS_UPDATED";
        /** Update ToS */
        public static final String UPDATE_TOS = "com.lge.lgaccount.action.UPDATE_TOS";
        /** Show ToS */
        public static final String SHOW_TOS = "com.lge.lgaccount.action.SHOW_TOS";
        /** Show account information */
        public static final String SHOW_ACCOUNT_INFO = "com.lge.lgaccount.action.SHOW_ACCOUNT_INFO";
        /**
         * These action values do not use the com.lge.lgaccount.action prefix in full:
         * SHOW_STARTUPWIZARD ends in SHOW_STARTUP, and the next and back actions use the
         * setupwizard_flowcontroller prefix.
         */
        public static final String SHOW_STARTUPWIZARD = "com.lge.lgaccount.action.SHOW_STARTUP";
        public static final String STARTUPWIZARD_NEXT = "com.lge.setupwizard_flowcontroller.Next";
        public static final String STARTUPWIZARD_BACK = "com.lge.setupwizard_flowcontroller.Back";

        public Action() {
            throw new RuntimeException("Stub!");
        }
    }

    /**
     * Meta-data keys for applications connecting to LG Account.
     */
    public static class Meta {
        /**
         * Meta keys end in lowercase service_code while Extra.SERVICE_CODE ends in uppercase
         * SERVICE_CODE, and string keys compare case-sensitively.
         */
        public static final String APP_ID = "com.lge.lgaccount.meta.app_id";
        public static final String SERVICE_CODE = "com.lge.lgaccount.meta.service_code";

        public static final String DISPLAY_NAME = "com.lge.lgaccount.meta.display_name";
        public static final String DISPLAY_ICON = "com.lge.lgaccount.meta.display_icon";
        public static final String DISPLAY_ORDER = "com.lge.lgaccount.meta.display_order";

        public Meta() {
            throw new RuntimeException("Stub!");
        }
    }

    /**
     * Like every constructor in this file, this one throws when called, so use the static members.
     */
    public ExLGAccountIF() {
        throw new RuntimeException("Stub!");
    }
}
