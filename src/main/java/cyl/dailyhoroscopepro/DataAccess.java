/*
 * Holds the app's shared selection state in static fields and turns it into feed and page
 * addresses. Screens set indices such as bookID, chinese, numPath, sign1Num, sign2Num and
 * listItemID, plus the ClassID fields. They then call one of the BuildDailyUrl variants, which
 * index the string arrays with those values and lowercase the result. The string arrays start null
 * and must be loaded from resources, and Build_ListDate and Build_ListItem must run, before any
 * builder or getData is used; Main does this at startup. listDate and listItem share one layout:
 * slots 0–11 run from today to eleven days ahead, and slots 12–23 run from one to twelve days
 * back.
 */
package cyl.dailyhoroscopepro;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataAccess {
	/**
	 * Index into sign_array, read by BuildDailyUrl, BuildDailyStarUrl and BuildMoreUrl.
	 */
	public static int bookID = 12;
	/**
	 * Index into num_array, valid from 0 to 10, read only by BuildDailyUrl7.
	 */
	public static int numPath = 0;
	/**
	 * Index into chinese_array, read by BuildDailyUrl6.
	 */
	public static int chinese = 12;
	public static int userAmount = 0;
	public static int userID = 0;
	/**
	 * sign1Num and sign2Num feed BuildDailyUrl4; for the gift and teens pages sign2Num indexes
	 * gender_array instead of sign_array.
	 */
	public static int sign1Num = 12;
	public static int sign2Num = 12;
	/**
	 * Slot in listDate used by BuildDailyUrl, from 0 to 23 with the layout shared by listDate and
	 * listItem.
	 */
	public static int listItemID = 0;
	/**
	 * ClassID drives BuildDailyUrl and BuildMoreUrl, ClassID2 drives BuildDailyUrl2 through 5, and
	 * ClassID4 drives 6 and 7; each holds an R.string id and is compared by identity, not by text.
	 */
	public static int ClassID = R.string.overview;
	public static int ClassID2 = R.string.finance;
	public static int ClassID4 = R.string.chineseoverview;
	public static String username;
	public static int tagID = 2;
	/**
	 * Rows built by getData("1") and getData("2"), each map holding a "label" string and an
	 * "image" drawable id.
	 */
	public static List<Map<String, Object>> tab1;
	public static List<Map<String, Object>> tab2;
	/**
	 * Period for BuildMoreUrl: 0 is weekly, 1 monthly, 2 yearly; any other value adds no period.
	 */
	public static int listItemID2 = 0;
	public static int overviewInt = 0;
	public static int loveInt =0;
	public static int careerInt =0;
	public static int financeInt =0;
	public static int starting = 0;
	public static int starting2 = 0;
	public static int urlStatus = 0;
	public static String[] sign_array;
	public static String[] date_array;
	/**
	 * Eleven entries, so index 9 gives "11" and index 10 gives "22".
	 */
	public static String[] num_array = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "11", "22"};
	public static String[] item_array;
	public static String[] chinese_array;
	public static String[] chinese_brief;
	public static String[] number_brief;
	/**
	 * Only three entries, so any index into this array must be 0, 1 or 2.
	 */
	public static String[] gender_array = {"Male", "Female", "Click here!"};
	public static String health=null;
	public static String activity=null;
	public static String number=null;
	public static int[] sign_num = {9,8,11,10,0,1,2,3,4,5,6,7};
	/**
	 * Both are sized 24 to match the two twelve-slot loops in Build_ListDate and Build_ListItem.
	 */
	public static String[] listItem = new String[24];
	public static String[] listDate = new String[24];

	/**
	 * Builds list rows for the given tab tag; any tag other than "1" or "2" yields an empty list.
	 */
	public static List<Map<String, Object>> getData(String tag) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if(tag.equals("1")){
			for (int i = 0; i < listItem.length; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("label", listItem[i]);
				// Slots 0–11 hold today and later dates, so they get the lit star, and past dates
				// get the unlit one.
				if (i < 12) {
					map.put("image", android.R.drawable.btn_star_big_on);
				} else {
					map.put("image", android.R.drawable.btn_star_big_off);
				}
					list.add(map);
			}
		}
		else if(tag.equals("2")){
			// item_array must already be loaded from resources, or this loop throws.
			for (int i = 0; i < item_array.length; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("label", item_array[i]);
				map.put("image", android.R.drawable.btn_star_big_on);
					list.add(map);
				}
		}
		return list;
	}
	
	/**
	 * Appends the feed file matching ClassID2 to the base directory; R ids differ, so at most one
	 * branch matches, and with none the bare directory is returned.
	 */
	public static String BuildDailyUrl2() {
		String webUrl = "http://www.astrology.com/horoscopes/";

		if (ClassID2 == R.string.food) {
			webUrl = webUrl + "daily-food.rss";
		}
		if (ClassID2 == R.string.finance) {
			webUrl = webUrl + "daily-finance.rss";
		}
		if (ClassID2 == R.string.astroSlam) {
			webUrl = webUrl + "daily-astro-slam.rss";
		}
		if (ClassID2 == R.string.beauty) {
			webUrl = webUrl + "daily-beauty.rss";
		}
		if (ClassID2 == R.string.mon) {
			webUrl = webUrl + "daily-mom.rss";
		}
		if (ClassID2 == R.string.gay) {
			webUrl = webUrl + "daily-gay.rss";
		}
		if (ClassID2 == R.string.lesbian) {
			webUrl = webUrl + "daily-lesbian.rss";
		}
		if (ClassID2 == R.string.home) {
			webUrl = webUrl + "daily-home-and-garden.rss";
		}
		if (ClassID2 == R.string.green) {
			webUrl = webUrl + "daily-green.rss";
		}
		if (ClassID2 == R.string.cat) {
			webUrl = webUrl + "daily-cat.rss";
		}
		if (ClassID2 == R.string.dog) {
			webUrl = webUrl + "daily-dog.rss";
		}
		return webUrl.toLowerCase();
	}

	/**
	 * Chooses a compatibility or guide page by ClassID2; the starting value is the love page,
	 * which also stands when nothing matches.
	 */
	public static String BuildDailyUrl3() {
		String webUrl = "http://shine.yahoo.com/astrology/compatibility/love/";

		if (ClassID2 == R.string.romantic) {
			webUrl = "http://shine.yahoo.com/astrology/compatibility/love/";
		}
		if (ClassID2 == R.string.coworker) {
			webUrl = "http://shine.yahoo.com/astrology/compatibility/coworker";
		}
		if (ClassID2 == R.string.family) {
			webUrl = "http://shine.yahoo.com/astrology/compatibility/family/";
		}
		if (ClassID2 == R.string.gift) {
			webUrl = "http://shine.yahoo.com/astrology/guides/gift/";
		}
		if (ClassID2 == R.string.dating) {
			webUrl = "http://shine.yahoo.com/astrology/guides/dating/";
		}
		if (ClassID2 == R.string.babies) {
			webUrl = "http://shine.yahoo.com/astrology/guides/babies/";
		}
		if (ClassID2 == R.string.children) {
			webUrl = "http://shine.yahoo.com/astrology/guides/children/";
		}
		if (ClassID2 == R.string.teens) {
			webUrl = "http://shine.yahoo.com/astrology/guides/teens/";
		}
		return webUrl.toLowerCase();
	}	

	/**
	 * Same page set as BuildDailyUrl3 plus sign and gender query values; the whole result is
	 * lowercased, so a gender of Female is sent as female.
	 */
	public static String BuildDailyUrl4() {
		String webUrl = "http://www.astrology.com/horoscopes/";

		if (ClassID2 == R.string.romantic) {
			webUrl = "http://shine.yahoo.com/astrology/compatibility/love/?sign1="+sign_array[sign1Num]+"&sign2="+sign_array[sign2Num];
		}
		if (ClassID2 == R.string.coworker) {
			webUrl = "http://shine.yahoo.com/astrology/compatibility/coworker/?sign1="+sign_array[sign1Num]+"&sign2="+sign_array[sign2Num];
		}
		if (ClassID2 == R.string.family) {
			webUrl = "http://shine.yahoo.com/astrology/compatibility/family/?sign1="+sign_array[sign1Num]+"&sign2="+sign_array[sign2Num];
		}
		// gender_array has three entries, so sign2Num must be 0–2 for this page and the teens
		// page.
		if (ClassID2 == R.string.gift) {
			webUrl = "http://shine.yahoo.com/astrology/guides/gift/?gender="+gender_array[sign2Num]+"&sign="+sign_array[sign1Num];
		}
		if (ClassID2 == R.string.dating) {
			webUrl = "http://shine.yahoo.com/astrology/guides/dating/?sign="+sign_array[sign1Num];
		}
		if (ClassID2 == R.string.babies) {
			webUrl = "http://shine.yahoo.com/astrology/guides/babies/?sign="+sign_array[sign1Num];
		}
		if (ClassID2 == R.string.children) {
			webUrl = "http://shine.yahoo.com/astrology/guides/children/?sign="+sign_array[sign1Num];
		}
		if (ClassID2 == R.string.teens) {
			webUrl = "http://shine.yahoo.com/astrology/guides/teens/?gender="+gender_array[sign2Num]+"&sign="+sign_array[sign1Num];
		}
		return webUrl.toLowerCase();
	}

	public static String BuildDailyUrl5() {
		String webUrl = "http://www.astrology.com/horoscopes/";

		if (ClassID2 == R.string.career_w) {
			webUrl = webUrl + "weekly-business.rss";
		}
		if (ClassID2 == R.string.career_m) {
			webUrl = webUrl + "monthly-business.rss";
		}
		if (ClassID2 == R.string.flirt_w) {
			webUrl = webUrl + "weekly-flirt.rss";
		}
		if (ClassID2 == R.string.romantic_w) {
			webUrl = webUrl + "weekly-romantic.rss";
		}
		if (ClassID2 == R.string.travel_w) {
			webUrl = webUrl + "weekly-travel.rss";
		}
		if (ClassID2 == R.string.fitness_m) {
			webUrl = webUrl + "monthly-fitness.rss";
		}
		if (ClassID2 == R.string.romantic_m) {
			webUrl = webUrl + "monthly-romantic.rss";
		}
		return webUrl.toLowerCase();
	}

	/**
	 * The path segment is the Chinese sign name at chinese_array[chinese]; only the extended class
	 * adds the daily-overview segment.
	 */
	public static String BuildDailyUrl6() {
		String webUrl = "http://shine.yahoo.com/rss/astrology/chinese/";
		webUrl = webUrl + chinese_array[chinese] + "/";
		if (ClassID4 == R.string.chineseextended) {
			webUrl += "daily-overview/";
		}
		return webUrl.toLowerCase();
	}

	/**
	 * The number is appended only for the extended class; otherwise the query ends with an empty
	 * sign value. Example: numPath 9 appends "11".
	 */
	public static String BuildDailyUrl7() {
		String webUrl = "http://www.horoscope.com/horoscope/numerology/daily-numerology.aspx?sign=";
		if (ClassID4 == R.string.numberextended) {
			webUrl = webUrl+num_array[numPath];
		}
		return webUrl.toLowerCase();
	}

	/**
	 * The path is the sign, then a category segment chosen by ClassID, then the yyyyMMdd date in
	 * listDate[listItemID]. Single, couple and flirt share the love feed, and with ClassID
	 * unmatched the date follows the sign directly.
	 */
	public static String BuildDailyUrl() {
		String webUrl = "http://shine.yahoo.com/rss/astrology/";
		webUrl = webUrl + sign_array[bookID] + "/";
			if (ClassID == R.string.single) {
				webUrl += "daily-love/";
			}
			if (ClassID == R.string.couple) {
				webUrl += "daily-love/";
			}
			if (ClassID == R.string.flirt) {
				webUrl += "daily-love/";
			}
			if (ClassID == R.string.teen) {
				webUrl += "daily-teen/";
			}
			if (ClassID == R.string.career) {
				webUrl += "daily-career/";
			}
			if (ClassID == R.string.overview) {
				webUrl += "daily-overview/";
			}
			if (ClassID == R.string.extended) {
				webUrl += "daily-extended/";
			}
			webUrl = webUrl + listDate[listItemID] + "/";
		return webUrl.toLowerCase();
	}

	/**
	 * date is a listDate slot from 0 to 23; the sign and that date form the path under a fixed day
	 * directory.
	 */
	public static String BuildDailyStarUrl(int date) {
		String webUrl = "http://vip.astro.sina.com.cn/astro/view/";
		webUrl = webUrl + sign_array[bookID] + "/";
    	webUrl = webUrl + "day/";
        webUrl = webUrl + listDate[date]+ "/";
		return webUrl.toLowerCase();
	}


	/**
	 * Combines period and category; for example, listItemID2 1 with career gives
	 * sign/monthly-career/.
	 */
	public static String BuildMoreUrl() {
		String webUrl = "http://shine.yahoo.com/rss/astrology/";
		// If sign_array has not been loaded, the NullPointerException is swallowed and the bare
		// base address is returned.
		try {
		webUrl = webUrl + sign_array[bookID] + "/";
		if(listItemID2 == 0){
			webUrl = webUrl +"weekly";
		}
		if(listItemID2 == 1){
			webUrl = webUrl +"monthly";
		}
		if(listItemID2 == 2){
			webUrl = webUrl +"yearly";
		}
			if (ClassID == R.string.couple) {
				webUrl += "-love/";
			}
			if (ClassID == R.string.single) {
				webUrl += "-love/";
			}
			if (ClassID == R.string.extended) {
				webUrl += "-overview/";
			}
			if (ClassID == R.string.flirt) {
				webUrl += "-love/";
			}
			if (ClassID == R.string.career) {
				webUrl += "-career/";
			}
			if (ClassID == R.string.overview) {
				webUrl += "-overview/";
			}
		} catch (NullPointerException e) {
		}
		return webUrl.toLowerCase();
	}

	/**
	 * Returns the date k days from now as yyyyMMdd, zero-padding month and day; month 3 and day 5
	 * yield the year followed by 0305. Calendar.add rolls across month and year ends.
	 */
	public static String formalDate(int k) {
		String date = "";
		int year = 0;
		int month = 0;
		int day = 0;
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, k);
		// Calendar months are zero-based, hence the +1.
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		year = calendar.get(Calendar.YEAR);

		if (month < 10) {
			date = date + year + "0" + month;
		} else {
			date = date + year + month;
		}

		if (day < 10) {
			date = date + "0" + day;
		} else {
			date = date + day;

		}
		return date;
	}

	/**
	 * Fills slots 0–11 with offsets 0 to 11, and slots 12–23 with offsets -1 to -12.
	 */
	public static void Build_ListDate(){
		for(int i = 0;i < 12;i++){
			listDate[i] = formalDate(i);
		}
		int j = -1;
		for(int i = 12;i < 24;i++){
			listDate[i] = formalDate(j);
			j = j-1;
		}
	}
	
	/**
	 * Readable form month/ day/ year with no zero padding, for example 3/ 5/ followed by the year.
	 */
	public static String readerDate(int k){
		String date = "";
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, k);
		date = date +(calendar.get(Calendar.MONTH) + 1)+"/ ";
		date = date +calendar.get(Calendar.DAY_OF_MONTH)+"/ ";
		date = date +calendar.get(Calendar.YEAR);		
		return date;
	}
	
	/**
	 * Labels line up with listDate slot for slot; slots 0 and 1 get words instead of dates.
	 */
	public static void Build_ListItem(){
		listItem[0] = "Today";
		listItem[1] = "Tomorrow";
		for(int i = 2;i < 12;i++){
			listItem[i] = readerDate(i);
		}
		int j = -1;
		for(int i = 12;i < 24;i++){
			listItem[i] = readerDate(j);
			j = j-1;
		}
	}
	
	/**
	 * Maps a rating from 1 to 5 to its star image; any other value, including 0 or negatives,
	 * gives stars0.
	 */
	public static int starNum(int num){
		int starNo = R.drawable.stars0;
		if(num==1){starNo = R.drawable.star1;}
		if(num==2){starNo = R.drawable.star2;}
		if(num==3){starNo = R.drawable.star3;}
		if(num==4){starNo = R.drawable.star4;}
		if(num==5){starNo = R.drawable.star5;}
		return starNo;
	}
	
	/**
	 * Same mapping for career images, falling back to caree0 outside 1–5.
	 */
	public static int careeNum(int num){
		int starNo = R.drawable.caree0;
		if(num==1){starNo = R.drawable.caree1;}
		if(num==2){starNo = R.drawable.caree2;}
		if(num==3){starNo = R.drawable.caree3;}
		if(num==4){starNo = R.drawable.caree4;}
		if(num==5){starNo = R.drawable.caree5;}
		return starNo;
	}
	
	/**
	 * Money images for ratings 1–5; other values fall back to caree0.
	 */
	public static int moneyNum(int num){
		int starNo = R.drawable.caree0;
		if(num==1){starNo = R.drawable.money1;}
		if(num==2){starNo = R.drawable.money2;}
		if(num==3){starNo = R.drawable.money3;}
		if(num==4){starNo = R.drawable.money4;}
		if(num==5){starNo = R.drawable.money5;}
		return starNo;
	}
	
	/**
	 * Heart images for ratings 1–5; other values fall back to caree0.
	 */
	public static int heartNum(int num){
		int starNo = R.drawable.caree0;
		if(num==1){starNo = R.drawable.heart1;}
		if(num==2){starNo = R.drawable.heart2;}
		if(num==3){starNo = R.drawable.heart3;}
		if(num==4){starNo = R.drawable.heart4;}
		if(num==5){starNo = R.drawable.heart5;}
		return starNo;
	}
}
