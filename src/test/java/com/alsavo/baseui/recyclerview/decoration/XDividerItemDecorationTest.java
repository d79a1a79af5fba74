/*
 * Lays out four rows from a Rows.RowAdapter and adds an XDividerItemDecoration built from a
 * three-component DDListConfig. It then reads the resulting offsets and drawn lines. The adapter's
 * cmpId and row kind pick which config applies, so each test varies only those two.
 */
package com.alsavo.baseui.recyclerview.decoration;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.alsavo.baseui.recyclerview.Rows;
import com.alsavo.commons.config.DDBackground;
import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDDivider;
import com.alsavo.commons.config.DDListConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.alsavo.baseui.recyclerview.Rows.idle;
import static com.alsavo.baseui.recyclerview.Rows.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class XDividerItemDecorationTest {

    private static final int RED = 0xffff0000;

    /**
     * Every component gets the same divider: height 4, a red "#ff0000" background and the default
     * margins of "0".
     */
    private static DDComponentCfg component(String id, String itemName) {
        DDComponentCfg cfg = new DDComponentCfg();
        cfg.id = id;
        cfg.itemName = itemName;
        cfg.divider = new DDDivider();
        cfg.divider.height = 4;
        cfg.divider.bg = new DDBackground("#ff0000");
        return cfg;
    }

    private static RecyclerView showDivided(Rows.RowAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        DDListConfig config = new DDListConfig();
        config.components.add(component("list", "ListUI1"));
        // banner differs from list only in id and item name, yet its rows get no gap.
        config.components.add(component("banner", "Banner1"));
        config.components.add(component("grid", "ListUI3"));
        adapter.appendData(page(4));
        RecyclerView list = Rows.show(adapter, layoutManager);
        // The decoration is added after the first layout, so the idle below is needed to lay out
        // again with its offsets.
        list.addItemDecoration(new XDividerItemDecoration(list.getContext(), config));
        idle();
        return list;
    }

    private static RecyclerView showLinear(String cmpId, int kind) {
        return showDivided(new Rows.RowAdapter(cmpId, kind), new LinearLayoutManager(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void rowsOfASupportedComponentGetABottomLineButTheLast() {
        RecyclerView list = showLinear("list", 1);
        RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
        // 4 matches the divider height set in component; the last of the four rows, index 3, gets
        // none.
        assertEquals(4, layoutManager.getBottomDecorationHeight(list.getChildAt(0)));
        assertEquals(0, layoutManager.getBottomDecorationHeight(list.getChildAt(3)));

        final List<Paint> lines = new ArrayList<>();
        // Records each drawLine call. The Paint is copied because a caller can reuse one object
        // and change it between calls.
        list.draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lines.add(new Paint(paint));
            }
        });
        // Without this, the loop below would pass with no lines drawn.
        assertFalse(lines.isEmpty());
        for (Paint line : lines) {
            // Color.parseColor("#ff0000") gives opaque red, which is RED.
            assertEquals(RED, line.getColor());
            assertEquals(4f, line.getStrokeWidth(), 0f);
        }
    }

    @Test
    public void unsupportedComponentsAndUntaggedRowsGetNoGap() {
        RecyclerView banner = showLinear("banner", 1);
        assertEquals(0, banner.getLayoutManager().getBottomDecorationHeight(banner.getChildAt(0)));
        // Kind 0 rows carry no ViewHolder tag, so even the list component gives them no gap.
        RecyclerView untagged = showLinear("list", 0);
        assertEquals(0, untagged.getLayoutManager().getBottomDecorationHeight(untagged.getChildAt(0)));
    }

    @Test
    public void waterfallRowsInTheFirstColumnGetARightGap() {
        // Kind 3 rows of the grid component in a two-column staggered grid.
        RecyclerView list = showDivided(new Rows.RowAdapter("grid", 3),
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        for (int i = 0; i < list.getChildCount(); i++) {
            StaggeredGridLayoutManager.LayoutParams lp =
                    (StaggeredGridLayoutManager.LayoutParams) list.getChildAt(i).getLayoutParams();
            // Span index 0 is the left column; only its rows get a right offset of 4.
            assertEquals(lp.getSpanIndex() == 0 ? 4 : 0,
                    list.getLayoutManager().getRightDecorationWidth(list.getChildAt(i)));
        }
    }
}
