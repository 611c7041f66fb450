/*
 * Exercises WebActivity as it is opened from the first booking cell. After setup, the tests check
 * the WebView settings and the banner. They then call the WebViewClient callbacks directly on the
 * client that WebActivity installed, fetched through the WebView's shadow, because Robolectric's
 * WebView loads no pages and fires no callbacks by itself. The back-key test fills the shadow's
 * history by hand for the same reason.
 */
package com.brisanex.utsticketbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSslErrorHandler;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * This is the first booking cell's url. It serves both as the expected first load and as the
     * url carried by the faked SSL errors.
     */
    private static final String UTS = "https://www.utsonmobile.indianrail.gov.in/RDS/login;jsessionid=DDE0397574A4FD2DF86E3359CECF17A1?0";

    @Test
    public void pageLoadsUrlWithSpinnerAndKeepsLinksInside() throws Exception {
        WebActivity web = openFirstBookingCell();
        WebView webView = web.findViewById(R.id.web_view);
        assertEquals(UTS, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        // LOAD_NO_CACHE makes every visit fetch the page again.
        assertEquals(WebSettings.LOAD_NO_CACHE, webView.getSettings().getCacheMode());
        assertTrue(((LinearLayout) web.findViewById(R.id.web_banner_ad_container)).getChildAt(0) instanceof AdView);

        WebViewClient client = shadowOf(webView).getWebViewClient();
        View progressBar = web.findViewById(R.id.progress_bar);
        // The spinner's state is checked right after each callback: visible once a page starts and
        // gone once it finishes.
        client.onPageStarted(webView, UTS, null);
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        client.onPageFinished(webView, UTS);
        assertEquals(View.GONE, progressBar.getVisibility());
        // Returning true tells the WebView not to handle the link itself; the last loaded url
        // shows the client loaded it into the same WebView, so links stay in the app.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://www.indianrail.gov.in/next"));
        assertEquals("https://www.indianrail.gov.in/next", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backStepsThroughHistoryThenCloses() throws Exception {
        WebActivity web = openFirstBookingCell();
        WebView webView = web.findViewById(R.id.web_view);
        // Two history entries make canGoBack true for the first back press.
        shadowOf(webView).pushEntryToHistory(UTS);
        shadowOf(webView).pushEntryToHistory("https://www.indianrail.gov.in/next");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first press goes back one entry and leaves the activity open. With one entry left,
        // the second press has nothing to go back to and finishes the activity.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(web.isFinishing());
    }

    @Test
    public void sslErrorCancelsLoadAndShowsDialog() throws Exception {
        WebActivity web = openFirstBookingCell();
        SslErrorHandler handler = sslError(web, SslError.SSL_UNTRUSTED);
        // The handler must be cancelled, so the page load stops rather than going ahead with the
        // bad certificate.
        assertTrue(((ShadowSslErrorHandler) Shadow.extract(handler)).wasCancelCalled());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("SSL Certificate Error",
                ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void sslDialogNamesEachPrimaryErrorAndCancelCloses() throws Exception {
        WebActivity web = openFirstBookingCell();
        int[] errors = {SslError.SSL_UNTRUSTED, SslError.SSL_EXPIRED, SslError.SSL_IDMISMATCH,
                SslError.SSL_NOTYETVALID, SslError.SSL_DATE_INVALID};
        String[] messages = {"This Site is not secure.", "The certificate has expired.",
                "The certificate Hostname mismatch.", "The certificate is not yet valid.", "SSL certificate error"};
        // Each pass reuses the same activity and must close its dialog before the next error. The
        // last case expects the generic text rather than a specific reason.
        for (int i = 0; i < errors.length; i++) {
            sslError(web, errors[i]);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(messages[i], ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // The button click dismisses the dialog through a message posted to the main looper,
            // so the looper must be idled before isShowing reads false.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
    }

    /** Starts the app from its launcher and opens WebActivity as a tap on the first booking cell does. */
    private static WebActivity openFirstBookingCell() throws Exception {
        // Position 0 is the "UTS" cell, whose url is the UTS constant.
        Intent intent = MainActivityTest.tap(Launch.start().get(), R.id.booking_recycler_view, 0);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static SslErrorHandler sslError(WebActivity web, int primaryError) {
        WebView webView = web.findViewById(R.id.web_view);
        // Shadow.newInstanceOf builds the handler without calling its constructor, and the shadow
        // then records whether cancel was called.
        SslErrorHandler handler = Shadow.newInstanceOf(SslErrorHandler.class);
        SslError error = new SslError(primaryError, new SslCertificate("site", "issuer", "", ""), UTS);
        // The error is delivered straight to the installed client, as the WebView would on a
        // failed handshake.
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, error);
        return handler;
    }
}
