/*
 * Feeds ComponentBeanDiffHelper successive beans and records each ListUpdateCallback and
 * first-load call in mEvents as a string. It checks that the first update only reports a first
 * load and that later updates report a diff of cmpItems.
 */
package com.alsavo.baseui.recyclerview.utils;

import android.support.v7.util.ListUpdateCallback;

import com.alsavo.commons.v2.bean.DDComponentBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ComponentBeanDiffHelperTest {

    private final List<String> mEvents = new ArrayList<>();

    private final ComponentBeanDiffHelper.FirstLoadCallback mFirstLoad = new ComponentBeanDiffHelper.FirstLoadCallback() {
        @Override
        public void onFirstLoad() {
            mEvents.add("first");
        }
    };

    private static DDComponentBean bean(DDComponentBean... items) {
        DDComponentBean bean = new DDComponentBean();
        bean.cmpItems.addAll(Arrays.asList(items));
        return bean;
    }

    @Test
    public void firstUpdateLoadsAllThenUpdatesAreDiffed() {
        ComponentBeanDiffHelper helper = new ComponentBeanDiffHelper(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                mEvents.add("insert " + position + "+" + count);
            }

            @Override
            public void onRemoved(int position, int count) {
                mEvents.add("remove " + position + "+" + count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                mEvents.add("move");
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                mEvents.add("change");
            }
        }, mFirstLoad);
        // Distinct objects, which DDComponentBean's equals tells apart by identity.
        DDComponentBean a = new DDComponentBean(), b = new DDComponentBean(), c = new DDComponentBean();

        helper.updateData(bean(a, b));
        assertEquals(Arrays.asList("first"), mEvents);
        helper.updateData(bean(b, c));
        // From a, b to b, c: c is inserted at 2, past the old rows, then a is removed at 0, with
        // the end of the list handled first.
        assertEquals(Arrays.asList("first", "insert 2+1", "remove 0+1"), mEvents);
    }

    @Test(expected = RuntimeException.class)
    public void laterUpdateWithoutListUpdateCallbackThrows() {
        // The first update needs only the first-load callback. The second has a removal to report
        // but no ListUpdateCallback to receive it, and the test expects a RuntimeException.
        ComponentBeanDiffHelper helper = new ComponentBeanDiffHelper((ListUpdateCallback) null, mFirstLoad);
        helper.updateData(bean(new DDComponentBean()));
        helper.updateData(bean());
    }
}
