package com.syletra.beelibrary.http.pickerview.view;

import android.content.Context;

/**
 * The options picker used for the formatted date lists; it behaves as OptionsPickerView.
 */
public class OptionsPickerViewFomat<T> extends OptionsPickerView<T> {

    public OptionsPickerViewFomat(Context context, boolean cyclic) {
        super(context, cyclic);
    }
}
