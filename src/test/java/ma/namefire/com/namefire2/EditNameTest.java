/*
 * Robolectric tests of EditName with native graphics, so drawn pixels and PNG output are real.
 * Each test starts the activity with a name in the "key" extra, then checks the letter art, the
 * background list, the adapter's delete, and what the save and share menu items write, broadcast
 * and start. Drawables are compared by the resource id they were created from, not by pixels,
 * except in the saved PNG.
 */
package ma.namefire.com.namefire2;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditNameTest {
    /**
     * Folder that save and share are expected to write into; start() creates it so listFiles() and
     * list() never return null here.
     */
    private final File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");

    /**
     * setup() runs create through resume, so the art and the list are laid out before the test
     * reads them.
     */
    private EditName start(String name) {
        pictures.mkdirs();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditName.class).putExtra("key", name);
        return Robolectric.buildActivity(EditName.class, intent).setup().get();
    }

    /**
     * Resource id that the shadow recorded when the drawable was inflated, so images compare as
     * plain ints.
     */
    private static int res(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Works only for rows already laid out: findViewHolderForAdapterPosition gives null otherwise,
     * and this then throws NullPointerException.
     */
    private static View row(EditName activity, int position) {
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void drawsEachLetterInOrderAndSkipsDotsAndSpaces() {
        // "Ab.c D" must give exactly four images, a5 b5 c5 d5: case is ignored, and the dot and
        // the space add no child.
        ViewGroup art = start("Ab.c D").findViewById(R.id.art);
        int[] drawn = new int[art.getChildCount()];
        for (int i = 0; i < drawn.length; i++) {
            drawn[i] = res(((ImageView) art.getChildAt(i)).getDrawable());
        }
        assertArrayEquals(new int[]{R.drawable.a5, R.drawable.b5, R.drawable.c5, R.drawable.d5}, drawn);
    }

    @Test
    public void tappingARowSetsItsBackgroundOnTheFrame() {
        EditName activity = start("Ab");
        row(activity, 3).performClick();
        // With name "Ab", clicking the fourth row must make R.drawable.b4 the background of the
        // view R.id.test.
        assertEquals(R.drawable.b4, res(activity.findViewById(R.id.test).getBackground()));
    }

    @Test
    public void deleteRemovesTheRowAtTheIndex() {
        EditName activity = start("Ab");
        CustomAdabterAzaki adapter = (CustomAdabterAzaki) ((RecyclerView) activity.findViewById(R.id.my_recycler_view)).getAdapter();
        // Removes the first of the ten rows.
        adapter.delete(0);
        // Out of range for the nine rows left; it must not throw, only log under the tag
        // "exception".
        adapter.delete(99);
        // Runs the work the removal posted to the main looper, so row 0 is rebound before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, adapter.getItemCount());
        // The row that was second now shows at index 0.
        assertEquals(R.drawable.b2, res(((ImageView) row(activity, 0).findViewById(R.id.img)).getDrawable()));
        assertFalse(ShadowLog.getLogsForTag("exception").isEmpty());
    }

    /**
     * Grants the permission before start so save and share get past their permission check, and
     * picks row 3 so the frame has a known background, b4, to find in the PNG.
     */
    private EditName startWithPermission() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditName activity = start("Ab");
        row(activity, 3).performClick();
        return activity;
    }

    @Test
    public void saveWritesTheFrameAsPngThenShowsTheInterstitial() throws Exception {
        EditName activity = startWithPermission();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.save));
        File[] saved = pictures.listFiles();
        assertEquals(1, saved.length);
        ViewGroup frame = activity.findViewById(R.id.test);
        View art = frame.findViewById(R.id.art);
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        Bitmap png = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The PNG must be the frame's full laid-out size.
        assertEquals(frame.getWidth(), png.getWidth());
        assertEquals(frame.getHeight(), png.getHeight());
        // A pixel near the corner must match the top-left pixel of b4, so the background is drawn
        // into the file.
        assertEquals(pixel(activity, R.drawable.b4), png.getPixel(1, 1));
        // Twenty pixels inside the art's top-left corner must match a5, the first letter of "Ab",
        // so the letters are drawn over the background at their layout position.
        assertEquals(pixel(activity, R.drawable.a5), png.getPixel(art.getLeft() + 20, art.getTop() + 20));
        assertEquals(saved[0].getPath(), activity.prefs.getString("imgpath", null));
        // The first broadcast must ask the media scanner to index the saved file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        assertEquals(activity.getString(R.string.save), ShadowToast.getTextOfLatestToast());
        // Runs work posted to the main looper, where the stub's ad load completes, before the
        // "Ads" log is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Interstitial shown: " + activity.getString(R.string.bine), ShadowLog.getLogsForTag("Ads").get(0).msg);
    }

    /**
     * Top-left pixel of the resource decoded at the test density; the colour that resource should
     * put into the PNG.
     */
    private static int pixel(EditName activity, int drawable) {
        return BitmapFactory.decodeResource(activity.getResources(), drawable).getPixel(0, 0);
    }

    @Test
    public void shareSavesThePngAndOffersItToSend() {
        EditName activity = startWithPermission();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
        File[] saved = pictures.listFiles();
        assertEquals(1, saved.length);
        // Share writes the same file as save but shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(saved[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void withoutPermissionSaveAndShareOnlyAskForIt() {
        EditName activity = start("Ab");
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertTrue(shadow.clickMenuItem(R.id.save));
        // Java evaluates the arguments left to right, so this compares the old request with the
        // new one and leaves asked holding the request made by save.
        assertNotSame(asked, asked = shadow.getLastRequestedPermission());
        // Share's menu handler returns false, yet it must still make a new permission request.
        assertFalse(shadow.clickMenuItem(R.id.share));
        assertNotSame(asked, shadow.getLastRequestedPermission());
        // The request checked is the one save made.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        // Without the permission nothing may be written and no toast shown.
        assertEquals(0, pictures.list().length);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
