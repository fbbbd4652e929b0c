/*
 * Static helpers for java.util.Date. They shift fields through Calendar, format and parse with
 * SimpleDateFormat, truncate and compare dates, and convert between Gregorian years and ROC years,
 * which differ by 1911. Truncation formats a date with a pattern and parses the text back, so
 * getDays, withinMonth and the truncTo family all rest on getDate and getDateString. The class
 * holds no fields, and each helper builds a fresh Calendar or SimpleDateFormat per call, apart
 * from the getDate overload that takes the caller's formatter.
 */
package share.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class DateUtil {

	/**
	 * Adds 1911 to the part before the first slash and parses the result as yyyyMMdd. Month and
	 * day are joined without a separator, so each needs two digits: "103/05/07" gives "20140507",
	 * which is 7 May 2014. Input without two slashes makes substring throw, a non-numeric year
	 * throws NumberFormatException, and text that fails to parse returns null.
	 */
	public static Date Roc2Ad(String date) {
		int first = date.indexOf("/");
		int second = date.indexOf("/", first + 1);

		String rocYyyy = date.substring(0, first).trim();

		String yyyy = Integer.parseInt(rocYyyy) + 1911 + "";
		String MM = date.substring(first + 1, second).trim();
		String dd = date.substring(second + 1).trim();

		String yyyyMMdd = yyyy + MM + dd;
		return DateUtil.getDate(yyyyMMdd, "yyyyMMdd");
	}

	/**
	 * 在目前時間加上msShift毫秒後回傳
	 * 
	 * @param msShift
	 * 
	 * @return
	 */
	public static Date add(long msShift) {
		// A negative msShift gives a time in the past.
		return new Date(System.currentTimeMillis() + msShift);
	}

	/**
	 * Takes any Calendar field constant, for example add(d, Calendar.WEEK_OF_YEAR, 2); a negative
	 * value moves backwards.
	 */
	public static Date add(Date date, int field, int value) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);

		c.add(field, value);

		return c.getTime();
	}

	public static Date addDate(Date date, int d) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);
		// Adding to DAY_OF_YEAR carries across month and year boundaries, so 31 December plus 1 is
		// 1 January of the next year.
		gc.add(Calendar.DAY_OF_YEAR, d);
		return gc.getTime();
	}

	public static Date addDay(Date date, int day) {
		return addDate(date, day);
	}

	public static Date addHour(Date date, int hour) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);
		gc.add(Calendar.HOUR_OF_DAY, hour);
		return gc.getTime();
	}

	public static Date addMinute(Date date, int minute) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);
		gc.add(Calendar.MINUTE, minute);
		return gc.getTime();
	}

	public static Date addMonth(Date date, int m) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);
		// Calendar.add keeps the day inside the target month, so 31 January plus one month lands
		// on the last day of February rather than in March.
		gc.add(Calendar.MONTH, m);
		return gc.getTime();
	}

	public static Date addSecond(Date date, int second) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);
		gc.add(Calendar.SECOND, second);
		return gc.getTime();
	}

	public static Date addYear(Date date, int y) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);
		gc.add(Calendar.YEAR, y);
		return gc.getTime();
	}

	public static Date assignTime(Date date, String timeStr) {
		return assignTime(date, timeStr, "HH:mm:ss");
	}

	public static Date assignTime(Date date, String timeStr, String timeFormat) {
		String frmTime = "yyyy/MM/dd";
		String ds = getDateString(date, frmTime);
		// The time text is appended straight after the formatted day, and the pattern is built the
		// same way. For 2020/11/20 and "08:30:00", the text "2020/11/2008:30:00" is parsed against
		// "yyyy/MM/ddHH:mm:ss". The old time of day is discarded, and a timeStr that does not
		// match timeFormat yields null.
		return getDate(ds + timeStr, frmTime + timeFormat);
	}

	public static int compareDate(Date typedate, Date targetdate) {
		// Negative when typedate is earlier, zero when the two are equal to the millisecond,
		// positive when typedate is later.
		return typedate.compareTo(targetdate);
	}

	public static String formatDate(String simpleDateFormat) {
		return formatDate(DateUtil.now(), simpleDateFormat);
	}

	public static String formatDate(Date date, String simpleDateFormat) {
		return new SimpleDateFormat(simpleDateFormat).format(date);
	}

	public static Date getDate(String dateString, String format) {
		return getDate(dateString, format, true);
	}

	public static Date getDate(String dateString, String format, boolean isTraceBack) {
		// Locale.US keeps month and day names in English whatever the machine's locale is. A
		// failed parse returns null instead of throwing, and isTraceBack only decides whether the
		// stack trace is printed. SimpleDateFormat is lenient by default, so out-of-range fields
		// roll over: "2020/13/01" becomes 1 January 2021.
		SimpleDateFormat df = new SimpleDateFormat(format, Locale.US);
		Date date = null;

		try {
			date = df.parse(dateString);
		} catch (ParseException e) {
			if (isTraceBack)
				e.printStackTrace();
		}

		return date;
	}

	/**
	 * Keeps the null-on-failure contract of the pattern overload, but the caller's formatter
	 * decides locale, time zone and leniency.
	 */
	public static Date getDate(String dateString, SimpleDateFormat sdf, boolean isTraceBack) {
		Date date = null;

		try {
			date = sdf.parse(dateString);
		} catch (ParseException e) {
			if (isTraceBack)
				e.printStackTrace();
		}

		return date;
	}

	public static Date getDateFromRoc(String dateString) {
		return Roc2Ad(dateString);
	}

	public static int getDateInt(Date date, String format) {
		// The format must yield only digits within int range: "yyyyMMdd" turns 20 November 2020
		// into 20201120, while a pattern with separators throws NumberFormatException.
		String s = getDateString(date, format);
		int value = Integer.parseInt(s);
		return value;
	}

	public static String getDateNowString() {
		// Brackets are not pattern letters, so they appear literally, as in "[2020/11/20]".
		return getDateString(new Date(), "[yyyy/MM/dd]");
	}

	public static String getDateString(Date date, String format) {
		if (date == null)
			return null;
		SimpleDateFormat df = new SimpleDateFormat(format, Locale.US);
		return df.format(date);
	}

	public static String getDateTimeNowString() {
		return getDateString(new Date(), "[yyyy/MM/dd-HH:mm:ss]");
	}

	public static Date getDay(Date date) {
		return truncToDay(date);
	}

	public static int getDayOfWeek(Date date) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);

		// Returns a Calendar constant, from Calendar.SUNDAY (1) to Calendar.SATURDAY (7), in the
		// default time zone.
		return gc.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * 回傳sDate至eDate之間的每一天(不含eDate)
	 * 
	 * @param sDate
	 * @param eDate
	 * @return
	 */
	public static Date[] getDays(Date sDate, Date eDate) {
		List<Date> dates = new ArrayList<Date>();

		// Both ends are cut to midnight first, so time of day is ignored: 20 Nov 15:00 to 23 Nov
		// 09:00 yields 20, 21 and 22 Nov. When the end day is not after the start day, the loop
		// never runs and the array is empty.
		Date sd = getDay(sDate);
		Date ed = getDay(eDate);

		for (Date d = sd; d.before(ed); d = nextDate(d))
			dates.add(d);

		return dates.toArray(new Date[dates.size()]);
	}

	public static int getHour(Date date) {
		Calendar calendar = Calendar.getInstance();

		calendar.setTime(date);

		int hour = calendar.get(Calendar.HOUR_OF_DAY);

		return hour;
	}

	public static int getMinutes(Date date) {

		Calendar calendar = Calendar.getInstance();

		calendar.setTime(date);

		int minutes = calendar.get(Calendar.MINUTE);

		return minutes;
	}

	/**
	 * 西元年轉為民國年(ex:2014=>103)
	 * 
	 * @param date
	 * @return
	 */
	public static String getRocYYYY(Date date) {
		// The five-letter pattern pads the year to five digits, for example "02014", which
		// parseInt reads as 2014 before the offset is subtracted.
		int yyyyy = DateUtil.getDateInt(date, "yyyyy");
		return String.valueOf(yyyyy - 1911);
	}

	public static int getSeconds(Date date) {
		Calendar calendar = Calendar.getInstance();

		calendar.setTime(date);

		int second = calendar.get(Calendar.SECOND);

		return second;
	}

	public static String getTimeNowString() {
		return getDateString(new Date(), "[HH:mm:ss]");
	}

	/**
	 * Determine if two date are in same day
	 * 
	 * @param d1
	 * @param d2
	 * @return
	 */
	public static boolean isSameDay(Date d1, Date d2) {
		GregorianCalendar gc1 = new GregorianCalendar();
		gc1.setTime(d1);
		GregorianCalendar gc2 = new GregorianCalendar();
		gc2.setTime(d2);

		// Compares calendar fields in the default time zone, not elapsed time, so 23:59 and 00:01
		// on the next day differ even though they are two minutes apart.
		return (gc1.get(Calendar.YEAR) == gc2.get(Calendar.YEAR) && gc1.get(Calendar.MONTH) == gc2.get(Calendar.MONTH)
				&& gc1.get(Calendar.DAY_OF_MONTH) == gc2.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Determine if two date are in same minute
	 * 
	 * @param d1
	 * @param d2
	 * @return
	 */
	public static boolean isSameMinute(Date d1, Date d2) {
		GregorianCalendar gc1 = new GregorianCalendar();
		gc1.setTime(d1);
		GregorianCalendar gc2 = new GregorianCalendar();
		gc2.setTime(d2);

		return (gc1.get(Calendar.YEAR) == gc2.get(Calendar.YEAR) && gc1.get(Calendar.MONTH) == gc2.get(Calendar.MONTH)
				&& gc1.get(Calendar.DAY_OF_MONTH) == gc2.get(Calendar.DAY_OF_MONTH)
				&& gc1.get(Calendar.HOUR_OF_DAY) == gc2.get(Calendar.HOUR_OF_DAY)
				&& gc1.get(Calendar.MINUTE) == gc2.get(Calendar.MINUTE));
	}

	/**
	 * Determine if two date are in same month
	 * 
	 * @param d1
	 * @param d2
	 * @return
	 */
	public static boolean isSameMonth(Date d1, Date d2) {
		GregorianCalendar gc1 = new GregorianCalendar();
		gc1.setTime(d1);
		int d1Year = gc1.get(Calendar.YEAR);
		int d1Month = gc1.get(Calendar.MONTH);

		GregorianCalendar gc2 = new GregorianCalendar();
		gc2.setTime(d2);
		int d2Year = gc2.get(Calendar.YEAR);
		int d2Month = gc2.get(Calendar.MONTH);
		return ((d1Year == d2Year) && (d1Month == d2Month));
	}

	/**
	 * Determine if two date are in same week
	 * 
	 * @param d1
	 * @param d2
	 * @return
	 */
	public static boolean isSameWeek(Date d1, Date d2) {
		GregorianCalendar gc1 = new GregorianCalendar();
		gc1.setTime(d1);
		GregorianCalendar gc2 = new GregorianCalendar();
		gc2.setTime(d2);

		// Weeks start on the default locale's first day of week; the same week means the same
		// first day (getWeekYear needs API 24).
		gc1.set(Calendar.DAY_OF_WEEK, gc1.getFirstDayOfWeek());
		gc2.set(Calendar.DAY_OF_WEEK, gc2.getFirstDayOfWeek());
		// Each date now sits on the first day of its own week, so two dates share a week exactly
		// when those days match. With Sunday first, a Wednesday and the following Saturday both
		// map to the same Sunday.
		return (gc1.get(Calendar.YEAR) == gc2.get(Calendar.YEAR)
				&& gc1.get(Calendar.DAY_OF_YEAR) == gc2.get(Calendar.DAY_OF_YEAR));
	}

	/**
	 * Determine if two date are in same year
	 * 
	 * @param d1
	 * @param d2
	 * @return
	 */
	public static boolean isSameYear(Date d1, Date d2) {
		GregorianCalendar gc1 = new GregorianCalendar();
		gc1.setTime(d1);
		int d1Year = gc1.get(Calendar.YEAR);

		GregorianCalendar gc2 = new GregorianCalendar();
		gc2.setTime(d2);
		int d2Year = gc2.get(Calendar.YEAR);
		return (d1Year == d2Year);
	}

	public static boolean isSaturday(Date date) {
		int dayOfWeek = getDayOfWeek(date);
		return (dayOfWeek == Calendar.SATURDAY);
	}

	public static boolean isSunday(Date date) {
		int dayOfWeek = getDayOfWeek(date);
		return (dayOfWeek == Calendar.SUNDAY);
	}

	public static boolean isWeekday(Date date) {
		// Only Saturday and Sunday count as non-weekdays; holidays are not considered.
		return !isSunday(date) && !isSaturday(date);
	}

	/**
	 * 指定日期，時間設為00:00:00
	 * 
	 * @param year
	 * @param month
	 * @param date
	 * @return
	 */
	public static Date makeDate(int year, int month, int date) {
		Calendar c = Calendar.getInstance();

		// Month is taken 1-based and shifted to Calendar's 0-based month, so makeDate(2020, 11,
		// 20) is 20 November 2020. Out-of-range values roll over under the lenient calendar.
		c.set(year, month - 1, date, 0, 0, 0);
		// set(...) leaves the current time's milliseconds from getInstance in place, so they are
		// cleared here to give whole-second values that compare equal.
		c.set(Calendar.MILLISECOND, 0);

		return c.getTime();
	}

	/**
	 * 指定所有時間(時、分、秒)
	 * 
	 * @param year
	 * @param month
	 * @param date
	 * @param hour
	 * @param minute
	 * @param second
	 * @return
	 */
	public static Date makeDate(int year, int month, int date, int hour, int minute, int second) {
		Calendar c = Calendar.getInstance();

		c.set(year, month - 1, date, hour, minute, second);
		c.set(Calendar.MILLISECOND, 0);

		return c.getTime();
	}

	public static Date nextDate(Date date) {
		return addDate(date, 1);
	}

	public static Date nextDate() {
		return nextDate(new Date());
	}

	public static Date nextDay() {
		return nextDate();
	}

	public static Date nextDay(Date date) {
		return nextDate(date);
	}

	public static Date nextHour(Date date) {
		return addHour(date, 1);
	}

	public static Date nextMinute(Date date) {
		return addMinute(date, 1);
	}

	public static Date nextMonth(Date date) {
		return addMonth(date, 1);
	}

	public static Date nextSecond(Date date) {
		return addSecond(date, 1);
	}

	public static Date nextYear(Date date) {
		return addYear(date, 1);
	}

	/**
	 * 回傳目前時間
	 * 
	 * @return
	 */
	public static Date now() {
		return Calendar.getInstance().getTime();
	}

	public static Date parseDate(String str, String format) throws ParseException {
		// Uses the default locale, unlike getDate, and throws ParseException instead of returning
		// null.
		return new SimpleDateFormat(format).parse(str);
	}

	public static Date parseDate(String str, String format, Date defaultValue) {
		Date date = defaultValue;
		try {
			// An invalid pattern or unparsable text is caught here, leaving defaultValue as the
			// result.
			date = new SimpleDateFormat(format).parse(str);
		} catch (Exception e) {
			// parse failures fall back to defaultValue
		}
		return date;
	}

	public static Date prevDate(Date date) {
		return addDate(date, -1);
	}

	public static Date prevDay(Date date) {
		return prevDate(date);
	}

	public static Date prevHour(Date date) {
		return addHour(date, -1);
	}

	public static Date prevMinute(Date date) {
		return addMinute(date, -1);
	}

	public static Date prevMonth(Date date) {
		return addMonth(date, -1);
	}

	public static Date prevSecond(Date date) {
		return addSecond(date, -1);
	}

	public static Date prevYear(Date date) {
		return addYear(date, -1);
	}

	/**
	 * Replace date in string
	 * 
	 * @param str
	 * @param date
	 * @return
	 */
	public static String replaceDateString(String str, Date date) {
		// The ROC year comes from getRocYYYY; every other token is this date formatted with the
		// pattern of the same name. For 5 March 2020, yyyy is "2020", yy "20", MM "03", M "3", dd
		// "05" and d "5".
		String roc_yyyy = getRocYYYY(date);
		String yyyy = DateUtil.getDateString(date, "yyyy");
		String yy = DateUtil.getDateString(date, "yy");
		String MM = DateUtil.getDateString(date, "MM");
		String M = DateUtil.getDateString(date, "M");
		String dd = DateUtil.getDateString(date, "dd");
		String d = DateUtil.getDateString(date, "d");
		// Names and values are paired by index, so the two arrays must stay in the same order.
		return StringUtil.replaceVar(str, new String[] { "roc_yyyy", "yyyy", "yy", "MM", "M", "dd", "d" },
				new String[] { roc_yyyy, yyyy, yy, MM, M, dd, d });
	}

	public static Date setHour(Date date, int hour) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);
		// The calendar is lenient, so an hour outside 0-23 rolls into a neighbouring day; 25
		// becomes 01:00 the next day. Other fields keep their values.
		gc.set(Calendar.HOUR_OF_DAY, hour);
		return gc.getTime();
	}

	public static Date setMinute(Date date, int minute) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);
		gc.set(Calendar.MINUTE, minute);
		return gc.getTime();
	}

	public static Date setSecond(Date date, int second) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);
		gc.set(Calendar.SECOND, second);
		return gc.getTime();
	}

	/**
	 * 依format格式截斷date
	 * 
	 * @param date
	 * @param format
	 * @return
	 */
	public static Date truncTo(Date date, String format) {
		// Every field the pattern omits falls back to its parse default. truncToHour on 2020/11/20
		// 13:45:10 formats "2020/11/20/13" and parses that back to 13:00:00 on the same day, while
		// truncToYear yields 1 January at 00:00.
		return getDate(getDateString(date, format), format);
	}

	public static Date truncToDay(Date date) {
		return truncTo(date, "yyyy/MM/dd");
	}

	public static Date truncToHour(Date date) {
		return truncTo(date, "yyyy/MM/dd/HH");
	}

	public static Date truncToMinute(Date date) {
		return truncTo(date, "yyyy/MM/dd/HH:mm");
	}

	public static Date truncToMonth(Date date) {
		return truncTo(date, "yyyy/MM");
	}

	public static Date truncToSecond(Date date) {
		return truncTo(date, "yyyy/MM/dd/HH:mm:ss");
	}

	public static Date truncToYear(Date date) {
		return truncTo(date, "yyyy");
	}

	/**
	 * 判斷兩個日期是否相差在指定月數內，比較前先依truncType截斷兩個日期
	 * 
	 * @param date1    需要判斷的日期1 ex:2020-11-20
	 * @param date2    需要判斷的日期2 ex:2020-11-20
	 * @param month    月份
	 * @param truncType 截斷單位
	 * @return boolean
	 */
	public static boolean withinMonth(Date date1, Date date2, int month, TruncType truncType) {
		// Both dates are cut to the chosen unit before comparing, so the limit counts whole units;
		// a TruncType outside these cases leaves the dates as given.
		switch (truncType) {
		case Year:
			date1 = DateUtil.truncToYear(date1);
			date2 = DateUtil.truncToYear(date2);
			break;
		case Month:
			date1 = DateUtil.truncToMonth(date1);
			date2 = DateUtil.truncToMonth(date2);
			break;
		case Day:
			date1 = DateUtil.truncToDay(date1);
			date2 = DateUtil.truncToDay(date2);
			break;
		case Hour:
			date1 = DateUtil.truncToHour(date1);
			date2 = DateUtil.truncToHour(date2);
			break;
		case Minute:
			date1 = DateUtil.truncToMinute(date1);
			date2 = DateUtil.truncToMinute(date2);
			break;
		case Second:
			date1 = DateUtil.truncToSecond(date1);
			date2 = DateUtil.truncToSecond(date2);
			break;
		default:
			break;
		}
		// dateAfter receives the earlier of the two dates and dateBeforce the later one; equal
		// dates give both the same value.
		Date dateAfter = date2.after(date1) ? date1 : date2;
		Date dateBeforce = date2.after(date1) ? date2 : date1;
		// The pair counts as within range unless the later date is strictly after the earlier one
		// plus month months, so being exactly month apart counts as within. With Month truncation,
		// 20 Nov 2020 and 5 Feb 2021 with month 3 become 1 Nov and 1 Feb; 1 Nov plus 3 months is 1
		// Feb, not after it, so the result is true.
		return dateBeforce.after(DateUtil.addMonth(dateAfter, month)) ? false : true;
	}

	public static boolean withinMonth_Trunc(Date date1, Date date2, int month) {
		return withinMonth(date1, date2, month, TruncType.Month);
	}

	public String getRocDateString(Date date) {
		String adStr = getDateString(date, "yyyy/MM/dd");
		// Takes the first four characters as the Gregorian year, so the year must have four
		// digits. Subtracting 1911 and keeping the rest turns "2020/11/20" into "109/11/20". This
		// method needs an instance, unlike the static helpers.
		int yyyy = StringUtil.parseInt(adStr.substring(0, 4));
		int rocYyyy = yyyy - 1911;

		String rocStr = rocYyyy + adStr.substring(4);
		return rocStr;
	}
}
