/*
 * Drives the whole app under Robolectric against a MockWebServer. Each test points Newspay at the
 * server through the newspay.url property, queues replies, starts MainActivity through Start and
 * compares the visible screen text. Cases cover the listed offers with the request's path and
 * headers, pull-to-refresh, the error panel per HTTP code, a network failure followed by Retry,
 * and tapping a row to open ProductActivity.
 */
package com.jalnero.flipkart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalnero.flipkart.activites.ProductActivity;
import com.jalnero.flipkart.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String BOOKS = "{\"title\":\"Books\",\"description\":\"Buy 2\",\"url\":\"https://example.com/books\"}";
    /**
     * The first offer has no url; the second, Books, is the one the tap test opens.
     */
    static final String OFFERS = "{\"allOffersList\":[{\"title\":\"Shoes\",\"description\":\"40% off\"}," + BOOKS + "]}";
    /**
     * As a rule the server starts before each test and shuts down after it, so every test gets a
     * fresh port and an empty queue.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();
    MainActivity activity;

    @Before
    public void pointAtServer() {
        // Must run before the activity starts, because Newspay reads the property whenever it
        // builds a client.
        System.setProperty("newspay.url", server.url("/").toString());
    }

    /** HomeFragment asks twice at start. */
    String start(int code, String body) throws InterruptedException {
        for (int i = 0; i < 2; i++) server.enqueue(new MockResponse().setResponseCode(code).setBody(body));
        activity = Start.start();
        return Start.shown(activity.findViewById(android.R.id.content));
    }

    /**
     * Gives the resource id the error image's drawable was created from, so tests can compare it
     * with R.drawable ids.
     */
    int image() {
        return shadowOf(((ImageView) activity.findViewById(R.id.errorImage)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startListsTheOffers() throws Exception {
        // Each visible TextView adds its text and a newline, in row order: title, then
        // description.
        assertEquals("Shoes\n40% off\nBooks\nBuy 2\n", start(200, OFFERS));
        RecordedRequest request = server.takeRequest();
        // The base URL is the server's root, so the path is just the relative path the app
        // requests.
        assertEquals("/v1/all/json/", request.getPath());
        assertEquals("YOUR_AFFILIATE_ID", request.getHeader("Fk-Affiliate-Id"));
        assertEquals("YOUR_AFFILIATE_TOKEN", request.getHeader("Fk-Affiliate-Token"));
    }

    @Test
    public void refreshLoadsAgain() throws Exception {
        start(200, OFFERS);
        // A third reply, served once the two start replies are used, answers the refresh.
        server.enqueue(new MockResponse().setBody("{\"allOffersList\":[" + BOOKS + "]}"));
        SwipeRefreshLayout swip = activity.findViewById(R.id.Swip);
        ((HomeFragment) activity.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        // The spinner turns on at once, before the main looper has run the reply.
        assertTrue(swip.isRefreshing());
        Start.await(swip);
        assertEquals("Books\nBuy 2\n", Start.shown(swip));
    }

    @Test
    public void errorPanelTellsTheCode() throws Exception {
        String[] errors = {"404 not found", "500 server broken", "unknown error", "unknown error"};
        // Paired with errors by index: 404 gives "404 not found", while 401 and a 200 whose body
        // lacks allOffersList both give "unknown error".
        int[] codes = {404, 500, 401, 200};
        for (int i = 0; i < codes.length; i++) {
            assertEquals("No Result\nPlease try Again!\n" + errors[i] + "\nRetry\n", start(codes[i], "{}"));
            assertEquals(R.drawable.no_result, image());
        }
    }

    @Test
    public void networkFailureThenRetryLoads() throws Exception {
        MockWebServer down = new MockWebServer();
        // A server that is started and then shut down leaves a URL with nothing listening, so the
        // request fails with ConnectException; setProperty returns the rule server's URL for
        // later.
        String live = System.setProperty("newspay.url", down.url("/").toString());
        down.shutdown();
        // The two replies queued here wait on the rule server and are only used after Retry.
        assertTrue(start(200, OFFERS).startsWith("Opps\nNetwork Failure,Please Try Again!\njava.net.ConnectException"));
        assertEquals(R.drawable.oops, image());
        System.setProperty("newspay.url", live);
        activity.findViewById(R.id.btnRetry).performClick();
        Start.await(activity.findViewById(R.id.Swip));
        assertEquals("Shoes\n40% off\nBooks\nBuy 2\n", Start.shown(activity.findViewById(android.R.id.content)));
    }

    @Test
    public void tappingARowOpensThatOffer() throws Exception {
        // Queued ahead of the two empty lists that start adds, so OFFERS answers the first
        // request.
        server.enqueue(new MockResponse().setBody(OFFERS));
        start(200, "{\"allOffersList\":[]}");
        ((RecyclerView) activity.findViewById(R.id.recy)).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records started activities, so the captured intent is launched by hand.
        ProductActivity product = Robolectric.buildActivity(ProductActivity.class, intent).setup().get();
        assertEquals("Books\n\nBuy 2\n\nhttps://example.com/books\n", Start.shown(product.findViewById(android.R.id.content)));
    }
}
