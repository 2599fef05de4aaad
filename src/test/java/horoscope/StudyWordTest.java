/*
 * Checks the studyWord reading screen and its menus against texts that FeedServer computes.
 * Expected texts come from FeedServer.reading with the same subject, topic and date the feed
 * request carries, so they match without fixed strings. Most tests begin with app.saved() (a
 * Pisces user, Monkey, number 22) and reach a topic through menu and click steps. A row step is
 * paired with date(n) of the same n.
 */
package horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;

import feeds.FeedServer;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Jobs 7 to 11 and 13: the reading screen studyWord, fed by the stand-in. */
public class StudyWordTest extends AppTest {

	private void assertReading(String subject, String topic, String date) {
		String info = app.text("info");
		String expected = FeedServer.reading(subject, topic, date);
		// contains rather than equals, because a feed item holds a second paragraph ("Couple for
		// Pisces.") after the reading.
		assertTrue(info + " should hold " + expected, info.contains(expected));
	}

	@Test
	public void dailyOverviewOfTodayAndCoupleOfAPastDay() {
		app.saved().step("menu").step("click overview").step("row 0");
		assertEquals("Today Overview", app.text("studyword_title"));
		// For the overview, the screen holds exactly the reading.
		assertEquals(FeedServer.reading("pisces", "daily overview", date(0)), app.text("info"));
		app.step("menu").step("click couple").step("row 14");
		assertReading("pisces", "couple", date(14));
	}

	@Test
	public void loveItemsAreReadInTheirOrder() {
		app.saved().step("menu").step("click flirt").step("row 1");
		// The daily love feed carries flirt, single and couple items for one date, so each screen
		// must pick its own item.
		assertReading("pisces", "flirt", date(1));
		app.step("menu").step("click single").step("row 1");
		assertReading("pisces", "single", date(1));
	}

	@Test
	public void yearlyRowOfTheMonthlyTab() {
		app.saved().step("menu").step("click extended").step("tab Monthly").step("row 2");
		// Weekly, monthly and yearly feeds carry no date, so the reading is built with "".
		assertReading("pisces", "yearly overview", "");
	}

	@Test
	public void dailyTopicIsTheUsersSignOutOfTwelve() {
		app.saved().step("menu").step("click finance");
		assertEquals("Daily Finance Horoscope", app.text("studyword_title"));
		// The topics feed lists all twelve signs; the screen must show only the user's Pisces
		// entry.
		assertEquals(FeedServer.reading("pisces", "daily finance", ""), app.text("info").trim());
	}

	@Test
	public void weeklyTopic() {
		app.saved().step("menu").step("click travel_w");
		assertEquals("Weekly Travel Horoscope", app.text("studyword_title"));
		assertReading("pisces", "weekly travel", "");
	}

	@Test
	public void chineseZodiacAndNumerologyBriefsAndDailyTexts() {
		app.saved().step("menu").step("click chineseoverview");
		assertTrue(app.text("info").startsWith("Monkey:"));
		app.step("click menu").step("click numberoverview");
		assertTrue(app.text("info").startsWith("22:"));
		app.step("click menu").step("click chineseextended");
		// The subject is the animal in lower case, as it appears in the feed path.
		assertReading("monkey", "chinese daily overview", date(0));
		app.step("click menu").step("click numberextended");
		// Numerology readings use "number " plus the user's number as their subject.
		assertReading("number 22", "daily numerology", date(0));
	}

	@Test
	public void anotherSignReloadsAndBackRestoresTheUsersSign() {
		app.saved().step("menu").step("click overview").step("row 0")
				.step("pick studyword_spinner Leo");
		// The new sign is read again from the feed, for the same row and date.
		assertEquals(FeedServer.reading("leo", "daily overview", date(0)), app.text("info"));
		app.step("click add");
		assertScreen("study");
		// 2 is Pisces, the sign stored for the user, so leaving passes the user's sign on and not
		// the picked Leo.
		assertEquals(2, app.data("bookID"));
	}

	@Test
	public void withTheFeedDownItSaysSo() {
		app.saved().step("feed down").step("menu").step("click career").step("row 0");
		assertEquals("Please,Connect to the Internet!", app.text("info"));
	}

	@Test
	public void homeMenuAndShareButtons() {
		app.saved().step("menu").step("click dog").step("click share");
		// The started intent is a chooser, and the share intent sits inside it under EXTRA_INTENT.
		Intent shared = lastOutside().getParcelableExtra(Intent.EXTRA_INTENT);
		String text = shared.getStringExtra(Intent.EXTRA_TEXT);
		// The shared text is the screen title, two spaces, then the reading.
		assertTrue(text.startsWith("Daily Dog Horoscope  "));
		assertTrue(text.contains(FeedServer.reading("pisces", "daily dog", "")));
		app.step("click menu");
		assertScreen("more");
		app.step("click cat").step("click beforeone");
		assertScreen("SuperHoroscopeActivity");
	}

	@Test
	public void speakIsShownWithEnglishAndSpeaksTheReading() {
		app.saved().step("menu").step("click food");
		assertEquals(View.INVISIBLE, app.view("speak").getVisibility());
		app.step("english");
		// Only after the english step is the speak button shown.
		assertEquals(View.VISIBLE, app.view("speak").getVisibility());
		app.step("click speak");
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// The shadow keeps the last text given to the speech engine.
		assertTrue(Shadows.shadowOf(tts).getLastSpokenText()
				.contains(FeedServer.reading("pisces", "daily food", "")));
	}
}
