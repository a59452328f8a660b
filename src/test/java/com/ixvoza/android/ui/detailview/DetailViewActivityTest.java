/*
 * Opens detail views from the stub and checks which renderer class the layout picked for each
 * item, in order, plus a few texts. open signs in, starts the screen for a path, and returns the
 * layout once it holds at least one presenter.
 */
package com.ixvoza.android.ui.detailview;

import static com.ixvoza.android.ui.ScreenTestSupport.texts;
import static com.ixvoza.android.ui.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.ScreenTestSupport;
import com.ixvoza.android.ui.detailview.items.DetailViewRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DetailViewActivityTest {
    static StubServer stub;
    static { try { stub = StubServer.start(); } catch (IOException e) { throw new RuntimeException(e); } }

    /**
     * Returns the simple class names of all presenters, in the order getAllPresenters gives them;
     * it is public so other tests can build the same list.
     */
    public static List<String> renderers(DetailViewLayout layout) {
        List<String> names = new ArrayList<>();
        for (DetailViewRenderer renderer : layout.getAllPresenters()) {
            names.add(renderer.getClass().getSimpleName());
        }
        return names;
    }

    static DetailViewLayout open(String path) throws Exception {
        ScreenTestSupport.signIn("jan@example.com", "Welkom2024!");
        Activity a = ScreenTestSupport.startForResult(DetailViewActivity.class, ScreenTestSupport.intent(
                "{api:{object:'DetailView',path:'" + path + "',title:'T',section:'bundles'}}"));
        DetailViewLayout layout = a.findViewById(R.id.detail_view_layout);
        // The wait is on getPresenters, while callers read getAllPresenters. On timeout the
        // message shows every text on screen.
        assertTrue(texts(a.getWindow().getDecorView()), waitFor(() -> !layout.getPresenters().isEmpty()));
        return layout;
    }

    @Test
    public void bundlesRenderEachDetailViewByItsRendererAndAnUnknownTypeAsUnsupported() throws Exception {
        DetailViewLayout layout = open("/v3/bundles/1001");
        // Comparing the full list checks the order too: the unknown item type is expected as
        // UnsupportedRenderer in fifth place, and TextRenderer appears twice.
        assertEquals(Arrays.asList("TitleRenderer", "IconMessagePresenter", "TextRenderer", "ToggleRenderer",
                "UnsupportedRenderer", "TableRenderer", "OptionPresenter", "TeaserRenderer",
                "ExpandableMenuPresenter", "DescriptionPresenter", "ExpandableMenuProductPresenter",
                "CardListContainerPresenter", "CardListProductPresenter", "CardListTextPresenter",
                "ListGroupPresenter", "ListGroupItemPresenter", "TableViewRenderer", "TextRenderer",
                "DetailedFilterPresenter", "ButtonPresenter", "ConfirmationButtonPresenter", "LinkPresenter",
                "ImagePresenter", "PdfButtonPresenter"), renderers(layout));
        assertTrue(texts(layout), texts(layout).contains("Jan's phone"));
        assertTrue(texts(layout).contains("Active add-ons")); // the card list's header (CardListTitlePresenter)
    }

    @Test
    public void contractRendersItsUrlButton() throws Exception {
        // Only membership is checked here, not the full order.
        assertTrue(renderers(open("/v3/contract/1001")).contains("UrlButtonPresenter"));
    }
}
