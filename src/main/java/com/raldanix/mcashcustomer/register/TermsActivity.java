/*
 * Sets up a WebView with JavaScript and DOM storage, then hands a fixed PDF address to an external
 * viewer with ACTION_VIEW as soon as the screen is created.
 */
package com.raldanix.mcashcustomer.register;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.raldanix.mcashcustomer.R;

public class TermsActivity extends AppCompatActivity {

    private WebView pdfWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_terms);

        pdfWebView = findViewById(R.id.pdfWebView);
        WebSettings webSettings = pdfWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps links followed inside this WebView from opening in a
        // separate browser.
        pdfWebView.setWebViewClient(new WebViewClient());

        String urlPdf = "https://mcash.example/public/mcash_app_privacy_policy.pdf";
        // The PDF URL is handed to whichever app views it, started on top of this activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPdf));

        startActivity(intent);
    }
}
