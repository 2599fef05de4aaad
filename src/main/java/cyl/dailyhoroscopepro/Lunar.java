/*
 * Finds a date's year in the Chinese sixty-year cycle through ICU's ChineseCalendar and turns it
 * into the index of the year's animal. Each Lunar holds the cycle year of one date.
 */
package cyl.dailyhoroscopepro;

import android.icu.util.ChineseCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The Chinese year that a date falls in. The year, and so its animal, changes at the Chinese New
 * Year, not on 1 January: 1980-01-01 is still a Goat year, 1980-03-01 a Monkey year.
 */
public class Lunar {
	/** Parses the "year-month-day" text that Setting builds, with month and day not padded. */
	public static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy-M-d");

	// The year's place in the sixty-year cycle, 1 to 60; year 1 is a Rat year.
	private final int cycleYear;

	public Lunar(Calendar date) {
		cycleYear = new ChineseCalendar(date.getTime()).get(ChineseCalendar.YEAR);
	}

	/** Index of the year's animal in chinese_array: 0 Rat, 1 Ox, ... 8 Monkey, ... 11 Pig. */
	public int animalsYear() {
		// Cycle year 57 gives 56 % 12 = 8, Monkey.
		return (cycleYear - 1) % 12;
	}
}
