/*
 * An Android screen that edits one user's profile: birth date, sun-sign position, Chinese-zodiac
 * position, a digit-sum number and a name. Each user's values live in a SharedPreferences file
 * named by that user's index, and a "system" file holds the selected user and the user count.
 * onCreate loads the values for DataAccess.userID, binds the widgets, opens a date picker and
 * fills the spinners. A picked date recomputes the three derived positions. Choosing another user,
 * Add or Reset restarts this screen, and OK saves everything and opens SuperHoroscopeActivity.
 */
package cyl.dailyhoroscopesallinone;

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
	Button ok_setting,reset_setting,add_setting;
	EditText birthday_text,username_text;
	String [] userNameList;
	private Spinner horoscope_spinner,chinese_spinner,number_spinner,namelist_spinner;
	int yearBirthday ;
	int dayBirthday ;
	int monthBirthday ;
	/**
	 * These are spinner positions, and the loaders reuse the same numbers as defaults for keys a
	 * file lacks.
	 */
	int star = 12,chinese=12,number=0,status=1;
	private String userName;

	 @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        // An index equal to the user count points one past the stored users, meaning a new user is
        // being added, so the name list needs an extra entry.
        if ( DataAccess.userID == DataAccess.userAmount )
        	EditSharePreferences();
        else
        	getSharePreferences();
        
        setWidget();
        // The date picker opens on every creation, seeded with the loaded date, while setSpinner
        // still runs at once to fill the spinners.
        setBirthday();
        setSpinner();       
       
       
      }
	 private  void EditSharePreferences(){
		 // One extra slot holds "Add New User" at index userAmount, the same index a new user
		 // gets, so selecting it switches the screen into add mode.
		 userNameList = new String[DataAccess.userAmount+ 1];
		 System.out.println("EditSharePreferences()-->DataAccess.userAmount-->"+DataAccess.userAmount);
		 for ( int i=0; i< DataAccess.userAmount ; i++ ){
			 // Per-user files are named by decimal index, e.g. "0", "1".
			 SharedPreferences tmp= getSharedPreferences(i+"", MODE_PRIVATE);
			 userNameList[i] = tmp.getString("userName", "Input Name"); 
		 }
		 userNameList[DataAccess.userAmount] = "Add New User"; 
		 SharedPreferences settings = getSharedPreferences( DataAccess.userID+"", MODE_PRIVATE);
		 dayBirthday = settings.getInt("dayOfMonth", 1);
		 yearBirthday  = settings.getInt("year", 1980);
		 monthBirthday = settings.getInt("monthOfYear", 1);
		 star = settings.getInt("horoscope", 12);
		 chinese = settings.getInt("chinese", 12);
		 number = settings.getInt("number", 0 );
		 userName = settings.getString("userName", "Input Name");
		 System.out.println("userName--->"+ userName);
	 }
	 private  void getSharePreferences( ){
		 // Here the list holds only stored users, so no add entry is offered while editing one.
		 userNameList = new String[DataAccess.userAmount ];
		 for ( int i=0; i< DataAccess.userAmount ; i++ ){
			 SharedPreferences tmp= getSharedPreferences(i+"", MODE_PRIVATE);
			 userNameList[i] = tmp.getString("userName", "Input Name"); 
		 }
		 SharedPreferences settings = getSharedPreferences( DataAccess.userID+"", MODE_PRIVATE);
		 dayBirthday = settings.getInt("dayOfMonth", 1);
		 yearBirthday  = settings.getInt("year", 1980);
		 monthBirthday = settings.getInt("monthOfYear", 1);
		 star = settings.getInt("horoscope", 12);
		 chinese = settings.getInt("chinese", 12);
		 number = settings.getInt("number", 0 );
		 userName = settings.getString("userName", "Input Name");
		 System.out.println("userName--->"+ userName);
	 }
	private   void setWidget() {
		horoscope_spinner = (Spinner) findViewById(R.id.horoscope_spinner);
	    chinese_spinner = (Spinner) findViewById(R.id.chinese_spinner);    
	    number_spinner = (Spinner) findViewById(R.id.number_spinner);
	    namelist_spinner = ( Spinner ) findViewById(R.id.namelist_spinner);
	    ok_setting = (Button)findViewById(R.id.ok_setting);
	    reset_setting = (Button)findViewById(R.id.reset_setting);
	    add_setting = ( Button ) findViewById(R.id.add_setting);
	    
	    add_setting.setOnClickListener(this);
	    reset_setting.setOnClickListener(this);
	    ok_setting.setOnClickListener(this);
		birthday_text = (EditText)findViewById(R.id.birthday_text);
		birthday_text.setHint(yearBirthday+"-"+monthBirthday+"-"+dayBirthday);
		username_text = (EditText)findViewById(R.id.username_text);
		username_text.setHint(userName);
		
		
	}
	private  void setSpinner(){
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this,
				android.R.layout.simple_spinner_item, DataAccess.sign_array);
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		horoscope_spinner.setAdapter(adapter);
		horoscope_spinner.setSelection(star);

		adapter = new ArrayAdapter<CharSequence>(this,
				android.R.layout.simple_spinner_item, DataAccess.chinese_array);
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		chinese_spinner.setAdapter(adapter);
		chinese_spinner.setSelection(chinese);

		adapter = new ArrayAdapter<CharSequence>(this,
				android.R.layout.simple_spinner_item, DataAccess.num_array);
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		number_spinner.setAdapter(adapter);
		number_spinner.setSelection(number);
		adapter = new ArrayAdapter<CharSequence>(this,
				android.R.layout.simple_spinner_item, userNameList );
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		namelist_spinner.setAdapter(adapter);
		System.out.println("setSpinner()-->DataAccess.userID--->"+DataAccess.userID);
		// Position equals the user index, so the selected name is the user being edited.
		namelist_spinner.setSelection( DataAccess.userID , true );
		
		
		// Selection callbacks can also report the current position, and the inequality check stops
		// that from restarting the screen endlessly; setSpinner runs again after each date pick,
		// replacing this listener.
		namelist_spinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// switching to another user reloads this screen for that user
				if ( DataAccess.userID != position){
				DataAccess.userID = position ;
				System.out.println("DataAccess.userID=position-->"+DataAccess.userID+ "++"+position);
				// Finishing and restarting makes onCreate reload everything for the new index
				// instead of patching the widgets in place.
				finish();
				Intent intent = new Intent();
				intent.setClass(Setting.this, Setting.class);
				startActivity(intent);
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
	}
	
	private  void setBirthday( ) {
		Dialog dialog =  new DatePickerDialog(this, 
	            new DatePickerDialog.OnDateSetListener() {
	            @Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					dayBirthday = dayOfMonth ;
					yearBirthday = year;
					// DatePicker months run 0 to 11, while stored months run 1 to 12; the seed
					// below subtracts 1 back.
					monthBirthday = monthOfYear+1;
				    getHoroscope(dayBirthday,monthBirthday);
				    getChinese(yearBirthday, dayBirthday, monthBirthday);
				    getNumber(yearBirthday, dayBirthday, monthBirthday);
				    birthday_text.setHint(monthBirthday+"-"+dayBirthday+"-"+yearBirthday);
				    // Rebuilding the adapters is how the new derived positions become the visible
				    // selections.
				    setSpinner();				
				}
	        }, yearBirthday, 
	        monthBirthday  - 1 , dayBirthday );
		dialog.setTitle(R.string.set_birthday);
		dialog.show();
	}
	// Sums the digits of the birth date repeatedly until a single digit or 11/22 remains
	private  void getNumber(int year, int day, int month) {
		// Month and day are not zero-padded; for 1980, 1, 1 the text is "198011".
		String text = year + "" + month + "" + day;
		int number = 0;
		int i;
		while(true) {
			for(i = 0; i < text.length(); i++) {
				// Tracing "198011": the sum is 20, which is not 11, 22 or below 10, so it restarts
				// from "20". That gives 2, and 2 - 1 = 1 is stored.
				number += Integer.parseInt(text.charAt(i) + "");
			}
			text = number + "";
			if(number == 22) {
				number = 10;
				break;
			} else if(number == 11) {
				number = 9;
				break;
			} else if(number < 10) {
				// Digits 1 to 9 become positions 0 to 8, and the checked totals 11 and 22 become 9
				// and 10.
				number--;
				break;
			} else {
				number = 0;
			}
		}
		// The local variable shadows the field, so the result must be written through this.
		this.number = number;
	}
	private void getChinese(int year, int day, int month) {
		Calendar today = Calendar.getInstance();
		// The parameters are unused: the fields, set just before in onDateSet, build the string.
		// On ParseException the calendar keeps the current time, so the animal of today is used.
		try {
			today.setTime(Lunar.chineseDateFormat.parse(yearBirthday + "-" + monthBirthday + "-"
				+ dayBirthday));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Lunar lunar = new Lunar(today);
		chinese = lunar.animalsYear();
	}
	private  void getHoroscope(int day, int month) {
		// Each range is tested independently, so the last match wins. Positions are not in
		// calendar order: Dec 22–Jan 19 gives 0, Nov 22–Dec 21 gives 1, Feb 19–Mar 20 gives 2, Jan
		// 20–Feb 18 gives 3, then Mar 21 onward gives 4 to 11. For example, March 25 matches only
		// the test giving 4. A day outside every range leaves star unchanged.
		if(month == 1 && day >= 20 || month == 2 && day <= 18)
			star = 3;
		if(month == 2 && day >= 19 || month == 3 && day <= 20)
			star = 2;
		if(month == 3 && day >= 21 || month == 4 && day <= 19)
			star = 4;
		if(month == 4 && day >= 20 || month == 5 && day <= 20)
			star = 5;
		if(month == 5 && day >= 21 || month == 6 && day <= 21)
			star = 6;
		if(month == 6 && day >= 22 || month == 7 && day <= 22)
			star = 7;
		if(month == 7 && day >= 23 || month == 8 && day <= 22)
			star = 8;
		if(month == 8 && day >= 23 || month == 9 && day <= 22)
			star = 9;
		if(month == 9 && day >= 23 || month == 10 && day <= 22)
			star = 10;
		if(month == 10 && day >= 23 || month == 11 && day <= 21)
			star = 11;
		if(month == 11 && day >= 22 || month == 12 && day <= 21)
			star = 1;
		if(month == 12 && day >= 22 || month == 1 && day <= 19)
			star = 0;
	}
	public void onClick(View v) {
		if ( v== ok_setting ){
			// "Input Name" means no name is stored. With no name typed either, nothing is saved
			// and no user is added.
			if( username_text.getText().toString().equals("") && userName.equals("Input Name") ){
				DisplayToast("Please, input user name!");
				return;
			}
			SharedPreferences settingSystem = getSharedPreferences("system", MODE_PRIVATE);
			// Saving makes this index the selected user for the rest of the app.
			settingSystem.edit().putInt("userID", DataAccess.userID).commit();
			// A new user's index equals the old count, so incrementing turns that index into a
			// stored user.
			if(DataAccess.userID == DataAccess.userAmount )
				DataAccess.userAmount++ ;
			settingSystem.edit().putInt("userAmount", DataAccess.userAmount).commit();
			
		    SharedPreferences settings = getSharedPreferences(DataAccess.userID+"", MODE_PRIVATE);
		    // Each key is written by its own synchronous commit rather than one batched edit.
		    settings.edit().putInt( "year" , yearBirthday ).commit();
		    settings.edit().putInt( "monthOfYear" , monthBirthday ).commit();
		    settings.edit().putInt( "dayOfMonth" , dayBirthday ).commit();
		    settings.edit().putInt( "horoscope" , star ).commit();
		    settings.edit().putInt( "chinese" , chinese ).commit();
		    settings.edit().putInt( "number" , number ).commit();
		    // An empty name field keeps the stored name; the check above guarantees it is not the
		    // "Input Name" placeholder.
		    if( username_text.getText().toString().equals("") ) {
		    	settings.edit().putString( "userName" ,userName ).commit();
		    	finish();
				Intent intent = new Intent();
				intent.setClass(Setting.this, SuperHoroscopeActivity.class);
				startActivity(intent);
		    }
		    else {
		    	settings.edit().putString( "userName" , username_text.getText().toString() ).commit();
		    	finish();
				Intent intent = new Intent();
				intent.setClass(Setting.this, SuperHoroscopeActivity.class);
				startActivity(intent);
		    }
		}
		
		 if( v == add_setting ){
			finish();
			// Setting the index to the count makes the restarted screen's onCreate take the
			// add-user branch; nothing is saved here.
			DataAccess.userID = DataAccess.userAmount ;
			Intent myIntent = new Intent();
			myIntent.setClass(Setting.this, Setting.class);
			startActivity(myIntent);
		}
		if( v == reset_setting ){
			// Restarting with the same index discards unsaved picks, because onCreate reloads the
			// stored values.
			finish();
			Intent myIntent = new Intent();
			myIntent.setClass(Setting.this, Setting.class);
			startActivity(myIntent);
			
		}
		
	}
	
	public void DisplayToast(String str) {
		Toast toast = Toast.makeText(this, str, Toast.LENGTH_LONG);
		// The toast is anchored at the top, shifted 220 pixels down.
		toast.setGravity(Gravity.TOP, 0, 220);
		toast.show();
	}
	
	
	
}
