// Stand-in for the SectionedRecyclerView library: lays sections out as a header, the section's
// items and an optional footer, one after another, over the subclass's abstract methods.
package com.truizlop.sectionedrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SECTION_HEADER = -1;
    private static final int TYPE_SECTION_FOOTER = -2;
    private static final int TYPE_ITEM = -3;

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += sectionSize(section);
        }
        return count;
    }

    /**
     * Each header, item and footer gets the one fixed type of its kind, whereas the library asks
     * overridable per-section methods for these view types; a subclass override of those methods
     * has no effect here.
     */
    @Override
    public int getItemViewType(int position) {
        int[] place = locate(position);
        return place[2];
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

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] place = locate(position);
        if (place[2] == TYPE_SECTION_HEADER) {
            onBindSectionHeaderViewHolder((H) holder, place[0]);
        } else if (place[2] == TYPE_SECTION_FOOTER) {
            onBindSectionFooterViewHolder((F) holder, place[0]);
        } else {
            onBindItemViewHolder((VH) holder, place[0], place[1]);
        }
    }

    private int sectionSize(int section) {
        return 1 + getItemCountForSection(section) + (hasFooterInSection(section) ? 1 : 0);
    }

    // The positions are worked out from the data each time, so they follow every change the
    // subclass makes before notifying.
    private int[] locate(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int items = getItemCountForSection(section);
            if (position == start) {
                return new int[] {section, -1, TYPE_SECTION_HEADER};
            }
            if (position <= start + items) {
                return new int[] {section, position - start - 1, TYPE_ITEM};
            }
            if (hasFooterInSection(section) && position == start + items + 1) {
                return new int[] {section, -1, TYPE_SECTION_FOOTER};
            }
            start += sectionSize(section);
        }
        throw new IndexOutOfBoundsException("position " + position);
    }
}
