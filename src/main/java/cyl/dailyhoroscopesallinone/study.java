/*
 * Shows a two-tab screen, Daily and Monthly, for the category whose string resource id sits in
 * DataAccess.ClassID. onCreate sets the title from that id and registers this activity as the
 * content factory for both tabs, so createTabContent builds each tab's ad, header and list.
 * Tapping a row stores its position and tab in DataAccess and opens studyWord, and the options
 * menu opens the more screen.
 */
package cyl.dailyhoroscopesallinone;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TabHost.TabContentFactory;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/*
 * tab1:Daily tab2:Monthly
 * 
 */
public class study extends TabActivity implements TabContentFactory {
	

	/**
	 * Tab tags and labels, filled from string resources in onCreate; createTabContent compares its
	 * tag with them, so they must be set before the tabs are added.
	 */
	String tab2 = null;
	String tab1 = null;
	String classname = null;
 


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Uses the resource id that more stored before launching; getString throws
		// Resources.NotFoundException if ClassID does not hold a valid string id.
		classname = getResources().getString(DataAccess.ClassID);
		this.setTitle(classname + " Horoscope");
		TabHost th = getTabHost();
		LayoutInflater.from(study.this).inflate(R.layout.studyword_main,
				th.getTabContentView(), true);
		tab2 = getResources().getString(R.string.Monthly);
		tab1 = getResources().getString(R.string.Daily);

		// tab1: daily
		th.addTab(th.newTabSpec(tab1)
				.setIndicator(tab1, getResources().getDrawable(R.drawable.not_learn))
				.setContent(this));
		// tab2: monthly
		th.addTab(th.newTabSpec(tab2)
				.setIndicator(tab2, getResources().getDrawable(R.drawable.all))
				.setContent(study.this));
	}

	/*
	 * Build the content of a tab: ad, header and list.
	 */
	public View createTabContent(String tag) {
		// Runs once per tab with that tab's tag. Both adapters are built on every call, though
		// only one is attached. A tag matching neither label returns an empty header above a list
		// with no adapter. If Daily and Monthly resolve to the same text, both tabs take the
		// monthly branch, since it is tested first.
		ListView lv = new ListView(study.this);
		final LinearLayout ll = new LinearLayout(study.this);
		ll.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		ll.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_back));

		ll.setOrientation(LinearLayout.VERTICAL);

		TextView tv = new TextView(study.this);
		AdView adView = new AdView(study.this, AdSize.BANNER,getResources().getString(R.string.ad));

		tv.setTextColor(Color.BLACK);

		tv.setBackgroundDrawable(getResources().getDrawable(

		R.drawable.main_budget_lv_header));
		
		// Add ad
		ll.addView(adView);
		// Set ad
		adView.loadAd(new AdRequest());
		
		ll.addView(tv);

		ll.addView(lv);

		lv.setCacheColorHint(Color.TRANSPARENT);// Remove ListView's background when slide

		// Each row map in DataAccess.tab1 or tab2 supplies a "label" value for the text view and
		// an "image" value for the image view.
		SimpleAdapter adapterMonthly = new SimpleAdapter(study.this,
				DataAccess.tab2, R.layout.list4, new String[] { "label",
						"image" }, new int[] { R.id.label, R.id.list4_image });

		SimpleAdapter adapterDaily = new SimpleAdapter(study.this,
				DataAccess.tab1, R.layout.list4, new String[] { "label",
						"image" }, new int[] { R.id.label, R.id.list4_image });
		
		// monthly list, tab2
		if (tag.equals(tab2)) {
			tv.setText("    "+ tab2);
			lv.setAdapter(adapterMonthly);
			lv.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					// Example: tapping the third monthly row stores listItemID2 = 2 and tagID = 2;
					// the daily branch writes listItemID and tagID 1 instead, leaving the other
					// position field untouched.
					DataAccess.listItemID2 = position;
					DataAccess.tagID = 2;
					DataAccess.urlStatus = 0;

					Intent myIntent = new Intent();
					myIntent.setClass(study.this, studyWord.class);
					study.this.startActivity(myIntent);

				}
			});
		}
		
		// daily list, tab1
		else if (tag.equals(tab1)) {
			tv.setText("    " + tab1);

			// A NullPointerException while setting the adapter or listener is swallowed, leaving
			// the tab with its header and an unfilled list.
			try {
				lv.setAdapter(adapterDaily);

				lv.setOnItemClickListener(new OnItemClickListener() {
					
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						
						DataAccess.listItemID = position;
						DataAccess.tagID = 1;
						
						DataAccess.urlStatus = 0;

						Intent myIntent = new Intent();
						myIntent.setClass(study.this, studyWord.class);
						study.this.startActivity(myIntent);

					}
					
				});
				
			} catch (NullPointerException e) {

			}
		} 

		return ll;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("menu");

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Unlike more's version this does not call finish, so study stays beneath the new more screen
	 * on the back stack; returning false keeps the menu from showing.
	 */
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
 
			DataAccess.urlStatus = 0;
			Intent myIntent = new Intent();
			myIntent.setClass(study.this, more.class);
			startActivity(myIntent);
 

		return false;
	}

}
