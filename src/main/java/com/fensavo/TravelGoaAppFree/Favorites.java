/*
 * Lists the application's bookmarks and opens the tapped one in the page viewer. The list is
 * rebuilt on every resume. A tap indexes the same getFavorites() list the adapter shows, so each
 * position maps to the page on that row.
 */
package com.fensavo.TravelGoaAppFree;

import android.app.ListActivity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The bookmarked pages in the order added; tapping one opens it.
 */
public class Favorites extends ListActivity {

    @Override
    protected void onResume() {
        // A new adapter on each resume shows bookmarks added in the viewer since this screen was
        // last shown.
        super.onResume();
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                ((myApplication) getApplication()).getFavorites()));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent;
        // Large screens get TravelApp and others get its portrait subclass, the same choice
        // MapScreen makes.
        if (myApplication.isLargeScreen(getApplicationContext())) intent = new Intent(this, TravelApp.class);
        else intent = new Intent(this, TravelAppPortrait.class);
        intent.putExtra("url", ((myApplication) getApplication()).getFavorites().get(position));
        startActivity(intent);
    }
}
