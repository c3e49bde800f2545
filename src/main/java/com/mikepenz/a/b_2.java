package com.mikepenz.a;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Delegate which keeps the items and answers the calls of the adapters registered with it
 *
 * @param <Item> the item type
 */
public class b_2<Item extends g> {

    private final List<Item> items = new ArrayList<>();
    private final List<RecyclerView.Adapter> adapters = new ArrayList<>();
    private final List<RecyclerView.AdapterDataObserver> observers = new ArrayList<>();
    private boolean hasStableIds = false;

    /**
     * @param adapter the adapter to tell about new items
     */
    public void a(RecyclerView.Adapter adapter) {
        adapters.add(adapter);
    }

    /**
     * @param item the item to add; every registered adapter is told of it
     */
    public void a(Item item) {
        items.add(item);
        for (RecyclerView.Adapter adapter : adapters) {
            adapter.notifyItemInserted(items.size() - 1);
        }
    }

    /**
     * @return the number of items
     */
    public int F_() {
        return items.size();
    }

    /**
     * @param position the position of the item
     * @return the view type of the item
     */
    public int a(int position) {
        return items.get(position).a();
    }

    /**
     * @param parent   the parent viewGroup
     * @param viewType the viewType for which we need a new viewHolder
     * @return a viewHolder made by the first item of that type
     */
    public RecyclerView.ViewHolder a(ViewGroup parent, int viewType) {
        for (Item item : items) {
            if (item.a() == viewType) {
                return item.a(parent);
            }
        }
        throw new IllegalStateException("no item has the view type " + viewType);
    }

    /**
     * @param holder   the viewHolder we bind data to
     * @param position the position in the list
     */
    public void a(RecyclerView.ViewHolder holder, int position) {
        a(holder, position, Collections.emptyList());
    }

    /**
     * @param holder   the viewHolder we bind data to
     * @param position the position in the list
     * @param payloads the payloads
     */
    public void a(RecyclerView.ViewHolder holder, int position, List payloads) {
        items.get(position).a(holder, payloads);
    }

    /**
     * @param hasStableIds the flag indicating if we support stableIds
     */
    public void a(boolean hasStableIds) {
        this.hasStableIds = hasStableIds;
    }

    /**
     * @param position the index of which we want the stable ID of
     * @return the item's hash code while stable ids are on, else NO_ID
     */
    public long b(int position) {
        return hasStableIds ? items.get(position).hashCode() : RecyclerView.NO_ID;
    }

    /**
     * @param observer the observer to keep
     */
    public void a(RecyclerView.AdapterDataObserver observer) {
        observers.add(observer);
    }

    /**
     * @param observer the observer to drop
     */
    public void b(RecyclerView.AdapterDataObserver observer) {
        observers.remove(observer);
    }

    /**
     * @param recyclerView the recyclerView the adapter was attached to
     */
    public void a(RecyclerView recyclerView) {
    }

    /**
     * @param recyclerView the recyclerView the adapter was detached from
     */
    public void b(RecyclerView recyclerView) {
    }

    /**
     * @param holder the recycled viewHolder
     */
    public void a(RecyclerView.ViewHolder holder) {
    }

    /**
     * @param holder the viewHolder that could not be recycled
     * @return false, the holder is not kept
     */
    public boolean b(RecyclerView.ViewHolder holder) {
        return false;
    }

    /**
     * @param holder the viewHolder attached to the window
     */
    public void c(RecyclerView.ViewHolder holder) {
    }

    /**
     * @param holder the viewHolder detached from the window
     */
    public void d(RecyclerView.ViewHolder holder) {
    }
}
