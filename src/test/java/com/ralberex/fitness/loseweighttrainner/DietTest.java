/*
 * Tests marking a diet day done. markDay3 opens the diet grid from the start screen, checks its
 * progress text and day 3's icon, and opens day 3 to check its meals. It then answers the confirm
 * dialog with OK or Cancel and checks the grid again. OK gives 1 done day and the done icon;
 * Cancel leaves 0 and the plain icon.
 */
package com.ralberex.fitness.loseweighttrainner;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.ralberex.fitness.loseweighttrainner.diet.model.Meal;
import com.ralberex.fitness.loseweighttrainner.diet.view.DietActivity;
import com.ralberex.fitness.loseweighttrainner.diet.view.DietDetailActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DietTest extends AppTestBase {

    /**
     * Day 3 sits at adapter position 2, and its icon is compared by the drawable resource it was
     * created from.
     */
    static void assertGrid(DietActivity grid, int done, int iconOfDay3) {
        assertTrue(texts(grid.getWindow().getDecorView()).contains("Progress :" + done + " / 30 days"));
        View day3 = row((RecyclerView) grid.findViewById(R.id.lv_diet_plan), 2);
        ImageView icon = day3.findViewById(R.id.img_icon_diet_day);
        assertEquals(iconOfDay3, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    void markDay3(boolean ok) {
        ActivityController<DietActivity> grid = open(R.id.btn_diet_plan);
        assertGrid(grid.get(), 0, R.drawable.day_icon);
        row((RecyclerView) grid.get().findViewById(R.id.lv_diet_plan), 2).performClick();
        // Pausing and stopping the grid stands for it going behind the detail screen, so the later
        // restart runs its return path.
        grid.pause().stop();

        DietDetailActivity detail = AppTestBase.<DietDetailActivity>next(grid.get()).get();
        assertEquals("Day 3", detail.getTitle().toString());
        ExpandableListAdapter meals = ((ExpandableListView) detail.findViewById(R.id.lv_diet_detail)).getExpandableListAdapter();
        assertEquals(4, meals.getGroupCount());
        assertEquals("Breakfast", ((Meal) meals.getGroup(0)).name);
        assertEquals("Dinner", ((Meal) meals.getGroup(3)).name);
        assertEquals(1, meals.getChildrenCount(3));

        detail.findViewById(R.id.fab).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(ok ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(1);
        // After Cancel the detail screen stays open, so a Back press closes it; either way it must
        // end up finishing.
        if (!ok)
            detail.onBackPressed();
        assertTrue(detail.isFinishing());

        // back on the grid, which starts itself again to show the new count
        grid.restart();
        // The new count is read from the activity the grid started on restart, not from the grid
        // itself.
        assertGrid(AppTestBase.<DietActivity>next(grid.get()).get(), ok ? 1 : 0,
                ok ? R.drawable.done_diet1 : R.drawable.day_icon);
    }

    @Test
    public void okMarksTheDayDone() {
        markDay3(true);
    }

    @Test
    public void cancelLeavesTheDayAsItWas() {
        markDay3(false);
    }
}
