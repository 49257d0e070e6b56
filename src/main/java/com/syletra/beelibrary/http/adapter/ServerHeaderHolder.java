/*
 * Looks up the single text view of a server header row once, at creation, for binding code to set
 * directly.
 */
package com.syletra.beelibrary.http.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syletra.beelibrary.R;

public class ServerHeaderHolder  extends RecyclerView.ViewHolder {
    public TextView tv_text1;

    public ServerHeaderHolder(View itemView) {
        super(itemView);
        initView();

    }
    private void initView() {
        tv_text1 = itemView.findViewById(R.id.tv_text1);

    }
}
