/*
 * Checks three rules on the objects behind the clean list, without CleanActivity. A group built by
 * group() is wrapped in JunkExpandableAdapter on a FloatTitleExpandableListView and its rows are
 * tapped. JunkCleanerImpl.sumTypeSizes adds up the selected items. UsageChecker.isOlderThanDays is
 * probed on either side of a two-day limit.
 */
package com.security.clean.antivirus.master.clean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.clean.adapter.JunkExpandableAdapter;
import com.security.clean.antivirus.master.clean.lib.model.BaseJunk;
import com.security.clean.antivirus.master.clean.lib.utils.UsageChecker;
import com.security.clean.antivirus.master.clean.source.JunkCleanerImpl;
import com.security.clean.antivirus.master.clean.source.model.JunkType;
import com.security.clean.antivirus.master.clean.widget.FloatTitleExpandableListView;
import com.security.clean.antivirus.master.clean.widget.IndeterminateCheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules the clean list rests on: a group's box follows its items, the clean size counts the
 * checked items only, and the clean interval counts whole days.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkSelectionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static JunkType group(int type, long... sizes) {
        List<BaseJunk> junks = new ArrayList<>();
        for (long size : sizes) {
            BaseJunk junk = new BaseJunk();
            // Paths follow the size, so two items of equal size in one group share a path.
            junk.setPath("/junk/" + size);
            junk.setSize(size);
            junks.add(junk);
        }
        JunkType junkType = new JunkType();
        junkType.setType(type);
        junkType.setJunkList(junks);
        return junkType;
    }

    private static boolean isMixed(IndeterminateCheckBox box) {
        // isChecked() is false both when nothing is checked and when part is, so the mixed case is
        // read from the drawable state.
        for (int state : box.getDrawableState()) {
            if (state == R.attr.state_indeterminate) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void groupBoxFollowsItsItems() {
        JunkType leftovers = group(5, 100, 200);
        FloatTitleExpandableListView list = new FloatTitleExpandableListView(app, null);
        JunkExpandableAdapter adapter = new JunkExpandableAdapter(app, Arrays.asList(leftovers), list);
        List<Boolean> groupChanges = new ArrayList<>();
        adapter.setGroupCheckedListener((size, checked) -> groupChanges.add(checked));
        list.setAdapter(adapter);
        View row = adapter.getGroupView(0, false, null, list);
        IndeterminateCheckBox box = row.findViewById(R.id.clean_first_item_checkbox);
        // New items start selected, so a fresh group's box is checked.
        assertTrue(box.isChecked());

        // Unchecking one of two items leaves the group mixed.
        adapter.getChildView(0, 1, true, null, list).performClick();
        // Passing the old row back rebinds it, so box now shows the group's new state.
        adapter.getGroupView(0, false, row, list);
        assertFalse(box.isChecked());
        assertTrue(isMixed(box));

        // A tap on a mixed box checks every item; the next one unchecks them all.
        box.performClick();
        assertTrue(leftovers.getJunks().get(1).isSelected());
        assertTrue(box.isChecked());
        assertFalse(isMixed(box));
        box.performClick();
        assertFalse(leftovers.getJunks().get(0).isSelected());
        assertFalse(leftovers.getJunks().get(1).isSelected());
        assertEquals(Boolean.FALSE, leftovers.computeChecked());
        // Only the two box taps reach the group listener, each with the new state; the item tap
        // did not.
        assertEquals(Arrays.asList(true, false), groupChanges);
    }

    @Test
    public void cleanSizeCountsCheckedItemsOnly() {
        JunkType apks = group(4, 1000, 4000);
        JunkType caches = group(3, 300);
        // Items start selected, so only this 4000 B item is dropped.
        apks.getJunks().get(1).setSelected(false);

        // 1000 from the first APK plus 300 from the cache; the unselected 4000 is skipped.
        assertEquals(1300, new JunkCleanerImpl(app).sumTypeSizes(Arrays.asList(apks, caches)));
    }

    @Test
    public void cleanIntervalCountsWholeDays() {
        long day = 24 * 60 * 60 * 1000L;
        long now = System.currentTimeMillis();

        // Against a two-day limit: time 0 and two days plus a second ago are older; two days less
        // a minute ago and now are not.
        assertArrayEquals(new boolean[]{true, true, false, false}, new boolean[]{
                UsageChecker.isOlderThanDays(0, 2),
                UsageChecker.isOlderThanDays(now - 2 * day - 1000, 2),
                UsageChecker.isOlderThanDays(now - 2 * day + 60_000, 2),
                UsageChecker.isOlderThanDays(now, 2)});
    }
}
