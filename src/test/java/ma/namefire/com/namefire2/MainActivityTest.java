/*
 * Robolectric tests of the launch flow and of the name check. One test follows Splash into
 * MainActivity and watches the shared interstitial change from loaded to used; the other types
 * names into R.id.name, clicks R.id.add, and reads the toast that each attempt leaves.
 */
package ma.namefire.com.namefire2;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void splashOpensMainActivityWhichShowsTheSplashInterstitial() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("key", next.getStringExtra("key"));
        // The stub finishes its load only on the main looper, so isLoaded() turns true only after
        // this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Splash.mInterstitialAd.isLoaded());
        Robolectric.buildActivity(MainActivity.class, next).setup();
        // Starting MainActivity with the splash intent must show the ad, which clears the stub's
        // loaded flag.
        assertFalse(Splash.mInterstitialAd.isLoaded());
    }

    @Test
    public void addChecksTheNameBeforeOpeningEditName() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Empty input gives the hint toast, a digit gives the name toast, and "Sara.Li Abc" gives
        // the number toast; none of them opens EditName.
        assertEquals(activity.getString(R.string.hint), add(activity, ""));
        assertEquals(activity.getString(R.string.name), add(activity, "Sara2"));
        assertEquals(activity.getString(R.string.number), add(activity, "Sara.Li Abc"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // One letter fewer passes with no toast, and the text is forwarded unchanged as "key".
        assertNull(add(activity, "Sara.Li Ab"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditName.class.getName(), next.getComponent().getClassName());
        assertEquals("Sara.Li Ab", next.getStringExtra("key"));
    }

    private static String add(MainActivity activity, String name) {
        // Reset first, so null means this attempt showed no toast.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.name)).setText(name);
        activity.findViewById(R.id.add).performClick();
        return ShadowToast.getTextOfLatestToast();
    }
}
