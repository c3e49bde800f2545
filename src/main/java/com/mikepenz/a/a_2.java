package com.mikepenz.a;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter for the recyclerView which forwards its calls to a delegate
 *
 * @param <Item> the item type
 */
public abstract class a_2<Item extends g> extends RecyclerView.Adapter implements c<Item> {

    /**
     * Delegate which receives the calls of this adapter
     */
    private b_2<Item> a;

    /**
     * @return the size of our adapter items
     */
    @Override
    public int getItemCount() {
        // This and the other plain forwards expect a delegate set through a(b_2) or a(c). Without
        // one they throw NullPointerException. Only the observer methods check for null.
        return a.F_();
    }

    /**
     * @param position the position of the item for which we need the type
     * @return the type (which viewHolder is needed)
     */
    @Override
    public int getItemViewType(int position) {
        return a.a(position);
    }

    /**
     * @param parent   the parent viewGroup
     * @param viewType the viewType for which we need a new viewHolder
     * @return a viewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return a.a(parent, viewType);
    }

    /**
     * sets the delegate and registers this adapter with it
     *
     * @param delegate the new delegate
     * @return the current adapter
     */
    public a_2 a(b_2 delegate) {
        this.a = delegate;

        // The delegate is stored before registering, so e() already returns it while the delegate
        // receives this adapter.
        this.a.a(this);

        return this;
    }

    /**
     * takes the delegate of the given adapter and registers this adapter with it
     *
     * @param adapter the adapter providing the delegate
     * @return the current adapter
     */
    public a_2 a(c adapter) {
        // Takes the other adapter's delegate reference, so both adapters forward to the same
        // object.
        this.a = adapter.e();

        a.a(this);

        return this;
    }

    /**
     * @return the delegate
     */
    @Override
    public b_2<Item> e() {
        return a;
    }

    /**
     * @param observer the observer, also forwarded to the delegate if one is set
     */
    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // The observer is always kept on this adapter, but the delegate only gets it if one is set
        // now. Observers added before a delegate exists are not passed on later.
        super.registerAdapterDataObserver(observer);
        if (this.a != null) {
            a.a(observer);
        }
    }

    /**
     * @param holder the viewHolder, forwarded to the delegate
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        a.a(holder);
    }

    /**
     * @param holder   the viewHolder we bind data to
     * @param position the position in the list
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        a.a(holder, position);
    }

    /**
     * @param holder   the viewHolder we bind data to
     * @param position the position in the list
     * @param payloads the payloads
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        a.a(holder, position, payloads);
    }

    /**
     * @param recyclerView the recyclerView, forwarded to the delegate
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        a.a(recyclerView);
    }

    /**
     * forwards the item to the delegate
     *
     * @param item the item to add
     */
    public void a(Item item) {
        a.a(item);
    }


    /**
     * forwards each of the items to the delegate
     *
     * @param items the items to add
     */
    public void a(Iterable<Item> items) {
        // A null iterable is ignored. Items inside it are forwarded one at a time, in iteration
        // order.
        if (items == null) {
            return;
        }

        for (Item item : items) {
            a(item);
        }
    }

    /**
     *  @param hasStableId the flag indicating if we support stableIds
     */
    @Override
    public void setHasStableIds(boolean hasStableId) {
        // Only the delegate receives the flag, because super is not called here.
        a.a(hasStableId);
    }

    /**
     * @param position the index of which we want the stable ID of
     * @return a stable ID that uniquely identifies the item at position
     */
    @Override
    public long getItemId(int position) {
        return a.b(position);
    }

    /**
     * @param observer the observer, also forwarded to the delegate if one is set
     */
    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Mirrors the registration above: removal reaches the delegate only when one is set.
        super.unregisterAdapterDataObserver(observer);
        if (this.a != null) {
            a.b(observer);
        }
    }

    /**
     * @param recyclerView the recyclerView, forwarded to the delegate
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        a.b(recyclerView);
    }

    /**
     * @param holder the ViewHolder to be recycled
     * @return the delegate's result
     */
    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return a.b(holder);
    }

    /**
     * @param holder the viewHolder, forwarded to the delegate
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        a.c(holder);
    }

    /**
     * @param holder the viewHolder, forwarded to the delegate
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        a.d(holder);
    }
}
