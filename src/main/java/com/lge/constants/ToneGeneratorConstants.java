package com.lge.constants;

/*
 * Tone constants.
 */

public class ToneGeneratorConstants {

    /**
     * The carrier blocks below are not in value order, and together they use every value from 102
     * to 120. TONE_LGU_CALL_RINGBACK and TONE_CHT_CALL_RINGBACK share 108, so a switch on the tone
     * value cannot hold both as separate cases. Scan every block before giving a new tone a value.
     */
    public ToneGeneratorConstants() {
        // Constructing the class always throws, so only the static constants are usable.
        throw new RuntimeException("Stub!");
    }
    // ============================= LGU+ =============================
    /** The tone to play during call waiting. */
    public static final int TONE_LGU_CALL_WAITING = 106;
    /** The tone to play during call on hold. */
    public static final int TONE_LGU_CALL_HOLDING = 107;
    /** The tone to play while ringing. */
    public static final int TONE_LGU_CALL_RINGBACK = 108;

    // ============================= SKT =============================
    /** The tone to play during call waiting. */
    public static final int TONE_SKT_CALL_WAITING = 102;
    /** The tone to play during call waiting end. */
    public static final int TONE_SKT_CALL_WAITING_END = 103;

    // ============================= VZW =============================
    /** The fade tone. */
    public static final int TONE_VZW_FADE = 104;
    /** The tone to play during call-connected event. */
    public static final int TONE_VZW_CONNECTED = 105;

    // ============================= CHT =============================
    /** The tone to use during call ringback. */
    public static final int TONE_CHT_CALL_RINGBACK = 108;

    // ============================= KDDI =============================
    /** The dial tone. */
    public static final int TONE_KDDI_DIAL = 109;
    /* The supervisory call waiting ring tone.*/
    public static final int TONE_KDDI_SUP_CALL_WAITING = 116;
    /** The short supervisory ring tone.*/
    public static final int TONE_KDDI_SUP_RINGTONE = 113;

    // ============================= TCL =============================
    /** The tone to play during call waiting. */
    public static final int TONE_TCL_CALL_WAITING = 110;

    // ============================= ATT =============================
    /** The tone to play during call waiting. */
    public static final int TONE_ATT_CALL_WAITING = 111;
    /** The tone to play during supervisory call waiting. */
    public static final int TONE_ATT_SUP_CALL_WAITING = 112;

    // ============================= CMCC =============================
    /** The supervisory tone. */
    public static final int TONE_CMCC_SUPERVISORY_CH = 114;

    // ============================= H3G =============================
    /** The tone to use during call ringback. */
    public static final int TONE_H3G_CALL_RINGBACK = 120;

    // ============================= KT =============================
    /** The tone to play during call waiting. */
    public static final int TONE_KT_CALL_WAITING = 118;
    /** The tone to play during call waiting end. */
    public static final int TONE_KT_CALL_WAITING_END = 119;

    // ============================= SGP =============================
    /** The tone to use during call ringback. */
    public static final int TONE_SGP_CALL_RINGBACK = 117;

    // ============================= HK =============================
    /** The tone to use during call ringback. */
    public static final int TONE_HK_CALL_RINGBACK = 115;
}
