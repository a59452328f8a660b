/*
 * Checks the survey screen built from a destination whose meta holds a url, a title and an id.
 * With a url, the screen hands that url to WebActivity and finishes; with an empty url, it
 * finishes without starting anything. The stub server starts once for the class, and before each
 * test ScreenSteps.pointAt directs the app at it.
 */
package com.ixvoza.android.ui.survey;

import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.ui.login.switchaccount.ScreenSteps;
import com.ixvoza.android.ui.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

    /**
     * Started in the static initializer, so one server serves every test of the class.
     */
    static final StubServer stub = ScreenSteps.startStub();

    @Before
    public void pointAtStub() {
        ScreenSteps.pointAt(stub);
    }

    /**
     * The url is spliced into the JSON as it is, so it must not hold quotes or backslashes; ""
     * yields a url meta whose value is empty.
     */
    private static Activity survey(String url) {
        VFDestination destination = new Gson().fromJson("{\"usecase\":{\"type\":\"survey\",\"meta\":["
                + "{\"key\":\"url\",\"value\":\"" + url + "\"},{\"key\":\"title\",\"value\":\"Survey\"},"
                + "{\"key\":\"id\",\"value\":\"s1\"}]}}", VFDestination.class);
        return Robolectric.buildActivity(SurveyActivity.class,
                SurveyActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), destination)).setup().get();
    }

    @Test
    public void aSurveyOpensItsPageOnTheWebScreen() throws Exception {
        ScreenSteps.signIn("jan@example.com", "Welkom2024!");
        String url = stub.url("ixvoza.baseUrl") + "web/survey.html";
        Activity screen = survey(url);
        Intent web = nextStarted(screen);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getCharSequenceExtra("com.ixvoza.android.ui.url_key").toString());
        // The survey screen only forwards the url: it finishes right after starting the web
        // screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSurveyWithoutUrlOnlyCloses() {
        // An empty url leaves nothing to open, so the screen closes at once.
        Activity screen = survey("");
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
