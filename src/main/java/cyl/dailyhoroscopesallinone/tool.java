/*
 * Shows one category of paired-sign reading, picked by DataAccess.ClassID2, and lets the user
 * choose the signs that drive a download. onCreate sets the title and calls initWidgets. That
 * method writes per-category default spinner positions into both the instance fields and the
 * shared DataAccess.sign1Num/sign2Num, builds the adapters, wires the buttons and starts a first
 * load. Spinner listeners write each new position back to DataAccess and reload only when both
 * positions differ from their defaults. initWeb downloads on a background thread and posts the
 * extracted paragraph to mHandler, which shows it and keeps it for sharing.
 */
package cyl.dailyhoroscopesallinone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import mars.utils.HttpDownloader;

public class tool extends Activity implements View.OnClickListener{

	private ImageButton add, share, menu, beforeone;
	private Spinner sign1, sign2;

	AdView adViewT;
	private TextView infoT;
	/**
	 * Last reading accepted by mHandler; the share button reads it, and it is null until the first
	 * download is shown.
	 */
	String lrcStar = null;
	/** Counts the downloads started; only the newest one's reading is shown. */
	int loads = 0;

	/**
	 * Default spinner positions for the current category. A position equal to its default counts
	 * as not chosen yet, which both gates reloads and picks the URL builder in initWeb.
	 */
	int initSign1Num = 12;
	int initSign2Num = 2;

	ArrayAdapter<CharSequence> adapter;
	ArrayAdapter<CharSequence> adapter2;

	String classname = "Horoscope";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tool);

		// ClassID2 is a string resource id, read here for the title and again in initWidgets to
		// pick the category, so title and spinners always match.
		classname = this.getResources().getString(DataAccess.ClassID2)+" Horoscope";

		setTitle(classname);

		initWidgets();

	}

	private void initWidgets() {

		sign1 = (Spinner)findViewById(R.id.sign1);
		sign2 = (Spinner)findViewById(R.id.sign2);

		infoT = (TextView)findViewById(R.id.infoT);
		adViewT = (AdView)this.findViewById(R.id.adViewT);
		adViewT.loadAd(new AdRequest());

		// Each category branch writes the same defaults to the fields and to DataAccess, so the
		// URL builders see defaults before any choice is made. adapter and adapter2 are assigned
		// only inside these branches, and initSpinner dereferences both, so the category must
		// match one branch.
		if(DataAccess.ClassID2 == R.string.romantic){ initSign1Num=12; initSign2Num=12;
		DataAccess.sign1Num = initSign1Num;
		DataAccess.sign2Num = initSign2Num;
		sign1.setPrompt("Choose sign to check compatibility");
		sign2.setPrompt("Choose sign to check compatibility");
		adapter = new ArrayAdapter<CharSequence>(tool.this, 
			    android.R.layout.simple_spinner_item, DataAccess.sign_array);
		adapter2 = new ArrayAdapter<CharSequence>(tool.this, 
			    android.R.layout.simple_spinner_item, DataAccess.sign_array);
		}
		if(DataAccess.ClassID2 == R.string.coworker){ initSign1Num=12; initSign2Num=12;
		DataAccess.sign1Num = initSign1Num;
		DataAccess.sign2Num = initSign2Num;
		sign1.setPrompt("Choose sign to check compatibility");
		sign2.setPrompt("Choose sign to check compatibility");
		adapter = new ArrayAdapter<CharSequence>(tool.this, 
			    android.R.layout.simple_spinner_item, DataAccess.sign_array);
		adapter2 = new ArrayAdapter<CharSequence>(tool.this, 
			    android.R.layout.simple_spinner_item, DataAccess.sign_array);
		}

		if(DataAccess.ClassID2 == R.string.family){ initSign1Num=12; initSign2Num=12;
		DataAccess.sign1Num = initSign1Num;
		DataAccess.sign2Num = initSign2Num;
		sign1.setPrompt("Choose sign to check compatibility");
		sign2.setPrompt("Choose sign to check compatibility");
		adapter = new ArrayAdapter<CharSequence>(tool.this, 
			    android.R.layout.simple_spinner_item, DataAccess.sign_array);
		adapter2 = new ArrayAdapter<CharSequence>(tool.this, 
			    android.R.layout.simple_spinner_item, DataAccess.sign_array);
		}
		// The second spinner lists genders instead of signs, and position 2 is its default,
		// meaning no gender chosen.
		if(DataAccess.ClassID2 == R.string.gift){ initSign1Num=12; initSign2Num=2;
		DataAccess.sign1Num = initSign1Num;
		DataAccess.sign2Num = initSign2Num;
		sign1.setPrompt("Choose sign");
		sign2.setPrompt("Gender");
		adapter = new ArrayAdapter<CharSequence>(tool.this, 
				  android.R.layout.simple_spinner_item, DataAccess.sign_array);
		adapter2 = new ArrayAdapter<CharSequence>(tool.this, 
				  android.R.layout.simple_spinner_item, DataAccess.gender_array);
		}

		if(DataAccess.ClassID2 == R.string.dating){ initSign1Num=12; initSign2Num=12;
		DataAccess.sign1Num = initSign1Num;
		DataAccess.sign2Num = initSign2Num;
		sign1.setPrompt("Choose sign to check compatibility");
		// The second spinner is hidden. This setSelection runs before any adapter is attached;
		// index 2 is applied again in initSpinner.
		sign2.setVisibility(View.INVISIBLE);  sign2.setSelection(2);
		adapter = new ArrayAdapter<CharSequence>(tool.this, 
				  android.R.layout.simple_spinner_item, DataAccess.sign_array);
		adapter2 = new ArrayAdapter<CharSequence>(tool.this, 
				  android.R.layout.simple_spinner_item, DataAccess.sign_array);
		}
		if(DataAccess.ClassID2 == R.string.babies){ initSign1Num=12; initSign2Num=12;
		DataAccess.sign1Num = initSign1Num;
		DataAccess.sign2Num = initSign2Num;
		sign1.setPrompt("Choose sign to check compatibility");
		sign2.setVisibility(View.INVISIBLE);
		adapter = new ArrayAdapter<CharSequence>(tool.this, 
				  android.R.layout.simple_spinner_item, DataAccess.sign_array);
		adapter2 = new ArrayAdapter<CharSequence>(tool.this, 
				  android.R.layout.simple_spinner_item, DataAccess.sign_array);
		}
		if(DataAccess.ClassID2 == R.string.children){ initSign1Num=12; initSign2Num=12;
		DataAccess.sign1Num = initSign1Num;
		DataAccess.sign2Num = initSign2Num;
		sign1.setPrompt("Choose sign to check compatibility");
		sign2.setVisibility(View.INVISIBLE);
		adapter = new ArrayAdapter<CharSequence>(tool.this, 
				  android.R.layout.simple_spinner_item, DataAccess.sign_array);
		adapter2 = new ArrayAdapter<CharSequence>(tool.this, 
				  android.R.layout.simple_spinner_item, DataAccess.sign_array);
		}
		if(DataAccess.ClassID2 == R.string.teens){ initSign1Num=12; initSign2Num=2;
		DataAccess.sign1Num = initSign1Num;
		DataAccess.sign2Num = initSign2Num;
		sign1.setPrompt("Choose sign");
		sign2.setPrompt("Gender");
		adapter = new ArrayAdapter<CharSequence>(tool.this, 
				  android.R.layout.simple_spinner_item, DataAccess.sign_array);
		adapter2 = new ArrayAdapter<CharSequence>(tool.this, 
				  android.R.layout.simple_spinner_item, DataAccess.gender_array);
		}

		// Spinners are wired before the first load. Their listeners ignore default positions, so
		// the initial selection events do not start extra downloads.
		initSpinner();

		infoT.setText(Html.fromHtml("Loading..."));
		// The text stays as the placeholder until mHandler replaces it. The movement method lets a
		// long reading scroll inside the TextView.
		infoT.setMovementMethod(ScrollingMovementMethod.getInstance());

		add = (ImageButton)this.findViewById(R.id.add);
		add.setOnClickListener(this);
		beforeone = (ImageButton)this.findViewById(R.id.beforeone);
		beforeone.setOnClickListener(this);
		share = (ImageButton)this.findViewById(R.id.share);
		share.setOnClickListener(this);
		menu = (ImageButton)this.findViewById(R.id.menu);
		menu.setOnClickListener(this);

		// Both DataAccess positions are still at their defaults here, so this first load uses
		// BuildDailyUrl3.
		initWeb();
	}

    private void initWeb() {
    	
    	if(CheckNet()){
            // The pre-increment tags this download. If the first load is 1 and a spinner change
            // starts load 2 before it ends, the message tagged 1 no longer matches loads and is
            // dropped.
            final int loadNum = ++loads;
            Thread load = new Thread() {
                public void run() {
                	HttpDownloader httpDownLoader = new HttpDownloader();
                	// This text is also what gets posted when urlStatus is not 2, so the view
                	// shows it even with a working network.
                	String info = "Please,Connect to the Internet!";
                	
                	if(DataAccess.urlStatus == 2){ 
                		String daily_url="";
						// Both positions off their defaults means a full pair was chosen, so
						// BuildDailyUrl4 is used; otherwise BuildDailyUrl3. Listeners only call
						// initWeb when both differ, so URL3 is reached only by the load started in
						// initWidgets.
						if(DataAccess.sign2Num != initSign2Num && DataAccess.sign1Num != initSign1Num){ daily_url = DataAccess.BuildDailyUrl4(); System.out.println("BuildDailyUrl4-->"+daily_url); } else
                		{ daily_url = DataAccess.BuildDailyUrl3(); System.out.println("BuildDailyUrl3-->"+daily_url); } 

                		// keep the first paragraph after the "astro-tool-take" marker
                		info = httpDownLoader.download(daily_url);
                		// Example: a page containing `astro-tool-take"><p>Text</p>` gives s1[1]
                		// starting with `"><p>Text`, s2[1] starting with `Text</p>`, and s3[0] as
                		// Text. Without the marker, the whole page is kept. Without a following
                		// <p>, everything after the marker is kept.
                		String[] s1=info.split("astro-tool-take"); 
                		if(s1.length>1){
                		info = s1[1];
                		String[] s2=info.split("<p>"); 
                    	if(s2.length>1){
                    		info = s2[1];
                    		String[] s3=info.split("</p>"); 
                        	info = s3[0];
                    	}
                		}
                	}
                	
					// Handed to mHandler, which keeps it in lrcStar on the UI thread unless a newer
					// download has started since.
				    Message msg = new Message();  
				    msg.what = 2;  
				    msg.arg1 = loadNum;
				    msg.obj = info;
				    mHandler.sendMessage(msg);  
                }
            };
            load.start();
    	}else{ DisplayToast("Please,Connect to the Internet!"); }
    }

	private void initSpinner() {
		
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    sign1.setAdapter(adapter);  
	    // Android reports the initial selection to the listener after layout. Because it equals
	    // the default, that report stores the default and loads nothing.
	    sign1.setSelection(initSign1Num); 
	    sign1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){  
              
            public void onItemSelected(AdapterView<?> parent, View view,  
                    int position, long id) {  
            	try{
            	    
            		DataAccess.sign1Num = position;
            		// Example for romantic: with sign2 still 12, picking sign1 at 3 stores 3 but
            		// loads nothing. Once sign2 also changes, both differ and initWeb fetches the
            		// pair. Any NullPointerException on this path is swallowed.
            		if(DataAccess.sign2Num != initSign2Num && DataAccess.sign1Num != initSign1Num){ initWeb(); }

            	}catch (NullPointerException e) {
				}
            }  
  
            public void onNothingSelected(AdapterView<?> parent) {                  
            }  
              
        });
	
		    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    sign2.setAdapter(adapter2);  
		    sign2.setSelection(initSign2Num); 
			// For dating, children and babies, the hidden second spinner sits at index 2, unequal
			// to their default 12. Once its listener records 2, a sign1 choice alone starts a
			// download.
			if(DataAccess.ClassID2 == R.string.dating){ sign2.setSelection(2); }
			if(DataAccess.ClassID2 == R.string.children){ sign2.setSelection(2); }
			if(DataAccess.ClassID2 == R.string.babies){ sign2.setSelection(2); }

		    sign2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){  
	              
		        public void onItemSelected(AdapterView<?> parent, View view,  
		                int position, long id) {  
		        	    
		        	DataAccess.sign2Num = position;
					if(DataAccess.sign2Num != initSign2Num && DataAccess.sign1Num != initSign1Num){ initWeb(); }
		        }  
	  
		        public void onNothingSelected(AdapterView<?> parent) {                  
		        }  
	              
		    });

	}
	
	/**
	 * Only the active network entry is checked. No active network gives false, and initWeb then
	 * shows a toast instead of starting a thread.
	 */
	private boolean CheckNet() {
		boolean flag = false;
		ConnectivityManager cwjManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cwjManager.getActiveNetworkInfo();
		if(info!=null && info.isAvailable()){
			flag = true;
		}else{
			flag = false;
		}
		return flag;
	}
	/**
	 * The Handler binds to the looper of the thread that constructs the activity, which is why
	 * background threads post here instead of touching infoT. The reading is parsed as HTML, so
	 * tags left in the extracted paragraph render as formatting.
	 */
	private Handler mHandler = new Handler(){  
        public void handleMessage(Message msg)   
        {    
                
                if(msg.what == 2 && msg.arg1 == loads){      
                	lrcStar = (String) msg.obj;
                	infoT.setText(Html.fromHtml(lrcStar));
                }   
        }  
    };
	public void onClick(View v) {
		
		// add only closes this screen. beforeone and menu close it before opening another screen,
		// so this activity is not kept beneath them.
		if(v==add)
		{ finish(); }
		else if (v==beforeone) {

			finish();
			Intent intent = new Intent();
			intent.setClass(tool.this, SuperHoroscopeActivity.class);
			startActivity(intent);
		  
		}else if (v==menu) {

			finish();
			Intent intent = new Intent();
			intent.setClass(tool.this, more.class);
			startActivity(intent);

		} else if (v==share) {

			// Sends the title plus the last accepted reading as plain text through a chooser, and
			// this screen stays open.
			Intent intent = new Intent(Intent.ACTION_SEND);   
			intent.setType("text/plain");   
            intent.putExtra(Intent.EXTRA_SUBJECT, "Sharing");
            intent.putExtra(Intent.EXTRA_TEXT, classname+"   "+lrcStar+" from http://market.android.com/details?id=cyl.superhoroscope");   
            startActivity(Intent.createChooser(intent, "Select an action for sharing")
            );
			
		}
		
	}
	
	  public void DisplayToast(String str) 
	  { 
	    Toast toast = Toast.makeText(this, str, Toast.LENGTH_LONG); 
	    // Places the toast 220 pixels below the top edge rather than at the default bottom
	    // position.
	    toast.setGravity(Gravity.TOP, 0, 220 ); 
	    toast.show(); 
	  } 



	    protected void onDestroy()
		{
		
		  super.onDestroy();
		  
		}
		@Override
		protected void onResume() {
			super.onResume();
		}

		public boolean onCreateOptionsMenu(android.view.Menu menu) {
			// A single item is enough for the menu key to open the menu, which onMenuOpened then
			// intercepts.
			menu.add("menu");
			return super.onCreateOptionsMenu(menu);
		}
		 
		public boolean onMenuOpened(int featureId, android.view.Menu menu)
		{
			// Clearing urlStatus before opening more means that, while it stays 0, initWeb skips
			// the download and posts its fallback text. Returning false keeps the options menu
			// from appearing.
			DataAccess.urlStatus=0;
			Intent intent = new Intent();
			intent.setClass(tool.this, more.class);
			startActivity(intent);
		 
			return false;
		}

}
