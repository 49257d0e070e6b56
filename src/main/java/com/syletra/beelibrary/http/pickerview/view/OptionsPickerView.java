/*
 * Builds the dialog in code: a top bar of text buttons over a row of three NumberPickers.
 * setPicker stores the option lists and hides the middle and right wheels when their list is null.
 * refresh then refills the wheels from a given one rightwards, and the value listeners on the left
 * and middle wheels call it so that a change spreads right. Without linkage the lists at index 0
 * are used whatever is selected to the left. value() reads a hidden wheel as 0, which is what the
 * select listener gets for unused wheels.
 */
package com.syletra.beelibrary.http.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * Bottom dialog with one to three wheels (NumberPickers). With linkage, the items of a wheel
 * depend on the wheels left of it. "确定" reports the selected indices and closes; "取消" closes.
 * The constructor's flag makes the wheels cyclic.
 */
public class OptionsPickerView<T> extends Dialog {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    /**
     * Protected so subclasses can insert their own buttons through addButton.
     */
    protected LinearLayout topBar;
    private LinearLayout wheels;
    /**
     * Always three pickers; unused ones are hidden with GONE rather than removed, so indices 0 to
     * 2 stay fixed.
     */
    private NumberPicker[] pickers = new NumberPicker[3];
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private boolean linkage;
    private boolean cyclic;
    /**
     * Empty by default, so fill adds no suffix; a wheel whose index is past the end of the array
     * gets none either.
     */
    private String[] labels = {};
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context, boolean cyclic) {
        super(context);
        this.cyclic = cyclic;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        topBar = new LinearLayout(context);
        addButton("取消", -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A zero-width spacer with weight 1 pushes 确定 to the right end. Because -1 appends, the
        // bar reads 取消, spacer, 确定, and a button inserted at index 1 lands between 取消 and the
        // spacer.
        topBar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        addButton("确定", -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read after dismiss, and hidden wheels report 0 through value().
                dismiss();
                if (optionsSelectListener != null) {
                    optionsSelectListener.onOptionsSelect(value(0), value(1), value(2));
                }
            }
        });
        root.addView(topBar);
        wheels = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            pickers[i] = new NumberPicker(context);
            // Keeps the picker's inner text field from taking focus, so tapping a wheel does not
            // bring up typed entry.
            pickers[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels.addView(pickers[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        pickers[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Refills the middle and right wheels while keeping their old indices: the varargs
                // become {0, oldMiddle, oldRight}, and fill clamps each index to the new list
                // length.
                refresh(1, 0, value(1), value(2));
            }
        });
        pickers[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The middle wheel is not refilled (from is 2); only the right wheel is rebuilt
                // for the new middle index, keeping its old index clamped.
                refresh(2, 0, 0, value(2));
            }
        });
        root.addView(wheels);
        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void addButton(String text, int index, View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor("#FF4CA3"));
        // Converts 14 dp to pixels: at density 3.0 that is 42 px, and at 2.625 the cast truncates
        // 36.75 to 36.
        int padding = (int) (getContext().getResources().getDisplayMetrics().density * 14);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        // An index of -1 appends; any other value inserts at that child position and must not
        // exceed the current child count.
        topBar.addView(button, index);
    }

    public void setPicker(List<T> options1) {
        // Single wheel: the middle and right wheels are hidden and linkage is off.
        setPicker(options1, null, null, false);
    }

    public void setPicker(List<T> options1, List<T> options2, List<T> options3) {
        // Non-linked form: the same middle list is repeated once per left item, and the same right
        // list once per middle item, so refresh can index them like linked data; 3 left items and
        // a 12-item middle list give 3 references to that one list. options2 must be non-null
        // here, because its size is read and the middle wheel would be filled from it; only
        // options3 may be null.
        setPicker(options1, Collections.nCopies(options1.size(), options2),
                options3 == null ? null : Collections.nCopies(options1.size(), Collections.nCopies(options2.size(), options3)), false);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, boolean linkage) {
        setPicker(options1, options2, null, linkage);
    }

    /**
     * Every other setPicker form ends here. Visibility is set before refresh because value() reads
     * hidden wheels as 0 and refresh skips a null list.
     */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3, boolean linkage) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        this.linkage = linkage;
        pickers[1].setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        pickers[2].setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        // Rebuilds all shown wheels and selects index 0 on each.
        refresh(0, 0, 0, 0);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        // Applied left to right, so with linkage option2 is taken from the middle list of the new
        // option1.
        refresh(0, option1, option2, option3);
    }

    public void setLabels(String... labels) {
        this.labels = labels;
        // Refills every wheel at its current index, because the label is built into the displayed
        // strings.
        refresh(0, value(0), value(1), value(2));
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        // Refills the wheels because the wrap setting is applied only inside fill.
        refresh(0, value(0), value(1), value(2));
    }

    public void setWheelViewWidth(int width1, int width2, int width3) {
        int[] widths = {width1, width2, width3};
        for (int i = 0; i < 3; i++) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pickers[i].getLayoutParams();
            // A positive width fixes the wheel at that many pixels with no weight; zero or a
            // negative value returns it to an equal share with weight 1.
            params.width = widths[i] > 0 ? widths[i] : 0;
            params.weight = widths[i] > 0 ? 0 : 1;
            pickers[i].setLayoutParams(params);
        }
    }

    public void setWheelViewWeight(int weight1, int weight2, int weight3) {
        int[] weights = {weight1, weight2, weight3};
        for (int i = 0; i < 3; i++) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pickers[i].getLayoutParams();
            // Width 0 lets the weights alone share the row: weights 1, 2, 1 give the middle wheel
            // half.
            params.width = 0;
            params.weight = weights[i];
            pickers[i].setLayoutParams(params);
        }
    }

    /**
     * Left and right padding of the wheel row, and the gaps before the middle and right wheels.
     */
    public void setWheelViewHorizontalMargin(int paddingLeft, int margin2, int margin3, int paddingRight) {
        wheels.setPadding(paddingLeft, 0, paddingRight, 0);
        ((LinearLayout.LayoutParams) pickers[1].getLayoutParams()).leftMargin = margin2;
        ((LinearLayout.LayoutParams) pickers[2].getLayoutParams()).leftMargin = margin3;
        // Needed because the margins are changed on the existing params without calling
        // setLayoutParams.
        wheels.requestLayout();
    }

    public View getLeftWheelView() {
        return pickers[0];
    }

    public View getMiddleWheelView() {
        return pickers[1];
    }

    public View getRightWheelView() {
        return pickers[2];
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    private int value(int wheel) {
        // A hidden wheel reports 0 whatever value it last held.
        return pickers[wheel].getVisibility() == View.VISIBLE ? pickers[wheel].getValue() : 0;
    }

    private void refresh(int from, int... selects) {
        // Before any setPicker this is a no-op, so setLabels, setCyclic and setSelectOptions only
        // store their values at that point.
        if (options1 == null) {
            return;
        }
        if (from == 0) {
            fill(0, options1, selects[0]);
        }
        if (from <= 1 && options2 != null) {
            // With linkage the middle list is the one at the left wheel's current index, which
            // already reflects the fill(0) just above; without it index 0 is used.
            fill(1, options2.get(linkage ? value(0) : 0), selects[1]);
        }
        if (options3 != null) {
            // The right wheel is refilled on every refresh whatever from is; with linkage, left 2
            // and middle 1 select options3.get(2).get(1).
            fill(2, options3.get(linkage ? value(0) : 0).get(linkage ? value(1) : 0), selects[2]);
        }
    }

    private void fill(int wheel, List<T> items, int select) {
        NumberPicker picker = pickers[wheel];
        String label = wheel < labels.length ? labels[wheel] : "";
        // At least one slot: an empty list gives a single blank entry, so the max value stays 0
        // and the displayed array is never empty.
        String[] values = new String[Math.max(items.size(), 1)];
        values[0] = "";
        for (int i = 0; i < items.size(); i++) {
            // Each item is shown through its toString plus the wheel's label, so an item 5 with
            // label "号" shows "5号".
            values[i] = items.get(i) + label;
        }
        // Clearing the old array first keeps the range change from being checked or drawn against
        // an array of the old length, such as when growing from 3 items to 12.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setWrapSelectorWheel(cyclic);
        // Clamps the index into range: 5 on a 3-item wheel selects 2, and a negative index selects
        // 0.
        picker.setValue(Math.max(0, Math.min(select, values.length - 1)));
    }
}
