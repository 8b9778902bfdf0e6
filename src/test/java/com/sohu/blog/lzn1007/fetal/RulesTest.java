/*
 * Checks the static conversion helpers of Glb and PubFunc with plain assertions. Dates and times
 * are packed into doubles of the form yyyyMMdd.HHmmss and read back, and style, star and number
 * values are parsed from property strings.
 */
package com.sohu.blog.lzn1007.fetal;

import static org.junit.Assert.assertEquals;

import com.sohu.blog.lzn1007.fetal.publicfunc.PubFunc;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;

public class RulesTest extends AppTestBase {

	@Test
	public void datesAndTimesTurnIntoDoublesAndBack() {
		// A date text becomes yyyyMMdd as text, so 2012-1-2 gives 20120102 with month and day
		// padded; text that is not a date gives an empty string.
		assertEquals("20120102", Glb.f_get_date_double("2012-1-2"));
		assertEquals("", Glb.f_get_date_double("no date"));
		// A time h:mm becomes the fraction 0.HHmm, so 9:05 reads 0.0905.
		assertEquals("0.0905", Glb.f_get_time_double("9:05"));
		assertEquals("20120102.1530", Glb.f_get_date_time_double("2012-01-02 15:30"));
		// When the time cannot be read, the date part is kept and nothing follows the dot.
		assertEquals("20120102.", Glb.f_get_date_time_double("2012-01-02", "no time"));

		// Reading back splits the fraction into pairs of digits, so .153045 gives 15:30:45.
		assertEquals("2012-01-02", Glb.f_get_date(20120102.153045));
		assertEquals("15:30:45", Glb.f_get_time(20120102.153045));
		assertEquals(2012, Glb.f_get_year(20120102.1530));
		assertEquals(1, Glb.f_get_month(20120102.1530));
		assertEquals(2, Glb.f_get_day(20120102.1530));
		// Only the yyyyMMdd part is kept and the fraction is dropped.
		assertEquals(20120102, Glb.f_get_date_int(20120102.1530));

		// the month of a date text counts from 0
		assertEquals(2, Glb.f_get_month("2012-03-02"));
		// Here the month is passed as 1 for January and padded to two digits.
		assertEquals("2012-01-02", Glb.f_format_date(2012, 1, 2));
		assertEquals("09:05", Glb.f_format_time(9, 5));
		// One digit gets a leading zero, while two digits stay as they are.
		assertEquals("07", Glb.f_str_2(7));
		assertEquals("12", Glb.f_str_2(12));
	}

	@Test
	public void millisecondsAreThoseOfTheWholeSecond() {
		// clear() drops the milliseconds of the current moment, and month 0 is January in
		// Calendar.
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2012, 0, 2, 15, 30, 45);
		assertEquals(c.getTimeInMillis(), Glb.funcGetMilliseconds(20120102.153045));
		// Missing digits count as zeros, so 20261217.1 is 10:00 and 20261217.1005 is 10:05, five
		// minutes apart.
		assertEquals(5 * 60 * 1000, Glb.funcGetMilliseconds(20261217.1005) - Glb.funcGetMilliseconds(20261217.1));
	}

	@Test
	public void recordTimesReadToTheSecond() {
		// c0 and c1 as ShowDataList.funcAddRecord stores them: the export reads c1, the list c0 + c1
		double date = Double.parseDouble(Glb.f_get_date_double("2026-12-17"));
		// Parsing the text of 1000.0 / 1000000 and 249.0 / 1000000 gives 0.001 and 2.49E-4, which
		// read as HHmmss 001000 and 000249, that is ten minutes and two minutes 49 seconds.
		double[] times = { Double.parseDouble(1000.0 / 1000000 + ""), Double.parseDouble(249.0 / 1000000 + "") };
		String[] texts = { "00:10:00", "00:02:49" };
		Calendar c = Calendar.getInstance();
		for (int i = 0; i < times.length; i++) {
			assertEquals(texts[i], Glb.f_get_time(times[i]));
			// The same reading must hold once the fraction is added to a whole date of eight
			// digits.
			assertEquals(texts[i], Glb.f_get_time(date + times[i]));
		}
		c.clear();
		// Month 11 in Calendar is December.
		c.set(2026, 11, 17, 0, 10, 0);
		assertEquals(c.getTimeInMillis(), Glb.funcGetMilliseconds(date + times[0]));
		c.set(2026, 11, 17, 0, 2, 49);
		assertEquals(c.getTimeInMillis(), Glb.funcGetMilliseconds(date + times[1]));
	}

	@Test
	public void spinnerFieldsAreStoredAsText() {
		// With an empty second argument, a Spinner widget maps to TEXT.
		assertEquals(Cst.enum_data_type.TEXT, Glb.f_get_data_type(Cst.enumWidgetType.Spinner, ""));
	}

	@Test
	public void stylesAndStarsAreReadFromTheProperty() {
		// The number after [_style_ is read anywhere in the property; no tag, a negative number or
		// a non-number each give 0.
		assertEquals(3, PubFunc.funcGetStyleIndex("[_numInteger_][_style_3]"));
		assertEquals(0, PubFunc.funcGetStyleIndex("[_date_]"));
		assertEquals(0, PubFunc.funcGetStyleIndex("[_style_-2]"));
		assertEquals(0, PubFunc.funcGetStyleIndex("[_style_x]"));

		assertEquals(3, PubFunc.funcGetStarNum("[_maxNum_3]"));
		// one digit is read
		assertEquals(1, PubFunc.funcGetStarNum("[_maxNum_12]"));
		// 0, 9 and an empty property each fall back to five stars.
		assertEquals(5, PubFunc.funcGetStarNum("[_maxNum_0]"));
		assertEquals(5, PubFunc.funcGetStarNum("[_maxNum_9]"));
		assertEquals(5, PubFunc.funcGetStarNum(""));

		// Both text that is not a number and null give 0.
		assertEquals(0, PubFunc.funcGetIntFromString("x"));
		assertEquals(0, PubFunc.funcGetIntFromString(null));
		assertEquals(42, PubFunc.funcGetIntFromString("42"));
		// The tolerance 0 asks for exact equality: 3.14159 comes back as 3.14, while -1.234 comes
		// back unchanged.
		assertEquals(3.14, PubFunc.funcRoundNumber(3.14159), 0);
		assertEquals(-1.234, PubFunc.funcRoundNumber(-1.234), 0);
		// An empty list averages to 0.
		assertEquals(0.0, PubFunc.funcGetAverage(new ArrayList<Double>()), 0);
	}
}
