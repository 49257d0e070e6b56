/*
 * Looks up a header row's three text views and its background view once, at creation, so binding
 * code can reach them directly.
 */
package com.syletra.beelibrary.http.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syletra.beelibrary.R;

public class HeaderHolder  extends RecyclerView.ViewHolder {
    public TextView tv_text1, tv_text2,tv_text3;
    /**
     * Unlike the text views, this field is package-private, so only code in this package can
     * restyle the background.
     */
    View view_item_bg;
    public HeaderHolder(View itemView) {
        super(itemView);
        initView();

    }
    private void initView() {
        view_item_bg =itemView.findViewById(R.id.view_item_bg);
        tv_text1 = itemView.findViewById(R.id.tv_text1);
        tv_text2 = itemView.findViewById(R.id.tv_text2);
        tv_text3 = itemView.findViewById(R.id.tv_text3);

    }
}
