/*
 * Shows one horoscope text chosen by the static fields of DataAccess (urlStatus, tagID, ClassID,
 * bookID and others) and lets the user switch sign, share, hear or leave it. onCreate binds the
 * widgets, then setTitle picks the title and spinner for the current mode, then UpdateView starts
 * a worker thread. The worker downloads a page, cuts the wanted text out by splitting on tag
 * strings, stores it in lrcStar and posts message 2. mHandler receives that message and writes
 * lrcStar into the info view on the UI thread. Navigation buttons reset urlStatus to 0 and reload
 * saved preferences into DataAccess before leaving.
 */
package cyl.dailyhoroscopepro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.Locale;

import mars.utils.HttpDownloader;

/**
 * Acts as the click listener for all five image buttons, so onClick tells them apart by comparing
 * the view reference.
 */
public class studyWord extends Activity implements ImageButton.OnClickListener {
	Spinner studyword_spinner;
	/**
	 * Stays null when tagID is 2 and urlStatus is 0, since setTitle sets no title in that branch.
	 */
	String classname = null;
	TextView studyword_title;
	private ImageButton add;
	private TextView info;
	private ImageButton beforeone;
	private ImageButton share;
	private ImageButton menu;
	/**
	 * Shared between the download thread, which writes the parsed text, and the UI thread, which
	 * shows, speaks and shares it.
	 */
	String lrcStar = "loading..";
	private ImageButton speak;
	private TextToSpeech mSpeech;
	/**
	 * Counts spinner selection callbacks, so the one fired when the adapter is first attached can
	 * be told apart from a real user choice.
	 */
	int spinnerTime = 0;

	/**
	 * Created during construction on the main thread, so it is bound to the main looper and can
	 * touch views posted from the worker.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				info.setText(Html.fromHtml(lrcStar));
				break;
			}
			super.handleMessage(msg);
		}
	};

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.studyword);
		initWidgets();
		setTitle();
		// Must run after setTitle and initWidgets, because the worker and the loading text use
		// info and the DataAccess state those steps read.
		UpdateView();
	}

	private void setTitle() {
		// Branches are tested in order, so a urlStatus of 1 or 3 wins regardless of tagID. A
		// urlStatus of 4 hides the spinner because that text does not depend on the sign.
		if (DataAccess.tagID == 1 && DataAccess.urlStatus == 0) {
			classname = DataAccess.listItem[DataAccess.listItemID] + " "
					+ getResources().getString(DataAccess.ClassID);
			studyword_title.setText(classname);
			initSpinner1();
		} else if (DataAccess.urlStatus == 1) {
			classname = "Daily "
					+ getResources().getString(DataAccess.ClassID2)
					+ " Horoscope";
			studyword_title.setText(classname);
			initSpinner1();
		} else if(DataAccess.urlStatus == 3){
			classname = getResources().getString(DataAccess.ClassID2)
			+ " Horoscope";
			studyword_title.setText(classname);
			initSpinner1();
		} else if (DataAccess.tagID == 2 && DataAccess.urlStatus == 0) {
			initSpinner1();
		} else if(DataAccess.urlStatus == 4){
			classname = getResources().getString(DataAccess.ClassID4);
			studyword_title.setText(classname);
			studyword_spinner.setVisibility(View.INVISIBLE);
		}
	}

	private void initWidgets() {
		studyword_spinner = (Spinner) this.findViewById(R.id.studyword_spinner);
		add = (ImageButton) this.findViewById(R.id.add);
		add.setOnClickListener(this);
		info = (TextView) this.findViewById(R.id.info);
		studyword_title = (TextView) this.findViewById(R.id.studyword_title);
		beforeone = (ImageButton) this.findViewById(R.id.beforeone);
		beforeone.setOnClickListener(this);
		share = (ImageButton) this.findViewById(R.id.share);
		share.setOnClickListener(this);
		menu = (ImageButton) this.findViewById(R.id.menu);
		menu.setOnClickListener(this);
		speak = (ImageButton) this.findViewById(R.id.speak);
		speak.setOnClickListener(this);
		// The button stays hidden and disabled until the speech engine accepts English.
		speak.setVisibility(View.INVISIBLE);
		speak.setEnabled(false);

		// Initialisation finishes asynchronously; only a SUCCESS status followed by an accepted
		// English locale reveals the speak button.
		mSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {

			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS) {
					int result = mSpeech.setLanguage(Locale.ENGLISH);
					if (result == TextToSpeech.LANG_MISSING_DATA
							|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
						Log.e("lanageTag", "not use");
					} else {
						speak.setVisibility(View.VISIBLE);
						speak.setEnabled(true);
					}
				}

			}
		});
		
		 AdView adView = (AdView)findViewById(R.id.adView);
		 adView.loadAd(new AdRequest());
	}

	private void initSpinner1() {
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
				this, android.R.layout.simple_spinner_item,
				DataAccess.sign_array);
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		studyword_spinner.setAdapter(adapter);
		// Setting the selection here triggers onItemSelected once while spinnerTime is still 0,
		// which only records bookID without restarting.
		studyword_spinner.setSelection(DataAccess.bookID); // DataAccess.bookID
		studyword_spinner
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {

						DataAccess.bookID = position;
						// On any later choice the activity finishes and starts a fresh copy, so
						// onCreate reruns the download for the new bookID. For example, the second
						// callback sees spinnerTime 1 and relaunches.
						if (spinnerTime != 0) {
							finish();
							Intent myintent = new Intent();
							myintent.setClass(studyWord.this, studyWord.class);
							startActivity(myintent);
						}
						spinnerTime++;
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}

	public void onClick(View v) {
		if (v == speak) {
			mSpeech.speak(lrcStar, TextToSpeech.QUEUE_FLUSH, null);
		}

		// The speak check above is a separate if, so this chain still runs for it but matches
		// nothing.
		if (v == add) {
			DataAccess.urlStatus = 0;
			// finish() does not stop this method, so getData still restores bookID, numPath and
			// chinese before the next screen starts.
			finish();
			getData();
		} else if (v == beforeone) {
			DataAccess.urlStatus = 0;
			finish();
			getData();
			Intent intent = new Intent();
			intent.setClass(studyWord.this, SuperHoroscopeActivity.class);
			startActivity(intent);
		} else if (v == menu) {
			DataAccess.urlStatus = 0;
			finish();
			getData();
			Intent intent = new Intent();
			intent.setClass(studyWord.this, more.class);
			startActivity(intent);

		} else if (v == share) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "Sharing");
			intent
					.putExtra(
							Intent.EXTRA_TEXT,
							classname
									+ "  "
									+ lrcStar
									+ " from http://market.android.com/details?id=cyl.superhoroscope");
			startActivity(Intent
					.createChooser(intent, "Select an action for sharing"));
		}
	}

	private void getData() {
		// Preferences are kept in a file named after userID. Missing keys default to 12 for
		// horoscope and chinese and 0 for number.
		SharedPreferences settings = getSharedPreferences(DataAccess.userID
				+ "", MODE_PRIVATE);
		DataAccess.bookID = settings.getInt("horoscope", 12);
		DataAccess.numPath = settings.getInt("number", 0);
		DataAccess.chinese = settings.getInt("chinese", 12);
	}

	private void UpdateView() {
		Thread thread = new Thread() {

			public void run() {
				HttpDownloader httpDownloader = new HttpDownloader();
				// Kept as the result whenever the download yields too few pieces, so a failed or
				// short response shows this message.
				String lrc4 = "Please,Connect to the Internet!";
				if (DataAccess.urlStatus == 0) {
					if (DataAccess.tagID == 1) {
						String url;
						String lrc;
						String[] lrcTime2;
						String lrcTime;
						url = DataAccess.BuildDailyUrl();
						System.out.println(url);
						lrc = httpDownloader.download(url);
						// Splitting on an opening tag puts the text before the first tag at index
						// 0. So "a<description>x</description><description>y</description>" gives
						// three pieces, and index 2 cut at "</description>" yields "y".
						lrcTime2 = lrc.split("<pubDate>");

						if (DataAccess.ClassID == R.string.overview) {
							if (lrcTime2.length > 1) {
								lrcTime = lrcTime2[1].split("</pubDate>")[0];// data
								lrcTime2 = lrc.split("<description>");
								// analyse xml
								if (lrcTime2.length > 2) {
									// Html.fromHtml turns the escaped feed text back into markup,
									// which is then cut again to keep the first paragraph between
									// "<p>" and "</p>".
									lrc4 = Html.fromHtml(
											lrcTime2[2].split("</description>")[0])
											.toString();
									lrcTime2 = lrc4.split("<p>");
									if (lrcTime2.length > 1) {
										lrc4 = lrcTime2[1].split("</p>")[0];
									}
								}
							}
						} else if (DataAccess.ClassID == R.string.flirt) {
							if (lrcTime2.length > 1) {
								lrcTime = lrcTime2[1].split("</pubDate>")[0];// data
								lrcTime2 = lrc.split("<description>");
								// analyse xml
								if (lrcTime2.length > 4) {
									lrc4 = Html.fromHtml(
											lrcTime2[2].split("</description>")[0])
											.toString();
								}
							}
						} else if (DataAccess.ClassID == R.string.couple) {
							if (lrcTime2.length > 1) {
								lrcTime = lrcTime2[1].split("</pubDate>")[0];// data
								lrcTime2 = lrc.split("<description>");
								// analyse xml
								if (lrcTime2.length > 4) {
									// Each category reads a different description piece: overview
									// and flirt use index 2, single uses 3 and couple uses 4.
									lrc4 = Html.fromHtml(
											lrcTime2[4].split("</description>")[0])
											.toString();
								}
							}
						} else if (DataAccess.ClassID == R.string.single) {
							if (lrcTime2.length > 1) {
								lrcTime = lrcTime2[1].split("</pubDate>")[0];// data
								lrcTime2 = lrc.split("<description>");
								// analyse xml
								if (lrcTime2.length > 4) {
									lrc4 = Html.fromHtml(
											lrcTime2[3].split("</description>")[0])
											.toString();
								}
							}
						} else {
							if (lrcTime2.length > 1) {
								lrcTime = lrcTime2[1].split("</pubDate>")[0];// data
								lrcTime2 = lrc.split("<description>");// analyse
																		// xml
																		// get
								if (lrcTime2.length > 2) {
									lrc4 = Html.fromHtml(
											lrcTime2[2].split("</description>")[0])
											.toString();
								}
							}
						}
					} else {
						String url;
						String lrc;
						String[] lrcTime2;
						String lrcTime;
						url = DataAccess.BuildMoreUrl();
						lrc = httpDownloader.download(url);
						lrcTime2 = lrc.split("<pubDate>");

						if (lrcTime2.length > 1) {
							lrcTime = lrcTime2[1].split("</pubDate>")[0];// data
							lrcTime2 = lrc.split("<description>");
							// analyse xml
							if (lrcTime2.length > 2) {
								lrc4 = Html.fromHtml(
										lrcTime2[2].split("</description>")[0])
										.toString();
							}
						}
					}
				} else {
					if (DataAccess.urlStatus == 1) {
						String url;
						url = DataAccess.BuildDailyUrl2();
						System.out.println(url);
						String lrc = httpDownloader.download(url);
						String[] lrcTime2 = lrc.split("<description>");
						// The piece index is the sign offset from sign_num plus 2. An offset of 0
						// reads index 2. Text from "More horoscopes!" onward is dropped.
						if (lrcTime2.length > 11) {
							lrc4 = Html
									.fromHtml(
											lrcTime2[DataAccess.sign_num[DataAccess.bookID] + 2]
													.split("More horoscopes!")[0])
									.toString();
						}
					}
					else if (DataAccess.urlStatus == 3) {
						String url;
						url = DataAccess.BuildDailyUrl5();
						System.out.println(url);
						String lrc = httpDownloader.download(url);
						String[] lrcTime2 = lrc.split("<description>");
						if (lrcTime2.length > 11) {
							lrc4 = Html
									.fromHtml(
											lrcTime2[DataAccess.sign_num[DataAccess.bookID] + 2]
													.split("More horoscopes!")[0])
									.toString();
						}
					} else if (DataAccess.urlStatus == 4) { 
						// These checks are independent ifs, so if several matched, the last one
						// assigned would win. The two overview kinds come from local arrays
						// without any download.
						if (DataAccess.ClassID4 == R.string.chineseoverview) {
							lrc4 = DataAccess.chinese_brief[DataAccess.chinese];
						}
						if (DataAccess.ClassID4 == R.string.numberoverview) {
							lrc4 = DataAccess.number_brief[DataAccess.numPath];
						}
						if (DataAccess.ClassID4 == R.string.chineseextended) {
							String url = DataAccess.BuildDailyUrl6();
							System.out.println(url);
							String lrc = httpDownloader.download(url);
							String[] lrcTime2 = lrc.split("<description>");
							if (lrcTime2.length > 2) {
								lrc4 = Html.fromHtml(
										lrcTime2[2].split("</description>")[0])
										.toString();
							}
						}
						if (DataAccess.ClassID4 == R.string.numberextended) { // divideby
							// "<div class=\"fontdef1\" id=\"textline\">"
							String url = DataAccess.BuildDailyUrl7();
							System.out.println(url);
							String lrc = httpDownloader.download(url);
							// This page is cut on a div marker rather than a feed tag. Piece 1 is
							// kept up to its first closing div.
							String[] lrcTime2 = lrc
									.split("<div class=\"fontdef1\" id=\"textline\">");
							if (lrcTime2.length > 1) {
								lrc4 = Html.fromHtml(
										lrcTime2[1].split("</div>")[0])
										.toString();
							}
						}
					}
				}

				lrcStar = lrc4;

				// Message code 2 is the only case mHandler handles, and it tells the handler to
				// copy lrcStar into the view.
				Message m = new Message();
				m.what = 2;
				studyWord.this.mHandler.sendMessage(m);
			}
		};
		thread.start();// get data loading
		// Runs right after start(), so "Loading..." normally shows until the handler replaces it.
		info.setText(Html.fromHtml("Loading..."));
		info.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	public void DisplayToast(String str) {
		Toast toast = Toast.makeText(this, str, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP, 0, 220);
		toast.show();
	}

	protected void onDestroy() {
		super.onDestroy();

		// Stopping and shutting down releases the speech engine, which is created in initWidgets
		// for each instance of the activity.
		if (mSpeech != null) {
			mSpeech.stop();
			mSpeech.shutdown();
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onMenuOpened(int featureId, Menu menu) {
		// Returning false keeps the options menu from opening. Any attempt to open it jumps to the
		// more screen in the default mode instead.
		DataAccess.urlStatus = 0;
		Intent intent = new Intent();
		intent.setClass(studyWord.this, more.class);
		startActivity(intent);
		return false;
	}
}
