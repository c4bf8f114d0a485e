package com.obtenex.suspension_trainer.helper;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;

import com.obtenex.suspension_trainer.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Each call makes a new SimpleDateFormat, so no formatter is shared between threads. Default
 * locale and time zone apply.
 */
public class DateHelper {

    /**
     * Formats a date with the specified format
     * @param date          Date to format
     * @param resultFormat  The format to apply
     */
    public static String formatDate(Date date, String resultFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(resultFormat);
        return sdf.format(date);
    }

    /**
     * Formats a date with the specified format using resources
     * @param context               The resources required
     * @param resultFormatResourceID  Resource string id of the format to apply
     * @param date                  Date to format
     */
    public static String formatDate(Context context, int resultFormatResourceID, Date date) {
        return formatDate(date,context.getResources().getString(resultFormatResourceID));
    }

    /**
     * Formats an anticipated date string with the specified format for a date string to a target date format without resources
     * @param dateString            String representation of the date
     * @param dateStringFormat      The anticipated format of the dateString
     * @param resultFormat          The anticipated format to return
     */
    public static String formatStringDate(String dateString, String dateStringFormat, String resultFormat) {
        // Stays null when the string does not match dateStringFormat.
        String formattedDate = null;

        try {
            Date date = new SimpleDateFormat(dateStringFormat).parse(dateString);
            formattedDate = formatDate(date, resultFormat);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formattedDate;
    }

    /**
     * Formats an anticipated date string with the specified format for a date string to a target date format using resources
     * @param context               Used to get access to the system resources
     * @param dateString            String representation of the date
     * @param dateStringFormatResource  Resource String symbolising the anticipated format of the dateString
     * @param resultFormatResource  Resource String symbolising the anticipated format to return
     */
    public static String formatStringDate(Context context, String dateString, int dateStringFormatResource, int resultFormatResource) {
        Resources res = context.getResources();
        return formatStringDate(dateString, res.getString(dateStringFormatResource), res.getString(resultFormatResource));
    }

    /**
     * Formats an anticipated Date string with the specified format for a date string without resources
     * @param dateString            String representation of the date
     * @param dateFormat            The anticipated format of the dateString
     */
    public static Date formatString(String dateString, String dateFormat) {
        // Returns null on a parse failure. The event and past-date methods below call methods on
        // the result without checking it, so unparseable input throws there.
        Date date = null;
        try {
            date = new SimpleDateFormat(dateFormat).parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Formats an anticipated Date string with the specified format for a date string using resources
     * @param context               Used to get access to the system resources
     * @param dateString            String representation of the date
     * @param dateFormatResource    The anticipated format of the dateString
     */
    public static Date formatString(Context context, String dateString, int dateFormatResource) {
        Resources res = context.getResources();
        Date date = null;
        try {
            date = new SimpleDateFormat(res.getString(dateFormatResource)).parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public static String getDayOfMonthWithSuffix(final int day) {
        String result = "";
        // 11, 12 and 13 take "th" even though they end in 1, 2 or 3, while 21 gives 21st, 22 gives
        // 22nd and 23 gives 23rd. Meant for days 1 to 31.
        if (day >= 11 && day <= 13) {
            result = day + "th";
        } else {

            switch (day % 10) {
                case 1:
                    result = day + "st";
                    break;
                case 2:
                    result = day + "nd";
                    break;
                case 3:
                    result = day + "rd";
                    break;
                default:
                    result = day + "th";
                    break;
            }
        }

        return result;
    }

    public static int getDayOfMonth(Date date) {
        // Reads the day in the default time zone, so a time near midnight can land on a different
        // day than the source string shows.
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        return calendar.get(Calendar.DATE);
    }


    /**
     * For use when formatting the main event day header
     * @param startDateTime In the occurrence date-time format
     */
    public static String formatDateStringToEventDay(Context context, String startDateTime) {
        Date date = formatString(context, startDateTime, R.string.occurrence_datetime_format);

        // get month
        String startMonth = formatDate(context, R.string.simple_date_format_full_month, date);
        String day = getDayOfMonthWithSuffix(getDayOfMonth(date));
        String dayName = formatDate(context, R.string.simple_date_format_full_day, date);
        // The format resource receives its arguments in this order: day name, suffixed day, month.
        return String.format(context.getResources().getString(R.string.event_start_date_format), dayName, day, startMonth);
    }

    /**
     * For use when formatting the main event time
     * @param startDateTime In the occurrence date-time format
     */
    public static String formatDateStringsToEventTimes(Context context, String startDateTime, String endDateTime) {
        Date date = formatString(context, startDateTime, R.string.occurrence_datetime_format);
        // Both the start and the end time are formatted with event_end_time.
        CharSequence startTime = DateFormat.format(context.getResources().getString(R.string.event_end_time), date.getTime());

        Date dateEnd = formatString(context, endDateTime, R.string.occurrence_datetime_format);
        CharSequence endTime = DateFormat.format(context.getResources().getString(R.string.event_end_time), dateEnd.getTime());

        return String.format(context.getResources().getString(R.string.event_times_format), startTime, endTime);
    }

    /**
     * Checks if the date time string specified happened in the past
     *
     * @param context               The system context
     * @param dateTime              The date time string
     * @param dateTimeFormat        The resource id representing the format of the dateTime
     */
    public static boolean isPastDate(Context context, String dateTime, int dateTimeFormat) {
        Date date = formatString(context, dateTime, dateTimeFormat);
        // True only when the date is strictly earlier than now.
        return date.before(new Date());
    }
}
