/*
 * Converts message times between the stored text form and the display form, both with the China
 * locale.
 */
package app.chat.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Message times: stored as "yyyy-MM-dd HH:mm:ss", shown as "yyyy年M月d日 HH:mm".
 */
public class TimeUtil {

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static String format(String time) throws ParseException {
        // Text that does not match the stored pattern throws ParseException to the caller; the
        // display form keeps two-digit hours but drops leading zeros from month and day.
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        return new SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.CHINA).format(date);
    }
}
