/*
 * Besides rendering the home screen to an image, this supplies start(), which MainActivityTest and
 * WebActivityTest call so that every test begins on the same launcher path the device takes. The
 * launched class is read from the manifest rather than named in code, so these tests follow
 * whichever activity the manifest marks as the launcher.
 */
package com.brisanex.utsticketbooking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, not a test: Robolectric stands in for Android, creates AppController from the
 * manifest, starts the launcher activity and draws the home screen to target/screenshots/main.png.
 * Run it with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /**
     * The test asserts nothing, so it passes whenever the app starts and the file can be written.
     */
    @Test
    public void launch() throws Exception {
        Activity activity = start().get();
        View decor = activity.getWindow().getDecorView();
        // The decor view has a size only because setup() in start() laid the window out; a zero
        // width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/main.png");
        // The mkdirs result is ignored; if the folder cannot be made, the FileOutputStream below
        // throws instead.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path is relative to the working directory, so the absolute form shows where the file
        // actually went.
        System.out.println(file.getAbsolutePath());
    }

    /** Starts the app as Android does: the manifest's launcher intent, after AppController. */
    static ActivityController<? extends Activity> start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This returns null when the manifest declares no launcher activity, and the next line
        // would then throw a NullPointerException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher class is not an
        // Activity.
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so callers get a resumed
        // activity whose views are attached and measured.
        return Robolectric.buildActivity(launcher, intent).setup();
    }
}
