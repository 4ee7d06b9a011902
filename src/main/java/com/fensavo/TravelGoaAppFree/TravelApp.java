package com.fensavo.TravelGoaAppFree;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * Page viewer: shows the guide page named by the "url" extra, at its "anchor" when there is one.
 */
public class TravelApp extends Activity {

    String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // Links inside a page open in this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());

        url = getIntent().getStringExtra("url");
        String anchor = getIntent().getStringExtra("anchor");
        webView.loadUrl("file:///android_asset/" + url + (anchor != null ? "#" + anchor : ""));
        if (getIntent().getBooleanExtra("findOnPage", false)) {
            webView.showFindDialog(null, true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.add_bookmark);
        return true;
    }

    // The one item adds the page shown to the bookmarks.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean added = ((myApplication) getApplication()).addFavorite(url);
        Toast.makeText(this, added ? R.string.bookmark_added : R.string.bookmark_exists, Toast.LENGTH_SHORT).show();
        return true;
    }
}
