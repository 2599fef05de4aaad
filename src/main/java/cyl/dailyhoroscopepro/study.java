/*
 * Lists daily and monthly horoscope entries for the category that the launching screen stored in
 * DataAccess.ClassID. onCreate builds two tabs whose tags are the localized Daily and Monthly
 * strings, and this class builds each tab's view on demand. Each tab's list comes from
 * DataAccess.tab1 or tab2. A tap records the position and a tagID in DataAccess, then opens
 * studyWord. Opening the menu jumps to the more screen.
 */
package cyl.dailyhoroscopepro;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class study extends TabActivity implements
		TabHost.TabContentFactory {
	/**
	 * Hold the tab tags. createTabContent matches the requested tag against these two fields, so
	 * they must be set before any tab is added.
	 */
	String tab1 = null;
	String tab2 = null;
	String classname=null;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Throws Resources.NotFoundException if ClassID is not a valid string resource id, so
		// callers must set it before starting this activity. For example, a value of "Single"
		// gives the title "Single Horoscope".
		classname = getResources().getString(DataAccess.ClassID);
		setTitle(classname+" Horoscope");
		
		TabHost th = getTabHost();
		LayoutInflater.from(this).inflate(R.layout.studyword_main,
				th.getTabContentView(), true);
		//set content
		tab2= getResources().getString(R.string.Monthly);
		// Both tags are assigned before addTab, because the tab host may call createTabContent
		// while the first tab is being added.
		tab1= getResources().getString(R.string.Daily);
		
		
		th.addTab(th
				.newTabSpec(tab1)
				.setIndicator(tab1,getResources().getDrawable(R.drawable.not_learn))
												.setContent(this)
				); 
		th
				.addTab(th
						.newTabSpec(tab2)
						.setIndicator(tab2,
								getResources().getDrawable(R.drawable.all))
						.setContent(this));
		
	}

	
	@Override
	public View createTabContent(String tag) {
		
		// A fresh vertical column is built for each tab, holding an ad banner, then a header
		// TextView, then the list.
		final ListView lv = new ListView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		LinearLayout ll = new LinearLayout(this);
		ll.setLayoutParams(lp);

		ll.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_back));
		ll.setOrientation(LinearLayout.VERTICAL);
		final TextView tv = new TextView(this);
		
	
		// Create Banner
		AdView adView = new AdView(this, AdSize.BANNER,
				getResources().getString(R.string.ad));
	
		
	    	tv.setTextColor(Color.BLACK);
			tv.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.main_budget_lv_header));
			ll.addView(adView);
			adView.loadAd(new AdRequest());
			
		
		ll.addView(tv);
		ll.addView(lv);
		// A transparent cache colour hint keeps the main_back background visible while the list
		// scrolls.
		lv.setCacheColorHint(Color.TRANSPARENT);
		// Both tabs use the same row layout. The keys "label" and "image" in each DataAccess map
		// fill R.id.label and R.id.list4_image.
		SimpleAdapter adapterMonthly = new SimpleAdapter(this, DataAccess.tab2,
				R.layout.list4, new String[] { "label", "image" }, new int[] {
						R.id.label, R.id.list4_image });
		SimpleAdapter adapterDaily = new SimpleAdapter(this, DataAccess.tab1,
				R.layout.list4, new String[] { "label", "image" }, new int[] {
						R.id.label, R.id.list4_image });
		// A tag that matches neither field leaves the list without an adapter and the header
		// empty.
		if (tag.equals(tab2)) {
			tv.setText("    " + tab2);
			lv.setAdapter(adapterMonthly);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					// Monthly taps use listItemID2 and tagID 2, while daily taps use listItemID
					// and tagID 1, so studyWord can tell the two sources apart. urlStatus is reset
					// to 0 before the launch.
					DataAccess.listItemID2 = position;
					DataAccess.tagID = 2;
					DataAccess.urlStatus =0;
					Intent intent = new Intent();
					intent.setClass(study.this, studyWord.class);
					startActivity(intent);

				}
			});
		} else {
			if (tag.equals(tab1)) {
				tv.setText("    " + tab1);
				try {
					
					lv.setAdapter(adapterDaily);
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View v,
								int position, long id) {
							DataAccess.listItemID = position;
							DataAccess.tagID = 1;
							DataAccess.urlStatus =0;
							Intent intent = new Intent();
							intent.setClass(study.this, studyWord.class);
							startActivity(intent);
						}
					});
					
				} catch (NullPointerException e) {
				}
				}
		}
		return ll;
	}

	// menu begins
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Unlike more's version, this one does not call finish(), so this screen stays on the back
		// stack beneath the new more screen.
		DataAccess.urlStatus =0;
		Intent intent1 = new Intent();
		intent1.setClass(study.this, more.class);
		startActivity(intent1);
		return false;
	}

}
