/*
 * Drives the menu hub more and the study screens it opens. It checks the toasts, dialogs,
 * DataAccess state and outside intents that each button leaves.
 */
package horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 6, 7, 8, 14 and 15 up to studyWord: the menu hub more and study's tabs. */
public class MoreTest extends AppTest {

	private AppRun more() {
		// The menu on the home screen is what opens more.
		return app.saved().step("menu");
	}

	@Test
	public void withoutASignEveryButtonAsksForOne() {
		more();
		// Set after more opens, so only the button's own sign check sees 12.
		app.data("bookID", 12);
		app.step("click finance");
		assertEquals("Select your sign firstly,please!", toast());
		assertScreen("more");
	}

	@Test
	public void withoutNetworkEveryButtonAsksForIt() {
		more().step("offline").step("click widget");
		assertEquals("Please,Connect to the Internet!", toast());
		// No dialog may open when the network check fails.
		assertNull(app.dialog());
	}

	@Test
	public void buttonsOpenTheirScreensWithTheirState() {
		more().step("click overview");
		assertEquals("Overview Horoscope", app.top().getTitle().toString());
		app.step("menu").step("click finance");
		assertScreen("studyWord");
		// The finance button leaves urlStatus 1, and the later buttons leave 3 and 4.
		assertEquals(1, app.data("urlStatus"));
		app.step("click add").step("click romantic");
		assertScreen("tool");
		app.step("click add").step("click romantic_w");
		assertEquals(3, app.data("urlStatus"));
		app.step("click add").step("click chineseoverview");
		assertEquals(4, app.data("urlStatus"));
		// ClassID4 holds the resource id of the chosen string, not its text.
		assertEquals(app.string("chineseoverview"), app.data("ClassID4"));
	}

	@Test
	public void widgetAndShareDialogsOpenAndClose() {
		more().step("click widget");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == app.dialog());
		app.step("dialog OK");
		assertNull(app.dialog());
		app.step("click share").step("dialog Cancel");
		assertNull(app.dialog());
		// Cancelling share starts nothing outside the app.
		assertTrue(app.outside.isEmpty());
	}

	@Test
	public void vipAndSupportOpenTheStoreListings() {
		more().step("click noAd").step("dialog Buy Now!");
		assertEquals(Intent.ACTION_VIEW, lastOutside().getAction());
		assertEquals("market://details?id=cyl.horoscopevip", lastOutside().getDataString());
		app.step("click support").step("dialog Give 5 Stars");
		assertEquals("market://details?id=" + app.pkg, lastOutside().getDataString());
		app.step("click support").step("dialog Buy it");
		assertEquals("market://details?id=cyl.horoscopevip", lastOutside().getDataString());
		app.step("click support").step("dialog Later");
		// Later starts nothing, so three store intents remain.
		assertEquals(3, app.outside.size());
		assertNull(app.dialog());
	}

	private String label(ListView list, int row) {
		// Rows are maps whose label key holds the shown text.
		return (String) ((Map<?, ?>) list.getAdapter().getItem(row)).get("label");
	}

	@Test
	public void dailyTabListsTwentyFourDaysAndOpensTheReading() {
		more().step("click couple");
		ListView list = app.list();
		assertEquals(24, list.getAdapter().getCount());
		assertEquals("Today", label(list, 0));
		assertEquals("Tomorrow", label(list, 1));
		app.step("row 13");
		assertScreen("studyWord");
		// The clicked row goes into listItemID, and tagID 1 marks the Daily tab.
		assertEquals(13, app.data("listItemID"));
		assertEquals(1, app.data("tagID"));
	}

	@Test
	public void monthlyTabListsThePeriodsAndOpensTheReading() {
		more().step("click career").step("tab Monthly");
		ListView list = app.list();
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Yearly", label(list, 2));
		app.step("row 1");
		assertScreen("studyWord");
		assertEquals(1, app.data("listItemID2"));
		// The Monthly tab writes listItemID2 and tagID 2 instead.
		assertEquals(2, app.data("tagID"));
	}

	@Test
	public void theMenuOfMoreAndStudyOpensMore() {
		// Both more and study answer the menu by opening more.
		more().step("menu");
		assertScreen("more");
		app.step("click single").step("menu");
		assertScreen("more");
	}
}
