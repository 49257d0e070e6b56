/*
 * Builds lists of display strings: year labels from 1970 to the current year, a year-long run of
 * daily labels with weekday names, and month, hour and minute labels. It also reformats a date
 * string and names the weekday of a date. The daily run walks one Calendar month by month.
 * getMonthDayList and getCurrMonthMaxDay both move that Calendar's day field, so the order of set
 * calls in the caller matters.
 */
package com.syletra.beelibrary.http.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarUtils {

    private static final String FORMAT_YMDWS = "%d年";
    private static final String FORMAT_YMDW = "%d年%d月%d日 %s";
    private static final String[] WEEKS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * 1970年到今年的年份容器
     *
     * @return
     */
    public static List<String> getHinderYearFormat() {
        Calendar ca = Calendar.getInstance();
        ca.set(Calendar.DAY_OF_MONTH, ca.get(Calendar.DAY_OF_MONTH));

        List<String> dateList = new ArrayList<>();
        String str = null;
        int currYear = ca.get(Calendar.YEAR);
        for (int i = 1970; i <= currYear; i++) {
            str = i + "年";
            dateList.add(str);
        }

        return dateList;
    }

    /**
     * 从今天到下一年当月之前的日期容器并保留周次信息
     *
     * @return
     */
    public static List<String> getHinderYearFormatYMDW() {
        Calendar ca = Calendar.getInstance();
        ca.set(Calendar.DAY_OF_MONTH, ca.get(Calendar.DAY_OF_MONTH));

        List<String> dateList = new ArrayList<>();
        int currMonth = ca.get(Calendar.MONTH);
        int currDay = 0;
        // Covers the current month through December: the current month starts at today's day,
        // later months at day 1.
        for (int i = currMonth; i < 12; i++) {
            // MONTH and DAY_OF_MONTH are both set before any get, so Calendar resolves them
            // together. This keeps the previous month's last day, for example 31, from spilling
            // into a next month that has only 30 days.
            ca.set(Calendar.MONTH, i);
            currDay = (i == currMonth) ? ca.get(Calendar.DAY_OF_MONTH) : 1;
            ca.set(Calendar.DAY_OF_MONTH, currDay);
            dateList.addAll(getMonthDayList(ca));
        }
        // The calendar now sits on December 31, so moving the year forward keeps a valid date.
        // With current month index 3 (April), the loop below then adds January to March of the
        // next year.
        ca.set(Calendar.YEAR, ca.get(Calendar.YEAR) + 1);
        for (int i = 0; i < currMonth; i++) {
            ca.set(Calendar.MONTH, i);
            ca.set(Calendar.DAY_OF_MONTH, 1);
            dateList.addAll(getMonthDayList(ca));
        }
        return dateList;
    }

    /**
     * 获取当前月份从当前日起到月底的所有日期
     *
     * @param ca
     * @return
     */
    public static List<String> getMonthDayList(Calendar ca) {
        List<String> dateList = new ArrayList<>();

        // The maximum is read before the loop because the loop moves the day field and leaves the
        // calendar on the month's last day.
        int maxDay = getCurrMonthMaxDay(ca);
        int currYear = ca.get(Calendar.YEAR);
        int currMonth = ca.get(Calendar.MONTH) + 1;
        String str = null;
        int start = ca.get(Calendar.DAY_OF_MONTH);
        for (int i = start; i <= maxDay; i++) {
            ca.set(Calendar.DAY_OF_MONTH, i);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Adding 5 modulo 7 maps Monday
            // (2) to 0 and Sunday (1) to 6, matching the WEEKS order.
            int week = (ca.get(Calendar.DAY_OF_WEEK) + 5) % 7; //0-周一 1-周二..
            str = String.format(FORMAT_YMDW, currYear, currMonth, i, WEEKS[week]);
            dateList.add(str);
        }
        return dateList;
    }

    public static int getCurrMonthMaxDay(Calendar ca) {
        int currDay = ca.get(Calendar.DAY_OF_MONTH);
        ca.set(Calendar.DAY_OF_MONTH, 1);
        // Rolling day 1 back by one wraps to the month's last day without changing the month, for
        // example 29 for February of a leap year. The original day is then restored.
        ca.roll(Calendar.DAY_OF_MONTH, -1);
        int maxDay = ca.get(Calendar.DAY_OF_MONTH);
        ca.set(Calendar.DAY_OF_MONTH, currDay);
        return maxDay;
    }

    public static List<String> getMONTHList() {
        List<String> hourList = new ArrayList<>();
        for (int i = 1; i<=12; i++) {
            hourList.add(i+"月");
        }
        return hourList;
    }

    public static List<String> getHourList() {
        List<String> hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourList.add(((i < 10) ? "0" : "") + i);
        }
        return hourList;
    }

    public static List<String> getMinuteList() {
        List<String> minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minuteList.add(((i < 10) ? "0" : "") + i);
        }
        return minuteList;
    }


    /**
     * 时间格式转化
     * @param dateStr
     * @param dateFormatStr
     * @param formatStr
     * @return
     */
    public static String StringToDate(String dateStr,String dateFormatStr,String formatStr){
        DateFormat sdf = new SimpleDateFormat(dateFormatStr);
        Date date = null;
        try  {
            date = sdf.parse(dateStr);
        }  catch (ParseException   e)  {
            e.printStackTrace();
            // Input that fails to parse is returned unchanged, not reformatted.
            return dateStr;
        }
        SimpleDateFormat s = new SimpleDateFormat(formatStr);
        String format = s.format(date);
        return format;
    }


    /**
     * 根据pTime透出一个星期
     *
     * @param pTime
     * @return
     */
    public static String getWeek(String pTime) {
        String Week = "";
        // Reads digits at fixed positions 0-3, 5-6 and 8-9, so the input needs a layout such as
        // yyyy-MM-dd with single separators. Shorter or non-numeric text throws.
        int year = Integer.parseInt(pTime.substring(0, 4));
        int month = Integer.parseInt(pTime.substring(5, 7));
        int day = Integer.parseInt(pTime.substring(8, 10));
        final Calendar cd = Calendar.getInstance();
        cd.set(cd.YEAR, year);
        cd.set(cd.MONTH, month - 1);
        cd.set(cd.DATE, day);
        // Calendar numbers the days from 1 for Sunday through 7 for Saturday.
        switch (cd.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                Week = "周日";
                break;
            case 2:
                Week = "周一";
                break;
            case 3:
                Week = "周二";
                break;
            case 4:
                Week = "周三";
                break;
            case 5:
                Week = "周四";
                break;
            case 6:
                Week = "周五";
                break;
            case 7:
                Week = "周六";
                break;
        }
        return Week;
    }
}
