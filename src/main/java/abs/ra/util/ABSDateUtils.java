/*
 * Converts between java.time values and the numeric date forms the app keeps, and formats dates
 * for display in the device's style. Day numbers are split arithmetically into year, month and
 * day. Timestamps are made by formatting the clock with the fixed pattern and parsing the digits
 * as a long, read either in the device zone or in UTC.
 */
package abs.ra.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * Dates travel and are stored as numbers: a day as yyyyMMdd, a moment as yyyyMMddHHmmss.
 */
public class ABSDateUtils {
    private static final DateTimeFormatter TIMESTAMP_FORMAT = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private ABSDateUtils() {
    }

    public static String formatDateUsingDeviceSettings(Context context, LocalDateTime dateTime, boolean withTime) {
        // A LocalDateTime carries no zone, so it is read in the device's default zone to get the
        // instant that the legacy Date used by the Android formatters needs.
        Date date = Date.from(dateTime.atZone(ZoneId.systemDefault()).toInstant());
        String formatted = DateFormat.getDateFormat(context).format(date);
        return withTime ? formatted + " " + DateFormat.getTimeFormat(context).format(date) : formatted;
    }

    /**
     * 20261130 gives 30 November 2026.
     */
    public static LocalDate fromLongToLocalDate(long yyyyMMdd) {
        // Worked: 20261130 / 10000 = 2026, 20261130 / 100 % 100 = 11, 20261130 % 100 = 30;
        // LocalDate.of throws for digits that form no real date, such as a month of 13.
        return LocalDate.of((int) (yyyyMMdd / 10000), (int) (yyyyMMdd / 100 % 100), (int) (yyyyMMdd % 100));
    }

    public static LocalDateTime getLocalDateTime() {
        return LocalDateTime.now();
    }

    public static long getLocalDateTimeLong() {
        // Fourteen digits such as 20261130143005 fit in a long; the clock is read in the device
        // zone.
        return Long.parseLong(LocalDateTime.now().format(TIMESTAMP_FORMAT));
    }

    public static long getLocalDateTimeUTC() {
        // Same form as getLocalDateTimeLong, but the clock is read at UTC.
        return Long.parseLong(LocalDateTime.now(ZoneOffset.UTC).format(TIMESTAMP_FORMAT));
    }
}
