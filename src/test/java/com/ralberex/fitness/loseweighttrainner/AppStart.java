/*
 * Runs one Robolectric test from a plain main method. main has JUnitCore run Session.run, prints
 * any failure traces, and exits with 0 on success and 1 otherwise. run starts MainActivity, lets a
 * second pass, prints every shown text, and draws the window into a PNG.
 */
package com.ralberex.fitness.loseweighttrainner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: launches MainActivity in Robolectric, prints the texts on its screen and writes
 * its screenshot to target/screenshot-main.png.
 */
public class AppStart {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(Session.class, "run"));
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics mode makes drawing to the Canvas produce real pixels for the screenshot.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session extends AppTestBase {
        @Test
        public void run() throws Exception {
            MainActivity main = start().get();
            idle(1);
            View screen = main.getWindow().getDecorView();
            texts(screen).forEach(System.out::println);
            // The bitmap takes the decor view's size after layout. PNG is lossless, so the quality
            // value of 100 has no effect.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File file = new File("target/screenshot-main.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file.getAbsolutePath());
        }
    }
}
