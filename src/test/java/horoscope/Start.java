/*
 * Runs the app by hand, outside the asserting tests, turning one system property into a sequence
 * of steps on a single AppRun that prints to standard output.
 */
package horoscope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start of one app (README): launches it from its manifest's launcher entry, prints each
 * screen, then gives the steps of -Dsteps (separated by ';') as a person's input.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		AppRun run = new AppRun(System.out).launch();
		for (String step : System.getProperty("steps", "").split(";")) {
			// An empty property splits into one empty piece, and a trailing ';' leaves a blank
			// one; both are skipped.
			if (!step.trim().isEmpty()) {
				run.step(step);
			}
		}
	}
}
