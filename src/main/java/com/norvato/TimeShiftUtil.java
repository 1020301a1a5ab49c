/*
 * Formats the seconds from start to end as HH:MM:SS, prefixed with the day count and "d " when at
 * least one day passed, or with "-" otherwise; a negative start counts as 0, and test forces
 * "00:00".
 */
package com.norvato;

public class TimeShiftUtil {

    public static String FormatTime(long start, long end, boolean test)
    {
        // Example: start 0 and end 90061 give 1 day, 1 hour, 1 minute and 1 second, which becomes
        // "1d 01:01:01".
        long offset = end - ( start < 0 ? 0 : start);

        long minute = offset / 60;
        long hours = minute / 60;
        long days = hours / 24;

        long second = offset % 60;
        minute %= 60;
        hours %= 24;
        String strSecond = String.valueOf(second);
        String strMinute = String.valueOf(minute);
        String strHour = String.valueOf(hours);
        if ( second < 10)
            strSecond = "0" + second;
        if ( minute < 10)
            strMinute = "0" + minute;
        if ( hours <10)
            strHour = "0" + hours;

        String ret = ( days > 0 ? ( days + "d ") : "-") + strHour + ":" + strMinute + ":" + strSecond;

        if ( test )
            ret = "00:00";

        return ret;
    }
}
