/*
 * Base for the screen tests: each test starts a fresh, silent AppRun and reads app state,
 * preferences and toasts through these helpers.
 */
package horoscope;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Each test runs once per app, against that app's manifest and resources (pom.xml). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	AppRun app;

	@Before
	public void run() {
		// A null stream keeps runs quiet, and steps still settle the app.
		app = new AppRun(null);
	}

	void assertScreen(String activity) {
		assertEquals(activity, app.screen());
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** A user's stored preferences ("system" or the user's number). */
	SharedPreferences prefs(String name) {
		return app.app.getSharedPreferences(name, Activity.MODE_PRIVATE);
	}

	/** The yyyymmdd date of a row of study's Daily tab. */
	String date(int row) {
		// listDate is a DataAccess field, and row 0 is today.
		return ((String[]) app.data("listDate"))[row];
	}

	Intent lastOutside() {
		return app.outside.get(app.outside.size() - 1);
	}
}
