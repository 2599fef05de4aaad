/*
 * Shows one horoscope text on a screen whose mode comes from static state in DataAccess: urlStatus
 * and tagID pick the title, whether the sign spinner shows, and where the text comes from.
 * onCreate binds the widgets, sets the title and spinner, then UpdateView starts a worker thread.
 * That thread downloads a feed, cuts the wanted part out by splitting on tag strings, stores it in
 * lrcStar and posts message 2 so the UI thread displays it. Choosing a sign writes
 * DataAccess.bookID and restarts the activity. The buttons either reset urlStatus to 0, reload
 * saved preferences and open other screens, or share or speak the current text.
 */
package cyl.dailyhoroscopesallinone;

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

public class studyWord extends Activity implements View.OnClickListener {
	Spinner studyword_spinner;
	TextView studyword_title;
	/**
	 * Title text built in setTitle and reused by share; it stays null when tagID is 2 with
	 * urlStatus 0, or when urlStatus matches no branch.
	 */
	String classname=null;
	/**
	 * Counts onItemSelected calls; zero means the call caused by the initial setSelection, which
	 * must not restart the screen.
	 */
	int spinnerTime = 0;
	private TextToSpeech mSpeech;
	private ImageButton menu,speak,beforeone,add,share;
	private TextView info;
	/**
	 * Last text shown; until the download finishes, speak and share use this placeholder.
	 */
	String lrcStar="loading..";
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.studyword);
	        // initWidgets must come first because setTitle writes to studyword_title and
	        // studyword_spinner, and UpdateView's handler writes to info.
	        initWidgets();
	        setTitle();
	        UpdateView();
	    }

	private void setTitle()
	{
        // The first true branch wins, so urlStatus 1 and 3 match whatever tagID is; tagID 2 with
        // urlStatus 0 keeps the layout's own title.
        if(DataAccess.tagID==1&&DataAccess.urlStatus==0)
        {        
        	classname=DataAccess.listItem[DataAccess.listItemID]+" "+this.getResources().getString(DataAccess.ClassID);
        	studyword_title.setText(classname);
        	initSpinner1();
        }
        
        else if(DataAccess.urlStatus==1)
        {
        	classname="Daily "+this.getResources().getString(DataAccess.ClassID2)+" Horoscope";
        	studyword_title.setText(classname);
        	initSpinner1();
        }
        else if(DataAccess.urlStatus==3)
        {
        	classname=this.getResources().getString(DataAccess.ClassID2)+" Horoscope";
        	studyword_title.setText(classname);
        	initSpinner1();
        }
        else if(DataAccess.tagID==2&&DataAccess.urlStatus==0)
        {
        	initSpinner1();
        }
        else if(DataAccess.urlStatus==4)
        {
        	classname=this.getResources().getString(DataAccess.ClassID4);
        	studyword_title.setText(classname);
        	// UpdateView's urlStatus 4 branch reads DataAccess.chinese or numPath, not bookID, so
        	// the sign spinner is hidden.
        	studyword_spinner.setVisibility(View.INVISIBLE);
        }
	}
	private void initWidgets() {
		studyword_spinner=(Spinner)findViewById(R.id.studyword_spinner);
    	add=(ImageButton)findViewById(R.id.add);
    	add.setOnClickListener(this);
    	info=(TextView)findViewById(R.id.info);
    	studyword_title=(TextView)findViewById(R.id.studyword_title);
    	beforeone=(ImageButton)findViewById(R.id.beforeone);
    	beforeone.setOnClickListener(this);
    	share=(ImageButton)findViewById(R.id.share);
    	share.setOnClickListener(this);
    	menu=(ImageButton)findViewById(R.id.menu);
    	menu.setOnClickListener(this);
    	
    	speak=(ImageButton)findViewById(R.id.speak);
		speak.setOnClickListener(this);
		// Kept hidden and disabled until the text-to-speech engine reports success and accepts
		// English.
		speak.setVisibility(View.INVISIBLE);
		speak.setEnabled(false);
		mSpeech=new TextToSpeech(this,new TextToSpeech.OnInitListener(){
		public void onInit(int status)
		{
			int result=0;
			if(status==TextToSpeech.SUCCESS)
			{
				result=mSpeech.setLanguage(Locale.ENGLISH);
				// With missing or unsupported language data the button stays hidden and only a log
				// line is written.
				if(result==TextToSpeech.LANG_MISSING_DATA||result==TextToSpeech.LANG_NOT_SUPPORTED)
				{
					Log.e("lanageTag","not use");
				}
				else
				{
					speak.setVisibility(View.VISIBLE);
					speak.setEnabled(true);	
				}
			}
		}
		});
		
	    AdView adView=(AdView)this.findViewById(R.id.adView);
	    adView.loadAd(new AdRequest());
	    
	}

	 private void initSpinner1()
	    {
	        ArrayAdapter<CharSequence> adapter=new ArrayAdapter<CharSequence>(
	             this,android.R.layout.simple_spinner_item,DataAccess.sign_array);
	         adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	         studyword_spinner.setAdapter(adapter);
	         // bookID must be a valid index into sign_array; this selection also produces the
	         // first onItemSelected call, which spinnerTime 0 lets through without a restart.
	         studyword_spinner.setSelection(DataAccess.bookID);
	         studyword_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					DataAccess.bookID=position;
					
					// the first call comes from the initial selection; later ones reload the screen
					if(spinnerTime!=0)
					{
							// A fresh instance reruns onCreate with the new bookID and starts
							// again with spinnerTime 0.
							studyWord.this.finish();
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
			// speak matches none of the later buttons, so this separate if never falls into them.
			if(v==this.speak)
			{
				mSpeech.speak(lrcStar, TextToSpeech.QUEUE_FLUSH, null);
			}
			if(v==add){				
				// add, beforeone and menu all reset urlStatus to 0 and reload preferences, so the
				// next screen sees the default daily mode. finish() does not end this method, so
				// the following calls still run.
				DataAccess.urlStatus=0;
				finish();
				getData();
			}
			else if(v==beforeone){
				DataAccess.urlStatus=0;
				finish();
				getData();
				Intent intent=new Intent();	
	             intent.setClass(this, SuperHoroscopeActivity.class);
	             startActivity(intent);
	        }
			else if(v==menu){
				DataAccess.urlStatus=0;
				finish();
				getData();
				Intent intent=new Intent();	
	            intent.setClass(this, more.class);
	            startActivity(intent);
	        }
			else if(v==share)
			{
				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
			    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sharing");
			    // The shared text joins the title and the current lrcStar, which may still be the
			    // loading placeholder.
			    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,classname+"  "+lrcStar+" from http://market.android.com/details?id=cyl.superhoroscope");
			    startActivity(Intent.createChooser(shareIntent, "Select an action for sharing"));
			}
			
			
		}
		private void getData()
		{
			// The preferences file is named after the numeric userID, e.g. userID 5 reads file
			// "5". Missing keys give 12 for horoscope and chinese, and 0 for number.
			SharedPreferences settings = getSharedPreferences(""+DataAccess.userID, MODE_PRIVATE);
			DataAccess.bookID = settings.getInt("horoscope", 12);
			DataAccess.numPath = settings.getInt("number", 0);
			DataAccess.chinese = settings.getInt("chinese", 12);
		}
		/**
		 * Built while the activity is constructed on the UI thread, so handleMessage runs there; 2
		 * is the only message code acted on.
		 */
		private Handler mHandler=new Handler()
		{
			public void handleMessage(Message msg)
			{
				if (msg.what==2){				
						info.setText(Html.fromHtml(lrcStar));
				}
			}
		};
	 private void UpdateView() {
	  	// All network work runs on this thread; html keeps the connect-to-Internet text unless a
	  	// split yields enough pieces.
	  	Thread t = new Thread(){
    	public void run(){
        	HttpDownloader httpDownloader = new HttpDownloader();
        	String url=null;
        	String downloadxml=null;
        	String html="Please,Connect to the Internet!";
        	if(DataAccess.urlStatus==0)
        	{if(DataAccess.tagID==1)
	        {
	        	url=DataAccess.BuildDailyUrl();
	        	System.out.println(url);
	 	        downloadxml=httpDownloader.download(url);
	 	        // The text is parsed only if the feed contains a <pubDate>.
	 	        String des1List[]=downloadxml.split("<pubDate>");
	 	        // Splitting on "<description>" puts the text after the n-th tag in des[n]. For
	 	        // example, three tags give four pieces, and des[2] follows the second tag. ClassID
	 	        // picks the piece: overview and the default branch take des[2], flirt des[2],
	 	        // couple des[4], single des[3]. The flirt, couple and single branches require more
	 	        // than four pieces.
	 	        if(DataAccess.ClassID==R.string.overview)	         
	 	        {        	
	 		        if(des1List.length>1)
	 		        {
	 		          String pubDate=des1List[1].split("</pubDate>")[0];
	 		          String des[]=downloadxml.split("<description>");
	 		          if(des.length>2)
	 		          {
	 		          	// fromHtml turns entities into characters, so the overview text is then
	 		          	// searched for literal <p> markup, keeping only the first paragraph when
	 		          	// one exists.
	 		          	html= Html.fromHtml(des[2].split("</description>")[0]).toString();
	 		          	String des3[]=html.split("<p>");
	 		          	if(des3.length>1)
	 		              html=des3[1].split("</p>")[0];
	 		          }
	 		        }
	 	        }
	 	        else if(DataAccess.ClassID==R.string.flirt)	         
	 	        {        	
	 		        if(des1List.length>1)
	 		        {
	 		          String pubDate=des1List[1].split("</pubDate>")[0];
	 		          String des[]=downloadxml.split("<description>");
	 		          if(des.length>4)
	 		          {
	 		          	html= Html.fromHtml(des[2].split("</description>")[0]).toString();
	 		          }
	 		        }
	 	        }
	 	       else if(DataAccess.ClassID==R.string.couple)	         
	 	        {        	
	 		        if(des1List.length>1)
	 		        {
	 		          String pubDate=des1List[1].split("</pubDate>")[0];
	 		          String des[]=downloadxml.split("<description>");
	 		          if(des.length>4)
	 		          {
	 		          	html= Html.fromHtml(des[4].split("</description>")[0]).toString();
	 		          }
	 		        }
	 	        }
	 	       else if(DataAccess.ClassID==R.string.single)	         
	 	        {        	
	 		        if(des1List.length>1)
	 		        {
	 		          String pubDate=des1List[1].split("</pubDate>")[0];
	 		          String des[]=downloadxml.split("<description>");
	 		          if(des.length>4)
	 		          {
	 		          	html= Html.fromHtml(des[3].split("</description>")[0]).toString();
	 		          }
	 		        }
	 	        }
	 	    	else
	 	    	{
	 		        if(des1List.length>1)
		 	        {
		 		        String pubDate=des1List[1].split("</pubDate>")[0];
		 		        String des[]=downloadxml.split("<description>");
		 		        if(des.length>2)
		 		        {
		 		           html= Html.fromHtml(des[2].split("</description>")[0]).toString();
		 		        }
		 	        }
	 	        }	    	    	
	        }
	        else
	        {
	        		// Any tagID other than 1 reads the BuildMoreUrl feed and takes des[2].
	        		url=DataAccess.BuildMoreUrl();
	        		downloadxml=httpDownloader.download(url);
		        	String des1List[]=downloadxml.split("<pubDate>");  		   
		 	        if(des1List.length>1)
			        {
			          String pubDate=des1List[1].split("</pubDate>")[0];
				      String des[]=downloadxml.split("<description>");
					      if(des.length>2)
					      {
					    	  html= Html.fromHtml(des[2].split("</description>")[0]).toString();
					      }
			        }
	        	
	        }		
		}
        else if(DataAccess.urlStatus==1)
        {
        	  url=DataAccess.BuildDailyUrl2();
        	  System.out.println(url);
	 	      downloadxml=httpDownloader.download(url);
	 	      String des[]=downloadxml.split("<description>");
	 	      // More than 11 pieces means at least 11 description tags.
	 	      if(des.length>11)
	 	      {   
	 	    	 // The index is offset by 2, so a sign_num entry of 3 takes the text after the
	 	    	 // fifth tag. The cut is at "More horoscopes!" rather than at the closing tag.
	 	    	 html=Html.fromHtml(des[DataAccess.sign_num[DataAccess.bookID]+2].split("More horoscopes!")[0]).toString();
	 	      }
        }
        else if(DataAccess.urlStatus==3)
        {
	      	  url=DataAccess.BuildDailyUrl5();
	      	  System.out.println(url);
		 	  downloadxml=httpDownloader.download(url);
		 	  String des[]=downloadxml.split("<description>");
		 	 if(des.length>11)
		 	  {   
		 	    html=Html.fromHtml(des[DataAccess.sign_num[DataAccess.bookID]+2].split("More horoscopes!")[0]).toString();
		 	  }
	    }
        else if(DataAccess.urlStatus==4)
        {
        	// Four independent checks on ClassID4. The two overview kinds read stored text indexed
        	// by chinese or numPath without downloading; the two extended kinds download.
        	if(DataAccess.ClassID4==R.string.chineseoverview)	         
 	        {        	
 	        html=DataAccess.chinese_brief[DataAccess.chinese];
 	        }
        	if(DataAccess.ClassID4==R.string.numberoverview)	         
 	        {        	
 	        html=DataAccess.number_brief[DataAccess.numPath];
 	        }
        	if(DataAccess.ClassID4==R.string.chineseextended)	         
 	        {        	
        		url=DataAccess.BuildDailyUrl6();
        		System.out.println(url);
 	 	      downloadxml=httpDownloader.download(url);
 	 	      String des[]=downloadxml.split("<description>");
 	 	      if(des.length>2)
 	 	      {
 	 	    	 html= Html.fromHtml(des[2].split("</description>")[0]).toString();
 	 	      }
 	        }
        	if(DataAccess.ClassID4==R.string.numberextended)	         
 	        {        	
        		url=DataAccess.BuildDailyUrl7();
        		System.out.println(url);
 	 	      downloadxml=httpDownloader.download(url);
 	 	      // The number text is cut from the div with class fontdef1 and id textline up to the
 	 	      // next closing div.
 	 	      String des[]=downloadxml.split("<div class=\"fontdef1\" id=\"textline\">");
 	 	      if(des.length>1)
 	 	      {
 	 	    	 html= Html.fromHtml(des[1].split("</div>")[0]).toString();
 	 	      }
 	        }
        }
    	
    	// lrcStar is written on the worker thread before the message is posted; the handler reads
    	// it on the UI thread.
    	lrcStar =html;
    	Message msg=new Message();
    	msg.what=2;
        studyWord.this.mHandler.sendMessage(msg);
    	}
    	};
    		t.start();	
    		
    			// The handler runs on this same UI thread, so the result cannot be shown until
    			// onCreate returns and cannot be overwritten by this Loading text.
    			info.setText(Html.fromHtml("Loading..."));    		
    			// Lets long horoscope text scroll inside the TextView.
    			info.setMovementMethod(ScrollingMovementMethod.getInstance());
    		
	}
	 public void DisplayToast(String str){
	        Toast toast = Toast.makeText(this,str, Toast.LENGTH_LONG);
	        // Shown near the top, shifted 220 pixels down.
	        toast.setGravity(Gravity.TOP, 0, 220);
	        toast.show();
	   }
		@Override
		  protected void onDestroy()
		{
			super.onDestroy();
			// Stops any speech and releases the text-to-speech engine started in initWidgets.
			if(mSpeech!=null)
			{
				mSpeech.stop();
				mSpeech.shutdown();
			}
		}
		   @Override  
		    public boolean onCreateOptionsMenu(Menu menu) {  
		                // One item is added so the options menu can open at all, which triggers
		                // onMenuOpened.
		                menu.add("menu");  

		 
		        return super.onCreateOptionsMenu(menu);  
		    }  
		/**
		 * Opening the menu goes straight to the more screen in urlStatus 0, and returning false
		 * keeps the panel from showing. Unlike the buttons, this path neither finishes this
		 * activity nor reloads preferences.
		 */
		public boolean onMenuOpened(int featureId, android.view.Menu menu) {
        	DataAccess.urlStatus=0;
            Intent intent=new Intent();	
            intent.setClass(this, more.class);
            startActivity(intent);
            return false;
        }
}
