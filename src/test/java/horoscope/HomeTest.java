/*
 * Checks the home screen against the feed server's values. It covers the saved user's sign today,
 * a sign picked in the spinner, an offline start, an unreadable page, and the button and menu that
 * lead away.
 */
package horoscope;

import static org.junit.Assert.assertEquals;

import feeds.FeedServer;

import org.junit.Test;

/** Job 5: the home screen, SuperHoroscopeActivity. */
public class HomeTest extends AppTest {

	// What the stand-in serves for a sign today, as the home screen shows it.
	private void assertDay(String sign) {
		// Today's date as study's list keeps it, the same day the feed server answers for.
		String today = date(0);
		String[] bars = { "overviewBar", "loveBar", "careerBar", "financeBar" };
		String[] images = { "star", "heart", "caree", "money" };
		for (int i = 0; i < 4; i++) {
			// Each bar shows the image named by its prefix plus the rating, so a rating of 3 on
			// the overview bar shows star3.
			assertEquals(images[i] + FeedServer.dayValue(sign, today, FeedServer.DAY_TABS.get(i)),
					app.text(bars[i]));
		}
		assertEquals(FeedServer.dayValue(sign, today, "health"), app.text("healthPar"));
		assertEquals(FeedServer.dayValue(sign, today, "activity"), app.text("activityPar"));
		assertEquals(FeedServer.dayValue(sign, today, "number"), app.text("numberPar"));
	}

	@Test
	public void showsTodayForTheUsersSign() {
		app.saved();
		assertEquals("Today Pisces", app.text("super_title"));
		assertDay("pisces");
	}

	@Test
	public void anotherSignReloadsTheScreenForIt() {
		app.saved().step("pick super_spinner Leo");
		assertEquals("Today Leo", app.text("super_title"));
		assertDay("leo");
	}

	@Test
	public void withoutNetworkItSaysSo() {
		// The restart runs onCreate again while offline, so the toast comes before any download.
		app.saved().step("offline").step("restart");
		assertScreen("SuperHoroscopeActivity");
		assertEquals("Please,Connect to the Internet!", toast());
	}

	@Test
	public void anUnreadableDayShowsEmptyBars() {
		// With the server down, the new screen's download yields no readable tabs.
		app.saved().step("feed down").step("pick super_spinner Leo");
		assertEquals("stars0", app.text("overviewBar"));
		assertEquals("caree0", app.text("loveBar"));
		assertEquals("", app.text("healthPar"));
	}

	@Test
	public void settingButtonOpensTheUsersSetting() {
		app.saved().step("click reset_setting");
		assertScreen("Setting");
		assertEquals("Ann", app.text("namelist_spinner"));
		assertEquals("Monkey", app.text("chinese_spinner"));
	}

	@Test
	public void menuOpensMoreWhichThenTakesAButton() {
		app.saved().step("menu");
		assertScreen("more");
		app.step("click overview");
		assertScreen("study");
	}
}
