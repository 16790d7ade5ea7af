/*
 * Follows the chain of started activities from the launcher intent, screenshotting every activity
 * that is not finishing, and stops once an activity starts nothing.
 */
package ma.namefire.com.namefire2;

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
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device would, under Robolectric: the launcher activity, then each activity
 * it starts until one stays. Each screen shown is written to target/screen-<activity>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null when the package has no launcher activity; the loop then never runs and the test
        // passes.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        while (intent != null) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs posted work first, so activities that finish or start another from queued
            // callbacks are judged after it.
            shadowOf(activity.getMainLooper()).idle();
            // Activities that finish at once, such as Splash, get no screenshot.
            if (!activity.isFinishing()) {
                View screen = activity.getWindow().getDecorView();
                // Uses the size laid out by setup(); a zero width or height would make
                // createBitmap throw.
                Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(bitmap));
                // The path is relative to the working directory, and FileOutputStream throws
                // FileNotFoundException when target is missing.
                try (FileOutputStream out = new FileOutputStream("target/screen-" + type.getSimpleName() + ".png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            // Removes the next started intent from the shadow's queue; null ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
