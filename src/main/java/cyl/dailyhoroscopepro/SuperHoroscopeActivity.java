/*
 * Shows one sign's daily reading. onCreate takes the sign from the user's stored preferences,
 * unless the spinner has just chosen one, then builds the views and spinner and starts a download
 * thread. That thread cuts the page into seven values, writes them into DataAccess's static fields
 * and posts message 2. The handler then copies those fields into the bars and texts on the main
 * thread. Picking another sign finishes this screen and starts a new one, so every sign change
 * goes through onCreate again.
 */
package cyl.dailyhoroscopepro;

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
 * Home screen: today's overview, love, career and finance ratings and the health, activity and
 * lucky number of one sign. It opens on the current user's sign; its spinner shows another sign.
 */
public class SuperHoroscopeActivity extends Activity implements View.OnClickListener {
	private TextView super_title;
	private Spinner super_spinner;
	private Button reset_setting;
	private ImageView overviewBar;
	private ImageView loveBar;
	private ImageView careerBar;
	private ImageView financeBar;
	private TextView healthPar;
	private TextView activityPar;
	private TextView numberPar;
	/**
	 * Counts onItemSelected calls. 0 marks the call caused by setting the adapter and selection,
	 * which must not reload the screen.
	 */
	int spinnerTime = 0;

	/**
	 * Created with the activity on the main thread, so the views are only touched there.
	 */
	private Handler mHandler = new Handler() {
		// Runs only after the worker has written every DataAccess field read here, because the
		// worker sends the message last.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				overviewBar.setImageResource(DataAccess.starNum(DataAccess.overviewInt));
				loveBar.setImageResource(DataAccess.heartNum(DataAccess.loveInt));
				careerBar.setImageResource(DataAccess.careeNum(DataAccess.careerInt));
				financeBar.setImageResource(DataAccess.moneyNum(DataAccess.financeInt));
				healthPar.setText(DataAccess.health);
				activityPar.setText(DataAccess.activity);
				numberPar.setText(DataAccess.number);
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// starting is 1 only when this screen reopens itself for a sign picked in its spinner;
		// any other way in shows the current user's own sign.
		if (DataAccess.starting == 0) {
			// getData must come before initWidgets, whose title indexes sign_array with bookID.
			getData();
		}
		// Cleared at once, so a later creation of this screen reached any other way reads the
		// preferences again.
		DataAccess.starting = 0;
		initWidgets();
		initSpinner();
		// Comes last because the handler it leads to writes into the views that initWidgets found.
		UpdateView();
	}

	private void initWidgets() {
		super_title = (TextView) findViewById(R.id.super_title);
		super_title.setText(DataAccess.listItem[0] + " " + DataAccess.sign_array[DataAccess.bookID]);
		super_spinner = (Spinner) findViewById(R.id.super_spinner);
		reset_setting = (Button) findViewById(R.id.reset_setting);
		reset_setting.setOnClickListener(this);
		overviewBar = (ImageView) findViewById(R.id.overviewBar);
		loveBar = (ImageView) findViewById(R.id.loveBar);
		careerBar = (ImageView) findViewById(R.id.careerBar);
		financeBar = (ImageView) findViewById(R.id.financeBar);
		healthPar = (TextView) findViewById(R.id.healthPar);
		activityPar = (TextView) findViewById(R.id.activityPar);
		numberPar = (TextView) findViewById(R.id.numberPar);
		AdView adView = (AdView) findViewById(R.id.adViewO);
		adView.loadAd(new AdRequest());
	}

	private void initSpinner() {
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
				this, android.R.layout.simple_spinner_item,
				DataAccess.sign_array);
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		super_spinner.setAdapter(adapter);
		// Preselects the shown sign. The listener added next receives this first selection and
		// skips it.
		super_spinner.setSelection(DataAccess.bookID);
		super_spinner
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// The first call comes from the layout of the spinner itself; each later
						// pick reopens this screen for the picked sign.
						if (spinnerTime != 0) {
							DataAccess.bookID = position;
							DataAccess.starting = 1;
							// The new instance sees starting 1 and bookID set to the pick, so it
							// skips getData and shows the picked sign.
							finish();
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
		// Finishing takes this screen off the back stack, so Back from Setting does not return
		// here.
		if (v == reset_setting) {
			finish();
			Intent intent = new Intent();
			intent.setClass(SuperHoroscopeActivity.this, Setting.class);
			startActivity(intent);
		}
	}

	private void getData() {
		SharedPreferences settings = getSharedPreferences(DataAccess.userID
				+ "", MODE_PRIVATE);
		// The preferences file is named after the user's id. A missing key gives 12 for sign and
		// animal and 0 for number.
		DataAccess.bookID = settings.getInt("horoscope", 12);
		DataAccess.numPath = settings.getInt("number", 0);
		DataAccess.chinese = settings.getInt("chinese", 12);
	}

	private boolean CheckNet() {
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connManager.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}

	private void UpdateView() {
		// Offline, nothing is downloaded, and the bars and texts keep what the layout gives them.
		if (!CheckNet()) {
			DisplayToast("Please,Connect to the Internet!");
			return;
		}
		Thread thread = new Thread() {
			public void run() {
				HttpDownloader httpDownloader = new HttpDownloader();
				String url = DataAccess.BuildDailyStarUrl(0);
				System.out.println(url);
				String page = httpDownloader.download(url);
				// One tab a value, in the order overview, love, career, finance, health,
				// activity, number; each value is the tab's paragraph.
				String[] tabs = page.split("<div class=\"tab\">");
				String[] values = new String[7];
				for (int i = 0; i < 7; i++) {
					// A page with fewer tabs leaves the later values empty. With 4 pieces (the
					// text before the first tab plus 3 tabs), only values 0 to 2 are read.
					String[] tab = i + 1 < tabs.length ? tabs[i + 1].split("<p>") : new String[0];
					// Piece 1 after splitting on <p> starts at the first paragraph, and cutting at
					// </p> keeps its text, so '<h3>Love</h3><p>4</p>' gives '4'.
					values[i] = tab.length > 1 ? tab[1].split("</p>")[0] : "";
				}
				DataAccess.overviewInt = rating(values[0]);
				DataAccess.loveInt = rating(values[1]);
				DataAccess.careerInt = rating(values[2]);
				DataAccess.financeInt = rating(values[3]);
				DataAccess.health = values[4];
				DataAccess.activity = values[5];
				DataAccess.number = values[6];

				Message m = new Message();
				m.what = 2;
				// The handler was created on the main thread, so the message is handled there
				// rather than on this worker.
				mHandler.sendMessage(m);
			}
		};
		thread.start();
	}

	// A rating that is missing or not a number counts as 0, the empty bar.
	private static int rating(String value) {
		try {
			// Values are never null here, since the loop fills all seven. ' 4 ' trims to 4, while
			// '' or 'four' throws and gives 0.
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void DisplayToast(String str) {
		Toast toast = Toast.makeText(this, str, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP, 0, 220);
		toast.show();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// One item is enough for the menu to exist. Opening it is handled by onMenuOpened.
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onMenuOpened(int featureId, Menu menu) {
		DataAccess.urlStatus = 0;
		Intent intent = new Intent();
		intent.setClass(SuperHoroscopeActivity.this, more.class);
		startActivity(intent);
		// Returning false keeps the options panel from opening, so the menu key only leads to
		// more.
		return false;
	}
}
