/*
 * Shows the login layout as a splash for about two seconds, then opens SuperHoroscopeActivity or
 * Setting depending on the stored choices. onCreate starts a timer thread and, while that thread
 * sleeps, loads the resource string arrays into DataAccess and builds the date lists and tab rows.
 * The timer posts to mHandler, which handles messages on the main thread, so the routing step runs
 * only after onCreate has filled DataAccess.
 */
package cyl.dailyhoroscopesallinone;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class Main extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		Thread splashTimer = new Thread(){
			@Override
			public void run(){
	  try{
		  
			Thread.sleep(2000);
			Message m = new Message();
			m.what = 1;
			mHandler.sendMessage(m);  
		   
	  }catch(InterruptedException e){
	   e.printStackTrace();
	  }
	 }
		};
		splashTimer.start();
		
		DataAccess.item_array = getResources().getStringArray(R.array.item_array);
		DataAccess.chinese_array = getResources().getStringArray(R.array.chinese_array);
		DataAccess.sign_array = getResources().getStringArray(R.array.sign_array);
		DataAccess.date_array = getResources().getStringArray(R.array.date_array);
		DataAccess.chinese_brief = getResources().getStringArray(R.array.chinesebrief);
		DataAccess.number_brief = getResources().getStringArray(R.array.numbrief);
		DataAccess.Build_ListDate();
		DataAccess.Build_ListItem();
		DataAccess.tab1 = DataAccess.getData("1");
		DataAccess.tab2 = DataAccess.getData("2");
		
		}


	/**
	 * Created in a field initializer while the activity is built on the main thread, so its
	 * messages are handled there.
	 */
	public Handler mHandler = new Handler(){
		   @Override
		   public void handleMessage(Message msg){
			    // A splash left (back) or recreated (rotation) before its timer fired opens nothing.
			    if(isFinishing() || isDestroyed()) return;
			   
			    SharedPreferences setting =  getSharedPreferences("system", MODE_PRIVATE);
			    DataAccess.userID = setting.getInt("userID", 0);
				DataAccess.userAmount = setting.getInt("userAmount", 1);
				// userID from the "system" file names the per-user preferences file.
				SharedPreferences settings = getSharedPreferences(""+DataAccess.userID, MODE_PRIVATE);
				int star_ID = settings.getInt("horoscope", 12);
				int chinese_ID = settings.getInt("chinese", 12);
				// A stored 12 for either choice means it was never made, which sends the user to
				// Setting; finish() keeps the splash out of the back stack.
				if(star_ID != 12 && chinese_ID !=12){
					finish();
					Intent intent = new Intent();
					intent.setClass(Main.this, SuperHoroscopeActivity.class);
					startActivity(intent);
				}else{
					finish();
					Intent intent = new Intent();
					intent.setClass(Main.this, Setting.class);
					startActivity(intent);
				}
			    
		   }
		};
	
}
