/*
 * Used as a GridLayoutManager's span lookup over a SectionedRecyclerViewAdapter, reading the
 * adapter's header and footer flags for each position.
 */
package com.syletra.beelibrary.http.adapter;

import android.support.v7.widget.GridLayoutManager;

/**
 * Lets section headers and footers span the whole grid row; items take one cell.
 */
public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private SectionedRecyclerViewAdapter<?, ?, ?> adapter;
    private GridLayoutManager layoutManager;

    public SectionedSpanSizeLookup(SectionedRecyclerViewAdapter<?, ?, ?> adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // Example: with a span count of 3, headers and footers take 3 spans and fill a row, while
        // items take 1, so three items share a row.
        return adapter.isSectionHeaderPosition(position) || adapter.isSectionFooterPosition(position)
                ? layoutManager.getSpanCount() : 1;
    }
}
