/*
 * Holds the app's shared state as static fields and turns it into web addresses, list rows and
 * image ids. Main loads the string arrays and then calls Build_ListDate, Build_ListItem and
 * getData at startup. The selector fields (bookID, ClassID, ClassID2, ClassID4, listItemID,
 * listItemID2, sign1Num, sign2Num, chinese, numPath) are only read in this class. Each Build…Url
 * method combines them with the arrays to form one address and lowercases the finished string.
 * Each index field must therefore be in range for its array before the matching builder runs.
 */
package cyl.dailyhoroscopesallinone;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataAccess {
	

	/**
	 * Index into sign_array; 12 is also the default Main uses when no sign has been stored.
	 */
	public static int bookID = 12; //choose sign
	public static int numPath = 0;
	/**
	 * Index into chinese_array, read by BuildDailyUrl6.
	 */
	public static int chinese = 12; //choose chinese animal
	public static int userAmount = 0; //how many people this software already filled in
	public static int userID = 0; //a possible ID for each user
	/**
	 * Indexes sign_array in BuildDailyUrl4, as does sign2Num on the pair pages.
	 */
	public static int sign1Num = 12;//horoscope choice
	public static int sign2Num = 12;
	/**
	 * Slot of listDate used by BuildDailyUrl for the chosen day.
	 */
	public static int listItemID = 0; // mark the selected item
	/**
	 * The ClassID fields hold string resource ids as category selectors, and the builders compare
	 * them with ==, which works because each R.string constant is a distinct int.
	 */
	public static int ClassID = R.string.overview; //mark horoscope function class
	public static int ClassID2 = R.string.finance; //mark horoscope function class
	public static int ClassID4 = R.string.chineseoverview; //mark horoscope function class
	public static int tagID = 2;
	/**
	 * Values 0, 1 and 2 pick weekly, monthly and yearly in BuildMoreUrl; any other value adds no
	 * period.
	 */
	public static int listItemID2 = 0;
	public static int[] sign_num = {9,8,11,10,0,1,2,3,4,5,6,7};	
	public static int overviewInt = 0;
    public static int loveInt = 0;
    public static int careerInt = 0;
    public static int financeInt = 0;
    public static int starting = 0;
    public static int starting2 = 0;
    public static int urlStatus = 0;
	
	public static String health = null;
	public static String activity = null;
	public static String number = null;
	public static String username;
	
	public static String[] item_array; //horoscope function
	public static String[] chinese_array; // chinese animal
	public static String[] sign_array; // western signs
	public static String[] date_array; //today, tomorrow, weekly, yearly string
	public static String[] chinese_brief; //chinese string
	public static String[] number_brief; //number string
	/**
	 * numPath indexes this array in BuildDailyUrl7, so it must be 0..10.
	 */
	public static String[] num_array = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "11","22"};

	public static String[] gender_array = {"Male", "Female", "Click here!"};
	/**
	 * Parallel 24-slot arrays: slot i of listItem is the label and slot i of listDate the yyyymmdd
	 * string for the same day.
	 */
	public static String[] listItem = new String[24];
	public static String[] listDate = new String[24];
	/**
	 * Row lists for the two tabs, set by Main from getData("1") and getData("2").
	 */
	public static List<Map<String, Object>> tab1;
	public static List<Map<String, Object>> tab2;
	
	//Array list is used for displaying the horoscope functions
	public static  List<Map<String, Object>> getData(String tag){
		// Each row is a map with "label" and "image" keys; tag "1" gives 24 date rows, tag "2" one
		// row per item_array entry, and any other tag an empty list.
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		//Dates: the next 12 days, then the past 12 days
		if(tag.equals("1")){
			// Build_ListItem must run first, or every label is null.
			for(int i = 0; i< listItem.length; i++){
				Map<String, Object> temp = new HashMap<String, Object>();
				temp.put("label", listItem[i]);	
				// Today and the coming days (slots 0 to 11) get the lit star, past days the unlit
				// one.
				if(i<12){
					temp.put("image", android.R.drawable.btn_star_big_on);
				}else {
					temp.put("image", android.R.drawable.btn_star_big_off);
				}
				data.add(temp);
			}
			}else if(tag.equals("2")){
				// item_array must be loaded before this call; a null array throws here.
				for(int i = 0; i< item_array.length; i++){
					Map<String, Object> temp = new HashMap<String, Object>();
					temp.put("label", item_array[i]);	
					temp.put("image", android.R.drawable.btn_star_big_on);
					data.add(temp);
				}
				
			}
		return data;
		
	}
	
	/**
	 * Joins the sign name and slot item of listDate into a page path, so item must be 0 to 23 and
	 * Build_ListDate must already have run.
	 */
	public static String BuildDailyStarUrl(int item){
		String temp = "http://vip.astro.sina.com.cn/astro/view/";
		temp += sign_array[bookID]+"/";
		temp += "day/";
		temp += listDate[item]+"/";
		temp = temp.toLowerCase();
		return temp;
	}
	
	
	//Horoscope Function
		public static String BuildDailyUrl(){
		String temp = "http://shine.yahoo.com/rss/astrology/";
		temp += sign_array[bookID]+"/";
		// At most one of these independent checks matches, since ClassID holds one id; single,
		// couple and flirt share the love feed, and with no match the date follows the sign
		// directly.
		if(ClassID == R.string.single){
			temp += "daily-love/";
		}if(ClassID == R.string.couple){
			temp += "daily-love/";
		}if(ClassID == R.string.flirt){
			temp += "daily-love/";
		}if(ClassID  == R.string.teen){
			temp += "daily-teen/";
		}if(ClassID  == R.string.career){
			temp += "daily-career/";
		}if(ClassID  == R.string.overview){
			temp += "daily-overview/";
		}if(ClassID  == R.string.extended){
			temp += "daily-extended/";
		}
		// The date comes from the listItemID field rather than a parameter.
		temp += listDate[listItemID]+"/";
		temp = temp.toLowerCase();
		return temp;
	}
		
		 /*use this to build different RSS url*/
		public static String BuildDailyUrl2(){
			String temp = "http://www.astrology.com/horoscopes/";
			// One feed file name is appended per ClassID2; with no match the result is the bare
			// base path.
			if(ClassID2 == R.string.food){
				temp += "daily-food.rss";
			}
			if(ClassID2 == R.string.finance){
				temp += "daily-" + "finance.rss";
			}
			if(ClassID2 == R.string.astroSlam){
				temp += "daily-" + "astro-slam.rss";
			}
			if(ClassID2 == R.string.beauty){
				temp += "daily-" + "beauty.rss";
				}
			if(ClassID2 == R.string.mon){
				temp += "daily-" + "mom.rss";
			}
			if(ClassID2 == R.string.gay){
				temp += "daily-" + "gay.rss";
			}
			if(ClassID2 == R.string.lesbian){
				temp += "daily-" + "lesbian.rss";
			}
			if(ClassID2 == R.string.home){
				temp += "daily-" + "home-and-garden.rss";
			}
			if(ClassID2 == R.string.green){
				temp += "daily-" + "green.rss";
			}
			if(ClassID2 == R.string.cat){
				temp += "daily-" + "cat.rss";
			}
			if(ClassID2 == R.string.dog){
				temp += "daily-" + "dog.rss";
			}
			temp = temp.toLowerCase();
			return temp;			
		}
		/*use this to build different url links*/
		public static String BuildDailyUrl3(){
			String temp = "http://shine.yahoo.com/astrology/compatibility/love/";
			
			// Each match replaces the whole address instead of appending, so the love page is both
			// the romantic choice and the fallback.
			if(ClassID2 == R.string.romantic){
				temp = "http://shine.yahoo.com/astrology/compatibility/love/";
			}
			
			if(ClassID2 == R.string.coworker){
				temp = "http://shine.yahoo.com/astrology/compatibility/coworker";
			}
			
			if(ClassID2 == R.string.family){
				temp = "http://shine.yahoo.com/astrology/compatibility/family/";
			}
			
			if(ClassID2 == R.string.gift){
				temp = "http://shine.yahoo.com/astrology/guides/gift/";
			}
			
			if(ClassID2 == R.string.dating){
				temp = "http://shine.yahoo.com/astrology/guides/dating/";
			}
			
			if(ClassID2 == R.string.babies){
				temp = "http://shine.yahoo.com/astrology/guides/babies/";
			}
			if(ClassID2 == R.string.children){
				temp = "http://shine.yahoo.com/astrology/guides/children/";
			}
			if(ClassID2 == R.string.teens){
				temp = "http://shine.yahoo.com/astrology/guides/teens/";
			}
			temp = temp.toLowerCase();
			return temp;
			
		}
		
		
		public static String BuildDailyUrl4(){
			String temp = "http://www.astrology.com/horoscopes/";
			
			// Same choices as BuildDailyUrl3 plus query parameters; if ClassID2 matches none of
			// them, the first base string is returned unchanged.
			if(ClassID2 == R.string.romantic){
				temp = "http://shine.yahoo.com/astrology/compatibility/love/"+"?sign1="+sign_array[sign1Num]+"&sign2="+sign_array[sign2Num];
			}
			
			if(ClassID2 == R.string.coworker){
				temp = "http://shine.yahoo.com/astrology/compatibility/coworker/"+"?sign1="+sign_array[sign1Num]+"&sign2="+sign_array[sign2Num];
			}
			
			if(ClassID2 == R.string.family){
				temp = "http://shine.yahoo.com/astrology/compatibility/family/"+"?sign1="+sign_array[sign1Num]+"&sign2="+sign_array[sign2Num];
			}
			
			// Here sign2Num selects a gender_array entry, so it must be 0 to 2, while sign1Num
			// still selects the sign.
			if(ClassID2 == R.string.gift){
				temp = "http://shine.yahoo.com/astrology/guides/gift/"+"?gender="+gender_array[sign2Num]+"&sign="+sign_array[sign1Num];
			}
			
			if(ClassID2 == R.string.dating){
				temp = "http://shine.yahoo.com/astrology/guides/dating/"+"?sign="+sign_array[sign1Num];
			}
			
			if(ClassID2 == R.string.babies){
				temp = "http://shine.yahoo.com/astrology/guides/babies/"+"?sign="+sign_array[sign1Num];
			}
			if(ClassID2 == R.string.children){
				temp = "http://shine.yahoo.com/astrology/guides/children/"+"?sign="+sign_array[sign1Num];
			}
			if(ClassID2 == R.string.teens){
				temp = "http://shine.yahoo.com/astrology/guides/teens/"+"?gender="+gender_array[sign2Num]+"&sign="+sign_array[sign1Num];
			}
			temp = temp.toLowerCase();
			return temp;
			}
		
		public static String BuildDailyUrl5(){
			String temp = "http://www.astrology.com/horoscopes/";
			// Weekly and monthly feed names chosen by ClassID2; no match leaves the base path.
			if(ClassID2 == R.string.career_w){
				temp += "weekly-business.rss";
			}
			if(ClassID2 == R.string.career_m){
				temp += "monthly-business.rss";
			}
			if(ClassID2 == R.string.flirt_w){
				temp += "weekly-flirt.rss";
			}
			if(ClassID2 == R.string.romantic_w){
				temp += "weekly-romantic.rss";
			}
			if(ClassID2 == R.string.travel_w){
				temp += "weekly-travel.rss";
			}
			if(ClassID2 == R.string.fitness_m){
				temp += "monthly-fitness.rss";
			}
			if(ClassID2 == R.string.romantic_m){
				temp += "monthly-romantic.rss";
			}
			
			temp = temp.toLowerCase();
			return temp;
						
		}
		public static String BuildDailyUrl6(){
			String temp = "http://shine.yahoo.com/rss/astrology/chinese/";
			temp += chinese_array[chinese]+"/";
			// Only the chineseextended choice adds the overview segment; other ClassID4 values end
			// at the animal name.
			if(ClassID4 == R.string.chineseextended){
				temp += "daily-overview/";
			}
			temp = temp.toLowerCase();
			return temp;
		}
		
		//Numerology Function
		public static String BuildDailyUrl7(){
			String temp = "http://www.horoscope.com/horoscope/numerology/daily-numerology.aspx?sign=";
			// Any other ClassID4 leaves the query value empty.
			if(ClassID4 == R.string.numberextended){
				temp += num_array[numPath];
			}
			temp = temp.toLowerCase();
			return temp;
			
		}
		
		//Weekly, Monthly, Yearly function
		
	    public static String BuildMoreUrl(){
	    	
	    	String temp = "http://shine.yahoo.com/rss/astrology/";
	    	try{
	    		
	    	// A null sign_array throws here and is caught below, so the method then returns just
	    	// the base address, lowercased.
	    	temp += sign_array[bookID]+"/";
			
			if(listItemID2 == 0){
			
				temp += "weekly";
			}
			if(listItemID2 == 1){
				temp += "monthly";
			}
			if(listItemID2 == 2){
				temp += "yearly";
			}
			// Period and topic combine; for example listItemID2 1 with ClassID career yields the
			// sign followed by monthly-career/.
			if(ClassID == R.string.couple){
				temp += "-love/";
			}
			if(ClassID == R.string.single){
				temp += "-love/";
			}
			
			if(ClassID == R.string.extended){
				temp += "-overview/";
			}
			if(ClassID == R.string.flirt){
				temp += "-love/";
			}
			if(ClassID == R.string.career){
				temp += "-career/";
			}
			if(ClassID == R.string.overview){
				temp += "-overview/";
			}
	    	}catch(java.lang.NullPointerException e){
	    		
	    	}
			temp = temp.toLowerCase();
			return temp;
			
		}
		
		public static String formalDate(int day_num){
			Calendar c = Calendar.getInstance();
			// Calendar.add rolls over month and year ends, so negative offsets reach back across
			// them.
			c.add(Calendar.DATE, day_num);
			
		
			int m = c.get(Calendar.MONTH)+1;
			int d = c.get(Calendar.DAY_OF_MONTH);
			int y = c.get(Calendar.YEAR);
			String temp = "";
			if(m<10){
				temp += y+"0"+m;
			}else{
				// The empty string forces text joining, since y+m alone would add the two ints;
				// month 3, day 5 gives the year then 0305, and month 11, day 12 gives the year
				// then 1112.
				temp += y+""+m;
			}
			if(d<10){
				temp += "0"+d;
			}else{
				temp += d;
			}
			// date: yyyymmdd
	        return temp;
			
		}
		
		/**
		 * Slot i holds i days ahead for slots 0 to 11 and i-11 days back for slots 12 to 23, so
		 * slot 12 is yesterday and slot 23 twelve days ago.
		 */
		public static void Build_ListItem(){
			listItem[0] = "Today";
			listItem[1] = "Tomorrow";
			for(int i = 2; i< 12; i++){
				listItem[i] = readerDate(i);
			}
			
			int day1 = -1;
			
			for(int i = 12; i<24; i++){
				listItem[i] = readerDate(day1);
				day1--;
			}	
		}
		public static void Build_ListDate(){
			
			// Uses the same offsets as Build_ListItem, so both arrays line up slot for slot.
			for(int i = 0; i< 12; i++){
				listDate[i] = formalDate(i);
			}
			
			int day1 = -1;
			
			for(int i = 12; i<24; i++){
				listDate[i] = formalDate(day1);
				day1--;
			}
			
		}
		
		
		
	public static String readerDate(int day_num){
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, day_num);
		
		// Unpadded label: month 3, day 5 gives "3/ 5/ " followed by the year; used for list
		// labels, not addresses.
		String temp = ""+(c.get(Calendar.MONTH)+1)+"/ "+c.get(Calendar.DAY_OF_MONTH)+"/ "+c.get(Calendar.YEAR);

        return temp;
		
	}
	/**
	 * Ratings 1 to 5 map to star images; any other value, including 0 or a negative, gives the
	 * zero image.
	 */
	public static int starNum(int num){
		int x = R.drawable.stars0;
		if(num == 1) x = R.drawable.star1;
		if(num == 2) x = R.drawable.star2;
		if(num == 3) x = R.drawable.star3;
		if(num == 4) x = R.drawable.star4;
		if(num == 5) x = R.drawable.star5;
		return x;
	}
	
/**
 * Same 1 to 5 mapping for career images, with caree0 for anything else.
 */
public static int careeNum(int num){
		
		int x = R.drawable.caree0;
		if(num == 1) x = R.drawable.caree1;
		if(num == 2) x = R.drawable.caree2;
		if(num == 3) x = R.drawable.caree3;
		if(num == 4) x = R.drawable.caree4;
		if(num == 5) x = R.drawable.caree5;
		return x;
	}
/**
 * Ratings 1 to 5 map to money images; any other value gives caree0.
 */
public static int moneyNum(int num){
	
	int x = R.drawable.caree0;
	if(num == 1) x = R.drawable.money1;
	if(num == 2) x = R.drawable.money2;
	if(num == 3) x = R.drawable.money3;
	if(num == 4) x = R.drawable.money4;
	if(num == 5) x = R.drawable.money5;
	return x;
}
/**
 * Ratings 1 to 5 map to heart images; any other value gives caree0.
 */
public static int heartNum(int num){
	
	int x = R.drawable.caree0;
	if(num == 1) x = R.drawable.heart1;
	if(num == 2) x = R.drawable.heart2;
	if(num == 3) x = R.drawable.heart3;
	if(num == 4) x = R.drawable.heart4;
	if(num == 5) x = R.drawable.heart5;
	return x;
}
	
}
