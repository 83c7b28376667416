/*
 * Tests whether two instants share a calendar day by comparing year and day of year in the default
 * time zone; for example, 23:59 and 00:01 of the next day give false.
 */
package app.util;

import java.util.Calendar;

public class DateUtil {

    public static boolean isSameDay(long time, long time2) {

        Calendar calday = Calendar.getInstance();
        calday.setTimeInMillis(time);

        Calendar calday2 = Calendar.getInstance();
        calday2.setTimeInMillis(time2);

        return isSameDay(calday, calday2);
    }

    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            return false;
        }
        int year1 = cal1.get(Calendar.YEAR), year2 = cal2.get(Calendar.YEAR);
        int day1 = cal1.get(Calendar.DAY_OF_YEAR), day2 = cal2.get(Calendar.DAY_OF_YEAR);
        return year1 == year2 && day1 == day2;
    }
}
