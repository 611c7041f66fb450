/*
 * Shows one web page in a full-screen WebView, taking its address from the "url" extra that
 * MainActivity sets, with a banner ad below. Links inside the page open in the same view. A
 * progress bar is visible from each page start until that page finishes. On a certificate error
 * the load is cancelled and a dialog explains why. The back key steps back through the view's
 * history and closes the screen once no earlier page is left.
 */
package com.brisanex.utsticketbooking;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class WebActivity extends AppCompatActivity {

    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Taken from the launching intent; it is null if the "url" extra was not set.
     */
    private String webAddress;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Intent intent = getIntent();
        webAddress = intent.getStringExtra("url");

        adView = new AdView(this, "YOUR_WEB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout linearLayout = findViewById(R.id.web_banner_ad_container);
        linearLayout.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.web_view);
        // The progress bar and web view must be found before setWebView runs, since its callbacks
        // and settings use both fields.
        setWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView() {

        // This client only stores a context and overrides nothing, so the view keeps the default
        // WebChromeClient behaviour.
        webView.setWebChromeClient(new MyWebChromeClient(this));
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                // Asks the system to rebuild the options menu at each page start.
                invalidateOptionsMenu();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link inside this same WebView. Returning true tells the view the
                // request has been handled, so no other app is asked to open it.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the bar that onPageStarted showed. Each page start and finish pair toggles
                // it once.
                progressBar.setVisibility(View.GONE);
            }

            // Stops loading the page and tells the user about the certificate problem
            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error){
                // Cancelling first means the page stops loading however the dialog is closed. The
                // only button, cancel, just dismisses the dialog.
                handler.cancel();
                final AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity.this);
                String message = "SSL certificate error";
                // Turns the primary error code into a message. Any other code, such as an invalid
                // date, keeps the general "SSL certificate error" text.
                switch (error.getPrimaryError()){
                    case SslError.SSL_UNTRUSTED:
                        message = "This Site is not secure.";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                }
                builder.setTitle("SSL Certificate Error");
                builder.setMessage(message);

                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

        });

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.loadUrl(webAddress);
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // NARROW_COLUMNS asks the view to make columns no wider than the screen.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setEnableSmoothTransition(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.getSettings().getSafeBrowsingEnabled();
        }
        webView.getSettings().getAllowContentAccess();
        webView.getSettings().getAllowFileAccess();
        webView.getSettings().getAllowFileAccessFromFileURLs();
        webView.getSettings().getAllowFileAccessFromFileURLs();
        // Resets the bar's value; the bar's visibility is still driven by the page start and
        // finish callbacks.
        progressBar.setProgress(0);
    }

    /**
     * Keeps the activity context passed in from setWebView.
     */
    private class MyWebChromeClient extends WebChromeClient {

        Context context;

        MyWebChromeClient(Context context) {
            this.context = context;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first moves through pages opened in this view. With no earlier page, finish closes
        // the screen, and the key is still passed to the superclass below.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        Log.e("onDestroy","MainActivity");
        // Releases the banner before the superclass teardown.
        if (adView != null){
            adView.destroy();
        }
        super.onDestroy();
    }
}
