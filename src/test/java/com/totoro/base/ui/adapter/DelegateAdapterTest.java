/*
 * Checks under Robolectric that DelegateAdapter binds each row through a registered ItemDelegate
 * and that tapping a row reaches the OnItemClickListener with that row's position. The test builds
 * a two-item adapter with one delegate that accepts every item. It lays a RecyclerView out inside
 * a sized FrameLayout so the rows exist as child views, then reads and clicks the second child.
 */
package com.totoro.base.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.totoro.base.ui.adapter.base.DelegateAdapter;
import com.totoro.base.ui.adapter.delegate.ItemDelegate;
import com.totoro.base.ui.adapter.holder.BaseViewHolder;
import com.totoro.base.ui.adapter.holder.CommonViewHolder;
import com.totoro.base.ui.adapter.listener.OnItemClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DelegateAdapterTest {

    @Test
    public void rowOfAClickableDelegateReportsItsPosition() {
        Application app = RuntimeEnvironment.getApplication();
        // Arrays.asList alone gives a fixed-size list; wrapping it in a new ArrayList gives the
        // adapter one that can grow and shrink.
        DelegateAdapter<String> adapter = new DelegateAdapter<>(new ArrayList<>(Arrays.asList("a", "b")));
        adapter.addItemDelegate(new ItemDelegate<String>() {
            @Override
            public int getItemLayoutId() {
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public boolean isClickable() {
                return true;
            }

            @Override
            public boolean isForViewType(String item, int position) {
                // Accepts every item at every position, so both the "a" row and the "b" row are
                // bound by this one delegate.
                return true;
            }

            @Override
            public void convert(CommonViewHolder holder, String item, int position) {
                ((TextView) holder.getView(android.R.id.text1)).setText(item);
            }
        });
        // A one-element array lets the anonymous listener write the result, since captured locals
        // must be effectively final; -1 means no click has arrived.
        int[] clicked = {-1};
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, BaseViewHolder viewHolder, int position) {
                clicked[0] = position;
            }

            @Override
            public boolean onItemLongClick(View itemView, BaseViewHolder viewHolder, int position) {
                return false;
            }
        });
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(app));
        list.setAdapter(adapter);
        FrameLayout parent = new FrameLayout(app);
        parent.addView(list);
        // Without this measure and layout pass no rows are placed as children, and getChildAt
        // would return null. 480 by 800 pixels leaves room for both simple_list_item_1 rows.
        parent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 480, 800);

        // Child 1 is the second row, position 1, which convert filled with "b".
        assertEquals("b", ((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
        // performClick calls the row view's click listener at once, so position 1 is recorded
        // before the assert on the next line.
        list.getChildAt(1).performClick();
        assertEquals(1, clicked[0]);
    }
}
