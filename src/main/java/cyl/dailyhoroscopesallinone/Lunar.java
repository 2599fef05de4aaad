/*
 * Reads a date's year in the Chinese sixty-year cycle from ICU's ChineseCalendar and maps it to
 * one of the twelve animals. Each Lunar holds the cycle year of one date.
 */
package cyl.dailyhoroscopesallinone;

import android.icu.util.ChineseCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Chinese year of a date. The animal changes at the Chinese New Year, not on 1 January, so
 * 1980-01-01 is still a Goat year and 1980-03-01 a Monkey year.
 */
public class Lunar {
	// "year-month-day" as Setting builds it: month and day are not padded
	public static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy-M-d");

	private final int year; // place in the sixty-year cycle, 1..60; year 1 is a Rat year

	public Lunar(Calendar today) {
		year = new ChineseCalendar(today.getTime()).get(ChineseCalendar.YEAR);
	}

	// index into chinese_array: 0 Rat, 1 Ox, ... 8 Monkey, ... 11 Pig
	public int animalsYear() {
		// Shifting to 0 before the modulo maps 1..60 onto 0..11. Year 57 gives 8, Monkey.
		return (year - 1) % 12;
	}
}
