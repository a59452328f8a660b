/*
 * Hosts the form fragment in a Robolectric FragmentActivity, gives it a FormState built from JSON,
 * and drives it by clicking views and idling the main looper. Helpers find the fragment of the
 * page on screen and walk its view tree for views of a given type, so each check sees only the
 * visible page. The tests cover the views each field type yields, required and dependent fields,
 * progress, a jump rule to the end page, the queued payload and the close broadcast with its
 * results. Each test calls show first, and closeHost takes the host down after it.
 */
package com.lorrovia.sdk.ubform.pages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixvoza.android.R;
import com.lorrovia.sdk.ubform.model.FormState;
import com.lorrovia.sdk.ubform.net.PendingFeedback;
import com.lorrovia.sdk.ubform.utils.FeedbackResult;
import com.lorrovia.sdk.ubform.utils.PendingFeedbackStore;
import com.lorrovia.sdk.ubform.view.component.MoodImageView;
import com.lorrovia.sdk.ubform.view.field.FieldView;
import com.valraro.views.NonSwipeableViewPager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The form fragment hosted in an activity, as an app hosts it, page by page. */
@RunWith(RobolectricTestRunner.class)
public class FormActivityTest {

    /**
     * Two options whose values are the strings "yes" and "no", in that order, so RadioButton index
     * 1 is "No".
     */
    private static final String OPTIONS = "\"options\":[{\"title\":\"Yes\",\"value\":\"yes\"},{\"title\":\"No\",\"value\":\"no\"}]";
    /**
     * Mood options with values 1, 3 and 5; the third, "Good", carries 5.
     */
    private static final String MOODS = "\"options\":[{\"title\":\"Bad\",\"value\":1},{\"title\":\"Fine\",\"value\":3},{\"title\":\"Good\",\"value\":5}]";

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Filled by the FormState progress callback; the dependent-field test expects exactly one
     * entry after one step.
     */
    private final List<String> progress = new ArrayList<>();
    private FormActivity form;
    private ActivityController<FragmentActivity> host;

    private void show(String json) throws Exception {
        // The state is set on the fragment before the fragment is added, so it is in place when
        // the fragment attaches; commitNow adds it at once, and idle then runs any posted work.
        FormState state = new FormState(json, progress::add);
        form = FormActivity.newInstance();
        form.setFormState(state);
        // setup() takes the host activity through create, start and resume so the fragment gets a
        // view.
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
        idle();
    }

    /** The form's receivers go with it: LocalBroadcastManager outlives a test. */
    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The index of the page on screen, read from the form's pager.
     */
    private int currentItem() {
        return ((NonSwipeableViewPager) form.getView().findViewById(R.id.lorrovia_pager)).getCurrentItem();
    }

    /** The view of the page on screen. */
    private View page() {
        // The child fragment manager can hold more than the page on screen, so a FormPageFragment
        // is matched by identity with the current page. A LastPageFragment is taken when the
        // current page's type is "end". && binds tighter than ||, so each pair is tested on its
        // own.
        for (Fragment fragment : form.getChildFragmentManager().getFragments()) {
            if (fragment instanceof FormPageFragment && ((FormPageFragment) fragment).getPage() == form.getPage(currentItem())
                    || fragment instanceof LastPageFragment && form.getPage(currentItem()).getType().equals("end")) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + currentItem());
    }

    /**
     * Pre-order walk: each view is tested before its children, so the list follows layout order.
     * isInstance also matches subclasses.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    private <T extends View> List<T> find(Class<T> type) {
        return find(page(), type, new ArrayList<T>());
    }

    /**
     * Idling after the click lets work posted by the click handler run before the next assertion.
     */
    private void click(View view) {
        view.performClick();
        idle();
    }

    private void clickButton() {
        // RadioButton and CheckBox are Buttons too. The last one in tree order is taken so that
        // option buttons placed before the page's own button are skipped.
        List<Button> buttons = find(Button.class);
        click(buttons.get(buttons.size() - 1));
    }

    @Test
    public void showsEveryFieldOfAPageInItsView() throws Exception {
        show("{\"pages\":[{\"id\":\"all\",\"screenshot\":true,\"screenshotTitle\":\"Picture\",\"fields\":["
                + "{\"type\":\"header\",\"text\":\"Tell us\"},{\"type\":\"comment\",\"text\":\"A note\"},"
                + "{\"type\":\"paragraph\",\"text\":\"Some <b>text</b>\",\"html\":true},"
                + "{\"type\":\"text\",\"name\":\"t\",\"title\":\"Name\"},{\"type\":\"email\",\"name\":\"e\",\"title\":\"Email\"},"
                + "{\"type\":\"textArea\",\"name\":\"a\",\"title\":\"More\"},{\"type\":\"rating\",\"name\":\"r\",\"title\":\"Scale\",\"scale\":5},"
                + "{\"type\":\"nps\",\"name\":\"n\",\"title\":\"NPS\"},{\"type\":\"mood\",\"name\":\"m\",\"title\":\"Mood\"," + MOODS + "},"
                + "{\"type\":\"mood\",\"mode\":\"star\",\"name\":\"s\",\"title\":\"Stars\"},"
                + "{\"type\":\"checkbox\",\"name\":\"c\",\"title\":\"Check\"," + OPTIONS + "},"
                + "{\"type\":\"radio\",\"name\":\"o\",\"title\":\"Radio\"," + OPTIONS + "},"
                + "{\"type\":\"choice\",\"name\":\"d\",\"title\":\"Pick\"," + OPTIONS + "}]},"
                + "{\"id\":\"end\",\"type\":\"end\"}]}");
        List<String> views = new ArrayList<>();
        for (FieldView view : find(FieldView.class)) {
            views.add(view.getClass().getSimpleName());
        }
        // The order follows the fields, with the screenshot view last. Rating and nps both give
        // SeekBarView, a star-mode mood gives RatingView, and only one InfoTextView is expected
        // for the three text-only fields at the top.
        assertEquals("[InfoTextView, TextFieldView, EmailField, TextAreaView, SeekBarView, SeekBarView, MoodField, "
                + "RatingView, CheckboxField, RadioView, DropdownView, ScreenshotView]", views.toString());
        List<String> texts = new ArrayList<>();
        for (TextView text : find(TextView.class)) {
            texts.add(text.getText().toString());
        }
        // "Some text" shows that the HTML paragraph is rendered with its tags dropped.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Tell us", "A note", "Some text", "Picture", "Next")));
        // Three matches the three MOODS options of the first mood field.
        assertEquals(3, find(MoodImageView.class).size());
    }

    @Test
    public void moodsWithoutValuesAreShown() throws Exception {
        show("{\"pages\":[{\"id\":\"one\",\"fields\":[{\"type\":\"mood\",\"name\":\"m\",\"title\":\"Mood\","
                + "\"options\":[{\"title\":\"Bad\",\"value\":0},{\"title\":\"Fine\",\"value\":0},{\"title\":\"Good\",\"value\":0}]}]},"
                + "{\"id\":\"end\",\"type\":\"end\"}]}");
        // Mood images are made even when every option has the value 0.
        assertEquals(3, find(MoodImageView.class).size());
    }

    @Test
    public void aPageMovesOnOnlyWhenItsRequiredShownFieldsAreFilled() throws Exception {
        show("{\"pages\":[{\"id\":\"one\",\"fields\":[{\"type\":\"radio\",\"name\":\"like\",\"title\":\"Like it?\","
                + "\"required\":true," + OPTIONS + "},{\"type\":\"text\",\"name\":\"why\",\"title\":\"Why not?\","
                + "\"required\":true,\"dependency\":{\"key\":\"like\",\"values\":[\"no\"]}}]},"
                + "{\"id\":\"two\",\"fields\":[]},{\"id\":\"three\",\"fields\":[]},{\"id\":\"end\",\"type\":\"end\"}]}");
        ProgressBar bar = form.getView().findViewById(R.id.lorrovia_pageProgressBar);
        // With three question pages and an end page the maximum is 2; after one step the progress
        // is 1 and the callback gets "2/3".
        assertEquals(2, bar.getMax());
        List<EditText> why = find(EditText.class);
        // The dependent field's EditText sits two levels inside the view that is hidden until
        // "like" is "no".
        assertEquals(View.GONE, ((View) why.get(0).getParent().getParent()).getVisibility());

        clickButton();
        assertEquals(0, currentItem());
        // One error is expected, from the required radio; the hidden required field adds none.
        assertEquals("[Please fill in this field]", visibleErrors().toString());

        // Choosing "No" meets the dependency, so "why" shows and is now required. The next click
        // still stays on page 0 while its text is empty.
        click(find(RadioButton.class).get(1));
        assertEquals(View.VISIBLE, ((View) why.get(0).getParent().getParent()).getVisibility());
        clickButton();
        assertEquals(0, currentItem());

        why.get(0).setText("too slow");
        clickButton();
        assertEquals(1, currentItem());
        assertEquals(1, bar.getProgress());
        assertEquals("[2/3]", progress.toString());
    }

    private List<String> visibleErrors() {
        List<String> errors = new ArrayList<>();
        for (TextView text : find(TextView.class)) {
            // isShown also checks every ancestor's visibility, so an error inside a hidden field
            // is not counted.
            if (text.isShown() && text.getText().toString().equals(context.getString(R.string.usa_field_error))) {
                errors.add(text.getText().toString());
            }
        }
        return errors;
    }

    @Test
    public void aJumpToTheEndQueuesThePayloadAndCloseBroadcastsTheResults() throws Exception {
        // The jump rule sends a value of "5" for m straight to the page with id "end", skipping
        // page two, so the pager lands on index 2.
        show("{\"pages\":[{\"id\":\"one\",\"jumpRules\":[{\"key\":\"m\",\"values\":[\"5\"],\"value\":\"end\"}],\"fields\":["
                + "{\"type\":\"mood\",\"name\":\"m\",\"title\":\"Mood\"," + MOODS + "}]},"
                + "{\"id\":\"two\",\"fields\":[]},{\"id\":\"end\",\"type\":\"end\"}],\"lastPage\":{\"text\":\"Thanks\"}}");
        List<Intent> closed = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                closed.add(intent);
            }
        };
        // Registered with LocalBroadcastManager and removed at the end of the test for the reason
        // noted at closeHost.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("com.lorrovia.closeForm"));

        // Index 2 is "Good", with value 5, which triggers the jump.
        click(find(MoodImageView.class).get(2));
        clickButton();
        assertEquals(2, currentItem());
        List<PendingFeedback> queued = PendingFeedbackStore.from(context).getAll();
        assertEquals(1, queued.size());
        // The payload is JSON whose id equals the queued item's id and whose data holds the answer
        // as the number 5.
        JSONObject payload = new JSONObject(queued.get(0).getPayload());
        assertEquals(5, payload.getJSONObject("data").getInt("m"));
        assertEquals(queued.get(0).getId(), payload.getString("id"));
        // Reaching the end page also starts the submit service with the action that
        // FeedbackSubmitServiceTest sends.
        assertEquals("com.lorrovia.sdk.ubform.net.action.SUBMIT", shadowOf(context).getNextStartedService().getAction());

        // The first TextView on the end page shows lastPage.text.
        assertEquals("Thanks", find(TextView.class).get(0).getText().toString());
        clickButton();
        FeedbackResult result = (FeedbackResult) closed.get(0).getParcelableArrayExtra("feedbackResults")[0];
        // The result holds rating 5 and page index 2, the end page that was jumped to.
        assertArrayEquals(new int[]{5, 2}, new int[]{result.getRating(), result.getPageIndex()});
        assertTrue(result.isFinal());
        assertEquals(1, closed.size());
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
