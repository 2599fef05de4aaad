/*
 * Fills one sign's daily reading in two stages. On the main thread, onCreate picks the sign (from
 * preferences, or as the spinner left it), sets up the views and spinner, and starts a worker. The
 * worker downloads the page, splits out seven values into DataAccess's static fields and posts
 * message 2, which mHandler turns into bar images and texts. A spinner pick replaces this screen
 * with a fresh one rather than updating it in place.
 */
package cyl.dailyhoroscopesallinone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import mars.utils.HttpDownloader;

/**
 * Home screen: today's ratings (overview, love, career, finance), health, activity and lucky
 * number of one sign, the current user's sign unless another was picked in the spinner.
 */
public class SuperHoroscopeActivity extends Activity implements View.OnClickListener {
	TextView super_title;
	Spinner super_spinner;
	/**
	 * Stays 0 until the first onItemSelected, which the initial selection fires and which must not
	 * reload.
	 */
	int spinnerTime = 0;
	private Button reset_setting;
	private ImageView overviewBar,loveBar,careerBar,financeBar;
	private TextView healthPar,activityPar,numberPar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// starting is 1 only when the spinner reopens this screen for another sign; every other
		// way in shows the saved sign of the current user.
		if(DataAccess.starting==0)
			getData();
		// Reset at once, so only the instance started by the spinner skips the preferences.
		DataAccess.starting=0;
		initWidgets();
		initSpinner();
		// Started last, once the views that the handler writes into exist.
		UpdateView();
	}

	private void initWidgets() {
		super_title=(TextView)findViewById(R.id.super_title);
		super_title.setText(DataAccess.listItem[0]+" "+DataAccess.sign_array[DataAccess.bookID]);
		super_spinner=(Spinner)findViewById(R.id.super_spinner);
		reset_setting=(Button)findViewById(R.id.reset_setting);
		reset_setting.setOnClickListener(this);
		overviewBar=(ImageView)findViewById(R.id.overviewBar);
		loveBar=(ImageView)findViewById(R.id.loveBar);
		careerBar=(ImageView)findViewById(R.id.careerBar);
		financeBar=(ImageView)findViewById(R.id.financeBar);
		healthPar=(TextView)findViewById(R.id.healthPar);
		activityPar=(TextView)findViewById(R.id.activityPar);
		numberPar=(TextView)findViewById(R.id.numberPar);
		AdView adView=(AdView)this.findViewById(R.id.adViewO);
		adView.loadAd(new AdRequest());
	}

	private void initSpinner()
	{
		ArrayAdapter<CharSequence> adapter=new ArrayAdapter<CharSequence>(
				this,android.R.layout.simple_spinner_item,DataAccess.sign_array);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		super_spinner.setAdapter(adapter);
		// This triggers the first onItemSelected, which spinnerTime makes the listener skip.
		super_spinner.setSelection(DataAccess.bookID);
		super_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// the first call comes from the initial selection; later ones reload the screen
				if(spinnerTime!=0)
				{
					DataAccess.bookID=position;
					DataAccess.starting=1;
					// The replacement sees starting 1 and the picked bookID, so it skips getData
					// and shows that sign.
					SuperHoroscopeActivity.this.finish();
					Intent myintent = new Intent();
					myintent.setClass(SuperHoroscopeActivity.this, SuperHoroscopeActivity.class);
					startActivity(myintent);
				}
				spinnerTime++;
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public void onClick(View v) {
		if(v==reset_setting)
		{
			// Finished so that leaving Setting with Back does not land here.
			finish();
			Intent intent=new Intent();
			intent.setClass(this, Setting.class);
			startActivity(intent);
		}
	}

	private void getData()
	{
		SharedPreferences settings = getSharedPreferences(""+DataAccess.userID, MODE_PRIVATE);
		// Defaults apply when the user's file lacks a key: 12 for sign and animal, 0 for number.
		DataAccess.bookID = settings.getInt("horoscope", 12);
		DataAccess.numPath = settings.getInt("number", 0);
		DataAccess.chinese = settings.getInt("chinese", 12);
	}

	private boolean CheckNet()
	{
		ConnectivityManager cm=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info=cm.getActiveNetworkInfo();
		return info!=null&&info.isAvailable();
	}

	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs there. Any
	 * what value other than 2 is ignored.
	 */
	private Handler mHandler=new Handler()
	{
		public void handleMessage(Message msg)
		{
			if (msg.what==2){
				overviewBar.setImageResource(DataAccess.starNum(DataAccess.overviewInt));
				loveBar.setImageResource(DataAccess.heartNum(DataAccess.loveInt));
				careerBar.setImageResource(DataAccess.careeNum(DataAccess.careerInt));
				financeBar.setImageResource(DataAccess.moneyNum(DataAccess.financeInt));
				healthPar.setText(DataAccess.health);
				activityPar.setText(DataAccess.activity);
				numberPar.setText(DataAccess.number);
			}
		}
	};

	private void UpdateView() {
		if(!CheckNet())
		{
			// Offline, the worker never starts, so the views keep their layout contents.
			DisplayToast("Please,Connect to the Internet!");
			return;
		}
		Thread t = new Thread(){
			public void run(){
				HttpDownloader httpDownloader = new HttpDownloader();
				String url=DataAccess.BuildDailyStarUrl(0);
				System.out.println(url);
				String downloadhtml=httpDownloader.download(url);
				// overview, love, career, finance, health, activity, number: one tab each, the
				// value in the tab's paragraph
				String tab[]=downloadhtml.split("<div class=\"tab\">");
				String value[]=new String[7];
				for(int i=0;i<7;i++)
				{
					// The text before the first tab is piece 0, so value i comes from piece i+1. A
					// missing piece gives an empty value; with 3 tabs, only values 0 to 2 are
					// filled.
					String p[]=i+1<tab.length?tab[i+1].split("<p>"):new String[0];
					// p[1] runs from the first <p> onward, and the text up to </p> is the value,
					// so '<p>7</p>' gives '7'.
					value[i]=p.length>1?p[1].split("</p>")[0]:"";
				}
				DataAccess.overviewInt=rating(value[0]);
				DataAccess.loveInt=rating(value[1]);
				DataAccess.careerInt=rating(value[2]);
				DataAccess.financeInt=rating(value[3]);
				DataAccess.health=value[4];
				DataAccess.activity=value[5];
				DataAccess.number=value[6];
				Message msg=new Message();
				msg.what=2;
				// Sent after every field is written, so the handler never reads a half-filled day.
				mHandler.sendMessage(msg);
			}
		};
		t.start();
	}

	// a missing or unreadable rating shows as 0, the empty bar
	private static int rating(String value)
	{
		try{
			// value is never null, because the loop sets all seven. ' 5 ' parses as 5, while empty
			// or non-numeric text throws and gives 0.
			return Integer.parseInt(value.trim());
		}catch(NumberFormatException e){
			return 0;
		}
	}

	public void DisplayToast(String str){
		Toast toast = Toast.makeText(this,str, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP, 0, 220);
		toast.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("menu");
		// A menu needs an item to open. The item itself does nothing; onMenuOpened handles the
		// key.
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onMenuOpened(int featureId, Menu menu) {
		DataAccess.urlStatus=0;
		Intent intent=new Intent();
		intent.setClass(this, more.class);
		startActivity(intent);
		// Returning false stops the options panel from opening, and more opens instead.
		return false;
	}
}
