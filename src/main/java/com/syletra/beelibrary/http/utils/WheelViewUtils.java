/*
 * Static helpers that build picker dialogs with one to three wheels, fill them with value lists,
 * preselect defaults, show them and return them so callers can dismiss them. Each method keeps the
 * lists it handed to the picker in final locals, so the select callback can map the chosen wheel
 * indexes back to values for OnWheelViewSeletedListener. The year/month/day helpers clamp
 * out-of-range defaults to a valid entry before selecting, and they report month and day as
 * 1-based numbers rather than indexes.
 */
package com.syletra.beelibrary.http.utils;

import android.app.Dialog;
import android.content.Context;

import com.syletra.beelibrary.R;
import com.syletra.beelibrary.http.pickerview.view.OptionsPickerView;
import com.syletra.beelibrary.http.pickerview.view.OptionsPickerViewFomat;
import com.syletra.beelibrary.http.pickerview.view.mOptionsPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelViewUtils {

    /**
     * Receives the chosen value of each wheel; single-wheel pickers pass null for item2 and item3.
     */
    public interface OnWheelViewSeletedListener<T> {
        void onWheelViewSelected(T item1, T item2, T item3);
    }

    /**
     * Offers a date list, hours and minutes, preselecting the first date and the current time. The
     * hour and minute indexes are set to the current values, e.g. 14:35 selects indexes 14 and 35,
     * so those lists must start at 0 and step by one.
     */
    public static Dialog showDateWheelWithWeek(Context context,
                                               OnWheelViewSeletedListener<String> listener) {
        final OptionsPickerView<String> pickerDialog = new OptionsPickerView<String>(context, false);
        final List<String> dateList = CalendarUtils.getHinderYearFormatYMDW();
        final List<String> hourList = CalendarUtils.getHourList();
        final List<String> minuteList = CalendarUtils.getMinuteList();
        pickerDialog.setPicker(dateList, hourList, minuteList);
        Calendar calendar = Calendar.getInstance();
        pickerDialog.setSelectOptions(0, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        int timeWidth = context.getResources().getDimensionPixelSize(R.dimen.dim70);
        pickerDialog.setWheelViewWidth(0, timeWidth, timeWidth);
        pickerDialog.setWheelViewHorizontalMargin(30, 0, 0, 50);
        pickerDialog.show();
        // The listener is attached after show; this works because a selection only comes from a
        // later user action.
        pickerDialog.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                if (listener != null) {
                    listener.onWheelViewSelected(dateList.get(options1), hourList.get(option2), minuteList.get(options3));

                }
            }
        });
        return pickerDialog;
    }

    /**
     * Uses CalendarUtils' year list, month list and minute list as the three wheels. It is not
     * cyclic and selects no default.
     */
    public static Dialog showDateFomat(Context context, OnWheelViewSeletedListener<String> listener) {
        final OptionsPickerViewFomat<String> pickerDialog = new OptionsPickerViewFomat<String>(context, false);

        final List<String> dateList = CalendarUtils.getHinderYearFormat();
        final List<String> hourList = CalendarUtils.getMONTHList();
        final List<String> minuteList = CalendarUtils.getMinuteList();
        pickerDialog.setPicker(dateList, hourList, minuteList);
        pickerDialog.setCyclic(false);
        int timeWidth = context.getResources().getDimensionPixelSize(R.dimen.dim70);
        pickerDialog.setWheelViewWidth(0, timeWidth, timeWidth);
        pickerDialog.setWheelViewHorizontalMargin(30, 0, 0, 50);
        pickerDialog.show();
        pickerDialog.setOnoptionsSelectListener(new OptionsPickerViewFomat.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                if (listener != null) {
                    listener.onWheelViewSelected(dateList.get(options1), hourList.get(option2), minuteList.get(options3));

                }
            }
        });
        return pickerDialog;
    }

    public static Dialog showYearMonthDayWheel(Context context, int defYear, int defMonth, int defDay,
                                               OnWheelViewSeletedListener<Integer> listener) {
        final OptionsPickerView<Integer> pickerDialog = new OptionsPickerView<Integer>(context, true);
        pickerDialog.setLabels("年", "月", "日");
        int padding = context.getResources().getDimensionPixelSize(R.dimen.dim60);
        pickerDialog.getLeftWheelView().setPadding(padding, 0, 0, 0);
        pickerDialog.getRightWheelView().setPadding(0, 0, padding, 0);
        pickerDialog.getMiddleWheelView().setPadding(getDimen(context, R.dimen.dim13), 0, 0, 0);
        // The year and day wheels get twice the width weight of the month wheel.
        pickerDialog.setWheelViewWeight(2, 1, 2);
        final List<Integer> yearList = new ArrayList<>();
        List<List<Integer>> monthList = new ArrayList<>();
        List<List<List<Integer>>> dayList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // The same 1–12 list instance is shared by every year.
        List<Integer> tempMonthList = ArrayUtils.transArrayToList(new Integer[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12});
        int maxYear = calendar.get(Calendar.YEAR);
        // Builds the linked lists for every year from 1900 up to the current year, and for each
        // month lists its day numbers 1..dayMax. For example, February of a leap year yields 29
        // entries.
        for (int i = 1900; i <= maxYear; i++) {
            calendar.set(Calendar.YEAR, i);
            yearList.add(i);
            monthList.add(tempMonthList);
            List<List<Integer>> tmpYearDayList = new ArrayList<>();
            for (int j = 0; j < 12; j++) {
                calendar.set(Calendar.MONTH, j);
                // The day is set to 1 after the year and month, so the calendar resolves to the
                // first of that month and a high day cannot roll it into the next month before the
                // maximum day count is read.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                int dayMax = CalendarUtils.getCurrMonthMaxDay(calendar);
                List<Integer> tmpMonthDayList = new ArrayList<>();
                for (int k = 1; k <= dayMax; k++) {
                    tmpMonthDayList.add(k);
                }
                tmpYearDayList.add(tmpMonthDayList);
            }
            dayList.add(tmpYearDayList);
        }
        pickerDialog.setPicker(yearList, monthList, dayList, true);


        // Defaults are clamped in order: a year outside 1900..current becomes the current year, a
        // month outside 1..12 becomes 1, and a day beyond that month's length becomes 1. Example:
        // 1899, 2, 30 becomes current year, February, day 1.
        if (defYear > maxYear || defYear < 1900) {
            defYear = maxYear;
        }
        if (defMonth > 12 || defMonth <= 0) {
            defMonth = 1;
        }
        // This runs after the year and month are clamped, so indexOf finds the year and the month
        // index is in range.
        int maxDefDay = dayList.get(yearList.indexOf(defYear)).get(defMonth - 1).size();
        if (defDay > maxDefDay || defDay <= 0) {
            defDay = 1;
        }
        // The wheels are 0-based, so the month and day are reduced by one.
        pickerDialog.setSelectOptions(yearList.indexOf(defYear), defMonth - 1, defDay - 1);

        pickerDialog.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                if (listener != null) {
                    // The year is looked up by index, and the month and day indexes get 1 added
                    // back, e.g. indexes 1 and 27 report February 28.
                    listener.onWheelViewSelected(yearList.get(options1), option2 + 1, options3 + 1);
                }
            }
        });
        pickerDialog.show();
        return pickerDialog;
    }

    public static Dialog showSexWheel(Context context, String defSex,
                                      OnWheelViewSeletedListener<String> listener) {
        // Two fixed labels with no unit label. A defSex that matches neither falls back to the
        // first entry.
        return showSingleWheel(context, new String[]{"男", "女"}, defSex, "", listener);
    }

    public static <T> Dialog showSingleWheel(Context context, T[] items,
                                             T defItem, String lable,
                                             OnWheelViewSeletedListener<T> listener) {
        // Converts the array to a list and delegates to the list overload.
        return showSingleWheel(context, ArrayUtils.transArrayToList(items), defItem, lable, listener);
    }

    public static <T> Dialog showSingleWheel(Context context, final List<T> items,
                                             T defItem, String lable,
                                             OnWheelViewSeletedListener<T> listener) {
        final OptionsPickerView<T> pickerDialog = new OptionsPickerView<T>(context, false);
        pickerDialog.setPicker(items);
        pickerDialog.setLabels(lable);
        // The default is found with equals; if it is absent, the first item is selected.
        pickerDialog.setSelectOptions(items.contains(defItem) ? items.indexOf(defItem) : 0);
        pickerDialog.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                if (listener != null) {
                    listener.onWheelViewSelected(items.get(options1), null, null);

                }
            }
        });
        pickerDialog.show();
        return pickerDialog;
    }

    /**
     * A year/month picker from minYear to the current year, whose current year offers only the
     * months up to now. mClick is passed through to the picker.
     */
    public static Dialog showBeforeYearMonthWheel(Context context, int minYear, int defYear, int defMonth,
                                                  OnWheelViewSeletedListener<Integer> listener, mOptionsPickerView.mClick mClick) {
        final mOptionsPickerView<Integer> pickerDialog = new mOptionsPickerView<Integer>(context, true);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.dim60);
        pickerDialog.getLeftWheelView().setPadding(padding, 0, 0, 0);
        pickerDialog.getMiddleWheelView().setPadding(0, 0, padding, 0);
        pickerDialog.setLabels("年", "月");
        final List<Integer> yearList = new ArrayList<>();
        final List<List<Integer>> monthList = new ArrayList<>();
        List<Integer> tempMonthList = ArrayUtils.transArrayToList(new Integer[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12});
        Calendar calendar = Calendar.getInstance();
        int currYear = calendar.get(Calendar.YEAR);
        int currMonth = calendar.get(Calendar.MONTH) + 1;
        // A minYear in the future is lowered to the current year, so the year list always has at
        // least one entry.
        if (minYear > currYear) {
            minYear = currYear;
        }
        for (int i = minYear; i <= currYear; i++) {
            yearList.add(i);
            // The current year's months are a subList of the shared list, e.g. in May only 1..5.
            monthList.add(i == currYear ? tempMonthList.subList(0, currMonth) : tempMonthList);
        }
        // A year out of range becomes the current year. A month outside that year's list becomes
        // the current month, e.g. defMonth 12 in the current year during May becomes 5.
        defYear = defYear > currYear || defYear < minYear ? currYear : defYear;
        int defIndex = yearList.indexOf(defYear);
        defMonth = defMonth <= 0 || defMonth > monthList.get(defIndex).size() ? currMonth : defMonth;
        pickerDialog.setPicker(yearList, monthList, true);
        pickerDialog.setSelectOptions(defIndex, defMonth - 1);
        pickerDialog.setOnoptionsSelectListener(new mOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                if (listener != null) {
                    // The month is converted to a 1-based number, while options3 is passed through
                    // unchanged.
                    listener.onWheelViewSelected(yearList.get(options1), option2 + 1, options3);
                }
            }
        });
        pickerDialog.setmClick(mClick);
        pickerDialog.show();
        return pickerDialog;
    }

    private static int getDimen(Context context, int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

}
