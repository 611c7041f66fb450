/*
 * Checks the home screen and where it leads. Every test starts the app through Launch.start(),
 * then finds views by id, taps grid cells, fires toolbar menu items or cycles the lifecycle.
 * Robolectric records started intents instead of running them, and the tests read those intents
 * back. Ad state is read from MainActivity's private interstitialAd field and from its "Display
 * ad" log lines, so these tests break if either name changes.
 */
package com.brisanex.utsticketbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsToolbarBothGridsAndAds() throws Exception {
        Activity main = Launch.start().get();
        assertEquals("UTS Ticket Booking", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        // The order must match the adapter's positions exactly, so reordering cells in the app
        // means updating these lists.
        assertEquals(Arrays.asList("UTS", "IRCTC", "AIR", "Book Retiring", "Order", "Book"),
                titles(main.findViewById(R.id.booking_recycler_view)));
        assertEquals(Arrays.asList("Search", "PNR", "Train", "Live", "Trains", "Reschedule", "Cancelled",
                "Diverted", "Delay", "Special", "Heritage", "How to"),
                titles(main.findViewById(R.id.other_services_recycler_view)));
        LinearLayout banner = main.findViewById(R.id.banner_ad_container);
        // The banner must be the container's first child, at index 0.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // The stub loads an interstitial at once, so it is already loaded when start() returns.
        assertTrue(interstitial(main).isAdLoaded());
    }

    @Test
    public void bookingCellOpensItsUrl() throws Exception {
        // Position 1 is the second booking cell, "IRCTC" in the list checked above.
        Intent intent = tap(Launch.start().get(), R.id.booking_recycler_view, 1);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://www.irctc.co.in/nget/train-search", intent.getStringExtra("url"));
        // Starting WebActivity with the recorded intent shows that the url extra is what ends up
        // loaded in the WebView.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("https://www.irctc.co.in/nget/train-search",
                shadowOf(web.<android.webkit.WebView>findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void enquiryCellOpensItsUrl() throws Exception {
        // Position 1 in the enquiry grid is the "PNR" cell.
        Intent intent = tap(Launch.start().get(), R.id.other_services_recycler_view, 1);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://www.indianrail.gov.in/enquiry/PnrEnquiry.html?locale=en", intent.getStringExtra("url"));
    }

    @Test
    public void shareItemSendsStoreLink() throws Exception {
        Activity main = Launch.start().get();
        // true means the menu handled the item; the item with id action_settings is the one that
        // shares.
        assertTrue(menuItem(main, R.id.action_settings));
        Intent share = shadowOf(main).getNextStartedActivity();
        // The recorded intent is the send itself, not a chooser wrapped around it.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Check out the app at: https://play.google.com/store/apps/details?id=com.brisanex.utsticketbooking",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void policyItemOpensPolicyPage() throws Exception {
        Activity main = Launch.start().get();
        // Unlike the share test, this ignores whether the item was handled and relies on the
        // recorded intent alone.
        menuItem(main, R.id.action_policy);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://app-maker.example/privacy_policy.html", intent.getStringExtra("url"));
    }

    @Test
    public void returningHomeShowsLoadedInterstitial() throws Exception {
        ActivityController<? extends Activity> controller = Launch.start();
        returnHome(controller);
        // Coming back to the home screen shows the interstitial once, and showing it spends it, so
        // it is no longer loaded.
        assertEquals(1, displays());
        assertFalse(interstitial(controller.get()).isAdLoaded());
    }

    @Test
    public void interstitialNotShownWhenSpentOrInvalidated() throws Exception {
        ActivityController<? extends Activity> controller = Launch.start();
        returnHome(controller);
        // The second return finds the ad spent, so no further display is logged.
        returnHome(controller);
        assertEquals(1, displays());

        // The log is not cleared within a test, so the count still includes the first activity's
        // display. A total that stays at 1 means the second activity showed nothing after its ad
        // was destroyed.
        controller = Launch.start();
        interstitial(controller.get()).destroy();
        returnHome(controller);
        assertEquals(1, displays());
    }

    /**
     * Holders are created and bound straight from the adapter, not read from on-screen children,
     * so cells outside the visible area are counted too. Child 1 of each cell's root is taken to
     * be the title TextView.
     */
    private static List<CharSequence> titles(RecyclerView grid) {
        RecyclerView.Adapter adapter = grid.getAdapter();
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, 0);
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) ((android.view.ViewGroup) holder.itemView).getChildAt(1)).getText());
        }
        return titles;
    }

    static Intent tap(Activity main, int grid, int position) {
        RecyclerView recyclerView = main.findViewById(grid);
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out,
        // and this line would then throw.
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        // This returns the latest recorded intent, or null if the click started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    private static boolean menuItem(Activity main, int id) {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    private static InterstitialAd interstitial(Activity main) {
        // The name string must match MainActivity's private field, and ReflectionHelpers reads it
        // regardless of its access modifier.
        return ReflectionHelpers.getField(main, "interstitialAd");
    }

    private static void returnHome(ActivityController<? extends Activity> controller) {
        // This mirrors leaving for another activity and coming back: onRestart runs between stop
        // and start, then resume.
        controller.pause().stop().restart().start().resume();
    }

    private static long displays() {
        // Counts only messages equal to "Display ad" under the tag MainActivity.
        return ShadowLog.getLogsForTag("MainActivity").stream().filter(log -> log.msg.equals("Display ad")).count();
    }
}
