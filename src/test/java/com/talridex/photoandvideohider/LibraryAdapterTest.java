/*
 * Checks under Robolectric that a RecyclerView using a TextAdapter lays out one TextView per item,
 * including an item added after the adapter is attached. TextItem's holder is a bare TextView, so
 * the laid-out children can be cast and read directly.
 */
package com.talridex.photoandvideohider;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mikepenz.a.a_2;
import com.mikepenz.a.b_2;
import com.mikepenz.a.g;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

public class LibraryAdapterTest extends HiderTestBase {

    static class TextItem implements g {
        final String text;

        TextItem(String text) {
            this.text = text;
        }

        public int a() {
            return 1;
        }

        public RecyclerView.ViewHolder a(ViewGroup parent) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; itemView is
            // the TextView itself, which the casts below rely on.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {};
        }

        /**
         * Payloads are ignored, so every bind sets the full text.
         */
        public void a(RecyclerView.ViewHolder holder, List payloads) {
            ((TextView) holder.itemView).setText(text);
        }
    }

    static class TextAdapter extends a_2<TextItem> {
    }

    @Test
    public void recyclerViewShowsTheItemsOfTheDelegate() {
        Context context = RuntimeEnvironment.getApplication();
        TextAdapter adapter = new TextAdapter();
        adapter.a(new b_2<TextItem>());
        adapter.a(Arrays.asList(new TextItem("first"), new TextItem("second")));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // Added after setAdapter, so the test expects this later item to reach the attached list
        // as well, giving three rows.
        adapter.a(new TextItem("third"));
        // RecyclerView creates no children until it is measured and laid out, so without these two
        // calls getChildCount would be 0; the exact 480 by 800 size must leave room for all three
        // rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(3, list.getChildCount());
        assertEquals("first", ((TextView) list.getChildAt(0)).getText());
        assertEquals("third", ((TextView) list.getChildAt(2)).getText());
        // A fresh adapter built through a(adapter) is expected to report the same three items.
        assertEquals(3, new TextAdapter().a(adapter).getItemCount());
    }
}
