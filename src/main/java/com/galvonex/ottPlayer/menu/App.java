/*
 * Holds process-wide static state shared by all code in the app: a mode string that starts empty
 * and five Date fields, each null until assigned.
 */
package com.galvonex.ottPlayer.menu;

import android.app.Application;

import java.util.Date;

public class App extends Application {
        public static String mLLHLSMODE = "";
        public static Date ts_caller_queryAuthorization;
        public static Date ts_caller_refreshDeviceSession;
        public static Date ts_caller_getUserProfileList;
        public static Date ts_caller_getMyFavorite;
        public static Date ts_caller_getMyPlayingRecord;
}
