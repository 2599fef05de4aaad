/*
 * Shows a grid of category buttons and routes each tap to a content screen. It writes selector
 * values into static fields of DataAccess and then starts study, studyWord or tool with a plain
 * Intent. onCreate inflates the layout and calls initWidgets, which makes this activity the click
 * listener of every button and loads a banner ad. onClick acts only when DataAccess.bookID is not
 * 12 and a network is available, and four buttons open dialogs instead of navigating. Opening the
 * options menu restarts this same screen.
 */
package cyl.dailyhoroscopesallinone;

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

/**
 * Serves as the single OnClickListener for every button below, so onClick tells the buttons apart
 * by comparing references with these fields.
 */
public class more extends Activity implements View.OnClickListener {
	/**
	 * Public static and not final, so any class may read or reassign these key strings; neither is
	 * read in this class.
	 */
	public static String SETTING_BOOKID = "bookID";
	public static String BOOKNAME = "BOOKNAME";

	/**
	 * Each field is assigned in initWidgets and compared by reference in onClick; until
	 * initWidgets runs they are null, and a null field never equals a clicked view.
	 */
	private ImageButton couple, single, teen, flirt, career, overview,
			extended, noAd, share, widget,

			food, finance, astroSlam, gay, beauty, mon, lesbian, home, green,
			dog, cat,

			romantic, family, teens, children, babies, dating, gift, coworker,
			support,

			romantic_w, flirt_w, travel_w, career_w, romantic_m, career_m,
			fitness_m,

			chineseoverview, numberoverview, chineseextended, numberextended;

	/**
	 * Banner taken from the layout (id adView5) in initWidgets and sent one request each time the
	 * activity is created.
	 */
	AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initWidgets, because findViewById searches only the
		// current content view; without it every lookup returns null and the first
		// setOnClickListener call throws.
		setContentView(R.layout.more);
		setTitle("Menu");
		initWidgets();
	}

	/**
	 * Looks up each button in R.layout.more, casts it to ImageButton and registers this activity
	 * as its listener. An id absent from the layout yields null and a NullPointerException on the
	 * following line, and a view of another type fails the cast.
	 */
	private void initWidgets() {
		couple = (ImageButton) this.findViewById(R.id.couple);
		couple.setOnClickListener(this);

		single = (ImageButton) this.findViewById(R.id.single);
		single.setOnClickListener(this);

		teen = (ImageButton) this.findViewById(R.id.teen);
		teen.setOnClickListener(this);

		flirt = (ImageButton) this.findViewById(R.id.flirt);
		flirt.setOnClickListener(this);

		career = (ImageButton) this.findViewById(R.id.career);
		career.setOnClickListener(this);

		overview = (ImageButton) this.findViewById(R.id.overview);
		overview.setOnClickListener(this);

		extended = (ImageButton) this.findViewById(R.id.extended);
		extended.setOnClickListener(this);

		noAd = (ImageButton) this.findViewById(R.id.noAd);
		noAd.setOnClickListener(this);

		share = (ImageButton) this.findViewById(R.id.share);
		share.setOnClickListener(this);

		widget = (ImageButton) this.findViewById(R.id.widget);
		widget.setOnClickListener(this);

		food = (ImageButton) this.findViewById(R.id.food);
		food.setOnClickListener(this);

		finance = (ImageButton) this.findViewById(R.id.finance);
		finance.setOnClickListener(this);

		astroSlam = (ImageButton) this.findViewById(R.id.astroSlam);
		astroSlam.setOnClickListener(this);

		gay = (ImageButton) this.findViewById(R.id.gay);
		gay.setOnClickListener(this);

		beauty = (ImageButton) this.findViewById(R.id.beauty);
		beauty.setOnClickListener(this);

		mon = (ImageButton) this.findViewById(R.id.mon);
		mon.setOnClickListener(this);

		lesbian = (ImageButton) this.findViewById(R.id.lesbian);
		lesbian.setOnClickListener(this);

		home = (ImageButton) this.findViewById(R.id.home);
		home.setOnClickListener(this);

		green = (ImageButton) this.findViewById(R.id.green);
		green.setOnClickListener(this);

		dog = (ImageButton) this.findViewById(R.id.dog);
		dog.setOnClickListener(this);

		cat = (ImageButton) this.findViewById(R.id.cat);
		cat.setOnClickListener(this);

		romantic = (ImageButton) this.findViewById(R.id.romantic);
		romantic.setOnClickListener(this);

		family = (ImageButton) this.findViewById(R.id.family);
		family.setOnClickListener(this);

		teens = (ImageButton) this.findViewById(R.id.teens);
		teens.setOnClickListener(this);

		children = (ImageButton) this.findViewById(R.id.children);
		children.setOnClickListener(this);

		gift = (ImageButton) this.findViewById(R.id.gift);
		gift.setOnClickListener(this);

		dating = (ImageButton) this.findViewById(R.id.dating);
		dating.setOnClickListener(this);

		babies = (ImageButton) this.findViewById(R.id.babies);
		babies.setOnClickListener(this);

		coworker = (ImageButton) this.findViewById(R.id.coworker);
		coworker.setOnClickListener(this);

		support = (ImageButton) this.findViewById(R.id.support);
		support.setOnClickListener(this);

		romantic_w = (ImageButton) this.findViewById(R.id.romantic_w);
		romantic_w.setOnClickListener(this);

		romantic_m = (ImageButton) this.findViewById(R.id.romantic_m);
		romantic_m.setOnClickListener(this);

		flirt_w = (ImageButton) this.findViewById(R.id.flirt_w);
		flirt_w.setOnClickListener(this);

		fitness_m = (ImageButton) this.findViewById(R.id.fitness_m);
		fitness_m.setOnClickListener(this);

		career_m = (ImageButton) this.findViewById(R.id.career_m);
		career_m.setOnClickListener(this);
		career_w = (ImageButton) this.findViewById(R.id.career_w);
		career_w.setOnClickListener(this);

		travel_w = (ImageButton) this.findViewById(R.id.travel_w);
		travel_w.setOnClickListener(this);

		chineseoverview = (ImageButton) this
				.findViewById(R.id.chineseoverview);
		chineseoverview.setOnClickListener(this);

		numberoverview = (ImageButton) this.findViewById(R.id.numberoverview);
		numberoverview.setOnClickListener(this);

		chineseextended = (ImageButton) this
				.findViewById(R.id.chineseextended);
		chineseextended.setOnClickListener(this);

		numberextended = (ImageButton) this.findViewById(R.id.numberextended);
		numberextended.setOnClickListener(this);

		// A default AdRequest with no targeting is sent as soon as the view is found.
		adView = (AdView) findViewById(R.id.adView5);

		adView.loadAd(new AdRequest());

	}

	/**
	 * Returns true only when the system reports an active network and that network is available.
	 * getActiveNetworkInfo returns null when no network is active, and that case maps to false.
	 * The check says nothing about whether any particular server can be reached.
	 */
	private boolean CheckNet() {
		ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cwjManager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			return true;
		}
		return false;
	}

	/**
	 * Every button is gated: when DataAccess.bookID equals 12 only a toast appears, and otherwise
	 * a failed CheckNet shows the connection toast, so even the dialogs need a network. Inside,
	 * each branch is an independent if rather than else-if; v is one view, so at most one branch
	 * matches, and a view not listed does nothing.
	 */
	@Override
	public void onClick(View v) {
		if (DataAccess.bookID == 12) {
			DisplayToast("Select your sign firstly,please!");
		} else {
			if (CheckNet()) {
				if (v == single) {
					// The study group sets urlStatus 0 and puts a string resource id in ClassID;
					// study reads ClassID in onCreate to build its title, so this assignment must
					// come before startActivity. Example: tapping single leaves urlStatus 0 and
					// ClassID = R.string.single, and study's title becomes that string followed by
					// " Horoscope".
					DataAccess.urlStatus = 0;
					DataAccess.ClassID = R.string.single;
					// The Intent carries no extras, so the static DataAccess fields are the only
					// data handed to the new screen; they keep their values until a later tap
					// overwrites them.
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, study.class);
					startActivity(myIntent);
				}
				if (v == couple) {
					DataAccess.urlStatus = 0;
					DataAccess.ClassID = R.string.couple;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, study.class);
					startActivity(myIntent);
				}
				if (v == flirt) {
					DataAccess.urlStatus = 0;
					DataAccess.ClassID = R.string.flirt;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, study.class);
					startActivity(myIntent);
				}
				if (v == teen) {
					DataAccess.urlStatus = 0;
					DataAccess.ClassID = R.string.teen;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, study.class);
					startActivity(myIntent);
				}
				if (v == career) {
					DataAccess.urlStatus = 0;
					DataAccess.ClassID = R.string.career;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, study.class);
					startActivity(myIntent);
				}
				if (v == overview) {
					DataAccess.urlStatus = 0;
					DataAccess.ClassID = R.string.overview;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, study.class);
					startActivity(myIntent);
				}
				if (v == extended) {
					DataAccess.urlStatus = 0;
					DataAccess.ClassID = R.string.extended;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, study.class);
					startActivity(myIntent);
				}

				// The widget, share and noAd buttons open dialogs instead of navigating and change
				// no DataAccess field.
				if (v == widget) {
					Dialog alertDialog = new AlertDialog.Builder(more.this)
							.setIcon(R.drawable.test)
							.setTitle("New Function-Widget! \n in Lyn Version")
							.setMessage(
									"Check horoscope from Home directly: Menu->Add APP->Widget->"
											+ getString(R.string.app_name))
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										// Empty handlers: an AlertDialog dismisses itself after
										// any of its buttons is pressed, so OK and Cancel both
										// just close it.
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

										}

									})
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

										}
									}).create();// Create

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
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

										}

									})
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

										}
									}).create();// Create

					alertDialog.show();
				}

				if (v == noAd) {
					Dialog alertDialog = new AlertDialog.Builder(more.this)
							.setIcon(R.drawable.icon)
							.setTitle("VIP version!")
							.setMessage(
									"You can use totally same functions and enjoy every upgrade! But No AD forever! Also support this app!")
							.setPositiveButton("Buy Now!",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

											// Opens the market details page for a fixed package id
											// through ACTION_VIEW; if no installed app handles the
											// market scheme, startActivity throws
											// ActivityNotFoundException.
											Intent it = new Intent(
													Intent.ACTION_VIEW, Uri
															.parse("market://details?id="
																	+ "cyl.horoscopevip"));
											startActivity(it);

										}

									})
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

										}
									}).create();// Create

					alertDialog.show();
				}

				if (v == support) {
					// Offers three actions. The positive button opens the market page for this
					// app's own package, the neutral button opens the same fixed package as the
					// noAd dialog, and the negative button only closes.
					Dialog alertDialog = new AlertDialog.Builder(more.this)
							.setIcon(R.drawable.icon)
							.setTitle("How to support this app?")
							.setMessage(
									"Give me 5 Stars; Share with friends; Upgrade VIP Version ^^;"
											+ "Tell me problems;")
							.setPositiveButton("Give 5 Stars",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											// getPackageName makes the link follow whatever
											// package this app is installed under, unlike the
											// hard-coded id used by the other buttons.
											Intent it = new Intent(
													Intent.ACTION_VIEW, Uri
															.parse("market://details?id="
																	+ more.this
																			.getPackageName()));
											startActivity(it);

										}

									})
							.setNegativeButton("Later",
									new DialogInterface.OnClickListener() {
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
													Intent.ACTION_VIEW, Uri
															.parse("market://details?id="
																	+ "cyl.horoscopevip"));
											startActivity(it);
										}
									}).create();// Create

					alertDialog.show();
				}

				// The food group sets urlStatus 1 and puts the category in ClassID2 rather than
				// ClassID, so ClassID keeps whatever an earlier study tap left there.
				if (v == food) {
					DataAccess.urlStatus = 1;
					DataAccess.ClassID2 = R.string.food;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, studyWord.class);
					startActivity(myIntent);
				}

				if (v == finance) {
					DataAccess.urlStatus = 1;
					DataAccess.ClassID2 = R.string.finance;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, studyWord.class);
					startActivity(myIntent);
				}

				if (v == astroSlam) {
					DataAccess.urlStatus = 1;
					DataAccess.ClassID2 = R.string.astroSlam;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, studyWord.class);
					startActivity(myIntent);
				}

				if (v == beauty) {
					DataAccess.urlStatus = 1;
					DataAccess.ClassID2 = R.string.beauty;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, studyWord.class);
					startActivity(myIntent);
				}

				if (v == mon) {
					DataAccess.urlStatus = 1;
					DataAccess.ClassID2 = R.string.mon;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, studyWord.class);
					startActivity(myIntent);
				}

				if (v == gay) {
					DataAccess.urlStatus = 1;
					DataAccess.ClassID2 = R.string.gay;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, studyWord.class);
					startActivity(myIntent);
				}

				if (v == lesbian) {
					DataAccess.urlStatus = 1;
					DataAccess.ClassID2 = R.string.lesbian;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, studyWord.class);
					startActivity(myIntent);
				}

				if (v == home) {
					DataAccess.urlStatus = 1;
					DataAccess.ClassID2 = R.string.home;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, studyWord.class);
					startActivity(myIntent);
				}

				if (v == green) {
					DataAccess.urlStatus = 1;
					DataAccess.ClassID2 = R.string.green;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, studyWord.class);
					startActivity(myIntent);
				}

				if (v == dog) {
					DataAccess.urlStatus = 1;
					DataAccess.ClassID2 = R.string.dog;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, studyWord.class);
					startActivity(myIntent);
				}

				if (v == cat) {
					DataAccess.urlStatus = 1;
					DataAccess.ClassID2 = R.string.cat;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, studyWord.class);
					startActivity(myIntent);
				}
				// This group uses urlStatus 2 with ClassID2 and is the only one that opens tool.
				if (v == romantic) {
					DataAccess.urlStatus = 2;
					DataAccess.ClassID2 = R.string.romantic;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, tool.class);
					startActivity(myIntent);
				}
				if (v == family) {
					DataAccess.urlStatus = 2;
					DataAccess.ClassID2 = R.string.family;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, tool.class);
					startActivity(myIntent);
				}
				if (v == coworker) {
					DataAccess.urlStatus = 2;
					DataAccess.ClassID2 = R.string.coworker;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, tool.class);
					startActivity(myIntent);
				}

				if (v == teens) {
					DataAccess.urlStatus = 2;
					DataAccess.ClassID2 = R.string.teens;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, tool.class);
					startActivity(myIntent);
				}

				if (v == children) {
					DataAccess.urlStatus = 2;
					DataAccess.ClassID2 = R.string.children;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, tool.class);
					startActivity(myIntent);
				}
				if (v == babies) {
					DataAccess.urlStatus = 2;
					DataAccess.ClassID2 = R.string.babies;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, tool.class);
					startActivity(myIntent);
				}

				if (v == gift) {
					DataAccess.urlStatus = 2;
					DataAccess.ClassID2 = R.string.gift;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, tool.class);
					startActivity(myIntent);
				}

				if (v == dating) {
					DataAccess.urlStatus = 2;
					DataAccess.ClassID2 = R.string.dating;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, tool.class);
					startActivity(myIntent);
				}

				// These open studyWord like the food group but with urlStatus 3; both groups write
				// ClassID2, so only urlStatus tells them apart.
				if (v == romantic_w) {
					DataAccess.urlStatus = 3;
					DataAccess.ClassID2 = R.string.romantic_w;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, studyWord.class);
					startActivity(myIntent);
				}
				if (v == romantic_m) {
					DataAccess.urlStatus = 3;
					DataAccess.ClassID2 = R.string.romantic_m;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, studyWord.class);
					startActivity(myIntent);
				}
				if (v == career_w) {
					DataAccess.urlStatus = 3;
					DataAccess.ClassID2 = R.string.career_w;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, studyWord.class);
					startActivity(myIntent);
				}
				if (v == career_m) {
					DataAccess.urlStatus = 3;
					DataAccess.ClassID2 = R.string.career_m;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, studyWord.class);
					startActivity(myIntent);
				}
				if (v == flirt_w) {
					DataAccess.urlStatus = 3;
					DataAccess.ClassID2 = R.string.flirt_w;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, studyWord.class);
					startActivity(myIntent);
				}
				if (v == travel_w) {
					DataAccess.urlStatus = 3;
					DataAccess.ClassID2 = R.string.travel_w;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, studyWord.class);
					startActivity(myIntent);
				}
				if (v == fitness_m) {
					DataAccess.urlStatus = 3;
					DataAccess.ClassID2 = R.string.fitness_m;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, studyWord.class);
					startActivity(myIntent);
				}
				// The last group uses urlStatus 4 and a third field, ClassID4, and leaves ClassID
				// and ClassID2 unchanged.
				if (v == chineseoverview) {
					DataAccess.urlStatus = 4;
					DataAccess.ClassID4 = R.string.chineseoverview;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, studyWord.class);
					startActivity(myIntent);
				}
				if (v == numberoverview) {
					DataAccess.urlStatus = 4;
					DataAccess.ClassID4 = R.string.numberoverview;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, studyWord.class);
					startActivity(myIntent);
				}
				if (v == chineseextended) {
					DataAccess.urlStatus = 4;
					DataAccess.ClassID4 = R.string.chineseextended;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, studyWord.class);
					startActivity(myIntent);
				}
				if (v == numberextended) {
					DataAccess.urlStatus = 4;
					DataAccess.ClassID4 = R.string.numberextended;
					Intent myIntent = new Intent();
					myIntent.setClass(more.this, studyWord.class);
					startActivity(myIntent);
				}

			} else {
				// Shown when CheckNet fails; nothing is launched and no DataAccess field changes.
				DisplayToast("Please,Connect to the Internet!");

			}
		}
	}

	/*
	 * Use toast to display message
	 */
	public void DisplayToast(String str) {
		// Shows str for the long duration, anchored to the top of the screen and shifted 220
		// pixels down with no horizontal offset; both guard messages in onClick go through here.
		Toast toast = Toast.makeText(more.this, str, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP, 0, 220);
		toast.show();

	}
	/**
	 * Consecutive ids starting at Menu.FIRST (FIRST, FIRST+1, FIRST+2); onCreateOptionsMenu adds
	 * its item without using any of them.
	 */
	public static final int MENU_SETTING = Menu.FIRST;
	public static final int MENU_ABOUT = Menu.FIRST + 1;
	public static final int MENU_CONTACT = Menu.FIRST + 2;

	/**
	 * Adds a single item labelled "menu" so the options menu has content; onMenuOpened then
	 * returns false, so the item itself is not displayed.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("menu");

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Any attempt to open the options menu starts this menu screen, even from this screen itself,
	 * which then closes so that no copy stacks. Returning false keeps the menu from being shown.
	 * urlStatus is reset to 0 before the launch.
	 */
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {

			DataAccess.urlStatus = 0;
			finish();
			Intent myIntent = new Intent();
			myIntent.setClass(more.this, more.class);
			startActivity(myIntent);
 

		return false;
	}

}
