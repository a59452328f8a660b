/*
 * Checks that the screen activity turns each view the server sends into the matching presenter, in
 * screen order. It also checks how an unknown screen and an API destination redirect behave.
 * Presenters are read from the layout's private list by reflection, and each test opens its screen
 * through a shared helper that signs in and waits for the expected presenter count. All tests run
 * against one stub server started when the class loads.
 */
package com.ixvoza.android.ui.screen;

import static com.ixvoza.android.ui.ScreenTestSupport.texts;
import static com.ixvoza.android.ui.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.ScreenTestSupport;
import com.ixvoza.android.ui.detailview.DetailViewActivity;
import com.ixvoza.android.ui.external.ApiDestinationActivity;
import com.ixvoza.android.ui.screen.presenters.ContainerPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ScreenActivityTest {
    static StubServer stub;
    static { try { stub = StubServer.start(); } catch (IOException e) { throw new RuntimeException(e); } }

    /** The presenters the layout made, by class, in screen order. */
    public static List<String> presenters(ScreenViewLayout layout) {
        List<String> names = new ArrayList<>();
        List<?> presenters;
        try {
            Field field = ScreenViewLayout.class.getDeclaredField("presenters");
            field.setAccessible(true);
            // The private list is copied so iteration does not depend on later changes the layout
            // makes while tests poll. A layout with no children counts as having no presenters, so
            // this returns an empty list.
            presenters = layout.getChildCount() == 0 ? null : new ArrayList<>((List<?>) field.get(layout));
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test through AssertionError instead of silently
            // reporting no presenters.
            throw new AssertionError(e);
        }
        if (presenters != null) {
            for (Object presenter : presenters) {
                names.add(presenter.getClass().getSimpleName());
            }
        }
        return names;
    }

    /**
     * Signs in and opens ScreenActivity for the given API path. It returns the layout once exactly
     * count presenters exist, for example 5 for the bills path.
     */
    static ScreenViewLayout open(String path, int count) throws Exception {
        ScreenTestSupport.signIn("jan@example.com", "Welkom2024!");
        Activity a = ScreenTestSupport.startForResult(ScreenActivity.class, ScreenTestSupport.intent(
                "{api:{object:'Screen',path:'" + path + "',title:'T',section:'bills'}}"));
        ScreenViewLayout layout = a.findViewById(R.id.screen_view_layout);
        // If the wait times out, the failure message is every text on screen, which shows what
        // actually rendered.
        assertTrue(texts(a.getWindow().getDecorView()), waitFor(() -> presenters(layout).size() == count));
        return layout;
    }

    @Test
    public void billsScreenRendersEachViewByItsPresenter() throws Exception {
        ScreenViewLayout layout = open("/v3/bills/1001", 5);
        assertEquals(Arrays.asList("BillContainerPresenter", "DividerContainerPresenter", "TablePresenter",
                "TextBlockContainerPresenter", "NotificationPresenter"), presenters(layout));
        // One child per presenter, so the five presenters above are five views.
        assertEquals(5, layout.getChildCount());
        assertTrue(texts(layout).contains("Your bills are paid from NL00 BANK 0123 4567 89."));
        assertTrue(texts(layout).contains("Your May bill is ready."));
    }

    @Test
    public void profileScreenRendersEachViewByItsPresenter() throws Exception {
        ScreenViewLayout layout = open("/v3/profile/1001", 6);
        assertEquals(Arrays.asList("AvatarContainerPresenter", "ProfileNameContainerPresenter", "TextPresenter",
                "GridPresenter", "ImageGridPresenter", "TabsPresenter"), presenters(layout));
        assertTrue(texts(layout).contains("Customer since 2016"));
    }

    @Test
    public void aScreenTheServerDoesNotKnowShowsItsMessage() throws Exception {
        ScreenTestSupport.signIn("jan@example.com", "Welkom2024!");
        Activity a = ScreenTestSupport.startForResult(ScreenActivity.class, ScreenTestSupport.intent(
                "{api:{object:'Screen',path:'/v3/nothing/here',title:'T',section:'bills'}}"));
        ScreenViewLayout layout = a.findViewById(R.id.screen_view_layout);
        // An unknown path yields no presenters to count, so the test waits for the server's
        // message text instead.
        assertTrue(texts(a.getWindow().getDecorView()), waitFor(() -> texts(layout).contains("This page does not exist.")));
    }

    @Test
    public void theProfilesUpgradeOpensTheScreenThatItsPathGives() throws Exception {
        ScreenTestSupport.signIn("jan@example.com", "Welkom2024!");
        // Built directly, not started for a result. The activity is expected to resolve the path,
        // start the next screen and finish itself, so the test waits for it to finish before
        // reading the started intent.
        Activity a = Robolectric.buildActivity(ApiDestinationActivity.class, ScreenTestSupport.intent(
                "{usecase:{type:'apidestination',meta:[{key:'path',value:'/v3/destinations/1001/upgrade'}]}}")).setup().get();
        assertTrue(waitFor(a::isFinishing));
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(DetailViewActivity.class.getName(), next.getComponent().getClassName());
        // The upgrade path resolves to a different API path, and that resolved path is what the
        // detail screen receives.
        assertEquals("/v3/contract/1001", next.getStringExtra("com.ixvoza.android.detailview.apipath"));
    }
}
