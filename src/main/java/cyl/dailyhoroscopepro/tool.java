/*
 * Shows a category-specific reading picked from one or two spinners, the category being the string
 * resource id in DataAccess.ClassID2. onCreate sets the title and calls initWidgets, which picks
 * starting spinner positions and adapters for that category, fills the spinners through
 * initSpinner, and starts a first download through initWeb. Each download runs on a new thread,
 * cuts one HTML paragraph from the fetched page and posts it to mHandler. mHandler shows it on the
 * UI thread only if no newer download has started. The chosen positions live in the static
 * DataAccess.sign1Num and sign2Num, and are compared with the starting positions to decide whether
 * to download and which URL builder to use.
 */
package cyl.dailyhoroscopepro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import mars.utils.HttpDownloader;

//////////////////////////////////////////////////////
public class tool extends Activity implements View.OnClickListener
{
	private Spinner sign1;
	private Spinner sign2;
	private TextView infoT;
	private ImageButton add;
	private ImageButton beforeone;
	private ImageButton share;
	private ImageButton menu;
	
	AdView adViewT;
	
	ArrayAdapter<CharSequence> adapter;
	ArrayAdapter<CharSequence> adapter2;
	
	/**
	 * Text of the newest accepted reading as received, HTML tags included; it is shown through
	 * Html.fromHtml and shared raw by onClick, and stays null until a first reading arrives.
	 */
	String lrcStar = null;
	/** Counts the downloads started; only the newest one's reading is shown. */
	int loads = 0;
	
	/**
	 * Starting spinner positions, which also mean "not yet chosen": while a spinner still sits at
	 * its starting value, the listeners start no download and initWeb uses BuildDailyUrl3.
	 * initWidgets sets 12 or 2 per category.
	 */
	int initSign1Num=12;
	int initSign2Num=2;
	
	/**
	 * Serves as the screen title and as the prefix of shared text; onCreate replaces it with the
	 * category string followed by " Horoscope".
	 */
	String classname = "Horoscope";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tool);
		classname= getResources().getString(DataAccess.ClassID2)+" "+"Horoscope";
		setTitle(classname);
		initWidgets();		
	}
	
	//初始化界面部件
	private void initWidgets()
	{
		sign1 = (Spinner) findViewById(R.id.sign1);
		sign2 = (Spinner) findViewById(R.id.sign2);
		infoT = (TextView) findViewById(R.id.infoT);	
		adViewT = (AdView) findViewById(R.id.adViewT);  
	    adViewT.loadAd(new AdRequest());
	    
		// Placeholder shown until mHandler replaces it with a downloaded reading.
		infoT.setText(Html.fromHtml("Loading..."));
		infoT.setMovementMethod(ScrollingMovementMethod.getInstance());
		add = (ImageButton) findViewById(R.id.add);
		add.setOnClickListener(this);
		
		beforeone = (ImageButton) findViewById(R.id.beforeone);
		beforeone.setOnClickListener(this);
		
		share = (ImageButton) findViewById(R.id.share);
		share.setOnClickListener(this);		

		menu = (ImageButton) findViewById(R.id.menu);
		menu.setOnClickListener(this);
		
		///////////LOVE TOOL/////////////////////////////
		 if(DataAccess.ClassID2==R.string.romantic)
		       {
		    	 // The category blocks are separate ifs on distinct resource ids, so at most one
		    	 // runs. Each copies its starting positions into DataAccess, so no download
		    	 // condition holds yet. Romantic, coworker and family show sign lists on both
		    	 // spinners.
		    	 initSign1Num = 12;
			     initSign2Num = 12;
		         DataAccess.sign1Num= initSign1Num;
			     DataAccess.sign2Num= initSign2Num;
			     sign1.setPrompt("Choose sign to check compatibility");
			     sign2.setPrompt("Choose sign to check compatibility");
			     adapter=new ArrayAdapter<CharSequence>(tool.this, android.R.layout.simple_spinner_item, DataAccess.sign_array);
			     adapter2=new ArrayAdapter<CharSequence>(tool.this, android.R.layout.simple_spinner_item, DataAccess.sign_array);

				}
		///////////////COWORKER///////////////////////////
		 if(DataAccess.ClassID2==R.string.coworker)
	       {
	    	 initSign1Num = 12;
		     initSign2Num = 12;
	         DataAccess.sign1Num= initSign1Num;
		     DataAccess.sign2Num= initSign2Num;
		     sign1.setPrompt("Choose sign to check compatibility");
		     sign2.setPrompt("Choose sign to check compatibility");
		     adapter=new ArrayAdapter<CharSequence>(tool.this, android.R.layout.simple_spinner_item, DataAccess.sign_array);
		     adapter2=new ArrayAdapter<CharSequence>(tool.this, android.R.layout.simple_spinner_item, DataAccess.sign_array);

			}	
		///////////////FAMILY///////////////////////////
		 if(DataAccess.ClassID2==R.string.family)
	       {
	    	 initSign1Num = 12;
		     initSign2Num = 12;
	         DataAccess.sign1Num= initSign1Num;
		     DataAccess.sign2Num= initSign2Num;
		     sign1.setPrompt("Choose sign to check compatibility");
		     sign2.setPrompt("Choose sign to check compatibility");
		     adapter=new ArrayAdapter<CharSequence>(tool.this, android.R.layout.simple_spinner_item, DataAccess.sign_array);
		     adapter2=new ArrayAdapter<CharSequence>(tool.this, android.R.layout.simple_spinner_item, DataAccess.sign_array);

			}

		 ///////////GIFT///////////////////////////
		 if(DataAccess.ClassID2==R.string.gift)
	       {
	    	 initSign1Num = 12;
		     // Gift and teens pair the sign list with gender_array, and the second spinner starts
		     // at position 2.
		     initSign2Num = 2;
	         DataAccess.sign1Num= initSign1Num;
		     DataAccess.sign2Num= initSign2Num;
		     sign1.setPrompt("Choose sign");
		     sign2.setPrompt("Gender");
		     adapter=new ArrayAdapter<CharSequence>(tool.this, android.R.layout.simple_spinner_item, DataAccess.sign_array);
		     adapter2=new ArrayAdapter<CharSequence>(tool.this, android.R.layout.simple_spinner_item, DataAccess.gender_array);

			}
		///////////DATING/////////////////////////
		 if(DataAccess.ClassID2==R.string.dating)
	       {
	    	 initSign1Num = 12;
		     initSign2Num = 12;
	         DataAccess.sign1Num= initSign1Num;
		     DataAccess.sign2Num= initSign2Num;
		     sign1.setPrompt("Choose sign to check compatibility");
		     // INVISIBLE keeps the spinner's space in the layout. Its position is forced to 2,
		     // unlike initSign2Num of 12, so choosing the first sign alone is enough to start a
		     // download.
		     sign2.setVisibility(View.INVISIBLE);
		     sign2.setSelection(2);
		     adapter=new ArrayAdapter<CharSequence>(tool.this, android.R.layout.simple_spinner_item, DataAccess.sign_array);
		     adapter2=new ArrayAdapter<CharSequence>(tool.this, android.R.layout.simple_spinner_item, DataAccess.sign_array);

			}
		///////////BABIES/////////////////////////		
		 if(DataAccess.ClassID2==R.string.babies)
	       {
	    	 initSign1Num = 12;
		     initSign2Num = 12;
	         DataAccess.sign1Num= initSign1Num;
		     DataAccess.sign2Num= initSign2Num;
		     sign1.setPrompt("Choose sign to check compatibility");
		     // Babies and children hide the second spinner like dating, and initSpinner forces its
		     // position to 2.
		     sign2.setVisibility(View.INVISIBLE);
		     adapter=new ArrayAdapter<CharSequence>(tool.this, android.R.layout.simple_spinner_item, DataAccess.sign_array);
		     adapter2=new ArrayAdapter<CharSequence>(tool.this, android.R.layout.simple_spinner_item, DataAccess.sign_array);

			}
		///////////CHILDREN/////////////////////////		
		 if(DataAccess.ClassID2==R.string.children)
	       {
	    	 initSign1Num = 12;
		     initSign2Num = 12;
	         DataAccess.sign1Num= initSign1Num;
		     DataAccess.sign2Num= initSign2Num;
		     sign1.setPrompt("Choose sign to check compatibility");
		     sign2.setVisibility(View.INVISIBLE);
		     adapter=new ArrayAdapter<CharSequence>(tool.this, android.R.layout.simple_spinner_item, DataAccess.sign_array);
		     adapter2=new ArrayAdapter<CharSequence>(tool.this, android.R.layout.simple_spinner_item, DataAccess.sign_array);

			}
		///////////TEENS/////////////////////////		
		 if(DataAccess.ClassID2==R.string.teens)
	       {
	    	 initSign1Num = 12;
		     initSign2Num = 2;
	         DataAccess.sign1Num= initSign1Num;
		     DataAccess.sign2Num= initSign2Num;
		     sign1.setPrompt("Choose sign");
		     sign2.setPrompt("Gender");
		     adapter=new ArrayAdapter<CharSequence>(tool.this, android.R.layout.simple_spinner_item, DataAccess.sign_array);
		     adapter2=new ArrayAdapter<CharSequence>(tool.this, android.R.layout.simple_spinner_item, DataAccess.gender_array);

			}		 
////////////////////////////////////////////////////////////////////////////////////	       
		initSpinner();
		initWeb();		
	}
	
	//初始化网页
	private void initWeb() 
	{
		// Without an active, available network only a toast is shown and loads is not incremented.
		if(CheckNet())
		 {	
	      // loads is changed only on the UI thread, before the thread starts; loadNum tags this
	      // download's message.
	      final int loadNum = ++loads;
	      Thread load= new Thread()
	      {
	        public void run()
	        {
	        HttpDownloader httpDownloader=new HttpDownloader();
	        // Kept as the result when urlStatus is not 2 or when the page lacks the marker.
	        String result = "Please,Connect to the Internet!";
	
	                    if(DataAccess.urlStatus==2 )
					     {
					    	String strUrl;
					    	  // If either spinner still sits at its initial position,
					    	  // BuildDailyUrl3 is used. BuildDailyUrl4 is used only when both have
					    	  // been chosen.
					    	  if(DataAccess.sign2Num == initSign2Num
					    	  || DataAccess.sign1Num == initSign1Num )
					    		{
					    		  strUrl = DataAccess.BuildDailyUrl3();
					    	      System.out.println("BuildDailyUrl3-->"+strUrl);
					    		}
					    	  else
						    	{
					    		  strUrl = DataAccess.BuildDailyUrl4();
					    		  System.out.println("BuildDailyUrl4-->"+strUrl);
						    	}
					    	String page = httpDownloader.download(strUrl);
							// Example: page "a astro-tool-take x<p>Hi</p>y" splits into "a " and "
							// x<p>Hi</p>y"; splitting the latter on "<p>" gives " x" and
							// "Hi</p>y", and the text before "</p>" is "Hi". Only the segment
							// between the first and second marker is used.
							String[] msglist= page.split("astro-tool-take");
 							
							//如果以"astro-tool-take"做为分隔符截取到两个以上的字符串，取第一个<p>段落的内容
							if(msglist.length >1)
							{
								result = msglist[1];
								String[] lrcmsglist= result.split("<p>");
								if(lrcmsglist.length >1)
								{
								     // With no "<p>" the whole segment after the marker stays as
								     // the result.
								     result = lrcmsglist[1].split("</p>")[0]; 
								}

							}
					      }
						//生成消息
						Message msg = new Message();
						// Must match the case in mHandler, which keeps result in lrcStar unless a
						// newer download has started since.
						msg.what = 2;
						msg.arg1 = loadNum;
						msg.obj = result;
						//发送消息
						mHandler.sendMessage(msg);
	        }
	      };
	      
	      //启动线程
	      load.start();     
	      }
		else{DisplayToast("Please,Connect to the Internet!");}	
	}

	
    //在界面线程中显示下载结果的Handler
	private Handler mHandler=new Handler()
	{
		// mHandler is created during field setup on the activity's thread, so this runs there,
		// where infoT may be touched and loads compared without locking.
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			case 2:
				// Example: downloads 1 and 2 start and 1 finishes last; its arg1 of 1 differs from
				// loads of 2, so it is dropped.
				if (msg.arg1 != loads) break;
				lrcStar = (String) msg.obj;
                infoT.setText(Html.fromHtml(lrcStar));

                break;
			}
		}
	};
	
	//初始化2个Spinner
	private void initSpinner()
	{
		//初始化第1个Spinner
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sign1.setAdapter(adapter);
		// When the listener attached below reports this starting position, it equals initSign1Num,
		// so no download starts.
		sign1.setSelection(initSign1Num);
		
		sign1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id)
			{
     			// The position is stored before initWeb is called, so a swallowed
     			// NullPointerException still leaves the new choice recorded.
     			try
				{
     				DataAccess.sign1Num = position;
     				// Example for dating: sign2 sits at 2 while initSign2Num is 12, so picking
     				// sign position 4 gives 2≠12 and 4≠12, and a download starts.
     				if(DataAccess.sign2Num!=initSign2Num && DataAccess.sign1Num!=initSign1Num)
					{
     					initWeb();
					}
				}
				catch (NullPointerException e)
				{
				}
			}

			public void onNothingSelected(AdapterView<?> parent)
			{
				
			}
		});

		
		//初始化第2个Spinner
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sign2.setAdapter(adapter2);
		sign2.setSelection(initSign2Num);
		if(DataAccess.ClassID2==R.string.dating)
   	    {
     	// For dating, children and babies the hidden spinner moves from 12 to 2, so its reported
     	// position differs from initSign2Num and the first spinner alone controls downloads.
     	sign2.setSelection(2);
        }
		
		if(DataAccess.ClassID2==R.string.children)
   	    {
     	sign2.setSelection(2);
        }
		
		if(DataAccess.ClassID2==R.string.babies)
   	    {
     	sign2.setSelection(2);
        }
		
		sign2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id)
			{
				
      				// Unlike the first spinner, this listener has no try block around initWeb.
      				DataAccess.sign2Num = position;
      				if(DataAccess.sign2Num!=initSign2Num && DataAccess.sign1Num!=initSign1Num)
					{
      					initWeb();
					}
				
			}

			public void onNothingSelected(AdapterView<?> parent)
			{
				
			}
		});
	}

	//检查当前时候具备网络连接
	private boolean CheckNet()
	{
		ConnectivityManager ConnMgr=(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); 
		  NetworkInfo info=ConnMgr.getActiveNetworkInfo();
		  // A missing active network or one reported unavailable both count as offline.
		  if (info == null || !info.isAvailable()) 
		  {
			  return false;
		  }
		  else
		  {
			  return true;
		  }
	}
	
	public void onClick(View v)
	{
		// Each button is matched by identity against its field; the checks are separate ifs, but a
		// view matches at most one.
		if (v == add)
		{				
             finish();
		}		
		if (v == beforeone)
		{
           // finish only schedules the close, so the lines after it still run and start the next
           // screen.
           finish();	
           Intent intent=new Intent();
           intent.setClass(this, SuperHoroscopeActivity.class);
           startActivity(intent);
		}
		if (v == menu)
		{
          finish();	
          Intent intent=new Intent();
          intent.setClass(this, more.class);
          startActivity(intent);
		}
		
		//分享
		if (v == share)
		{		
			  Intent sendIntent = new Intent(Intent.ACTION_SEND);
		      sendIntent.setType("text/plain");
		      sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing");
		      // Before any reading arrives, lrcStar is null and string concatenation inserts
		      // "null"; afterwards the raw text with its HTML tags is shared.
		      sendIntent.putExtra(Intent.EXTRA_TEXT,
		      classname+"   "+
			        lrcStar+
			     " from http://market.android.com/details?id=cyl.superhoroscope");
		      startActivity(Intent.createChooser(sendIntent, "Select an action for sharing"));  
		}
	}
	
    //显示Toast消息的函数
	public void DisplayToast(String str)
	{
		Toast toast = Toast.makeText(tool.this, str, Toast.LENGTH_LONG);
		// Top-anchored, shifted 220 pixels down from the top edge.
		toast.setGravity(Gravity.TOP, 0, 220);	// 可以控制其显示的位置		
		toast.show();
	}
	
	protected void onDestroy()
	{
		super.onDestroy();
		
	}

	protected void onResume()
	{		
		super.onResume();
		
	}
	
	@Override  
	public boolean onCreateOptionsMenu(Menu menu){  
	// A single item lets the menu key open a menu, which is what triggers onMenuOpened.
	menu.add("menu");
	return super.onCreateOptionsMenu(menu);  
	}  
	  
	@Override  
	public boolean onMenuOpened(int featureId, Menu menu)
	{  
		// While urlStatus is not 2, initWeb's thread skips the download and reports the connect
		// message.
		DataAccess.urlStatus = 0;
		Intent intent=new Intent();
	    intent.setClass(this, more.class);
        startActivity(intent);
	// Returning false stops the options menu from opening; the "more" screen is shown instead.
	return false; 
	}	 
}
