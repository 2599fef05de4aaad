/*
 * Drives one app through Robolectric the way a person and the system would. launch builds the
 * launcher activity, and step applies one input. settle then repeats until nothing moves: it joins
 * the app's threads, runs the main looper, opens each activity the app starts and tears down each
 * one it finishes. The stack of activity controllers, newest on top, is the shared state every
 * query reads through top(). A static feed server, reached through the JVM's HTTP proxy
 * properties, answers the app's downloads, and every screen reached is printed when a stream is
 * given.
 */
package horoscope;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import feeds.FeedServer;

import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs one app as the system would: it starts the launcher activity that the app's manifest
 * names, follows every activity that the app starts (and the ones it finishes), waits for the
 * app's own threads, and can print each screen it lands on. The feed stand-in serves the
 * downloads, with the JVM's proxy pointed at it. Steps are the input a person gives.
 */
public class AppRun {
	/**
	 * Static, so one server serves every AppRun in the JVM until feed(false) stops it.
	 */
	private static FeedServer feed;

	final Application app = RuntimeEnvironment.getApplication();
	final String pkg = app.getPackageName();
	/** Intents that left the app: store listings, share choosers. */
	final List<Intent> outside = new ArrayList<Intent>();
	/**
	 * Newest activity first: push and pop work on the head, which top() reads.
	 */
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<ActivityController<? extends Activity>>();
	private final PrintStream out;
	/**
	 * How many toasts have been printed, so settle prints only those shown since.
	 */
	private int toastsSeen = 0;
	/**
	 * Set by print, so step can skip its final print when a screen change already printed.
	 */
	private boolean shown;

	public AppRun(PrintStream out) {
		this.out = out;
		feed(true);
	}

	/** Starts or stops the feed stand-in; the JVM's HTTP proxy points at it. */
	public static void feed(boolean up) {
		try {
			// Starting twice or stopping twice does nothing.
			if (up && feed == null) {
				// Port 0 lets the system choose a free port, read back through port() for the
				// proxy setting.
				feed = FeedServer.start(0);
				System.setProperty("http.proxyHost", "127.0.0.1");
				System.setProperty("http.proxyPort", String.valueOf(feed.port()));
			} else if (!up && feed != null) {
				feed.stop();
				feed = null;
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the app from its launcher entry and follows it until it rests. */
	public AppRun launch() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(pkg);
		if (out != null) {
			out.println("launcher: " + intent.getComponent().getClassName());
		}
		// open builds the first activity, and settle then follows whatever it starts.
		open(intent);
		settle();
		return this;
	}

	/** A first run that saves the user Ann, born 1980-03-01 (Pisces, Monkey, 22). */
	public AppRun saved() {
		launch();
		// Precondition: after launch, the top screen shows a DatePickerDialog, which the date step
		// casts and fills.
		step("date 1980-3-1");
		step("type username_text Ann");
		return step("click ok_setting");
	}

	/** A static field of the app's DataAccess, where the screens keep their shared state. */
	public Object data(String field) {
		try {
			// get(null) reads a static field. A missing class or field becomes an
			// IllegalStateException.
			return Class.forName(pkg + ".DataAccess").getField(field).get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public void data(String field, Object value) {
		try {
			Class.forName(pkg + ".DataAccess").getField(field).set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The id of one of the app's strings, as DataAccess keeps them. */
	public int string(String name) {
		// getIdentifier gives 0 when no such string exists.
		return app.getResources().getIdentifier(name, "string", pkg);
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.peek().get();
	}

	public String screen() {
		return top() == null ? "" : top().getClass().getSimpleName();
	}

	public View view(String id) {
		return top().findViewById(id(id));
	}

	int id(String name) {
		return app.getResources().getIdentifier(name, "id", pkg);
	}

	/** What a view shows: a spinner's choice, a text view's text, an image's resource. */
	public String text(String id) {
		// The Spinner is checked apart, since its label comes from the selected adapter item. An
		// image without a drawable gives ''.
		View v = view(id);
		if (v instanceof Spinner) {
			Object item = ((Spinner) v).getSelectedItem();
			return item == null ? "" : item.toString();
		}
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
			// The shadow records which resource the drawable was created from, and that resource's
			// entry name is returned.
			return name(shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId());
		}
		return "";
	}

	String name(int resId) {
		// Unknown ids, 0 included, are named ''.
		try {
			return app.getResources().getResourceEntryName(resId);
		} catch (Resources.NotFoundException e) {
			return "";
		}
	}

	/** The dialog that the current screen shows, if any. */
	public Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		Context owner = d == null ? null : d.getContext();
		// A dialog's context may wrap its activity, so wrappers are peeled off until an Activity
		// or a plain context remains.
		while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
			owner = ((ContextWrapper) owner).getBaseContext();
		}
		// Only a showing dialog of the top screen counts; a dialog left by a screen below gives
		// null.
		return owner == top() && d.isShowing() ? d : null;
	}

	/** One step of input, then the app is followed until it rests and the screen printed. */
	public AppRun step(String step) {
		// 'type username_text Ann' gives the command type and the arg 'username_text Ann'. p
		// splits that arg into the view id username_text and the text Ann.
		String[] w = step.trim().split(" ", 2);
		String arg = w.length > 1 ? w[1] : "";
		String[] p = arg.split(" ", 2);
		if (out != null) {
			out.println("> " + step);
		}
		shown = false;
		switch (w[0]) {
		case "date":
			String[] ymd = arg.split("-");
			DatePickerDialog picker = (DatePickerDialog) dialog();
			// DatePicker months count from 0, so '1980-3-1' sets 1980, 2, 1.
			picker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1,
					Integer.parseInt(ymd[2]));
			picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
			break;
		case "type":
			((TextView) view(p[0])).setText(p.length > 1 ? p[1] : "");
			break;
		case "click":
			view(arg).performClick();
			break;
		case "pick":
			Spinner spinner = (Spinner) view(p[0]);
			int at = 0;
			// Compares the visible label, such as 'Leo', with each adapter item in turn.
			while (!spinner.getAdapter().getItem(at).toString().equals(p[1])) {
				at++;
			}
			spinner.setSelection(at);
			break;
		case "tab":
			((TabActivity) top()).getTabHost().setCurrentTabByTag(arg);
			break;
		case "row":
			ListView list = list();
			int row = Integer.parseInt(arg);
			// The clicked row's view comes fresh from the adapter, and the row number serves as
			// both position and id.
			list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
			break;
		case "menu":
			RoboMenu menu = new RoboMenu(top());
			// Same order as the platform: build the menu, then report it opened.
			top().onCreateOptionsMenu(menu);
			top().onMenuOpened(Window.FEATURE_OPTIONS_PANEL, menu);
			break;
		case "dialog":
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			for (int which : new int[] { AlertDialog.BUTTON_POSITIVE,
					AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
				// Clicks whichever of the three buttons carries the given label, such as OK or
				// Later.
				if (alert.getButton(which).getText().toString().equals(arg)) {
					alert.getButton(which).performClick();
				}
			}
			break;
		case "offline":
			shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
					.setActiveNetworkInfo(null);
			break;
		case "feed":
			feed(arg.equals("up"));
			break;
		case "english":
			// the speech engine has English and reports itself ready
			ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
			// Only the newest speech engine gets the ready callback. If there is none yet, only
			// the language is added.
			TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
			if (tts != null) {
				shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
			}
			break;
		case "restart":
			// Destroys every screen first, so the relaunch starts over from the app's stored
			// preferences and its static state.
			while (!stack.isEmpty()) {
				stack.pop().pause().stop().destroy();
			}
			return launch();
		default:
			throw new IllegalArgumentException("unknown step: " + step);
		}
		settle();
		if (!shown) {
			print();
		}
		return this;
	}

	/** The list of the current tab (study) or screen. */
	public ListView list() {
		// In a tab screen only the current tab's view is searched, so a hidden tab's list is never
		// returned.
		View content = top() instanceof TabActivity ? ((TabActivity) top()).getTabHost()
				.getCurrentView() : top().getWindow().getDecorView();
		return find(content, ListView.class);
	}

	/**
	 * Searches depth first with children in order. The first match wins, and the result is null
	 * when none matches.
	 */
	static <T> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Waits for the app's threads, runs the main looper and follows started activities. */
	public void settle() {
		// Each pass waits for threads, runs posts, opens started activities and drops a finishing
		// top screen. Any of these sets moved and forces another pass, since each can start more
		// work.
		boolean moved = true;
		while (moved) {
			joinAppThreads();
			// Runs main-looper work due within the next 500 ms, which covers short delayed posts.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			// work run while idling may have started more threads: wait, then run what they post
			moved = joinAppThreads();
			shadowOf(Looper.getMainLooper()).idle();
			for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null;) {
				moved = true;
				ComponentName c = next.getComponent();
				// Only intents aimed at this package are built. The rest, implicit ones included,
				// are kept in outside.
				if (c != null && c.getPackageName().equals(pkg)) {
					open(next);
				} else {
					outside.add(next);
					if (out != null) {
						out.println("started outside the app: " + next + " " + next.getExtras());
					}
				}
			}
			if (top() != null && top().isFinishing()) {
				moved = true;
				stack.pop().pause().stop().destroy();
				if (top() != null) {
					// Restart then resume brings the screen below back to the front.
					stack.peek().restart().resume();
				}
				print();
			}
		}
		// Toasts are counted, not listed, so each new count prints the latest toast text.
		for (; toastsSeen < ShadowToast.shownToastCount(); toastsSeen++) {
			if (out != null) {
				out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
		}
	}

	private void open(Intent intent) {
		if (top() != null) {
			// The current screen is paused and stopped. If it called finish before starting the
			// new one, it is destroyed instead of staying on the stack.
			ActivityController<? extends Activity> below = stack.pop();
			below.pause().stop();
			if (below.get().isFinishing()) {
				below.destroy();
			} else {
				stack.push(below);
			}
		}
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			// setup runs create, start and resume with the given intent.
			stack.push(Robolectric.buildActivity(cls, intent).setup());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		// The new screen's threads and short posts run before it is printed.
		joinAppThreads();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		print();
	}

	// The app's own threads (splash timer, downloads) are classes of its package.
	boolean joinAppThreads() {
		boolean joined = false;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Checks live threads only. An anonymous Thread subclass inside the app, such as the
			// download thread, has a class name under the package.
			if (t.getClass().getName().startsWith(pkg + ".")) {
				joined = true;
				try {
					// Waits at most 20 s for each thread, so a hung thread slows the run but does
					// not stop it.
					t.join(20000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
		return joined;
	}

	/** Prints the current screen: its activity, title, and what each visible view shows. */
	public void print() {
		shown = true;
		if (out == null || top() == null) {
			return;
		}
		out.println("== " + top().getClass().getName() + " \"" + top().getTitle() + "\"");
		walk(top().getWindow().getDecorView(), "  ");
		Dialog d = dialog();
		if (d != null) {
			out.print("  dialog: " + shadowOf(d).getTitle());
			if (d instanceof AlertDialog) {
				AlertDialog a = (AlertDialog) d;
				CharSequence message = shadowOf(a).getMessage();
				out.print(message == null ? "" : " | " + message);
				for (int which : new int[] { AlertDialog.BUTTON_POSITIVE,
						AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE }) {
					// Buttons the dialog does not use have empty text and are left out.
					if (a.getButton(which) != null && a.getButton(which).getText().length() > 0) {
						out.print(" [" + a.getButton(which).getText() + "]");
					}
				}
			}
			out.println();
		}
	}

	private void walk(View v, String indent) {
		// An invisible view hides its whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = v.getId() > 0 ? name(v.getId()) : "";
		String shown = null;
		if (v instanceof Spinner) {
			Object item = ((Spinner) v).getSelectedItem();
			shown = "[" + (item == null ? "" : item) + "]";
		} else if (v instanceof TextView) {
			TextView t = (TextView) v;
			// Empty text falls back to the hint, marked as such. With neither, nothing is printed
			// for this view.
			shown = t.getText().length() > 0 ? t.getText().toString()
					: t.getHint() != null ? "(hint) " + t.getHint() : null;
		} else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
			shown = "image " + name(shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId());
		}
		if (shown != null) {
			out.println(indent + (id.isEmpty() ? "" : id + ": ") + shown);
		}
		// A spinner's children repeat its selected item, which is already printed in brackets.
		if (v instanceof ViewGroup && !(v instanceof Spinner)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				walk(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}
}
