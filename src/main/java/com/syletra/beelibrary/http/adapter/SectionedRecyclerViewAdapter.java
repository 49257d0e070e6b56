/*
 * Flattens sections into adapter positions. setupIndices builds four parallel lookup arrays, one
 * entry per position, from the subclass counts. getItemCount and getItemViewType build the arrays
 * on first use, and a data-set-changed notification rebuilds them. Binding then maps each position
 * to a header, footer or item and to its section and index. The three view types are negative
 * constants passed on to the create methods.
 */
package com.syletra.beelibrary.http.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * RecyclerView adapter laid out in sections: each section has a header, its items and, when
 * hasFooterInSection says so, a footer. Subclasses give the counts and the holders.
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder,
        F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    private int[] sectionForPosition;
    private int[] positionWithinSection;
    private boolean[] isHeader;
    private boolean[] isFooter;
    private int count;

    public SectionedRecyclerViewAdapter() {
        // onChanged fires for notifyDataSetChanged; range notifications such as notifyItemInserted
        // do not reach it, so the tables only follow count changes announced with
        // notifyDataSetChanged.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                setupIndices();
            }
        });
    }

    private void setupIndices() {
        // Example: two sections, the first with 2 items and a footer, the second with 1 item and
        // no footer, give count = (1+2+1) + (1+1+0) = 6. They are laid out as header 0, items 0
        // and 1, footer 0, header 1, item 0.
        count = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            count += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        // New arrays are made on each rebuild, so no entry from an earlier layout survives.
        sectionForPosition = new int[count];
        positionWithinSection = new int[count];
        isHeader = new boolean[count];
        isFooter = new boolean[count];
        int index = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            // Headers and footers store position 0; only items store their index within the
            // section.
            index = setPosition(index, true, false, s, 0);
            for (int i = 0; i < getItemCountForSection(s); i++) {
                index = setPosition(index, false, false, s, i);
            }
            if (hasFooterInSection(s)) {
                index = setPosition(index, false, true, s, 0);
            }
        }
    }

    /**
     * Writes one position's entry and returns the next free index.
     */
    private int setPosition(int index, boolean header, boolean footer, int section, int position) {
        isHeader[index] = header;
        isFooter[index] = footer;
        sectionForPosition[index] = section;
        positionWithinSection[index] = position;
        return index + 1;
    }

    @Override
    public int getItemCount() {
        if (sectionForPosition == null) {
            setupIndices();
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // No lazy build here; this relies on getItemCount having run first, which RecyclerView
        // does before binding.
        int section = sectionForPosition[position];
        if (isHeader[position]) {
            // The casts are unchecked: the holder must be the type the matching create method
            // returned for that view type.
            onBindSectionHeaderViewHolder((H) holder, section);
        } else if (isFooter[position]) {
            onBindSectionFooterViewHolder((F) holder, section);
        } else {
            onBindItemViewHolder((VH) holder, section, positionWithinSection[position]);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (sectionForPosition == null) {
            setupIndices();
        }
        return isHeader[position] ? TYPE_SECTION_HEADER : isFooter[position] ? TYPE_SECTION_FOOTER : TYPE_ITEM;
    }

    /**
     * Neither check builds the tables, so they need getItemCount or getItemViewType to have run
     * first; a position out of range throws ArrayIndexOutOfBoundsException.
     */
    public boolean isSectionHeaderPosition(int position) {
        return isHeader[position];
    }

    public boolean isSectionFooterPosition(int position) {
        return isFooter[position];
    }

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
