/*
 * Robolectric tests for the services tab and the screens reached from it, with WebStandIn
 * supplying lists and recording requests. Each test opens a screen, waits for its list to fill and
 * taps an item. It then builds the next activity from the intent the current one started, because
 * Robolectric does not launch started activities itself. Intent extras travel in a bundle named
 * DATA, which the tests read to check image paths, links and search inputs. The static lists on
 * PropertyMainSearch are read directly to see what the province and district loads produced.
 */
package com.jaltario.logs;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.jaltario.smarthome2019.MainActivity;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.news.technology.NewsContent;
import com.jaltario.swipefragment.vstservice.MyServiceFragment;
import com.jaltario.swipefragment.vstservice.news.MainNews;
import com.jaltario.swipefragment.vstservice.promotion.PromotionDetails;
import com.jaltario.swipefragment.vstservice.promotion.PromotionList;
import com.jaltario.swipefragment.vstservice.property.ListProperty;
import com.jaltario.swipefragment.vstservice.property.search.PropertyMainSearch;
import com.jaltario.swipefragment.vstservice.property.search.PropertySearchResult;
import com.jaltario.swipefragment.vstservice.property.search.SearchProvinceListActivity;
import com.jaltario.swipefragment.vstservice.service.MainService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import stubs.WebStandIn;

import static com.jaltario.testsupport.Screens.idle;
import static com.jaltario.testsupport.Screens.nextOf;
import static com.jaltario.testsupport.Screens.tab;
import static com.jaltario.testsupport.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The services tab and the screens it leads to, all from the web stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    WebStandIn web;

    @Before
    public void setUp() {
        web = WebStandIn.start();
        web.pointApp();
    }

    @After
    public void tearDown() {
        web.stop();
    }

    /**
     * RecyclerView creates row views only during layout, so the list is measured and laid out at a
     * fixed 1080 by 4000 pixels before a row is looked up; without this,
     * findViewHolderForAdapterPosition returns null.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    @Test
    public void servicesTabOpensNewsAndUtilityPages() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        GridView grid = tab(main.get(), 6, MyServiceFragment.class).getView().findViewById(R.id.gvListService);
        // Four service entries; only positions 1 and 3 are opened below.
        assertEquals(4, grid.getAdapter().getCount());

        // Position 1 opens MainNews, whose web view must load the configured news URL.
        grid.performItemClick(null, 1, 1);
        MainNews news = Robolectric.buildActivity(MainNews.class, nextOf(main.get(), MainNews.class)).setup().get();
        assertEquals(MyApplication.myUrlNews, shadowOf((WebView) news.findViewById(R.id.webview)).getLastLoadedUrl());

        // Position 3 opens MainService; only the scheme of its URL is checked.
        grid.performItemClick(null, 3, 3);
        MainService service = Robolectric.buildActivity(MainService.class, nextOf(main.get(), MainService.class)).setup().get();
        assertTrue(shadowOf((WebView) service.findViewById(R.id.webview)).getLastLoadedUrl().startsWith("http"));
    }

    @Test
    public void promotionListLeadsToDetailsWithItsPictureAndPage() throws Exception {
        PromotionList list = Robolectric.buildActivity(PromotionList.class).setup().get();
        final RecyclerView rv = list.findViewById(R.id.recyclerPromotionList);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(2, rv.getAdapter().getItemCount());
        layout(rv);
        // Tapping the first promotion starts PromotionDetails with that promotion's data.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent details = nextOf(list, PromotionDetails.class);
        // The first promotion's key km1 sets both the picture path here and the link built from
        // urlpromotiondetails below.
        assertTrue(details.getBundleExtra("DATA").getString("img").endsWith("img/km1.png"));
        PromotionDetails screen = Robolectric.buildActivity(PromotionDetails.class, details).setup().get();
        screen.findViewById(R.id.btnViewLink).performClick();
        assertEquals(MyApplication.urlpromotiondetails + "km1",
                nextOf(screen, NewsContent.class).getBundleExtra("DATA").getString("link"));
    }

    @Test
    public void propertyListAndSearchByProvince() throws Exception {
        ListProperty list = Robolectric.buildActivity(ListProperty.class).setup().get();
        final RecyclerView rv = list.findViewById(R.id.recycPropertyList);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals(3, rv.getAdapter().getItemCount());
        // The search action is fired through a fake menu item instead of a toolbar tap.
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_my_search));

        Intent searchIntent = nextOf(list, PropertyMainSearch.class);
        // The search screen is built twice from the same intent; the first build fills the static
        // province list to four entries.
        Robolectric.buildActivity(PropertyMainSearch.class, searchIntent).setup();
        waitFor(() -> PropertyMainSearch.listProvince.size() == 4);
        ActivityController<PropertyMainSearch> search = Robolectric.buildActivity(PropertyMainSearch.class, searchIntent).setup();
        // Each build requests the province list once, so two recorded requests mean the second
        // load was sent. The pause and idle let its reply be handled before the count is checked
        // again, and the count must stay at four instead of growing.
        waitFor(() -> web.received(MyApplication.urlprovincelist).size() == 2);
        Thread.sleep(300);
        idle();
        assertEquals(4, PropertyMainSearch.listProvince.size());

        search.get().findViewById(R.id.txtPropertyProvince).performClick();
        Intent pick = nextOf(search.get(), SearchProvinceListActivity.class);
        SearchProvinceListActivity provinces = Robolectric.buildActivity(SearchProvinceListActivity.class, pick).setup().get();
        ((ListView) provinces.findViewById(R.id.listViewSearch)).performItemClick(null, 1, 1);
        // Robolectric does not hand a finished activity's result back to its caller, so the
        // picker's result is passed to the search screen by hand; the chosen province then loads
        // three districts.
        shadowOf(search.get()).receiveResult(pick, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
        waitFor(() -> PropertyMainSearch.listDistrict.size() == 3);
        assertEquals(3, PropertyMainSearch.listDistrict.size());

        // Searching with the chosen province starts PropertySearchResult, which must list two
        // properties.
        search.get().findViewById(R.id.btnSearch).performClick();
        PropertySearchResult result = Robolectric.buildActivity(PropertySearchResult.class, nextOf(search.get(), PropertySearchResult.class)).setup().get();
        final RecyclerView found = result.findViewById(R.id.recycPropertyList);
        waitFor(() -> found.getAdapter().getItemCount() == 2);
        assertEquals(2, found.getAdapter().getItemCount());
    }
}
