/*
 * Wraps the platform DatePickerDialog with a range fixed at construction from two yyyy-MM-dd
 * strings. show clamps the opening day into that range and limits the picker to the range's first
 * and last days. It then formats the picked day through sdf1 for the ResultHandler. The static
 * helpers give today and today plus YEARS_AHEAD years as strings for the constructor.
 */
package com.solverix.toefl.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Picks a day between a start and an end date with the platform date picker and reports it as
 * yyyy-MM-dd through the ResultHandler.
 */
public class CustomDatePicker {

    /**
     * The day format of every date going in and out. Callers split the result on '-' into year,
     * month and day.
     */
    public static SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * How far ahead the selectable range reaches.
     */
    private static final int YEARS_AHEAD = 3;

    private final Context context;
    private final ResultHandler handler;
    private final Date startDate;
    private final Date endDate;

    public CustomDatePicker(Context context, ResultHandler handler, String startTime, String endTime) {
        this.context = context;
        this.handler = handler;
        // An unreadable start or end falls back to the current moment, time of day included;
        // startOfDay later trims that time for the picker limits.
        this.startDate = parse(startTime, new Date());
        this.endDate = parse(endTime, new Date());
    }

    /**
     * Today.
     */
    public static String getStartTimeSDF1() {
        return sdf1.format(new Date());
    }

    /**
     * The same day YEARS_AHEAD years from today.
     */
    public static String getEndTimeSDF1() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, YEARS_AHEAD);
        return sdf1.format(calendar.getTime());
    }

    /**
     * Opens the picker on the given day, kept inside the range. An unreadable day opens on the
     * start of the range.
     */
    public void show(String time) {
        // Days parsed from yyyy-MM-dd sit at midnight, so before and after compare whole days.
        Date current = parse(time, startDate);
        if (current.before(startDate)) {
            current = startDate;
        } else if (current.after(endDate)) {
            current = endDate;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(current);
        // Calendar.MONTH also counts from 0, so the month passes between Calendar and the dialog
        // unchanged in both directions.
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear drops the current time and all other fields, so the result is built from
                // year, month and day alone.
                picked.clear();
                // The picker's month counts from 0.
                picked.set(year, month, dayOfMonth);
                handler.handle(sdf1.format(picked.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Both limits are midnight of their boundary day, so the whole first and last day stay
        // selectable even when a bound fell back to the current moment.
        dialog.getDatePicker().setMinDate(startOfDay(startDate));
        dialog.getDatePicker().setMaxDate(startOfDay(endDate));
        dialog.show();
    }

    /**
     * The platform picker never shows hour and minute, so the result is always a plain day.
     */
    public void showSpecificTime(boolean show) {
    }

    /**
     * The platform picker stops at the ends of the range and never loops.
     */
    public void setIsLoop(boolean isLoop) {
    }

    private static Date parse(String time, Date fallback) {
        try {
            return sdf1.parse(time);
        } catch (ParseException e) {
            return fallback;
        }
    }

    /**
     * Midnight of the date's day in the default time zone, in milliseconds.
     */
    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public interface ResultHandler {
        void handle(String time);
    }
}
