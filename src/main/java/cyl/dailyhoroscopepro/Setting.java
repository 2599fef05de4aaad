/*
 * Edits one stored user's birthday, zodiac sign, Chinese animal, lucky number and name, and
 * switches between stored users. Each user's values live in a SharedPreferences file named by the
 * user's index ("0", "1", …), and the "system" file holds the current userID and userAmount.
 * onCreate loads the lists and the current user, binds widgets and spinners, and opens the date
 * picker at once. Picking a date recomputes the three derived indexes and rebuilds the spinners.
 * OK saves and opens SuperHoroscopeActivity, while switching user, Add and Reset restart this
 * activity so onCreate reloads from storage.
 */
package cyl.dailyhoroscopepro;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.text.ParseException;
import java.util.Calendar;

public class Setting extends Activity implements View.OnClickListener{
	/**
	 * Index into DataAccess.sign_array used as the spinner selection; 12 is the default when
	 * nothing is stored or computed.
	 */
	int star = 12;// 0-12
	int chinese = 12;
	int number = 0;
	int yearBirthday ;
	int monthBirthday ;
	int dayBirthday;
	String [] userNameList;
	private Spinner horoscope_spinner;
	private Spinner chinese_spinner;
	private Spinner number_spinner;
	private Spinner namelist_spinner;
	private	String userName ;
	Button ok_setting;
	Button reset_setting;
	Button add_setting;
	int status = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		// userID equal to userAmount means a user not yet saved, so the name list needs an extra
		// "Add New User" slot at that index.
		if (DataAccess.userID == DataAccess.userAmount)
		{
			EditSharePreferences();
		}
		else
			getSharePreferences();
		setWidget();
		setBirthday();
		setSpinner();
	}
	
	private void EditSharePreferences() {
		
		// One slot larger than the stored-user count so that position userAmount, the new user's
		// userID, exists in the name spinner.
		userNameList = new String[DataAccess.userAmount + 1];
		System.out.println("EditSharePreferences()-->DataAccess.userAmount-->"+ DataAccess.userAmount);

		for (int i = 0; i < DataAccess.userAmount; i++) {
			
			SharedPreferences setting = getSharedPreferences(i + "", MODE_PRIVATE);
			userNameList[i] = setting.getString("userName", "Input Name");
			
		}
		userNameList[DataAccess.userAmount] = "Add New User";

		// The new user's file normally holds nothing yet, so each getter returns its default:
		// 1980-1-1, indexes 12, 12 and 0, and "Input Name".
		SharedPreferences setting = getSharedPreferences(DataAccess.userID+ "", MODE_PRIVATE);
		dayBirthday = setting.getInt("dayOfMonth", 1);
		yearBirthday = setting.getInt("year", 1980);
		monthBirthday = setting.getInt("monthOfYear", 1);
		star = setting.getInt("horoscope", 12);
		chinese = setting.getInt("chinese", 12);
		number = setting.getInt("number", 0);
		userName = setting.getString("userName", "Input Name");
		System.out.println("userName--->"+userName);
	}

	private void getSharePreferences() {
		
		// Exactly userAmount entries, so every valid existing userID has a matching spinner
		// position.
		userNameList = new String[DataAccess.userAmount];
		
		for (int i = 0; i < DataAccess.userAmount; i++) {
			
			SharedPreferences setting = getSharedPreferences(i + "", MODE_PRIVATE);
			userNameList[i] = setting.getString("userName", "Input Name");
			
		}
		SharedPreferences setting = getSharedPreferences(DataAccess.userID + "",
				MODE_PRIVATE);

		dayBirthday = setting.getInt("dayOfMonth", 1);
		yearBirthday = setting.getInt("year", 1980);
		monthBirthday = setting.getInt("monthOfYear", 1);
		star = setting.getInt("horoscope", 12);
		chinese = setting.getInt("chinese", 12);
		number = setting.getInt("number", 0);
		userName = setting.getString("userName", "Input Name");
		System.out.println("userName--->"+userName);
	}

	private void setWidget() {
		horoscope_spinner = (Spinner) findViewById(R.id.horoscope_spinner);
		chinese_spinner = (Spinner) findViewById(R.id.chinese_spinner);
		number_spinner = (Spinner) findViewById(R.id.number_spinner);
		namelist_spinner = (Spinner) findViewById(R.id.namelist_spinner);
		ok_setting = (Button) findViewById(R.id.ok_setting);
		reset_setting = (Button) findViewById(R.id.reset_setting);
		add_setting = (Button) findViewById(R.id.add_setting);
		add_setting.setOnClickListener(this);
		reset_setting.setOnClickListener(this);
		ok_setting.setOnClickListener(this);

		birthday_text = (EditText) findViewById(R.id.birthday_text);
		// The hint shows the loaded birthday; typed text is never parsed as a date, because only
		// the picker changes the birthday fields.
		birthday_text.setHint(yearBirthday+"-"+monthBirthday+"-"+dayBirthday);
		username_text = (EditText) findViewById(R.id.username_text);
		username_text.setHint(userName);

	}

	/**
	 * Also called again after a date is picked, so each call replaces the adapters and selections
	 * with the current star, chinese and number.
	 */
	private void setSpinner() {
		// sign spinner
		ArrayAdapter<CharSequence> adapter1 = new ArrayAdapter<CharSequence>(
				Setting.this, android.R.layout.simple_spinner_item,
				DataAccess.sign_array);
		adapter1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		horoscope_spinner.setAdapter(adapter1);
		horoscope_spinner.setSelection(star);

		// chinese spinner
		ArrayAdapter<CharSequence> adapter2 = new ArrayAdapter<CharSequence>(
				Setting.this, android.R.layout.simple_spinner_item,
				DataAccess.chinese_array);
		adapter2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		chinese_spinner.setAdapter(adapter2);
		chinese_spinner.setSelection(chinese);

		// number spinner
		ArrayAdapter<CharSequence> adapter3 = new ArrayAdapter<CharSequence>(
				Setting.this, android.R.layout.simple_spinner_item,
				DataAccess.num_array);
		adapter3
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		number_spinner.setAdapter(adapter3);
		number_spinner.setSelection(number);
		
		//name list
		ArrayAdapter<CharSequence> adapter4 = new ArrayAdapter<CharSequence>(
				Setting.this, android.R.layout.simple_spinner_item, userNameList);
		adapter4
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		namelist_spinner.setAdapter(adapter4);
		System.out.println("setSpinner()-->DataAccess.userID--->"+DataAccess.userID);
		
		
		// In new-user mode this selects the trailing "Add New User" entry, because userID equals
		// userAmount.
		namelist_spinner.setSelection(DataAccess.userID, true);


		namelist_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The spinner also reports the selection it already shows; this guard stops that
				// report from restarting the activity endlessly.
				if (DataAccess.userID != position)
				{
				DataAccess.userID = position; 
				System.out.println("DataAccess.userID=position-->"+DataAccess.userID+"++"+position);
				
				// Restarting makes onCreate reload the newly chosen user's stored values; unsaved
				// edits are dropped.
				Setting.this.finish();
				Intent intent = new Intent();
				intent.setClass(Setting.this, Setting.class);
				startActivity(intent);
				}
				
			}

			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
		
	}

	/*** birthday set ***/
	EditText birthday_text;
	EditText username_text;

	private void setBirthday() {
		Dialog dialog = new DatePickerDialog(Setting.this,
				new DatePickerDialog.OnDateSetListener() {

					public void onDateSet(DatePicker dp, int year,
							int monthOfYear, int dayOfMonth) {
						dayBirthday = dayOfMonth;
						yearBirthday = year;
						// DatePicker months are 0-based while the stored values are 1-based, hence
						// +1 here and −1 when opening the dialog.
						monthBirthday = monthOfYear + 1;
						// All three derived values come from the new date, so any spinner choice
						// made earlier is overwritten.
						getHoroscope(dayBirthday, monthBirthday);
						getChinese(yearBirthday, dayBirthday, monthBirthday);
						getNumber(yearBirthday, dayBirthday, monthBirthday);
						birthday_text.setHint(monthBirthday+"-"+dayBirthday+"-"+yearBirthday);
						setSpinner();

					}
				}, yearBirthday, monthBirthday - 1, dayBirthday);
		dialog.setTitle(R.string.set_birthday);
		dialog.show();
	}

	// sums the date digits repeatedly until a single digit, 11 or 22 remains
	private void getNumber(int year, int day,
			int month) {
		int sum = 0;
		String number = "";
		int number_int = 0;
		// Months and days are not zero-padded. Example: 1980-5-17 gives "1980517", whose digits
		// sum to 31, then 3+1=4, stored as index 3.
		number = year + "" + month + "" + day;
		while (true) {
			for (int i = 0; i < number.length(); i++) {
				sum += Integer.parseInt(number.charAt(i) + "");
			}
			number = sum + "";
			// 22 and 11 are tested before the single-digit case and map to indexes 10 and 9, while
			// sums 1–9 map to indexes 0–8.
			if (sum == 22) {
				number_int = 10;
				break;
			} else if (sum == 11) {
				number_int = 9;
				break;
			} else if (sum < 10) {
				number_int = sum - 1;
				break;
			} else {
				// sum is reset only when another pass is needed, because the accumulation starts
				// from zero each pass.
				sum = 0;
			}
		}
		this.number = number_int;
	}

	private void getChinese(int year, int day,
			int month) {
		// If parsing fails, the Calendar keeps the current time, so the animal is taken for
		// today's date.
		Calendar c = Calendar.getInstance();
		try {
			// Reads the birthday fields, not the parameters; onDateSet sets both to the same
			// values first.
			c.setTime(Lunar.chineseDateFormat.parse(yearBirthday+"-"+
					monthBirthday+"-"+dayBirthday ));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Lunar lunar = new Lunar(c);
		this.chinese = lunar.animalsYear();
	}

	/**
	 * Each test is independent, and the ranges do not overlap. Example: month 3, day 25 matches
	 * only the third test, so star = 4. A date matching none, such as month 1 day 40, leaves star
	 * unchanged.
	 */
	private void getHoroscope(int day, int month) {
		if (month == 1 && day >= 20
				|| month == 2 && day <= 18) {
			this.star = 3;
		}

		if (month == 2 && day >= 19
				|| month == 3 && day <= 20) {
			this.star = 2;
		}

		if (month == 3 && day >= 21
				|| month == 4 && day <= 19) {
			this.star = 4;
		}

		if (month == 4 && day >= 20
				|| month == 5 && day <= 20) {
			this.star = 5;
		}

		if (month == 5 && day >= 21
				|| month == 6 && day <= 21) {
			this.star = 6;
		}

		if (month == 6 && day >= 22
				|| month == 7 && day <= 22) {
			this.star = 7;
		}

		if (month == 7 && day >= 23
				|| month == 8 && day <= 22) {
			this.star = 8;
		}

		if (month == 8 && day >= 23
				|| month == 9 && day <= 22) {
			this.star = 9;
		}

		if (month == 9 && day >= 23
				|| month == 10 && day <= 22) {
			this.star = 10;
		}

		if (month == 10 && day >= 23
				|| month == 11 && day <= 21) {
			this.star = 11;
		}

		if (month == 11 && day >= 22
				|| month == 12 && day <= 21) {
			this.star = 1;
		}

		// This range spans the year end: December 22 onward or January up to the 19th.
		if (month == 12 && day >= 22
				|| month == 1 && day <= 19) {
			this.star = 0;
		}

	}

	public void onClick(View v) {

		if (v == ok_setting)
		{
			// "Input Name" is the default read back when no name was ever stored. With no name
			// typed either, nothing is saved and no user is added.
			if (username_text.getText().toString().equals("") && userName.equals("Input Name")) {
				DisplayToast("Please, input user name!");
				return;
			}
			SharedPreferences settingSystem = getSharedPreferences("system",
				MODE_PRIVATE);
			// userID is saved as the current user before the count is updated.
			settingSystem.edit().putInt("userID", DataAccess.userID)
				.commit();
			// Saving a new user takes slot userAmount, so the count grows by one. Re-saving an
			// existing user leaves it unchanged.
			if (DataAccess.userID == DataAccess.userAmount)
			{
				DataAccess.userAmount ++;
			}
			settingSystem.edit().putInt("userAmount", DataAccess.userAmount)
				.commit();

			SharedPreferences settings = getSharedPreferences(DataAccess.userID
					+ "", MODE_PRIVATE);
			
			settings.edit().putInt("year", yearBirthday).commit();
			settings.edit().putInt("monthOfYear", monthBirthday).commit();
			settings.edit().putInt("dayOfMonth", dayBirthday).commit();
			settings.edit().putInt("horoscope", star).commit();
			settings.edit().putInt("chinese", chinese).commit();
			settings.edit().putInt("number", number).commit();
			
			// An empty name field keeps the stored name.
			if (username_text.getText().toString().equals("")) {
				settings.edit().putString("userName", userName).commit();
				Setting.this.finish();
				Intent intent = new Intent();
				intent.setClass(Setting.this,
						SuperHoroscopeActivity.class);
				startActivity(intent);
			} else {
				settings.edit().putString("userName",
						username_text.getText().toString()).commit();
				Setting.this.finish();
					Intent intent = new Intent();
					intent.setClass(Setting.this,
							SuperHoroscopeActivity.class);
					startActivity(intent);
				
			}
			}
		if (v == add_setting)
		{
			Setting.this.finish();
			// Pointing userID at the next free index makes the restarted onCreate take the
			// new-user branch. Nothing is saved until OK.
			DataAccess.userID = DataAccess.userAmount;
			Intent myIntent = new Intent();
			myIntent.setClass(Setting.this, Setting.class);
			startActivity(myIntent);
		}
		
		
		if (v == reset_setting)
			{
			// Discards unsaved picker and spinner changes by reloading the current user's stored
			// values.
			Setting.this.finish();
			Intent myIntent = new Intent();
			myIntent.setClass(Setting.this, Setting.class);
			startActivity(myIntent);
			}
	}

	public void DisplayToast(String str){
		Toast toast = Toast.makeText(this, str, Toast.LENGTH_LONG);
		// Shows the toast near the top, shifted 220 pixels down.
		toast.setGravity(Gravity.TOP, 0, 220);
		toast.show();
	}

}
