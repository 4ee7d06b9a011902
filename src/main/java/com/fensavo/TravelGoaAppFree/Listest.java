/*
 * Shows a travel guide's two-level table of contents. Parallel arrays give each group a title and
 * icon, and each child a title and the page it opens. onCreate builds an expandable list adapter
 * from maps made by createGroupList and createChildList, wires five toolbar buttons, reports
 * first-launch and loading errors kept by the application object, and binds to LocationService.
 * Child clicks, toolbar buttons, menu items and the search key each pick a landscape or portrait
 * screen through myApplication.isLargeScreen and pass it a url or type extra. onResume registers
 * this activity in the application's instance lists and may stop DownloadService or end the
 * process, depending on intent extras.
 */
package com.fensavo.TravelGoaAppFree;

import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Listest extends ExpandableListActivity {

    /**
     * Icon per group, read by group position in getGroupView, so it needs exactly one entry per
     * entry in groups (eleven each).
     */
    private int []groupsIMGID = { R.drawable.toc_essentials, R.drawable.toc_general, R.drawable.toc_transport,
            R.drawable.toc_byarea, R.drawable.toc_small_city_other, R.drawable.toc_small_city_park, R.drawable.toc_attractions, 
            R.drawable.toc_culture, R.drawable.toc_asia_continent, R.drawable.toc_reference_map, R.drawable.toc_appendix };	
	
    /**
     * Group titles in display order; a title's index is the groupPosition used to look up
     * groupsIMGID, children and childrenURL.
     */
    private String[] groups = { "Essentials", "General", "Transport", "By Area", "North Goa",    "South Goa",    "Attractions", "Culture", "India", "Reference Maps", "Appendix"};
    
    /**
     * Row i holds the child titles of group i, and column n is the childPosition passed to
     * onChildClick, so each row must be as long as the matching row of childrenURL.
     */
    private String[][] children = { 
    		{ "Phrasebook", "Eat", "Drink", "Sleep", "Respect", "Contact", "Stay Healthy", "Stay Safe", "Units Conversion" },     		
    		{ "About Goa", "History", "Geography & Climate", "Flora & Fauna", "Economy", "Demographics","Government", "Education"  },
    		{ "Transportation Overview", "Get in", "Get around","Auto Rickshaw" , "Konkan Railway", "Indian Railways", "Accomodation Classes" },
    		{ "Subdivisions","Konkan", "Campal", "Villages", "Islands"},
    		{ "North", "Baga", "Cumbarjua", "Dona Paula", "Mapusa", "Old Goa", "Panaji", "Ponda", "Porvorim", "Ribandar"
            },
            {"South", "Cuncolim", "Margao", "Mormugao", "Navelim", "Vasco da Gama"},
    		{ "Nearby Attractions on GPS Map","Top 10", "Do", "Buy", "Beaches", "Lakes,  Springs & Waterfalls", "Nightlife", "Temples", "Mosques", "Churches", "Squares", "Forts", "Villages", "Islands", "Museums", "Get out" }, 
    		{"Culture", "Literature", "Music", "Architecture", "Festivals", "Religion", "Sanskrit", "Yoga", "Kama Sutra", "Sari"},
    		{ "India", "Regions", "Get in", "Get around", "Culture", "Architecture", "Stay Safe", "Agra", "Delhi", "Dharmsala", "Haridwar", "Jaipur", "Mussoorie", "Nainital", "Rajasthan", "Rishikesh" }, 
    		{ "Goa", "Regions", "Panaji", "India's regions", "Railway Network" ,  "Konkan Railway", "India"},
    		{ "How to Use This Travel Guide", "Useful Websites", "About"} };
    
    /**
     * Page opened by each child, indexed [groupPosition][childPosition] like children;
     * "[[[nearby]]]" and "[[[map]]]" open the map screen instead of a page, and text after a "#"
     * is passed on as an anchor.
     */
    private String[][] childrenURL = { 
    		{"Hindi_phrasebook_Phrase1.htm",  "eat_places.htm", "eat_Drink.htm",  "about_sleep.htm", "about_Respect.htm","India_contact.htm", "about_stay_healthy.htm", "about_stay_safe.htm", "iiConversion_of_common_units.htm" },     		
    		{"about_Goa_all.htm",   "about_history.htm", "about_climat.htm",  "about_flora.htm", "about_economy.htm", "about_demograpfics.htm", "about_government.htm","about_education.htm"  },
    		{ "transportation_overview.htm", "transportation_get_in.htm", "transportation_get_around.htm","transportation_Auto_rickshaws.htm", "transportation_Konkan.htm", "transportation_Indian_Railways.htm","transportation_class.htm" },
    		{ "Byarea.htm","byarea_Konkan.htm", "attractions_Campal.htm","byarea_villages.htm", "byarea_islands.htm"  },
    		{ "towns_North_Goa.htm","towns_Baga.htm", "towns_Cumbarjua.htm",  "towns_Dona_Paula.htm", "towns_Mapusa.htm","landmarks_Old_Goa.htm",  "towns_Panaji.htm", "towns_Ponda.htm", "towns_Porvorim.htm", "towns_Ribandar.htm"
            },
    		{"towns_South_Goa.htm", "towns_Cuncolim.htm", "towns_Margao.htm", "towns_Mormugao.htm",  "towns_Navelim.htm", "towns_Vasco.htm"},
            { "[[[nearby]]]", "attractions_top10.htm", "attractions_do.htm","attractions_buy.htm", "beaches.htm",   "landmarks_lakes.htm", "attractions_nightlife.htm",  "landmarks_temples.htm", "landmarks_mosques.htm", "landmarks_churches.htm",  "landmarks_Public_squares.htm",   "landmarks_forts.htm", "byarea_villages.htm", "byarea_islands.htm","landmarks_museums.htm",   "getout.htm" },
            {"culture.htm", "culture_literature.htm", "culture_Music.htm", "culture_architecture.htm", "culture_celebrations.htm", "Culture_religion.htm","culture_Sanskrit.htm", "culture_Yoga.htm", "culture_Kama_Sutra.htm","culture_Sari.htm"},
            { "India.htm", "India_regions.htm", "India_getin.htm", "India_getaround.htm",  "India_Culture.htm", "Indian_architecture.htm", "India_stay_safe.htm",  "cities_agra.htm", "cities_Delhi.htm",   "cities_Dharamsala.htm",   "cities_Haridwar.htm", "cities_Jaipur.htm", "cities_Mussoorie.htm",   "cities_Nainital.htm",  "cities_Rajasthan.htm",   "cities_Rishikesh.htm"  },
            { "map_Goa_cities.htm", "map_Goa_reg.htm", "map_Goa_Panaji.htm", "map_India_regions.htm", "map_india_rail.htm", "map_konkrail.htm", "map_India.htm" },
    		{"iiTravelInstructionsApps.htm", "iiWebsites.htm", "iiAboutApp.htm"} };

    private static final int RESULT_QUIT = 0;
    LayoutInflater layoutInflater;
	/**
	 * Used by the anonymous listeners below to show toasts and dialogs and start activities
	 * without qualifying this.
	 */
	private final Context context = this;
    static AssetManager assetManager; 
    /**
     * Created in onCreate, then used to bind in doBindService and to unbind in doUnbindService;
     * mIsBound records whether a binding is outstanding.
     */
    ServiceConnection mConnection;   
    boolean mIsBound = false;
	/**
	 * Fetched from the application on every onResume and may be null.
	 */
	GoogleAnalyticsTracker tracker;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {        
        super.onCreate(savedInstanceState);
        // The index layout must supply topbarTitle, button1 to button5 and the list, because each
        // findViewById result below is used without a null check.
        setContentView(R.layout.index);        
        TextView tw = (TextView)findViewById(R.id.topbarTitle);
        tw.setText(getString(R.string.app_name));        
        
        // Kept in a field so that newGroupView in the adapter can inflate group rows.
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // Groups are drawn from group_row with the "groupname" value of each map in
        // R.id.groupname; children are drawn from child_row with "childname" in R.id.childname.
        SimpleExpandableListAdapter expListAdapter = new SimpleExpandableListAdapter(
                this,                               
                createGroupList(),                  
                R.layout.group_row,              
                new String[] { "groupname" },       
                new int[] { R.id.groupname },  

                createChildList(),                 
                R.layout.child_row,              
                new String[] { "childname" },   
                new int[] { R.id.childname } 
        )
        {

			@Override
			public View getGroupView(int groupPosition, boolean isExpanded,	View convertView, ViewGroup parent) {
				// The base class fills the title from the group map; the override then sets it
				// again from groups and adds the icon for the same position.
				View v = super.getGroupView(groupPosition, isExpanded, convertView, parent);
				
				TextView tw1 = (TextView) v.findViewById(R.id.groupname);
				tw1.setText(groups[groupPosition]);
				ImageView iv = (ImageView) v.findViewById(R.id.image);
				iv.setImageDrawable(getResources().getDrawable(groupsIMGID[groupPosition]));
				return v;
			}

			@Override
			public View newGroupView(boolean isExpanded, ViewGroup parent) {
				// Inflated with no parent and no attach, so the adapter always gets a fresh,
				// detached group_row view.
				return layoutInflater.inflate(R.layout.group_row, null, false);
			}
        };
      

        setListAdapter( expListAdapter );
             
       
      // Shows the start hint once and clears the flag, so later creations of this screen skip it.
      if(((myApplication)getApplication()).getFirstLaunch())
      {
    	  Toast.makeText(context,  getString(R.string.toc_start_message), Toast.LENGTH_LONG).show();
    	  ((myApplication)getApplication()).setFirstLaunch(false);
      }
      
	    // Code 1 picks the file-system message and code 2 the favorites message; any other
	    // positive code still shows the dialog, with an empty message.
	    int loading=((myApplication)getApplication()).getloadingErrorCode();
	    if (loading>0)
	     {
	     	String mess_wrong = "";
	    	switch (loading){
	     	case 1: {mess_wrong =  getString(R.string.toc_wrong_filesystem);break;}	    	
	    	case 2: {mess_wrong = getString(R.string.toc_wrong_loading_favorites) ; break;}
	    	default:
	    	}
			  	   
	    	 	
	  		AlertDialog.Builder builder = new AlertDialog.Builder(context);
	
			// The OK handler does nothing, so the button only dismisses the dialog;
			// setCancelable(false) stops the back key from dismissing it.
			builder.setMessage(mess_wrong).setPositiveButton("OK", new DialogInterface.OnClickListener() 
			{				
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).  setCancelable(false).create().show();
	     }
    
		// Both callbacks are empty, so the binding exists only to keep LocationService created
		// while this activity is bound.
		mConnection = new ServiceConnection() {
	         public void onServiceConnected(ComponentName className, IBinder service) {
	         }

	         public void onServiceDisconnected(ComponentName className) {
	         }
	     };   
	    // Buttons
		     
	    View v_btn;
	    
	     // All five buttons share mButtonListener, which decides what to do from the clicked
	     // view's id.
	     v_btn = findViewById(R.id.button1);
	     v_btn.setOnClickListener(mButtonListener);
	     
	     v_btn = findViewById(R.id.button2);
	     v_btn.setOnClickListener(mButtonListener);
	     
	     v_btn = findViewById(R.id.button3);
	     v_btn.setOnClickListener(mButtonListener);
	     
	     v_btn = findViewById(R.id.button4);
	     v_btn.setOnClickListener(mButtonListener);
	       
	     v_btn = findViewById(R.id.button5);
	     v_btn.setOnClickListener(mButtonListener);
	     
	     // Bound once at the end of creation; onDestroy undoes it through doUnbindService.
	     doBindService();
    }
   
    /**
     * Assigned as a field initializer, so it is already set when onCreate attaches it to the
     * buttons. Button1 does nothing; the others open the index, the map, the nearby map or the
     * bookmarks, choosing the landscape class on large screens.
     */
    private View.OnClickListener mButtonListener = new View.OnClickListener() {
        public void onClick(View v) {
        	
        	Intent intent; 
        	 	
        	switch(v.getId()) {           
        	case R.id.button1:{
        		break;
             }
            case R.id.button2:{ // INDEX
           	if (myApplication.isLargeScreen(getApplicationContext())) intent = new Intent(Listest.this, IndexScreen.class);
        	else intent = new Intent(Listest.this, IndexScreenPortrait.class);
      
           	// The index screen is given the A–Z file name held by the application.
           	intent.putExtra("url",  ((myApplication)getApplication()).getIndexAZFile());  
           	
           	context.startActivity(intent);
           	 break;
            }

            case R.id.button3:{  	// MAP
           if (myApplication.isLargeScreen(getApplicationContext())) intent = new Intent(Listest.this, MapScreen.class);
        	else intent = new Intent(Listest.this, MapScreenPortrait.class);
    	   		
             // The type extra and the application id go together: "map" with an empty id here,
             // "nearby" with id "nearby" for button4.
             intent.putExtra("type", "map");
             ((myApplication)getApplication()).setId("");
           	 context.startActivity(intent);
               break;   
               }
            
            case R.id.button4:{  	// Nearby
           if (myApplication.isLargeScreen(getApplicationContext())) intent = new Intent(Listest.this, MapScreen.class);
        	else intent = new Intent(Listest.this, MapScreenPortrait.class);
    	  
             intent.putExtra("type", "nearby");
             ((myApplication)getApplication()).setId("nearby");
           	 context.startActivity(intent);
               break;   
               }   
            
            case R.id.button5:{ // Bookmarks
            	if (myApplication.isLargeScreen(getApplicationContext())) intent = new Intent(Listest.this, Favorites.class);
            	else intent = new Intent(Listest.this, FavoritesPortrait.class);
      		
                context.startActivity(intent); 
                break;
            }                   
            default:
            }
        }
    };

    
    /**
     * Results from screens started with request code 0 are ignored.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
	}
    
    /**
     * The super call is absent, so nothing goes into outState, including the list's own view state
     * such as which groups are expanded.
     */
    @Override
	protected void onSaveInstanceState(Bundle outState) {
    }

	 /**
	  * Looks up the child's entry in childrenURL. The two bracketed markers open the map screen in
	  * map or nearby mode. Any other value opens the page screen. Returning true marks the click
	  * as handled.
	  */
	 public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) 
	 {
	       
	      String url =childrenURL[groupPosition][childPosition];
	      Intent intent;    
	            
	     if (url.equals("[[[map]]]")){
	    		  // Show Map
	    	    if (myApplication.isLargeScreen(getApplicationContext())) intent = new Intent(Listest.this, MapScreen.class);
	        	else intent = new Intent(Listest.this, MapScreenPortrait.class);
	    	   		
	             intent.putExtra("type", "map");
	             ((myApplication)getApplication()).setId("");
	        
	             // Map screens are started plainly, while pages below use startActivityForResult
	             // with request code 0.
	             startActivity(intent);
	        }
	      else if (url.equals("[[[nearby]]]")){
	       if (myApplication.isLargeScreen(getApplicationContext())) intent = new Intent(Listest.this, MapScreen.class);
	        	else intent = new Intent(Listest.this, MapScreenPortrait.class);
	    	   		
	             intent.putExtra("type", "nearby");
	             ((myApplication)getApplication()).setId("nearby");
	        
	             startActivity(intent);
	    	  		}
	      else {
	    	if (myApplication.isLargeScreen(getApplicationContext())) intent = new Intent(Listest.this, TravelApp.class);
	        	else intent = new Intent(Listest.this, TravelAppPortrait.class);
	     	  
	    	// For example, "page.htm#sec" becomes url "page.htm", and "sec" is both sent as the
	    	// anchor extra and stored on the application.
	    	if (url.contains("#")){ // extract anchor
	    		String [] arUrl=url.split("#");
	    		url = arUrl[0];
	    		intent.putExtra("anchor", arUrl[1]);
	    		((myApplication)getApplication()).setAnchor(arUrl[1]);
	    	}
	   	
	        intent.putExtra("url", url);
	        startActivityForResult(intent, 0);
	        
	      }
	         
	       return true;
	 }
	 
	 @Override
	public void onConfigurationChanged (Configuration newConfig ) {
	  super.onConfigurationChanged(newConfig);
	  // After any configuration change is delivered here, the activity asks to be held in
	  // portrait.
	  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}  
	 
	   /**
	    * Makes one map per group, keyed "groupname" as the adapter's group from-array expects, in
	    * the same order as groups so positions match.
	    */
	   private List<HashMap<String, String>> createGroupList() {
	      ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
	      for( int i = 0 ; i < groups.length; ++i ) {
	        HashMap<String, String> m = new HashMap<String, String>();
	        m.put( "groupname", groups[i] );
	        result.add( m );
	      }
	      return result;
	    }
	    
	    /**
	     * Makes one inner list per row of children, each holding one "childname" map per child, so
	     * adapter positions match the children and childrenURL indexes.
	     */
	    private List<ArrayList<HashMap<String, String>>> createChildList() {
	      ArrayList<ArrayList<HashMap<String, String>>> result = new ArrayList<ArrayList<HashMap<String, String>>>();
	      for( int i = 0 ; i < children.length; ++i ) {
	        // Second-level lists
	        ArrayList<HashMap<String, String>> secList = new ArrayList<HashMap<String, String>>();
	        for( int n = 0 ; n < children[i].length; ++n ) {
	          HashMap<String, String> child = new HashMap<String, String>();
	          child.put( "childname", children[i][n] );
	          secList.add( child );
	        }
	        result.add( secList );
	      }
	      return result;
	    }
	
	   @Override 
	      public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
	      {
	        // Only a header title is set; no items are added here.
	        menu.setHeaderTitle(getString(R.string.toc_app_menu));      
	      }
	
	    @Override
	      public boolean onContextItemSelected(MenuItem item) {
	        boolean processed = false;
	        // The long-pressed row's targetView is cast to TextView, so that row's root view must
	        // be a TextView.
	        ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo)item.getMenuInfo();

	        TextView tv = (TextView)info.targetView;
	        // Get title of the item that was long pressed

	        String title = tv.getText().toString();
	        // The packed position says whether a group or a child was pressed. For example, a long
	        // press on the third child of group 1 gives the toast "title: Child 2 clicked in group
	        // 1". Any other type returns false.
	        int type = ExpandableListView.getPackedPositionType( info.packedPosition );

	        if( type == ExpandableListView.PACKED_POSITION_TYPE_CHILD ) {
	          processed = true;

	          // Get group index
	          int group = ExpandableListView.getPackedPositionGroup( info.packedPosition );

	          // Get child index within its group
	          int child = ExpandableListView.getPackedPositionChild( info.packedPosition );
	          Toast.makeText( this, title + ": Child " + child + " clicked in group " + group, Toast.LENGTH_SHORT ).show();
	        } else if( type == ExpandableListView.PACKED_POSITION_TYPE_GROUP ) {
	          processed = true;
	          // Get group index
	          int group = ExpandableListView.getPackedPositionGroup( info.packedPosition );
	          Toast.makeText( this, title + ": Group " + group + " clicked", Toast.LENGTH_SHORT ).show();
	        }

	        return( processed );
	     }
	
	 
	 
	 /**
	  * Inflates R.menu.menu; returning true lets the menu be shown.
	  */
	 public boolean onCreateOptionsMenu(Menu menu) { 		
			MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.menu, menu);
		
		return true;
	}
	
/**
 * About and How to Use open fixed pages in the page screen. Exit asks the application to kill the
 * app and then falls through to super. Any other item goes to super.
 */
public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean res=true;
		Intent intent;
		 if (item.getItemId() == R.id.about ) { // About
			 if (myApplication.isLargeScreen(getApplicationContext())) intent = new Intent(Listest.this, TravelApp.class);
	        	else intent = new Intent(Listest.this, TravelAppPortrait.class);
	       
			intent.putExtra("url", "iiAboutApp.htm");
			startActivityForResult(intent, 0);
		 }
		 else if (item.getItemId() == R.id.exit ) { // Exit
			 ( (myApplication)getApplication()).killApp();		     			 
			 
			 res = super.onOptionsItemSelected(item);
		 }
		 else if (item.getItemId() == R.id.howto) // How to Use
		  {
			 
			 if (myApplication.isLargeScreen(getApplicationContext())){
				 intent = new Intent(Listest.this, TravelApp.class);	   
			 }
		   	  	else {
		   	  		
		   	  		intent = new Intent(Listest.this, TravelAppPortrait.class);		   	  		
		   	  	} 	 
			 
		  	intent.putExtra("url", "iiTravelInstructionsApps.htm");
			startActivityForResult(intent, 0);
		 }
		 else {
			 res = super.onOptionsItemSelected(item);		    
		 }
			 return res;
		 }
  
  /**
   * BIND_AUTO_CREATE creates LocationService if it is not running; mIsBound is then set so that
   * doUnbindService knows there is something to release.
   */
  void doBindService() {
	    Log.d(null, "dobindservice()");
		  bindService(new Intent(
			        Listest.this, LocationService.class), mConnection, Context.BIND_AUTO_CREATE);
	    mIsBound = true;
	 
	}
  
  /**
   * Unbinds only while bound and clears the flag, so a second call does nothing.
   */
  void doUnbindService() {
	    if (mIsBound) {
	        // Detach our existing connection.
	    	    unbindService(mConnection);

	    	    mIsBound = false;
	    }
	}
  
  @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

	   
	  boolean res = true;

	 Intent intent;
	    	
	  // The search key opens the A–Z index page with findOnPage set, and the key is consumed by
	  // returning true.
	  if (keyCode == KeyEvent.KEYCODE_SEARCH) {
	    	
		  if (myApplication.isLargeScreen(getApplicationContext())){
				 intent = new Intent(Listest.this, TravelApp.class);	   
			 }
		   	  	else {
		   	  		
		   	  		intent = new Intent(Listest.this, TravelAppPortrait.class);		   	  		
		   	  	}     
        
			 
		  	intent.putExtra("findOnPage", true);
		  	intent.putExtra("url", ((myApplication)getApplication()).getIndexAZFile());  
		  	    		
			startActivityForResult(intent, 0);    
			 
			 
		    res = true;   
	   }
	  else  {
	  // Back first starts the home launcher as a new task, and the key event then still goes to
	  // the default handling in super.
	  if (keyCode == KeyEvent.KEYCODE_BACK){
		  
		  Intent setIntent = new Intent(Intent.ACTION_MAIN);
		  setIntent.addCategory(Intent.CATEGORY_HOME);
		  setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		  startActivity(setIntent);
	  }
	     
	    res =  super.onKeyDown(keyCode, event);	    
	  }
	    
	    return res;
	  }
  /**
   * Marks the app as in the foreground; onPause clears the flag again.
   */
  @Override
	protected void onStart() {
		super.onStart();
		
		( (myApplication)getApplication()).setIsInForeground(true);
		
	}
	
	 
	@Override
    protected void onResume() {
	  super.onResume();
	 	    	       
	  // Appends this activity only when the list is empty or its last entry is a different
	  // component, so resuming the same screen twice in a row adds one entry; a null last entry
	  // also blocks the add.
	  if ( myApplication.instances.size()==0 ||
			  ( ( myApplication.instances.get( myApplication.instances.size()-1)!=null) &&
			  						( !myApplication.instances.get( myApplication.instances.size()-1).getComponentName().equals(this.getComponentName())))
	
			  )
				 myApplication.instances.add(this);	 
	  	  
			 // Unlike instances, allInstances receives this activity on every resume.
			 myApplication.allInstances.add(this);
	  ( (myApplication)getApplication()).setSomeVariable("");
	  ( (myApplication)getApplication()).setIsInForeground(true);
	  
	  boolean killapp = false;
	  boolean killservice = false;
      
      // The "killservice" and "exit" flags come from the launching intent; without extras, the
      // static DownloadService.killService decides whether to stop the service.
      Bundle extras = getIntent().getExtras();
      if(extras !=null)
      {
          killservice=extras.getBoolean("killservice", false);
          killapp=extras.getBoolean("exit", false);
      }else{
    	  killservice = DownloadService.killService;
    	  
      }
      // killApp ends the process, so when both flags are set the stopService below is never
      // reached, although killApp stops DownloadService itself.
      if(killapp)
      {
         killApp() ;
      }
      if(killservice)
      {
    	  stopService(new Intent(this, DownloadService.class));
      }
     
	
  // GA Tracker
	 
	 tracker = ((myApplication)getApplication()).getTracker();
		
	 // Logs a "/TOC" page view on each resume when the application supplies a tracker.
	 if(tracker != null){
		
		 tracker.trackPageView("/TOC");
	}
}
	   
	/**
	 * Clears the download notification, stops DownloadService, then calls System.exit(0), which
	 * ends the whole process, so no code after it runs.
	 */
	private void killApp()
	  {    
		DownloadService.killNotif();
          // If DownloadService is still running, we should kill it!
          stopService(new Intent(this, DownloadService.class));
          
          System.runFinalizersOnExit(true);
          System.exit(0);
	  }
	
	 @Override
	    protected void onPause() {
	        super.onPause();
	         ( (myApplication)getApplication()).setIsInForeground(false);
	         
	         // A finishing pause is only logged; nothing extra is done here.
	         if(isFinishing()){
	        	 Log.d("Listest onPause", "isFinishing");
	         }
	    }
	 
	 @Override
		protected void onStop() {
			super.onStop();
		}
	 
	 @Override
	  protected void onDestroy() {
		    super.onDestroy();		
		    // Releases the LocationService binding made in onCreate.
		    doUnbindService();
		}


	 
}
