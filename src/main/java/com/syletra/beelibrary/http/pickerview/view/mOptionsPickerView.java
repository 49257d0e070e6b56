package com.syletra.beelibrary.http.pickerview.view;

import android.content.Context;
import android.view.View;

/**
 * OptionsPickerView with an extra "全部" (all) button that closes the picker and calls mClick
 * instead of reporting a selection.
 */
public class mOptionsPickerView<T> extends OptionsPickerView<T> {

    public interface mClick {
        void mClick();
    }

    private mClick mClick;

    public mOptionsPickerView(Context context, boolean cyclic) {
        super(context, cyclic);
        addButton("全部", 1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mClick != null) {
                    mClick.mClick();
                }
            }
        });
    }

    public void setmClick(mClick mClick) {
        this.mClick = mClick;
    }
}
