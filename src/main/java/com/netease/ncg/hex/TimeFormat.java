package com.netease.ncg.hex;

import android.content.res.Resources;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.gaming.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Duration and date texts. Durations are written as days, hours, minutes and seconds, leaving out
 * zero parts after the leading one, e.g. 3725 s gives "1 hour 2 minutes 5 seconds" in the
 * language of the time_count_ strings.
 */
public final class TimeFormat {

    public static final long MINUTE_MILLIS = 60 * 1000L;
    public static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    public static final long DAY_MILLIS = 24 * HOUR_MILLIS;
    /** Durations from one year up are not written out. */
    public static final long MAX_DURATION_MILLIS = 365 * DAY_MILLIS;

    /** Day precision, so two times on the same local day format the same. Not thread-safe. */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /** Date and minute; callers lock on its dateFormat while formatting. */
    public static final DateTimeFormatter dateTimeFormatter = new DateTimeFormatter("yyyy-MM-dd HH:mm");

    /** Duration formatting for a count of seconds. */
    public static final DurationFormatter formatter = new DurationFormatter();

    private static final long SEVEN_DAYS_MILLIS = 7 * DAY_MILLIS;

    private TimeFormat() {
    }

    public static final class DateTimeFormatter {
        public final SimpleDateFormat dateFormat;

        DateTimeFormatter(String pattern) {
            this.dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        }
    }

    public static final class DurationFormatter {
        DurationFormatter() {
        }

        public String formatDuration(long seconds) {
            return TimeFormat.formatDuration(seconds * 1000L);
        }
    }

    /**
     * Under one second (negative included) gives "0"; from MAX_DURATION_MILLIS up gives "". The
     * units come from the time_count_day/hour/minute/second strings.
     */
    public static String formatDuration(long millis) {
        Resources res = CGApp.INSTANCE.getApplication().getResources();
        return formatDuration(millis, new String[]{
                res.getString(R.string.time_count_day),
                res.getString(R.string.time_count_hour),
                res.getString(R.string.time_count_minute),
                res.getString(R.string.time_count_second)});
    }

    /**
     * A count of seconds with the unit formats of the given string array: day, hour, minute and
     * second, each taking one number, in that order.
     */
    public static String formatDuration(long seconds, int formatArrayRes) {
        String[] formats = CGApp.INSTANCE.getApplication().getResources().getStringArray(formatArrayRes);
        return formatDuration(seconds * 1000L, formats);
    }

    // int overloads: Kotlin callers pass Int counts, which do not widen to long there.
    public static String formatDuration(int seconds, int formatArrayRes) {
        return formatDuration((long) seconds, formatArrayRes);
    }

    public static String formatTimeCount(long seconds, int formatArrayRes) {
        return formatDuration(seconds, formatArrayRes);
    }

    public static String formatTimeCount(int seconds, int formatArrayRes) {
        return formatDuration((long) seconds, formatArrayRes);
    }

    public static String formatTime(int seconds, int formatArrayRes) {
        return formatDuration((long) seconds, formatArrayRes);
    }

    /** A time in epoch seconds written with the given SimpleDateFormat pattern. */
    public static String formatTime(long epochSeconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(epochSeconds * 1000L));
    }

    private static String formatDuration(long millis, String[] unitFormats) {
        if (millis < 1000L) {
            return "0";
        }
        if (millis >= MAX_DURATION_MILLIS) {
            return "";
        }
        long[] parts = {
                millis / DAY_MILLIS,
                millis % DAY_MILLIS / HOUR_MILLIS,
                millis % HOUR_MILLIS / MINUTE_MILLIS,
                millis % MINUTE_MILLIS / 1000L};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            // The leading unit is the first non-zero one; zero parts after it are left out.
            if (parts[i] > 0L) {
                sb.append(String.format(unitFormats[i], parts[i]));
            }
        }
        return sb.toString();
    }

    /** Whether the time (epoch millis) falls on the current local day. */
    public static boolean isToday(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    /** Whether the time (epoch millis) lies within the last seven days, up to now. */
    public static boolean isRecent(long millis) {
        long age = System.currentTimeMillis() - millis;
        return age >= 0 && age < SEVEN_DAYS_MILLIS;
    }
}
