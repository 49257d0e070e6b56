/*
 * Caches the two text views of a server description row when the holder is created, so binding
 * code can fill them without repeated lookups.
 */
package com.syletra.beelibrary.http.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syletra.beelibrary.R;

public class ServerDescHolder  extends RecyclerView.ViewHolder {
    public TextView tv_text1, tv_text2;
    public ServerDescHolder(View itemView) {
        super(itemView);
        initView();

    }
    private void initView() {
        tv_text1 = itemView.findViewById(R.id.tv_text1);
        tv_text2 = itemView.findViewById(R.id.tv_text2);

    }
}
