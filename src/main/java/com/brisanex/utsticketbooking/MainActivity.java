/*
 * Shows a home screen of two three-column grids of shortcut tiles, one for booking services and
 * one for train enquiries, plus a banner ad and an interstitial ad. Each tile's data is built in
 * code into a list that its adapter already holds, and the adapter is then told to redraw. Tapping
 * a tile reports back through the adapter listener interfaces this activity implements, and the
 * item's URL is opened in WebActivity under the "url" extra. The interstitial is loaded once in
 * onCreate and shown later from onRestart, once the user comes back to this screen.
 */
package com.brisanex.utsticketbooking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.brisanex.utsticketbooking.adapter.BookingAdapter;
import com.brisanex.utsticketbooking.adapter.SearchAdapter;
import com.brisanex.utsticketbooking.model.Booking;
import com.brisanex.utsticketbooking.model.Search;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives tile taps from both adapters, which are given this activity as their listener.
 */
public class MainActivity extends AppCompatActivity implements SearchAdapter.SearchListener,BookingAdapter.BookingAdapterListener{

    private RecyclerView bookingRecyclerView, searchRecyclerView;
    /**
     * Filled by bookingItems after the adapter is built with this same list, so the adapter sees
     * the added items once it is notified.
     */
    private List<Booking> bookingList;
    private List<Search> searchList;
    private BookingAdapter bookingAdapter;
    private SearchAdapter searchAdapter;
    /**
     * Created in onCreate and released in onDestroy.
     */
    private AdView adView;
    /**
     * Loaded in onCreate, shown from onRestart through showAd, and released in onDestroy.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        bookingRecyclerView = findViewById(R.id.booking_recycler_view);
        bookingList = new ArrayList<>();
        // The adapter gets the list while it is still empty; bookingItems fills it later and calls
        // notifyDataSetChanged.
        bookingAdapter = new BookingAdapter(this, bookingList, this);
        searchRecyclerView = findViewById(R.id.other_services_recycler_view);
        searchList = new ArrayList<>();
        searchAdapter = new SearchAdapter(this,searchList,this);
        // Three columns, so the six booking tiles make two full rows; the same span on the search
        // grid turns its twelve tiles into four rows.
        final GridLayoutManager bookingGridLayoutManager = new GridLayoutManager(this,3);
        bookingRecyclerView.setLayoutManager(bookingGridLayoutManager);
        bookingRecyclerView.setAdapter(bookingAdapter);

        final GridLayoutManager searchGridLayoutManager = new GridLayoutManager(this,3);
        searchRecyclerView.setLayoutManager(searchGridLayoutManager);
        searchRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The search grid alone gets dividers and the default item animator; the booking grid has
        // neither.
        searchRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        searchRecyclerView.setAdapter(searchAdapter);

        // Runs after both adapters are attached, so the notify calls inside these methods refresh
        // views that are already bound.
        bookingItems();
        searchItems();
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout linearLayout = findViewById(R.id.banner_ad_container);
        // The banner is added to the container before it loads, so it can appear in the layout
        // once an ad arrives.
        linearLayout.addView(adView);
        adView.loadAd();
        // isShown reports whether the view and its parents are visible, not whether an ad has
        // loaded.
        Log.e("MainActivity","is ad load " + adView.isShown());

        interstitialAd = new InterstitialAd(this,"YOUR_INTERSTITIAL_PLACEMENT_ID");

        // Only sets the listener and starts the load; nothing here shows the ad.
        loadInterstitialAd();

    }

    /**
     * Adds six tiles in a fixed order, and list index is grid position. For example, index 1 is
     * the IRCTC tile: the second cell of the first row.
     */
    private void bookingItems() {
        Booking booking = new Booking();
        booking.setTitle("UTS");
        booking.setSubtitle("Ticket Booking");
        booking.setIcon(R.drawable.uts);
        booking.setUrl("https://www.utsonmobile.indianrail.gov.in/RDS/login;jsessionid=DDE0397574A4FD2DF86E3359CECF17A1?0");
        bookingList.add(booking);

        Booking booking1 = new Booking();
        booking1.setTitle("IRCTC");
        booking1.setSubtitle("Ticket Booking");
        booking1.setIcon(R.drawable.irctc);
        booking1.setUrl("https://www.irctc.co.in/nget/train-search");
        bookingList.add(booking1);

        Booking booking2 = new Booking();
        booking2.setTitle("AIR");
        booking2.setSubtitle("Ticket Booking");
        booking2.setIcon(R.drawable.flight);
        booking2.setUrl("https://www.air.irctc.co.in/");
        bookingList.add(booking2);

        Booking booking3 = new Booking();
        booking3.setTitle("Book Retiring");
        booking3.setSubtitle("Room");
        booking3.setIcon(R.drawable.baseline_home_white_24);
        booking3.setUrl("https://www.rr.irctctourism.com/#/accommodation/in/ACBooklogin");
        bookingList.add(booking3);

        Booking booking4 = new Booking();
        booking4.setTitle("Order");
        booking4.setSubtitle("Food");
        booking4.setIcon(R.drawable.ic_restaurant);
        booking4.setUrl("https://www.ecatering.irctc.co.in/");
        bookingList.add(booking4);

        Booking booking5 = new Booking();
        booking5.setTitle("Book");
        booking5.setSubtitle("Hotel");
        booking5.setIcon(R.drawable.hotel);
        booking5.setUrl("https://www.hotel.irctctourism.com/hotels");
        bookingList.add(booking5);

        // The list was changed directly rather than through the adapter, so a full refresh is
        // needed for the grid to draw the new items.
        bookingAdapter.notifyDataSetChanged();
    }

    /**
     * Adds twelve enquiry tiles in display order. The train-schedule tile and the delay tile both
     * use the ic_schedule icon.
     */
    private void searchItems() {

        Search search = new Search();
        search.setIcon(R.drawable.ic_action_name);
        search.setTitle("Search");
        search.setSubtitle("Your Train");
        search.setUrl("https://enquiry.indianrail.gov.in/xyzabc/e_index.jsp");
        searchList.add(search);

        Search search1 = new Search();
        search1.setIcon(R.drawable.ic_info);
        search1.setTitle("PNR");
        search1.setSubtitle("Check Status");
        search1.setUrl("http://www.indianrail.gov.in/enquiry/PnrEnquiry.html?locale=en");
        searchList.add(search1);

        Search search2 = new Search();
        search2.setIcon(R.drawable.ic_schedule);
        search2.setTitle("Train");
        search2.setSubtitle("Schedule");
        search2.setUrl("https://enquiry.indianrail.gov.in/xyzabc/e_trainSchedule.jsp");
        searchList.add(search2);

        Search search3 = new Search();
        search3.setIcon(R.drawable.ic_live);
        search3.setTitle("Live");
        search3.setSubtitle("Stations");
        search3.setUrl("https://enquiry.indianrail.gov.in/xyzabc/e_liveStation.jsp");
        searchList.add(search3);

        Search search4 = new Search();
        search4.setIcon(R.drawable.ic_between);
        search4.setTitle("Trains");
        search4.setSubtitle("Between Station");
        search4.setUrl("https://enquiry.indianrail.gov.in/xyzabc/e_trainsBwStns.jsp");
        searchList.add(search4);

        Search search5 = new Search();
        search5.setIcon(R.drawable.ic_reschedule);
        search5.setTitle("Reschedule");
        search5.setSubtitle("Train");
        search5.setUrl("https://enquiry.indianrail.gov.in/xyzabc/RescheduledTrains?scrnSize=s&langFile=props.hi-in");
        searchList.add(search5);

        Search search6 = new Search();
        search6.setIcon(R.drawable.ic_cancel);
        search6.setTitle("Cancelled");
        search6.setSubtitle("Train");
        search6.setUrl("https://enquiry.indianrail.gov.in/xyzabc/CancelledTrains?scrnSize=s&langFile=props.hi-in");
        searchList.add(search6);

        Search search7 = new Search();
        search7.setIcon(R.drawable.ic_diverted);
        search7.setTitle("Diverted");
        search7.setSubtitle("Train");
        search7.setUrl("https://enquiry.indianrail.gov.in/xyzabc/DivertedTrains?scrnSize=s&langFile=props.hi-in");
        searchList.add(search7);

        Search search8 = new Search();
        search8.setIcon(R.drawable.ic_schedule);
        search8.setTitle("Delay");
        search8.setSubtitle("Train");
        search8.setUrl("https://enquiry.indianrail.gov.in/xyzabc/e_trainAvgDelay.jsp");
        searchList.add(search8);

        Search search9 = new Search();
        search9.setIcon(R.drawable.ic_train);
        search9.setTitle("Special");
        search9.setSubtitle("Trains");
        search9.setUrl("https://enquiry.indianrail.gov.in/xyzabc/SplTrains?scrnSize=s&langFile=props.hi-in");
        searchList.add(search9);

        Search search10 = new Search();
        search10.setIcon(R.drawable.ic_heritage);
        search10.setTitle("Heritage");
        search10.setSubtitle("Trains");
        search10.setUrl("https://enquiry.indianrail.gov.in/xyzabc/HeritageTrains?scrnSize=s&langFile=props.hi-in&selHrtgStns=ALL");
        searchList.add(search10);

        Search search11 = new Search();
        search11.setIcon(R.drawable.ic_how);
        search11.setTitle("How to");
        search11.setSubtitle("Book Tatkal");
        search11.setUrl("http://contents.irctc.co.in/en/TatkalBooking.html");
        searchList.add(search11);

        // Needed for the same reason as in bookingItems: the backing list was filled directly.
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The item with id action_settings shares a text message with a store link built from this
        // app's package name, and returns true to mark the selection as handled.
        if (id == R.id.action_settings) {

            String packageName = getPackageName();
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            // For an application id of com.brisanex.utsticketbooking, the text ends with
            // "details?id=com.brisanex.utsticketbooking".
            share.putExtra(Intent.EXTRA_TEXT, "Check out the app at: " + "https://play.google.com/store/apps/details?id="
                    + packageName);
            share.setType("text/plain");
            startActivity(share);

            return true;
        }
        else if (id == R.id.action_policy){
            // Opens the policy page in WebActivity. This branch does not return early, so the
            // result comes from the superclass call below.
            goToWeb("https://app-maker.example/privacy_policy.html");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSearchClicked(int position, Search search) {
        // The position is not used; only the tapped item's URL is passed on.
        goToWeb(search.getUrl());
    }

    @Override
    public void onBookingClicked(int position, Booking booking) {
        goToWeb(booking.getUrl());
    }

    /**
     * The extra key "url" must match the key WebActivity reads in its onCreate, or the page
     * address arrives as null.
     */
    private void goToWeb(String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void loadInterstitialAd(){
        // Every callback only writes a log line. No callback shows the ad or starts another load.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("MainActivity","Display ad");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("MainActivity","onInterstitialDismissed ad");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("MainActivity","onError ad" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("MainActivity","onAdLoaded ad");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("MainActivity","onAdClicked ad");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("MainActivity","onLoggingImpression ad");
            }
        });

        interstitialAd.loadAd();

    }

    /**
     * Shows the interstitial only when it exists, has finished loading and has not been
     * invalidated. In any other case the call does nothing.
     */
    private void showAd(){
        if (interstitialAd != null && interstitialAd.isAdLoaded()){
            if (!interstitialAd.isAdInvalidated()){
                interstitialAd.show();
            }
        }
    }

    /**
     * Runs when this stopped activity comes back to the front, for example after the user leaves
     * WebActivity with the back key. That is the only place the interstitial is shown.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("onRestart","MainActiity");
        showAd();
    }

    /**
     * Both ad objects are destroyed before the superclass teardown. The null checks cover a
     * teardown that happens before onCreate assigned them.
     */
    @Override
    protected void onDestroy() {
        Log.e("onDestroy","MainActivity");
        if (adView != null){
            adView.destroy();
        }

        if (interstitialAd != null){
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
