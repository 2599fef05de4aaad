/*
 * Checks the Setting screen end to end: each test feeds AppRun steps such as date, click, type,
 * pick and restart to the app held in app, then reads spinner texts, the shown screen and the
 * saved preferences. Many tests begin with app.saved(), after which they expect a profile named
 * Ann, born 1980-3-1, in preferences "0" and SuperHoroscopeActivity on top. Preferences are read
 * with defaults (12, 0, "") that differ from the expected values, so a key that was never written
 * fails the assert.
 */
package horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Jobs 1 to 4: the start, the birthday, saving and the users, on Setting. */
public class SettingTest extends AppTest {

	@Test
	public void firstRunLandsOnSettingWithTheBirthdayDialog() {
		app.launch();
		assertScreen("Setting");
		// With no profile stored yet, the first thing shown over Setting is the date picker, not a
		// blank form.
		assertTrue(app.dialog() instanceof DatePickerDialog);
	}

	@Test
	public void birthdayGivesSignAnimalAndNumber() {
		app.launch().step("date 1980-3-1");
		assertEquals("Pisces", app.text("horoscope_spinner"));
		assertEquals("Monkey", app.text("chinese_spinner"));
		// The number is the digit sum of the date: 1+9+8+0+3+1 = 22, a master number, so it is not
		// reduced further.
		assertEquals("22", app.text("number_spinner"));
		// Right after a pick, the hint shows the date as month-day-year.
		assertEquals("3-1-1980", ((android.widget.TextView) app.view("birthday_text")).getHint().toString());
	}

	@Test
	public void birthdayRulesAtTheYearEndsAndForMasterNumbers() {
		// before the Chinese New Year the animal is the previous year's; the sign wraps the year
		app.launch().step("date 1980-1-1");
		assertEquals("Capricorn", app.text("horoscope_spinner"));
		assertEquals("Goat", app.text("chinese_spinner"));
		// 1+9+8+0+1+1 = 20, then 2+0 = 2.
		assertEquals("2", app.text("number_spinner"));
		// 1+9+9+1+8+1 = 29, then 2+9 = 11 stays a master number
		app.step("click reset_setting").step("date 1991-8-1");
		assertEquals("Leo", app.text("horoscope_spinner"));
		assertEquals("11", app.text("number_spinner"));
	}

	@Test
	public void okSavesTheProfileAndALaterStartGoesHome() {
		app.saved();
		assertScreen("SuperHoroscopeActivity");
		assertEquals("Ann", prefs("0").getString("userName", ""));
		// Pisces is stored as 2, so the stored sign does not follow FeedServer.SIGNS, where Pisces
		// is 11.
		assertEquals(2, prefs("0").getInt("horoscope", 12));
		// 8 and 10 match Monkey and "22" in FeedServer's ANIMALS and NUMBERS orders.
		assertEquals(8, prefs("0").getInt("chinese", 12));
		assertEquals(10, prefs("0").getInt("number", 0));
		assertEquals(1980, prefs("0").getInt("year", 0));
		// A start with a saved profile skips Setting.
		app.step("restart");
		assertScreen("SuperHoroscopeActivity");
	}

	@Test
	public void aSplashLeftOrRecreatedBeforeItsTimerOpensNoFurtherScreen() throws Exception {
		Class<? extends Activity> main = Class.forName(app.pkg + ".Main").asSubclass(Activity.class);
		Robolectric.buildActivity(main).setup().recreate();
		ActivityController<? extends Activity> left = Robolectric.buildActivity(main).setup();
		left.get().finish();
		left.pause().stop().destroy();
		// The first splash is recreated and the second is finished and destroyed before their
		// timers can run out.
		app.joinAppThreads();
		// Idling the main looper runs any start that a splash posted, so every screen it would
		// open is recorded before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		// only the recreated splash opens Setting
		assertEquals(app.pkg + ".Setting",
				shadowOf(app.app).getNextStartedActivity().getComponent().getClassName());
		// A second start would mean a finished or replaced splash still opened a screen.
		assertNull(shadowOf(app.app).getNextStartedActivity());
	}

	@Test
	public void okWithoutAnyNameAsksForOneAndSavesNothing() {
		app.launch().step("date 1980-3-1").step("click ok_setting");
		assertEquals("Please, input user name!", toast());
		assertScreen("Setting");
		// The default 12 comes back, so no sign was written for user "0".
		assertEquals(12, prefs("0").getInt("horoscope", 12));
		app.step("restart");
		// Because nothing was saved, a new start still opens Setting.
		assertScreen("Setting");
	}

	@Test
	public void addAppendsASecondUserAndTheNameSpinnerSwitchesUser() {
		app.saved().step("click reset_setting").step("click add_setting");
		// Add clears the form and the name spinner shows this entry until the new user is saved.
		assertEquals("Add New User", app.text("namelist_spinner"));
		app.step("date 1990-8-1").step("type username_text Bob").step("click ok_setting");
		assertEquals(2, prefs("system").getInt("userAmount", 0));
		// Users are kept in preferences named by their order from 0; the count lives in "system".
		assertEquals("Bob", prefs("1").getString("userName", ""));
		// 1990-8-1 falls in Leo, and after saving, the home title follows the new user.
		assertEquals("Today Leo", app.text("super_title"));

		app.step("click reset_setting").step("pick namelist_spinner Ann");
		assertScreen("Setting");
		assertEquals("Ann", app.text("namelist_spinner"));
		// Picking Ann loads her saved profile back into the spinners.
		assertEquals("Pisces", app.text("horoscope_spinner"));
	}

	@Test
	public void resetDropsUnsavedPicks() {
		app.saved().step("click reset_setting").step("date 1990-8-1");
		assertEquals("Leo", app.text("horoscope_spinner"));
		app.step("click reset_setting");
		assertEquals("Pisces", app.text("horoscope_spinner"));
		// After reset, the hint shows the saved birthday as year-month-day.
		assertEquals("1980-3-1", ((android.widget.TextView) app.view("birthday_text")).getHint().toString());
	}
}
