package com.ralberex.fitness.loseweighttrainner;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralberex.fitness.loseweighttrainner.untils.ConstValue;
import com.ralberex.fitness.loseweighttrainner.untils.Database;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for every test: media info for MediaPlayer, frames paced by the clock, and the app's process-wide
 * singletons closed between tests. Screens are opened as a user would, by following the
 * activity that the last one started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void setUpHost() {
        // Every data source is taken as a 100 ms clip with no preparation delay, so players
        // prepare and finish without real media.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Frames follow the clock, as a display's do: the plan's current day animates forever.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void closeSingletons() {
        // The app's database and Glide are closed after each test, so the next test's application
        // does not inherit them.
        Database.newInstance(RuntimeEnvironment.getApplication(), ConstValue.DATABASE_NAME).close();
        Glide.tearDown();
    }

    public static ActivityController<MainActivity> start() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The activity that {@code from} started, created and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> next(Activity from) {
        // The started intent is taken off the queue, so a second call gets the next one. If from
        // started nothing, this is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // The activity is built with the started intent, so its extras reach it.
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> ActivityController<T> open(int buttonId) {
        MainActivity main = start().get();
        // Each call launches its own MainActivity, so several opens in one test share no start
        // screen.
        main.findViewById(buttonId).performClick();
        return next(main);
    }

    /**
     * Lets time pass in short steps, each ending with the frame that it called for: a layout
     * pass holds the other messages back until its frame has run.
     */
    public static void idle(int seconds) {
        // Ten 100 ms steps per second: idle(3) runs 30 steps, each followed by idle to run the
        // frame it called for.
        for (int step = 0; step < seconds * 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Row {@code position} of a list, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(1);
        // This is null if the row is not laid out after the scroll; the idle above lets the layout
        // pass run.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Every text shown under {@code view}. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only shown TextViews count, so hidden text is left out. Buttons are TextViews and count
        // too.
        if (view instanceof TextView && view.isShown())
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }
}
