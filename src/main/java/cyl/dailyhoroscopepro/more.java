/*
 * Presents a grid of image buttons that route the user to horoscope screens, plus dialogs that
 * advertise features or open a store listing. onCreate inflates the layout and initWidgets wires
 * every button to this activity, so all taps arrive in onClick. onClick passes the request to the
 * next screen through static fields on DataAccess, not intent extras: it sets urlStatus and one of
 * ClassID, ClassID2 or ClassID4, then starts study, studyWord or tool. All taps are blocked while
 * DataAccess.bookID equals 12, or while no network is available. Opening the options menu restarts
 * this screen.
 */
package cyl.dailyhoroscopepro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class more extends Activity implements View.OnClickListener {

	/**
	 * Button handles filled by initWidgets; onClick identifies the tapped button by comparing the
	 * View against these references, so each one must be assigned before any tap arrives.
	 */
	private ImageButton noAd, share, widget, food, finance,
			astroSlam, beauty, mon, gay, lesbian, dog, cat, green, home,
			romantic, family, coworker, teens, children, babies, gift, dating,
			couple, single, teen, flirt, career, overview, extended,
			romantic_w, romantic_m, career_w, career_m, flirt_w, travel_w,
			fitness_m, support, chineseoverview, chineseextended,
			numberoverview, numberextended;

	/**
	 * Banner found in the layout and given its first request at the end of initWidgets.
	 */
	AdView adView;
	/**
	 * Public static but not final, so any code can reassign these key strings.
	 */
	public static String SETTING_BOOKID = "bookID";
	public static String BOOKNAME = "BOOKNAME";
	// Menu item id define...
	public static final int MENU_SETTING = Menu.FIRST;// 1
	public static final int MENU_ABOUT = Menu.FIRST + 1;// 2
	public static final int MENU_CONTACT = Menu.FIRST + 2; // 3

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setContentView must run before initWidgets, because findViewById only searches the
		// content view that is already set.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		setTitle("Menu");
		initWidgets();
	}

	/*
	 * R.Id Link the OnClick
	 */
	private void initWidgets() {
		// Each button is looked up and given this activity as its listener. If an id is absent
		// from R.layout.more, findViewById returns null and the following setOnClickListener
		// throws a NullPointerException during onCreate.
		couple = (ImageButton) findViewById(R.id.couple);
		couple.setOnClickListener(this);
		single = (ImageButton) findViewById(R.id.single);
		single.setOnClickListener(this);
		teen = (ImageButton) findViewById(R.id.teen);
		teen.setOnClickListener(this);
		flirt = (ImageButton) findViewById(R.id.flirt);
		flirt.setOnClickListener(this);
		career = (ImageButton) findViewById(R.id.career);
		career.setOnClickListener(this);
		overview = (ImageButton) findViewById(R.id.overview);
		overview.setOnClickListener(this);
		extended = (ImageButton) findViewById(R.id.extended);
		extended.setOnClickListener(this);
		noAd = (ImageButton) findViewById(R.id.noAd);
		noAd.setOnClickListener(this);
		share = (ImageButton) findViewById(R.id.share);
		share.setOnClickListener(this);
		widget = (ImageButton) findViewById(R.id.widget);
		widget.setOnClickListener(this);
		food = (ImageButton) findViewById(R.id.food);
		food.setOnClickListener(this);
		finance = (ImageButton) findViewById(R.id.finance);
		finance.setOnClickListener(this);
		astroSlam = (ImageButton) findViewById(R.id.astroSlam);
		astroSlam.setOnClickListener(this);
		gay = (ImageButton) findViewById(R.id.gay);
		gay.setOnClickListener(this);
		beauty = (ImageButton) findViewById(R.id.beauty);
		beauty.setOnClickListener(this);
		mon = (ImageButton) findViewById(R.id.mon);
		mon.setOnClickListener(this);
		lesbian = (ImageButton) findViewById(R.id.lesbian);
		lesbian.setOnClickListener(this);
		home = (ImageButton) findViewById(R.id.home);
		home.setOnClickListener(this);
		green = (ImageButton) findViewById(R.id.green);
		green.setOnClickListener(this);
		dog = (ImageButton) findViewById(R.id.dog);
		dog.setOnClickListener(this);
		cat = (ImageButton) findViewById(R.id.cat);
		cat.setOnClickListener(this);
		romantic = (ImageButton) findViewById(R.id.romantic);
		romantic.setOnClickListener(this);
		family = (ImageButton) findViewById(R.id.family);
		family.setOnClickListener(this);
		teens = (ImageButton) findViewById(R.id.teens);
		teens.setOnClickListener(this);
		children = (ImageButton) findViewById(R.id.children);
		children.setOnClickListener(this);
		gift = (ImageButton) findViewById(R.id.gift);
		gift.setOnClickListener(this);
		dating = (ImageButton) findViewById(R.id.dating);
		dating.setOnClickListener(this);
		babies = (ImageButton) findViewById(R.id.babies);
		babies.setOnClickListener(this);
		coworker = (ImageButton) findViewById(R.id.coworker);
		coworker.setOnClickListener(this);
		support = (ImageButton) findViewById(R.id.support);
		support.setOnClickListener(this);
		romantic_w = (ImageButton) findViewById(R.id.romantic_w);
		romantic_w.setOnClickListener(this);
		romantic_m = (ImageButton) findViewById(R.id.romantic_m);
		romantic_m.setOnClickListener(this);
		flirt_w = (ImageButton) findViewById(R.id.flirt_w);
		flirt_w.setOnClickListener(this);
		fitness_m = (ImageButton) findViewById(R.id.fitness_m);
		fitness_m.setOnClickListener(this);
		career_m = (ImageButton) findViewById(R.id.career_m);
		career_m.setOnClickListener(this);
		career_w = (ImageButton) findViewById(R.id.career_w);
		career_w.setOnClickListener(this);
		travel_w = (ImageButton) findViewById(R.id.travel_w);
		travel_w.setOnClickListener(this);
		chineseoverview = (ImageButton) findViewById(R.id.chineseoverview);
		chineseoverview.setOnClickListener(this);
		numberoverview = (ImageButton) findViewById(R.id.numberoverview);
		numberoverview.setOnClickListener(this);
		chineseextended = (ImageButton) findViewById(R.id.chineseextended);
		chineseextended.setOnClickListener(this);
		numberextended = (ImageButton) findViewById(R.id.numberextended);
		numberextended.setOnClickListener(this);
		// A banner request is sent each time the screen is created, including the restarts
		// triggered by onMenuOpened.
		adView = (AdView) findViewById(R.id.adView5);
		adView.loadAd(new AdRequest());

	}

	// check if the internet connection is disponible
	private boolean CheckNet() {
		// Reports true only when an active network exists and reports itself available.
		// getActiveNetworkInfo returns null when there is no active network, which leaves the
		// default of false.
		boolean netStatus = false;
		ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cwjManager.getActiveNetworkInfo();
		if (info != null) {
			if (info.isAvailable()) {
				netStatus = true;
			}
		}
		return netStatus;
	}

	@Override
	public void onClick(View v) {
		// The two guards run in a fixed order. The bookID check comes first, then the network
		// check, and only then are the buttons tested. The dialog buttons (widget, share, noAd,
		// support) are therefore also unavailable offline or while bookID is 12.
		if (DataAccess.bookID != 12) {
			if (CheckNet()) {

				// Each if compares the tapped view by reference and is tested independently rather
				// than as an else-if chain. The shared fields are always written before
				// startActivity, because the launched screen reads them from DataAccess.
				if (v == single) {
					DataAccess.urlStatus = 0;
					// urlStatus 0 goes to study. That screen reads DataAccess.ClassID in its
					// onCreate as a string resource id for its title, so ClassID must hold a valid
					// R.string id here.
					DataAccess.ClassID = R.string.single;
					Intent intent = new Intent();
					intent.setClass(more.this, study.class);
					startActivity(intent);
				}

				if (v == couple) {
					DataAccess.urlStatus = 0;
					DataAccess.ClassID = R.string.couple;
					Intent intent = new Intent();
					intent.setClass(more.this, study.class);
					startActivity(intent);
				}

				if (v == flirt) {
					DataAccess.urlStatus = 0;
					DataAccess.ClassID = R.string.flirt;
					Intent intent = new Intent();
					intent.setClass(more.this, study.class);
					startActivity(intent);
				}

				if (v == teen) {
					DataAccess.urlStatus = 0;
					DataAccess.ClassID = R.string.teen;
					Intent intent = new Intent();
					intent.setClass(more.this, study.class);
					startActivity(intent);
				}
				if (v == career) {
					DataAccess.urlStatus = 0;
					DataAccess.ClassID = R.string.career;
					Intent intent = new Intent();
					intent.setClass(more.this, study.class);
					startActivity(intent);
				}

				if (v == overview) {
					DataAccess.urlStatus = 0;
					DataAccess.ClassID = R.string.overview;
					Intent intent = new Intent();
					intent.setClass(more.this, study.class);
					startActivity(intent);
				}

				if (v == extended) {
					DataAccess.urlStatus = 0;
					DataAccess.ClassID = R.string.extended;
					Intent intent = new Intent();
					intent.setClass(more.this, study.class);
					startActivity(intent);
				}

				// Shows an informational dialog only. Both buttons have empty handlers, so either
				// one simply dismisses it.
				if (v == widget) {
					Dialog alertDialog = new AlertDialog.Builder(more.this)
							.setIcon(R.drawable.test)
							.setTitle("New Function-Widget! \n in Lyn Version")
							.setMessage(
									"Check horoscope from Home directly: Menu->Add APP->Widget->"
											+ getString(R.string.app_name))
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
										}
									})
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
										}
									}).create();
					alertDialog.show();
				}

				if (v == share) {
					Dialog alertDialog = new AlertDialog.Builder(more.this)
							.setIcon(R.drawable.icon)
							.setTitle("New Function-Share! \n in Lyn Version")
							.setMessage(
									"Use Share Button to share horoscope to any friends by gmail,mail,twitter,text,facebook and so on!")
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
										}
									})
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
										}
									}).create();
					alertDialog.show();
				}
				// The positive button opens a store details page through an ACTION_VIEW market
				// URI. On a device with no app that handles market: URIs, startActivity throws
				// ActivityNotFoundException.
				if (v == noAd) {
					Dialog alertDialog = new AlertDialog.Builder(more.this)
							.setIcon(R.drawable.icon)
							.setTitle("VIP version!")
							.setMessage(
									"You can use totally same functions and enjoy every upgrade! But No AD forever! Also support this app!")
							.setPositiveButton("Buy Now!",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

											Intent it = new Intent(
													Intent.ACTION_VIEW,
													Uri.parse("market://details?id=cyl.horoscopevip"));
											startActivity(it);
										}
									})
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
										}
									}).create();
					alertDialog.show();
				}
				// Three buttons are offered. The positive button opens this app's own store page,
				// built from getPackageName(). The neutral button opens the same listing as the
				// noAd dialog. The negative button only dismisses.
				if (v == support) {
					Dialog alertDialog = new AlertDialog.Builder(more.this)
							.setIcon(R.drawable.icon)
							.setTitle("How to support this app?")
							.setMessage(
									"Give me 5 Stars; Share with friends; Upgrade VIP Version ^^;Tell me problems;")
							.setPositiveButton("Give 5 Stars",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

											Intent it = new Intent(
													Intent.ACTION_VIEW,
													Uri.parse("market://details?id="
															+ getPackageName()));
											startActivity(it);
										}
									})
							.setNegativeButton("Later",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
										}
									})
							.setNeutralButton("Buy it",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent it = new Intent(
													Intent.ACTION_VIEW,
													Uri.parse("market://details?id=cyl.horoscopevip"));
											startActivity(it);
										}
									}).create();
					alertDialog.show();
				}

				if (v == food) {
					// urlStatus 1 means studyWord should use ClassID2. The previous ClassID is
					// left unchanged.
					DataAccess.urlStatus = 1;
					DataAccess.ClassID2 = R.string.food;
					Intent intent = new Intent();
					intent.setClass(more.this, studyWord.class);
					startActivity(intent);
				}

				if (v == finance) {
					DataAccess.urlStatus = 1;
					DataAccess.ClassID2 = R.string.finance;
					Intent intent = new Intent();
					intent.setClass(more.this, studyWord.class);
					startActivity(intent);
				}
				if (v == astroSlam) {
					DataAccess.urlStatus = 1;
					DataAccess.ClassID2 = R.string.astroSlam;
					Intent intent = new Intent();
					intent.setClass(more.this, studyWord.class);
					startActivity(intent);
				}
				if (v == beauty) {
					DataAccess.urlStatus = 1;
					DataAccess.ClassID2 = R.string.beauty;
					Intent intent = new Intent();
					intent.setClass(more.this, studyWord.class);
					startActivity(intent);
				}
				if (v == mon) {
					DataAccess.urlStatus = 1;
					DataAccess.ClassID2 = R.string.mon;
					Intent intent = new Intent();
					intent.setClass(more.this, studyWord.class);
					startActivity(intent);
				}
				if (v == gay) {
					DataAccess.urlStatus = 1;
					DataAccess.ClassID2 = R.string.gay;
					Intent intent = new Intent();
					intent.setClass(more.this, studyWord.class);
					startActivity(intent);
				}
				if (v == lesbian) {
					DataAccess.urlStatus = 1;
					DataAccess.ClassID2 = R.string.lesbian;
					Intent intent = new Intent();
					intent.setClass(more.this, studyWord.class);
					startActivity(intent);
				}
				if (v == home) {
					DataAccess.urlStatus = 1;
					DataAccess.ClassID2 = R.string.home;
					Intent intent = new Intent();
					intent.setClass(more.this, studyWord.class);
					startActivity(intent);
				}
				if (v == green) {
					DataAccess.urlStatus = 1;
					DataAccess.ClassID2 = R.string.green;
					Intent intent = new Intent();
					intent.setClass(more.this, studyWord.class);
					startActivity(intent);
				}
				if (v == dog) {
					DataAccess.urlStatus = 1;
					DataAccess.ClassID2 = R.string.dog;
					Intent intent = new Intent();
					intent.setClass(more.this, studyWord.class);
					startActivity(intent);
				}
				if (v == cat) {
					DataAccess.urlStatus = 1;
					DataAccess.ClassID2 = R.string.cat;
					Intent intent = new Intent();
					intent.setClass(more.this, studyWord.class);
					startActivity(intent);
				}
				if (v == romantic) {
					// urlStatus 2 routes to tool instead of studyWord, still passing the category
					// through ClassID2.
					DataAccess.urlStatus = 2;
					DataAccess.ClassID2 = R.string.romantic;
					Intent intent = new Intent();
					intent.setClass(more.this, tool.class);
					startActivity(intent);
				}
				if (v == family) {
					DataAccess.urlStatus = 2;
					DataAccess.ClassID2 = R.string.family;
					Intent intent = new Intent();
					intent.setClass(more.this, tool.class);
					startActivity(intent);
				}
				if (v == coworker) {
					DataAccess.urlStatus = 2;
					DataAccess.ClassID2 = R.string.coworker;
					Intent intent = new Intent();
					intent.setClass(more.this, tool.class);
					startActivity(intent);
				}
				if (v == teens) {
					DataAccess.urlStatus = 2;
					DataAccess.ClassID2 = R.string.teens;
					Intent intent = new Intent();
					intent.setClass(more.this, tool.class);
					startActivity(intent);
				}
				if (v == children) {
					DataAccess.urlStatus = 2;
					DataAccess.ClassID2 = R.string.children;
					Intent intent = new Intent();
					intent.setClass(more.this, tool.class);
					startActivity(intent);
				}
				if (v == babies) {
					DataAccess.urlStatus = 2;
					DataAccess.ClassID2 = R.string.babies;
					Intent intent = new Intent();
					intent.setClass(more.this, tool.class);
					startActivity(intent);
				}
				if (v == gift) {
					DataAccess.urlStatus = 2;
					DataAccess.ClassID2 = R.string.gift;
					Intent intent = new Intent();
					intent.setClass(more.this, tool.class);
					startActivity(intent);
				}
				if (v == dating) {
					DataAccess.urlStatus = 2;
					DataAccess.ClassID2 = R.string.dating;
					Intent intent = new Intent();
					intent.setClass(more.this, tool.class);
					startActivity(intent);
				}

				if (v == romantic_w) {
					// urlStatus 3 uses studyWord and ClassID2 like urlStatus 1, but with the
					// distinct status value 3, so the two groups stay separable downstream.
					DataAccess.urlStatus = 3;
					DataAccess.ClassID2 = R.string.romantic_w;
					Intent intent = new Intent();
					intent.setClass(more.this, studyWord.class);
					startActivity(intent);
				}
				if (v == romantic_m) {
					DataAccess.urlStatus = 3;
					DataAccess.ClassID2 = R.string.romantic_m;
					Intent intent = new Intent();
					intent.setClass(more.this, studyWord.class);
					startActivity(intent);
				}
				if (v == career_w) {
					DataAccess.urlStatus = 3;
					DataAccess.ClassID2 = R.string.career_w;
					Intent intent = new Intent();
					intent.setClass(more.this, studyWord.class);
					startActivity(intent);
				}
				if (v == career_m) {
					DataAccess.urlStatus = 3;
					DataAccess.ClassID2 = R.string.career_m;
					Intent intent = new Intent();
					intent.setClass(more.this, studyWord.class);
					startActivity(intent);
				}
				if (v == flirt_w) {
					DataAccess.urlStatus = 3;
					DataAccess.ClassID2 = R.string.flirt_w;
					Intent intent = new Intent();
					intent.setClass(more.this, studyWord.class);
					startActivity(intent);
				}
				if (v == travel_w) {
					DataAccess.urlStatus = 3;
					DataAccess.ClassID2 = R.string.travel_w;
					Intent intent = new Intent();
					intent.setClass(more.this, studyWord.class);
					startActivity(intent);
				}
				if (v == fitness_m) {
					DataAccess.urlStatus = 3;
					DataAccess.ClassID2 = R.string.fitness_m;
					Intent intent = new Intent();
					intent.setClass(more.this, studyWord.class);
					startActivity(intent);
				}

				if (v == chineseoverview) {
					// urlStatus 4 is the only group that passes its category through ClassID4.
					DataAccess.urlStatus = 4;
					DataAccess.ClassID4 = R.string.chineseoverview;
					Intent intent = new Intent();
					intent.setClass(more.this, studyWord.class);
					startActivity(intent);
				}

				if (v == numberoverview) {
					DataAccess.urlStatus = 4;
					DataAccess.ClassID4 = R.string.numberoverview;
					Intent intent = new Intent();
					intent.setClass(more.this, studyWord.class);
					startActivity(intent);
				}

				if (v == chineseextended) {
					DataAccess.urlStatus = 4;
					DataAccess.ClassID4 = R.string.chineseextended;
					Intent intent = new Intent();
					intent.setClass(more.this, studyWord.class);
					startActivity(intent);
				}

				if (v == numberextended) {
					DataAccess.urlStatus = 4;
					DataAccess.ClassID4 = R.string.numberextended;
					Intent intent = new Intent();
					intent.setClass(more.this, studyWord.class);
					startActivity(intent);
				}

			} else {
				// The network check failed, so nothing is opened.
				DisplayToast("Please,Connect to the Internet!");
			}
		} else {
			// Every button is refused while bookID is 12.
			DisplayToast("Select your sign firstly,please!");
		}
	}

	public void DisplayToast(String str) {
		Toast toast = Toast.makeText(this, str, Toast.LENGTH_LONG);
		// The toast is pinned to the top edge and pushed down by a y-offset of 220 pixels, so it
		// sits below the title area rather than at the default bottom position.
		toast.setGravity(Gravity.TOP, 0, 220);
		toast.show();
	}

	// menu begins
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// A single placeholder item gives the menu content, so that pressing the menu key reaches
		// onMenuOpened.
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Opening the menu resets urlStatus to 0 and starts a new instance of this screen in place
		// of the current one. Returning false keeps the menu panel itself from showing.
		DataAccess.urlStatus = 0;
		// finish() does not stop the rest of this method. The startActivity call below still runs
		// and brings up a new copy of this screen.
		finish();
		Intent intent1 = new Intent();
		intent1.setClass(more.this, more.class);
		startActivity(intent1);
		return false;
	}

}
