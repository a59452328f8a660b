/*
 * Runs the small helpers under Robolectric with the application context. It checks the JSON file
 * round trip and its failure cases, colour parsing, dp-to-pixel rounding, hex digests, the
 * installed-package check and HTML text. It also covers a dialog whose button finishes its
 * activity, and a view pager that ignores touch until enabled. Each test stands alone and shares
 * only the context.
 */
package com.valraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valraro.tfutils.storage.JsonStore;
import com.valraro.tfutils.utils.ColorUtils;
import com.valraro.tfutils.utils.DialogUtils;
import com.valraro.tfutils.utils.DimensionUtils;
import com.valraro.tfutils.utils.HashUtils;
import com.valraro.tfutils.utils.PackageUtils;
import com.valraro.tfutils.utils.TextViewUtils;
import com.valraro.views.NonSwipeableViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ValraroUtilsTest {

    /**
     * Plain fields with no accessors; the list checks that a nested collection survives the round
     * trip.
     */
    static class Entry {
        String name;
        List<Integer> values;
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void jsonStoreKeepsAnObjectAcrossSaveAndLoad() {
        Entry entry = new Entry();
        entry.name = "bills";
        entry.values = Arrays.asList(1, 2);
        JsonStore.save(context, entry, "entry.json");
        Entry loaded = JsonStore.load(context, Entry.class, "entry.json");
        assertEquals("bills", loaded.name);
        assertEquals(Arrays.asList(1, 2), loaded.values);
        // A second save under the same name replaces the stored object.
        entry.name = "bundles";
        JsonStore.save(context, entry, "entry.json");
        assertEquals("bundles", ((Entry) JsonStore.load(context, Entry.class, "entry.json")).name);
    }

    @Test
    public void jsonStoreGivesNullForAMissingOrBrokenFile() throws Exception {
        assertNull(JsonStore.load(context, Entry.class, "nothing.json"));
        java.io.FileWriter writer = new java.io.FileWriter(new java.io.File(context.getFilesDir(), "broken.json"));
        // The JSON is cut off inside an array; load must give null for it rather than throw, as it
        // does for a file that does not exist.
        writer.write("{\"name\": [");
        writer.close();
        assertNull(JsonStore.load(context, Entry.class, "broken.json"));
    }

    @Test
    public void parseColorTakesColoursWithOrWithoutHashAndGivesZeroForOthers() {
        // Six hex digits get full alpha 0xFF with or without "#". Eight digits keep their own
        // alpha, here 0x80. Text that is not a colour gives 0 instead of throwing.
        assertEquals(0xFFFB3955, ColorUtils.parseColor("#fb3955"));
        assertEquals(0xFFFB3955, ColorUtils.parseColor("fb3955"));
        assertEquals(0x80FB3955, ColorUtils.parseColor("80fb3955"));
        assertEquals(0, ColorUtils.parseColor("not a colour"));
    }

    @Test
    public void dpToPxRoundsAndNeverGivesLessThanOnePixel() {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounded from dp times density. 0 and -7 dp both give the floor of 1 pixel.
        assertEquals(Math.round(10 * density), DimensionUtils.dpToPx(context, 10));
        assertEquals(1, DimensionUtils.dpToPx(context, 0));
        assertEquals(1, DimensionUtils.dpToPx(context, -7));
    }

    @Test
    public void hashGivesUppercaseHexOfTheDigest() {
        // Uppercase hex with no separators: 64 characters for SHA-256 and 32 for MD5.
        assertEquals("BA7816BF8F01CFEA414140DE5DAE2223B00361A396177A9CB410FF61F20015AD",
                HashUtils.hash(HashUtils.HashAlgorithm.SHA256, "abc"));
        assertEquals("900150983CD24FB0D6963F7D28E17F72", HashUtils.hash(HashUtils.HashAlgorithm.MD5, "abc"));
    }

    @Test
    public void packageCheckKnowsInstalledPackagesOnly() {
        // The app's own package counts as installed; an unknown name gives false.
        assertTrue(PackageUtils.isPackageEnabled(context, context.getPackageName()));
        assertFalse(PackageUtils.isPackageEnabled(context, "com.example.not.installed"));
    }

    @Test
    public void htmlTextIsShownAndEmptyTextHidesTheViewOnlyWhenAsked() {
        TextView view = new TextView(context);
        // Tags are dropped from the shown text. The third argument decides whether empty text
        // hides the view.
        TextViewUtils.setHtmlText(view, "<b>Bundle</b> left", true);
        assertEquals("Bundle left", view.getText().toString());
        // With false, empty input leaves both the visibility and the earlier text as they were.
        TextViewUtils.setHtmlText(view, "", false);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("Bundle left", view.getText().toString());
        // Null text with true hides the view with GONE.
        TextViewUtils.setHtmlText(view, null, true);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void dialogButtonClosesTheDialogAndFinishesTheActivity() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DialogUtils.showDialog(activity, "Sorry", "The app is switched off", "Close");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // "Close" is the negative button; its click is handled on the main looper, so the looper
        // is idled before the dialog and activity are checked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nonSwipeablePagerIgnoresTouchUntilEnabled() {
        NonSwipeableViewPager pager = new NonSwipeableViewPager(context);
        // ViewPager takes no touch without an adapter that has pages, so two pages are given for
        // the last check to mean anything.
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 2; }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
        });
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        // A new pager has touch disabled, so both intercept and touch refuse the down event. After
        // setTouchDisabled(false) the same event is consumed.
        assertFalse(pager.onInterceptTouchEvent(down));
        assertFalse(pager.onTouchEvent(down));
        pager.setTouchDisabled(false);
        assertTrue(pager.onTouchEvent(down));
    }
}
