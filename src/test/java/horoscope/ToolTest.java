/*
 * Checks the compatibility and guide tools against FeedServer's tool pages. tool() starts from a
 * saved user, opens the menu and clicks the button, and returns the run for chaining. A tool first
 * shows its introduction and loads a result only once every needed spinner is picked, using the
 * same subject strings FeedServer.reading is built from.
 */
package horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import feeds.FeedServer;

import org.junit.Test;

/** Job 12, with tool's share of 13 and 15: compatibility and guides. */
public class ToolTest extends AppTest {

	private AppRun tool(String button) {
		return app.saved().step("menu").step("click " + button);
	}

	@Test
	public void romanticShowsTheGuideThenEachPairsResult() {
		tool("romantic");
		assertEquals("Romantic Horoscope", app.top().getTitle().toString());
		assertEquals("The love compatibility: choose the signs to see what the stars say.",
				app.text("infoT"));
		app.step("pick sign1 Leo");
		// With only the first sign picked, no result is loaded and the introduction stays.
		assertTrue(app.text("infoT").startsWith("The love"));
		app.step("pick sign2 Aries");
		String pair = app.text("infoT");
		// The pair is sent as sign1 and sign2, and the reading's subject is "leo and aries".
		assertEquals(FeedServer.reading("leo and aries", "love compatibility", ""), pair);
		app.step("pick sign2 Virgo");
		// Changing one spinner loads the pair again.
		assertEquals(FeedServer.reading("leo and virgo", "love compatibility", ""), app.text("infoT"));
	}

	@Test
	public void coworkerComparesTheTwoSigns() {
		tool("coworker");
		assertTrue(app.text("infoT").startsWith("The coworker compatibility"));
		app.step("pick sign1 Leo").step("pick sign2 Aries");
		assertEquals(FeedServer.reading("leo and aries", "coworker compatibility", ""),
				app.text("infoT"));
	}

	@Test
	public void giftAndTeensTakeASignAndAGender() {
		tool("gift").step("pick sign1 Leo").step("pick sign2 Female");
		// The second spinner holds a gender here, which leads the topic: "female gift guide".
		assertEquals(FeedServer.reading("leo", "female gift guide", ""), app.text("infoT"));
		app.step("click menu").step("click teens").step("pick sign1 Aries").step("pick sign2 Male");
		assertEquals(FeedServer.reading("aries", "male teens guide", ""), app.text("infoT"));
	}

	@Test
	public void datingBabiesAndChildrenTakeOneSign() {
		for (String guide : new String[] { "dating", "babies", "children" }) {
			app.step("restart");
			if (app.screen().equals("Setting")) {
				// A restart with no saved profile lands on Setting, so a profile is saved before
				// opening the menu.
				app.saved();
			}
			app.step("menu").step("click " + guide);
			// One-sign guides hide the second spinner.
			assertEquals(View.INVISIBLE, app.view("sign2").getVisibility());
			app.step("pick sign1 Virgo");
			assertEquals(FeedServer.reading("virgo", guide + " guide", ""), app.text("infoT"));
		}
	}

	@Test
	public void withoutNetworkItSaysSo() {
		tool("family").step("offline").step("pick sign1 Leo").step("pick sign2 Aries");
		assertEquals("Please,Connect to the Internet!", toast());
		// When offline, a toast appears and the introduction is kept.
		assertTrue(app.text("infoT").startsWith("The family compatibility"));
	}

	@Test
	public void backHomeMenuAndShare() {
		tool("family").step("pick sign1 Leo").step("pick sign2 Aries").step("click share");
		String result = app.text("infoT");
		assertNotEquals("", result);
		String text = ((Intent) lastOutside().getParcelableExtra(Intent.EXTRA_INTENT))
				.getStringExtra(Intent.EXTRA_TEXT);
		// Here the title is followed by three spaces, unlike the two on studyWord.
		assertTrue(text.startsWith("Family Horoscope   " + result));
		app.step("click add");
		assertScreen("more");
		app.step("click family").step("click beforeone");
		assertScreen("SuperHoroscopeActivity");
		app.step("menu").step("click family").step("click menu");
		assertScreen("more");
	}
}
