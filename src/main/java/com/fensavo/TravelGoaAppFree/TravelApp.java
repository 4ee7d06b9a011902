package com.fensavo.TravelGoaAppFree;

import android.app.Activity;
import android.net.Uri;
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

    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        // Links inside a page open in this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());

        String url = getIntent().getStringExtra("url");
        String anchor = getIntent().getStringExtra("anchor");
        webView.loadUrl("file:///android_asset/" + url + (anchor != null ? "#" + anchor : ""));
        if (getIntent().getBooleanExtra("findOnPage", false)) {
            // Opens the find bar at once; true also shows the soft keyboard.
            webView.showFindDialog(null, true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The only item, so any selection adds a bookmark.
        menu.add(R.string.add_bookmark);
        return true;
    }

    // The one item adds the page shown, which may be one a link led to, to the bookmarks.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The last path segment drops both the asset path and any #anchor.
        String page = Uri.parse(webView.getUrl()).getLastPathSegment();
        boolean added = ((myApplication) getApplication()).addFavorite(page);
        Toast.makeText(this, added ? R.string.bookmark_added : R.string.bookmark_exists, Toast.LENGTH_SHORT).show();
        return true;
    }
}
