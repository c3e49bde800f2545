package com.mikepenz.a;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * An item of the adapter: what the delegate asks of it to show it in a RecyclerView
 */
public interface g {

    /**
     * @return the view type of this item
     */
    int a();

    /**
     * @param parent the parent viewGroup
     * @return a new viewHolder for this item's view type
     */
    RecyclerView.ViewHolder a(ViewGroup parent);

    /**
     * @param holder   the viewHolder to bind this item's data to
     * @param payloads the payloads
     */
    void a(RecyclerView.ViewHolder holder, List payloads);
}
