/*
 * Static switches for the java.util.logging output of the Cling library: fix routes records
 * through Cling's Android log handler, and enable, disable and toggle change the level of the
 * logger named by LOG_TAG.
 */
package com.galvonex.ottPlayer.upnp;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.fourthline.cling.android.FixedAndroidLogHandler;
import org.seamless.util.logging.LoggingUtil;

public class UPNPLogger {

    /**
     * The name includes the quote characters inside the string, and that exact text is passed to
     * Logger.getLogger.
     */
    private static final String LOG_TAG = "\"org.fourthline.cling\"";

    public static void init() {
    }

    public static void toggle() {
        Logger logger = Logger.getLogger(LOG_TAG);
        // Any level other than INFO becomes ALL. A null level or INFO becomes FINEST.
        if (logger.getLevel() != null && !logger.getLevel().equals(Level.INFO))
            logger.setLevel(Level.ALL);
        else
            logger.setLevel(Level.FINEST);
    }

    public static void fix() {
        // Replaces the root handler, so every logger that inherits from the root writes through
        // this Android handler.
        LoggingUtil.resetRootHandler(new FixedAndroidLogHandler());
    }

    public static void enable() {
        Logger logger = Logger.getLogger(LOG_TAG);
        // Changes nothing while the logger has no level of its own, that is, while it inherits one
        // from its parent.
        if (logger.getLevel() != null && !logger.getLevel().equals(Level.ALL))
            logger.setLevel(Level.ALL);
    }

    public static void disable() {
        Logger logger = Logger.getLogger(LOG_TAG);
        // Like enable, this acts only on an explicitly set level, here setting it to FINEST.
        if (logger.getLevel() != null && !logger.getLevel().equals(Level.FINEST))
            logger.setLevel(Level.FINEST);
    }
}
