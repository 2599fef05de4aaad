/*
 * Shows a splash screen, loads the string arrays and date lists that DataAccess needs, and after
 * about two seconds opens either the main horoscope screen or the settings screen. A background
 * thread only waits and then posts a message. mHandler, created on the main thread, handles that
 * message there, so the preference reads and the activity start run on the UI thread. The choice
 * depends on whether the current user's horoscope and Chinese signs are both stored.
 */
package cyl.dailyhoroscopepro;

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
        // Twenty 100 ms sleeps give about 2000 ms before the message is sent; the handler does not
        // check its what value.
        Thread splashTimer = new Thread() { 
            public void run() { 
                try { 
                    int logoTimer = 0; 
                    while(logoTimer < 2000) { 
                        sleep(100); 
                        logoTimer = logoTimer +100; 
                    } 
                    Message message= new Message(); 
                    message.what=1; 
                    mHandler.sendMessage(message);
                } catch (InterruptedException e) { 
                    e.printStackTrace(); 
                } 
            } 
        }; 
        splashTimer.start(); 
	
    		// Arrays load first because getData("2") reads item_array, and Build_ListItem must run
    		// before getData("1") reads listItem.
    		DataAccess.item_array = this.getResources().getStringArray(R.array.item_array);
    		DataAccess.chinese_array = this.getResources().getStringArray(R.array.chinese_array);
    		DataAccess.sign_array = this.getResources().getStringArray(R.array.sign_array);
    		DataAccess.date_array = this.getResources().getStringArray(R.array.date_array);
    		DataAccess.chinese_brief = this.getResources().getStringArray(R.array.chinesebrief);
    		DataAccess.number_brief = this.getResources().getStringArray(R.array.numbrief);    		
    		DataAccess.Build_ListDate();
    		DataAccess.Build_ListItem(); 
    		DataAccess.tab1 = DataAccess.getData("1");
    		DataAccess.tab2 = DataAccess.getData("2");   
	}
    /**
     * This field initializer runs on the main thread during construction, so the no-argument
     * Handler is bound to the main looper.
     */
    public Handler mHandler = new Handler() { 
        @Override 
        public void handleMessage(Message msg) { 
        	// A splash left (back) or recreated (rotation) before its timer fired opens nothing.
        	if (isFinishing() || isDestroyed()) return;
          	SharedPreferences setting = getSharedPreferences("system",
    				MODE_PRIVATE);
    		// userID picks which per-user preferences file to read; userAmount defaults to 1.
    		DataAccess.userID = setting.getInt("userID", 0);
    		DataAccess.userAmount = setting.getInt("userAmount",1);
    		SharedPreferences settings = getSharedPreferences(""+DataAccess.userID, MODE_PRIVATE);
    		int star = settings.getInt("horoscope", 12);
    		int chinese = settings.getInt("chinese", 12);
    		// 12 is the default for an unset sign, so both signs must be stored to skip the
    		// settings screen.
    		if(star != 12 && chinese != 12){
    			// Finishing before starting keeps the splash off the back stack.
    			Main.this.finish();
				Intent intent = new Intent();  
				intent.setClass(Main.this, SuperHoroscopeActivity.class);  
				Main.this.startActivity(intent);
    		}
    		else{
    			Main.this.finish();
				Intent intent = new Intent();  
				intent.setClass(Main.this, Setting.class);  
				Main.this.startActivity(intent);
    		} 		
          } 
    };
}
