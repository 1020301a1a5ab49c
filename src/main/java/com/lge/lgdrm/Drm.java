/*
 * Holds the named constants shared by the com.lge.lgdrm classes. These cover agent and
 * download-source IDs, MIME, intent action and extra strings, content, media, permission and
 * rights-state codes, and the status, result and response codes of object processing. Every field
 * is a public static final int, String or boolean with a literal initializer, so each is a
 * compile-time constant that Java copies into every class that reads it. A changed value here does
 * not reach a caller until that caller is recompiled. The class is final and its only constructor
 * throws, so it is used only through its static fields.
 */
package com.lge.lgdrm;

final public class Drm {
	//DRM Agent
    final public static int AGENT_OMA_V1 		= 0x01;
    /**
     * In decimal the agent IDs are 1, 2, 11, 12, 7, 9 and 10, in declaration order. They are
     * neither contiguous nor sorted, so compare them by exact value and not by range.
     */
    final public static int AGENT_OMA_V2		= 0x02;
    final public static int AGENT_OMA_V1_FL		= 0x0b;
    final public static int AGENT_OMA_V1_FL_AUTO= 0x0c;
    final public static int AGENT_PLAYREADY		= 0x07;
    final public static int AGENT_LGU			= 0x09;
    final public static int AGENT_SKT			= 0x0a;
    
    /** Download application */
    final public static int APP_DLD_BROWSER		= 1;
    /**
     * Download-source codes are 1, 2 and 6; no constant here takes the values 3 to 5.
     */
    final public static int APP_DLD_WAPPUSH		= 2;
    final public static int APP_DLD_OTHERS		= 6;
    
    //DRM Content Type
    final public static String MIME_ODF			= "application/vnd.oma.drm.dcf";
    /**
     * MIME_ODF holds the string ending in drm.dcf and MIME_DCF the one ending in drm.content, so
     * pick the constant by its field and not by its suffix; String.equals compares the full text
     * exactly.
     */
    final public static String MIME_DM			= "application/vnd.oma.drm.message";
    final public static String MIME_DCF			= "application/vnd.oma.drm.content";
    final public static String MIME_DR			= "application/vnd.oma.drm.rights+xml";
    final public static String MIME_DRC			= "application/vnd.oma.drm.rights+wbxml";
    final public static String MIME_ORT			= "application/vnd.oma.drm.roap-trigger+xml";
    final public static String MIME_WBORT      = "application/vnd.oma.drm.roap-trigger+wbxml";
    
    /** Notification action */
    final public static String ACTION_DRM_NOTIFICATION_SELECTED 		= "com.lge.lgdrm.action.NOTIFICATION_SELECTED";
    /**
     * ACTION_DRM_UPDATE_WAIT_RESULT's string ends in DRM_PROCESS_RESULT rather than echoing its
     * field name, so match intents against the constant, never against a retyped literal.
     */
    final public static String ACTION_DRM_NOTIFICATION_DELETED			= "com.lge.lgdrm.action.NOTIFICATION_DELETED";
    final public static String ACTION_DRM_UPDATE_STATE					= "com.lge.lgdrm.action.UPDATE_DRM_STATE";
    final public static String ACTION_DRM_RIGHTS_RECEIVED				= "com.lge.lgdrm.action.RIGHTS_RECEIVED";
    final public static String ACTION_DRM_UPDATE_WAIT_RESULT            = "com.lge.lgdrm.action.DRM_PROCESS_RESULT";
    final public static String ACTION_DRM_LGU_UPDATE_WAIT_RESULT		= "com.lge.lgdrm.action.DRM_LGU_PROCESS_RESULT";
    final public static String EXTRA_RECEIVER_NAME						= "com.lge.lgdrm.extra.RECEIVER_NAME";
    final public static String EXTRA_FILE_NAME							= "com.lge.lgdrm.extra.FILE_NAME";
    final public static String EXTRA_CONTENT_TYPE						= "com.lge.lgdrm.extra.CONTENT_TYPE";
    final public static String EXTRA_DRM_TYPE							= "com.lge.lgdrm.extra.DRM_TYPE";
    final public static String EXTRA_CONTENT_ACTION                     = "com.lge.lgdrm.extra.ACTION";
    final public static String EXTRA_ACTIVATION_URL						= "com.lge.lgdrm.extra.ACTIVATION_URL";
    final public static String EXTRA_WAIT_TYPE                         = "com.lge.lgdrm.extra.WAIT_TYPE";
    final public static String EXTRA_WAIT_RESULT                        = "com.lge.lgdrm.extra.WAIT_RESULT";
    final public static String EXTRA_CID                                = "com.lge.lgdrm.extra.CID";
    final public static String EXTRA_WAIT_ERR_CODE                      = "com.lge.lgdrm.extra.WAIT_ERR_CODE";
    
    /**
     * Wait types are 0 and 4, and the WAIT_ERR_CODE and WAIT_RESULT sets below are separate code
     * spaces. WAIT_ERR_CODE_CANCELED and WAIT_RESULT_SUCCESS both equal 1, so a bare number does
     * not say which set it belongs to.
     */
    final public static int WAIT_TYPE_ROPUSH                            = 0; 
    final public static int WAIT_TYPE_TIMESYNC                          = 4; 
    
    final public static int WAIT_ERR_CODE_NONE                          = 0;
    final public static int WAIT_ERR_CODE_CANCELED                      = 1;
    final public static int WAIT_ERR_CODE_AIRPLANE                      = 2;
    
    final public static int WAIT_RESULT_SUCCESS                         = 1;
    final public static int WAIT_RESULT_CONNERR                         = 2;
    
    
    /** Categories */
    final public static String DRM_CATEGORY_IMAGE		= "com.lge.lgdrm.IMAGE_CATEGORY";
    final public static String DRM_CATEGORY_AUDIO		= "com.lge.lgdrm.AUDIO_CATEGORY";
    final public static String DRM_CATEGORY_VIDEO		= "com.lge.lgdrm.VIDEO_CATEGORY";
    final public static String DRM_CATEGORY_GAME		= "com.lge.lgdrm.GAME_CATEGORY";
    
    /** Content Action */
    final public static int CONTENT_ACT_FORWARD         = 1;
    final public static int CONTENT_ACT_RINGTONE        = 2;
    final public static int CONTENT_ACT_WALLPAPER       = 3;
    final public static int CONTENT_ACT_TV_OUT          = 4;
    final public static int CONTENT_ACT_TIME_SYNC       = 5;
    final public static int CONTENT_ACT_RIGHT_SELECTION = 6;
    final public static int CONTENT_ACT_RIGHT_RENEWAL   = 7;
    final public static int CONTENT_ACT_RIGHT_UPLOAD    = 8;
    final public static int CONTENT_ACT_META_EIDT       = 15;
	
    /** Content Types */
    final public static int CONTENT_TYPE_NOTDRM			= 0x0000; /**Not DRM Content*/
    /**
     * Several content type codes share bits. 0x1000 is set in ODF, DCFV2 (0x3000), PDCF (0x5000)
     * and LGU (0x1800), and 0x0100 is set in DCF, SD (0x0300), FLSD (0x0301) and SDWARN (0x0302).
     * Because of this, test a type with == and not with a single-bit mask.
     */
    final public static int CONTENT_TYPE_ODF			= 0x1000;
    final public static int CONTENT_TYPE_DCF  			= 0x0100; /**OMA content file*/
    final public static int CONTENT_TYPE_DM     		= 0x0010; /**OMA DRM Message*/
    final public static int CONTENT_TYPE_FL     		= 0x0031;
    /**
     * Deprecated, so javac warns wherever it is used; 0x8001 is 32769 in decimal.
     */
    @Deprecated
    final public static int CONTENT_TYPE_CFM			= 0x8001;
    final public static int CONTENT_TYPE_DCFV2			= 0x3000;
    final public static int CONTENT_TYPE_PDCF			= 0x5000;
    /**
     * WMDRM is 0x10000 (65536) and DIVX is 0x80000 (524288), both above the 16-bit range, so these
     * codes need a full int and cannot fit in a short.
     */
    final public static int CONTENT_TYPE_WMDRM			= 0x10000;
    final public static int CONTENT_TYPE_DIVX			= 0x80000; /**DIVX DRM */
    final public static int CONTENT_TYPE_SD				= 0x0300;
    final public static int CONTENT_TYPE_CD				= 0x0051;
    final public static int CONTENT_TYPE_LGU			= 0x1800;
    final public static int CONTENT_TYPE_SDWARN			= 0x0302;
    final public static int CONTENT_TYPE_FLSD		    = 0x0301;
    final public static int CONTENT_TYPE_FLLCK		    = 0x0091;
    
    final public static int MEDIA_TYPE_IMAGE			= 1;
    final public static int MEDIA_TYPE_AUDIO			= 2;
    final public static int MEDIA_TYPE_VIDEO			= 3;
    final public static int MEDIA_TYPE_GAME				= 4;
    final public static int MEDIA_TYPE_FLASH			= 5;
    final public static int MEDIA_TYPE_SVG				= 6;
    /**
     * UNKNOWN is 0, the default value of an int field, so a media type that was never assigned
     * reads as unknown.
     */
    final public static int MEDIA_TYPE_UNKNOWN			= 0x0000;
    
    /** Object Information */
    final public static int OBJINOF_MIME				= 1;
    
    /** Content Information */
    final public static int CONTENT_INFO_MIME			= 1;
    final public static int CONTENT_INFO_EXTENSION		= 2;
    final public static int CONTENT_INFO_CID			= 3;

    /** Content Meta Information */
    final public static int CONTENT_METAINFO_COPYR		= 3;

    /** Permission Information */
    final public static int PERMISSION_PLAY				= 0x01;
    /**
     * Permission codes are the distinct bits 0x01, 0x02 and 0x04, so they combine with OR. For
     * example, PLAY | EXECUTE gives 0x05, and (mask & PERMISSION_DISPLAY) != 0 tests for display.
     */
    final public static int PERMISSION_DISPLAY			= 0x02;
    final public static int PERMISSION_EXECUTE			= 0x04;
    
    /** Constraint */
    final public static int CONSTRAINT_COUNT			= 0x01;
    
    /** Summary Information */
    final public static int SUMMARY_VALID_FOR           = 1;
    final public static int SUMMARY_USE_LEFT            = 2;
 
    /** Right State */
    final public static int RIGHT_STATE_VALID			= 0;
    /**
     * Rights-state codes are declared out of numeric order (0, 1, 3, 9, 10, 7, 13, 4, 5, 6, 8) and
     * skip 2, 11 and 12. RIGHT_STATE_FAILURE is -1.
     */
    final public static int RIGHT_STATE_INVALID			= 1;
    final public static int RIGHT_STATE_INVALIDSIM      = 3;
    final public static int RIGHT_STATE_METERCONSENT    = 9; 
    final public static int RIGHT_STATE_METERCONSENTORUSE   = 10;
    final public static int RIGHT_STATE_ROAMINGURL      = 7;
    final public static int RIGHT_STATE_CORRUPTED       = 13;
    final public static int RIGHT_STATE_NOTREADY        = 4;
    final public static int RIGHT_STATE_TRUSTEDURL      = 5;
    final public static int RIGHT_STATE_UNRELIABLEURL   = 6;
    final public static int RIGHT_STATE_SYNCCLK         = 8;
    final public static int RIGHT_STATE_FAILURE         = -1;
    
    /** Right Obtaining */
    final public static int RIGHT_OBTAIN_BY_ACTIVATE_URL = 1;
    /**
     * The ways to obtain a right are numbered 1 to 3 with no zero value, so an unset int of 0
     * matches none of them.
     */
    final public static int RIGHT_OBTAIN_BY_PREVIEW_URL = 2;
    final public static int RIGHT_OBTAIN_BY_ONEXPIRED_URL = 3;
    
    /** Return Values */
    final public static int ERR_SUCCESS 				= 0;
    /**
     * The failure value -1 is shared by ERR_FAILURE, RIGHT_STATE_FAILURE, PROC_STATUS_ERROR and
     * PROC_RESULT_ERROR, while success is 0 for both ERR_SUCCESS and PROC_RESULT_SUCCESS.
     */
    final public static int ERR_FAILURE 				= -1;
    
    /** PROCESS STATUS */
    final public static int PROC_STATUS_CONFIRM 			= 2;
    final public static int PROC_STATUS_CONFIRM_WAIT 		= 3;
    final public static int PROC_STATUS_ERROR    			= -1;
    
    /** PROCESS RESULT */
    final public static int PROC_RESULT_SUCCESS				= 0;
    /**
     * Process results run 0 to 4, with -1 for error, so a result below zero is the only failure
     * value in this set.
     */
    final public static int PROC_RESULT_ROAP				= 1;
    final public static int PROC_RESULT_NOT_DOMAIN_MEMBER	= 2;
    final public static int PROC_RESULT_RECV_RO       		= 3;
    final public static int PROC_RESULT_WAIT_NEXT_REQ       = 4;
    final public static int PROC_RESULT_ERROR     			= -1;
    
    /** PROCESS ATTRIBUTE */
    final public static int PROC_ATTR_NONE               = 0;
    
    /** PROCESSS RESPONSE */
    final public static int PROC_RESP_CANCEL             = 1;
    /**
     * PROC_RESP_AGREE is 1 << 1, which is 2. Together with CANCEL 1 and DISAGREE 3, the responses
     * are the whole numbers 1, 2 and 3, and 3 is also the bitwise OR of the other two.
     */
    final public static int PROC_RESP_AGREE              = 1 << 1;
    final public static int PROC_RESP_DISAGREE           = 3;
    
    /** FAIL INFO */
    final public static int PROC_FAIL_UNKNOWN            = 0; 
    final public static int PROC_FAIL_INFO_MESSAGE       = 1; 
    /**
     * PROC_FAIL_INFO_REDIRECT_URL is 1 << 1 = 2, a separate bit from PROC_FAIL_INFO_MESSAGE (1),
     * so one int can carry both as 3.
     */
    final public static int PROC_FAIL_INFO_REDIRECT_URL  = 1 << 1; 
    /**
     * Holds 1, the same value as PROC_FAIL_INFO_MESSAGE, so an equality test on the number alone
     * matches both names.
     */
    final public static int PROC_FAIL_DOMAIN_FULL        = 1; 
    
    /** REQ ERR */
    final public static int PROC_REQERR_NONE             = 0;
    /**
     * Request error codes are 0 for none and 3 for internal, with nothing declared for 1 or 2.
     */
    final public static int PROC_REQERR_INTERNAL         = 3;
    
    /**
     * Format codes in declaration order are 1, 10, 7, 8, 9 and 5; FORMAT_DRM2 (10) is deprecated.
     */
    final public static int FORMAT_FL    = 1;
    @Deprecated
    final public static int FORMAT_DRM2  = 10;
    final public static int FORMAT_ODF   = 7;
    final public static int FORMAT_ORO   = 8;
    final public static int FORMAT_ROAP  = 9;
    final public static int FORMAT_DR    = 5;
    
    /**
     * A compile-time constant false, so a branch such as if (Drm.LGDRM) in a caller is compiled
     * out of that caller. Flipping this value changes nothing there until the caller is rebuilt.
     */
    public final static boolean LGDRM   = false;

    /**
     * Throws RuntimeException("Stub!") on every call, so no Drm instance can be created.
     */
    public Drm() {
        throw new RuntimeException("Stub!");
    }

}
