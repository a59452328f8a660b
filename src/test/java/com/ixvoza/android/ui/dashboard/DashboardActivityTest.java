/*
 * Starts the dashboard against the stub with one fixed destination and checks what it renders and
 * how it reacts. It covers the element tiles and their order, the notification cards and their
 * dismissal, the layout under the toolbar, and the card indicator. Tests poll with waitFor until
 * background loads settle, then read views by id. The dismiss test also reads the stub's
 * notifications afterwards, so a card must vanish both on screen and on the server.
 */
package com.ixvoza.android.ui.dashboard;

import static com.ixvoza.android.ui.ScreenTestSupport.texts;
import static com.ixvoza.android.ui.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.ScreenTestSupport;
import com.ixvoza.android.ui.screen.ScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    static StubServer stub;
    static { try { stub = StubServer.start(); } catch (IOException e) { throw new RuntimeException(e); } }

    /**
     * Besides the API path, the destination carries the theme colors the dashboard is drawn with.
     */
    static final String DASHBOARD = "{api:{object:'Dashboard',path:'/v3/dashboard/1001',section:'dashboard'},"
            + "colors:{bgTop:'#E60000',bgBottom:'#990000',bgCircle:'#B30000',bgDetailView:'#F4F4F4'}}";

    /**
     * Collects the label of each element view that has an element bound, in view order. Unbound
     * views are skipped, so the count reaches 6 only once every tile has data.
     */
    static List<String> labels(View elements) {
        List<String> labels = new ArrayList<>();
        for (DashboardElementView view : ScreenTestSupport.views(elements, DashboardElementView.class)) {
            if (view.getDashboardElement() != null) {
                labels.add(view.getDashboardElement().label.text);
            }
        }
        return labels;
    }

    @Test
    public void showsElementsAndNotificationsAndOpensAnElement() throws Exception {
        ScreenTestSupport.signIn("jan@example.com", "Welkom2024!");
        Activity a = Robolectric.buildActivity(DashboardActivity.class, ScreenTestSupport.intent(DASHBOARD)).setup().get();
        View elements = a.findViewById(R.id.dashboard_element_container);
        // Waits for six labelled tiles and the May bill card in one condition, so neither is read
        // half-loaded.
        boolean shown = waitFor(() -> labels(elements).size() == 6 && texts(a.findViewById(R.id.notification_container)).contains("Your May bill is ready."));
        // On timeout the message lists the labels and every text on screen.
        assertTrue(labels(elements) + texts(a.getWindow().getDecorView()), shown);
        assertEquals(Arrays.asList("Usage", "Bills", "Bundles", "Profile", "Support", "Roaming"), labels(elements));
        // Drains the activities started during setup, so the next read returns only the one the
        // click starts.
        while (shadowOf(a).getNextStartedActivity() != null) { }
        // This tile is expected to open a ScreenActivity on the bills path.
        a.findViewById(R.id.dashboard_element_position1).performClick();
        waitFor(() -> true);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ScreenActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/v3/bills/1001", started.getStringExtra("com.ixvoza.android.screen.apipath"));
    }

    @Test
    public void aDismissedNotificationCardGoesAndTheServerLeavesItOut() throws Exception {
        ScreenTestSupport.signIn("jan@example.com", "Welkom2024!");
        Activity a = Robolectric.buildActivity(DashboardActivity.class, ScreenTestSupport.intent(DASHBOARD)).setup().get();
        View cards = a.findViewById(R.id.notification_container);
        assertTrue(waitFor(() -> ScreenTestSupport.withText(cards, "Welcome to the app!") != null));
        View card = ScreenTestSupport.withText(cards, "Welcome to the app!");
        // Climbs from the matched text up to the card that holds the dismiss control.
        while (card.findViewById(R.id.notification_dismiss) == null) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.notification_dismiss).performClick();
        assertTrue(waitFor(() -> ScreenTestSupport.withText(cards, "Welcome to the app!") == null));
        // The server side is polled too, since the stub may drop the card later than the view
        // does; the other notification must remain.
        assertTrue(waitFor(() -> !http("/v3/notifications/1001").contains("Welcome to the app!")));
        assertTrue(http("/v3/notifications/1001").contains("Your May bill is ready."));
    }

    @Test
    public void theContentStartsBelowTheBar() throws Exception {
        ScreenTestSupport.signIn("jan@example.com", "Welkom2024!");
        Activity a = Robolectric.buildActivity(DashboardActivity.class, ScreenTestSupport.intent(DASHBOARD)).setup().get();
        View bar = a.findViewById(R.id.toolbar);
        View content = a.findViewById(R.id.dashboard_content_scrollview);
        assertTrue(waitFor(() -> bar.getHeight() > 0 && content.getHeight() > 0));
        int[] barAt = new int[2];
        int[] contentAt = new int[2];
        bar.getLocationInWindow(barAt);
        content.getLocationInWindow(contentAt);
        // Index 1 is the y coordinate. The content's top must be at or below the bar's bottom
        // edge.
        assertTrue(contentAt[1] >= barAt[1] + bar.getHeight());
    }

    @Test
    public void theNotificationCardsHaveTheirDots() throws Exception {
        ScreenTestSupport.signIn("jan@example.com", "Welkom2024!");
        Activity a = Robolectric.buildActivity(DashboardActivity.class, ScreenTestSupport.intent(DASHBOARD)).setup().get();
        View cards = a.findViewById(R.id.notification_container);
        assertTrue(waitFor(() -> texts(cards).contains("Your May bill is ready.")));
        View dots = a.findViewById(R.id.notification_indicator);
        // The dots count only when shown, fully opaque and laid out, so a fading or unmeasured
        // indicator does not pass.
        assertTrue(waitFor(() -> dots.isShown() && dots.getAlpha() == 1f && dots.getHeight() > 0));
    }

    /**
     * Wraps the checked exception in an AssertionError so the call can sit inside waitFor lambdas.
     */
    static String http(String path) {
        try {
            return ScreenTestSupport.http("GET", path, null, null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
