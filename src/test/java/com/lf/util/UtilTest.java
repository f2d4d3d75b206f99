/*
 * Tests the Util helpers by example, from dates and input checks to formatting, SQL quoting and
 * request parameters. Requests are dynamic proxies over HttpServletRequest that answer only
 * parameter lookups, so any other call Util makes on one fails the test.
 */
package com.lf.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class UtilTest {

	/** 请求：参数名、值成对给出 */
	private static HttpServletRequest request(String... pairs) {
		// LinkedHashMap keeps the pairs in the given order for getParameterNames; an odd number of
		// arguments would index past the end.
		final Map<String, String[]> params = new LinkedHashMap<String, String[]>();
		for (int i = 0; i < pairs.length; i += 2) {
			params.put(pairs[i], new String[] { pairs[i + 1] });
		}
		return (HttpServletRequest) Proxy.newProxyInstance(UtilTest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getParameterMap":
						return params;
					case "getParameterNames":
						return Collections.enumeration(params.keySet());
					case "getParameter":
						String[] v = params.get(args[0]);
						return v == null ? null : v[0];
					default:
						throw new UnsupportedOperationException(method.getName());
					}
				});
	}

	@Test
	public void mainPrintsSequence() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		// System.out is global, so it is put back even when main throws.
		try {
			Util.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(buffer.toString(), buffer.toString().trim().matches("\\d{17}"));
		for (int i = 0; i < 10000; i++) {
			assertEquals(17, Util.getSequence().length());
		}
	}

	@Test
	public void dates() throws Exception {
		assertEquals("2025-01-01", Util.getDate("2024-12-31", 1));
		assertEquals(Util.getDate(Util.getDate(), 1), Util.getDate(1));
		// This matches only if getMonth is zero-padded to two digits.
		assertEquals(Util.getDate().substring(0, 7), Util.getYear() + "-" + Util.getMonth());
		assertEquals(Util.getDate(), Util.getDateByLong(System.currentTimeMillis()));
		assertEquals(Util.getDate(), Util.getDateTimeByLong(System.currentTimeMillis()).substring(0, 10));
		// Weeks run Monday to Sunday: a Wednesday and the Sunday after it both map to the same
		// Monday start and Sunday end.
		assertEquals("2024-05-20", Util.getWeekStart("2024-05-22"));
		assertEquals("2024-05-26", Util.getWeekEnd("2024-05-22"));
		assertEquals("2024-05-20", Util.getWeekStart("2024-05-26"));
		assertEquals("2024-05-26", Util.getWeekEnd("2024-05-26"));
		String[] calendar = Util.getCalendar("2024-05-02");
		// Elements 0 to 2 are year, padded month and day; element 4 is the weekday, 4 for this
		// Thursday.
		assertEquals("2024 05 02 4", calendar[0] + " " + calendar[1] + " " + calendar[2] + " " + calendar[4]);
		assertEquals("2024-02-01", Util.getFirstDay("2024-02-10"));
		assertEquals("2024-02-29", Util.getLastDayofMonth("2024-02-10"));
		assertEquals("2024-12-31", Util.getLastDay("2024-12-05"));
		// getJdStart gives the first day of the quarter, April for a May date.
		assertEquals("2024-04-01", Util.getJdStart("2024-05-20"));
		assertTrue(Util.checkDateFormat("2024-02-29"));
		// The check knows the calendar: the 29th of February passes only in a leap year.
		assertFalse(Util.checkDateFormat("2023-02-29"));
	}

	@Test
	public void datesFromSeveralThreads() throws Exception {
		List<Callable<Boolean>> tasks = new ArrayList<Callable<Boolean>>();
		for (int t = 0; t < 4; t++) {
			// Each task owns a different date and must get it back unchanged 2000 times while the
			// other three run, so results leaking between concurrent calls show as a mismatch.
			final String day = "2024-0" + (t + 1) + "-1" + t;
			tasks.add(() -> {
				for (int i = 0; i < 2000; i++) {
					if (!day.equals(Util.getDate(day, 0))) {
						return false;
					}
				}
				return true;
			});
		}
		ExecutorService pool = Executors.newFixedThreadPool(4);
		for (Future<Boolean> result : pool.invokeAll(tasks)) {
			assertTrue(result.get());
		}
		pool.shutdown();
	}

	@Test
	public void inputChecks() throws Exception {
		assertTrue(Util.checkEmailFormat("li.lei@mail.com"));
		assertFalse(Util.checkEmailFormat("li.lei.mail.com"));
		assertTrue(Util.checkZIP("710000"));
		assertFalse(Util.checkZIP("71000"));
		assertTrue(Util.checkPhoneNumber("029-8888888"));
		assertFalse(Util.checkPhoneNumber("12-34"));
		assertTrue(Util.checkMobileNumber("13912345678"));
		assertFalse(Util.checkMobileNumber("12912345678"));
		assertTrue(Util.checkMoney("12.5"));
		assertFalse(Util.checkMoney("12元"));
		assertTrue(Util.checkInteger("12"));
		assertFalse(Util.checkInteger("1.5"));
		assertTrue(Util.checkFloat("1.5"));
		assertFalse(Util.checkFloat("a"));
		assertTrue(Util.isBlankString(" null "));
		// Compares without case: B and b clash, giving 1, the index of B; -1 means no repeat.
		assertEquals(1, Util.checkDuplicateElement(new String[] { "a", "B", "b" }));
		assertEquals(-1, Util.checkDuplicateElement(new String[] { "a", "b" }));
	}

	@Test
	public void blankInputPassesNumberChecks() throws Exception {
		// Blank and null input pass the number checks, so emptiness must be tested separately.
		assertTrue(Util.checkInteger(" "));
		assertTrue(Util.checkFloat(null));
	}

	@Test
	public void numbers() {
		// Thousands separators are stripped before parsing; unreadable text gives 0, as
		// checkForSqlForFloat does with its "0" string.
		assertEquals(1234.5, Util.doubleValue("1,234.5"), 0);
		assertEquals(1234.5f, Util.floatValue("1,234.5"), 0);
		assertEquals(1234, Util.intValue("1,234"));
		assertEquals(0, Util.doubleValue("abc"), 0);
		assertEquals("1.5", Util.checkForSqlForFloat("1.5"));
		assertEquals("0", Util.checkForSqlForFloat("x"));
		assertEquals("1000", Util.getTenNCF(3));
		// Half-up rounding at .895 gives .90 with separators; the input form drops separators and
		// pads to two places.
		assertEquals("1,234,567.90", Util.getFloatFormatStr("1234567.895", 2));
		assertEquals("1234.50", Util.getDecimalWithFormatWithoutApart("1,234.5", 2));
		assertEquals("###,##0.00", Util.getDisplayAddDecimalFormatAccordDecimalNum(2));
	}

	@Test
	public void zeroFormatsAsSpaceOnlyWhenAsked() {
		// With the flag set, zero becomes the &nbsp; entity, which shows as an empty HTML cell;
		// non-zero values still get separators.
		assertEquals("&nbsp;", Util.getFloatFormatStr("0", 2, true));
		assertEquals("0.00", Util.getFloatFormatStr("0", 2, false));
		assertEquals("1,000", Util.getFloatFormatStr("1000", 0, true));
	}

	@Test
	public void pageText() throws Exception {
		assertEquals("&nbsp;&nbsp;&nbsp;┕", Util.getTreeStart(1));
		assertEquals(Util.getJSPSpace(6), Util.getTreeStartSpace("001002"));
		// CRLF becomes <br>, and two spaces become one space plus &nbsp;.
		assertEquals("a<br>b &nbsp;c", Util.getChangeLine("a\r\nb  c"));
		// For text inputs, breaks are written as escaped \r\n, and one is appended at the end even
		// when the input lacks it.
		assertEquals("a\\r\\nb\\r\\n", Util.getChangeLineForTextInput("a\r\nb"));
		assertEquals("&quot;x&quot;", Util.checkForQuot("\"x\""));
		assertEquals("&lt;b&gt;", Util.checkForHTML("<b>"));
		assertEquals("hi", Util.deleteHtmlStyle("<p>h<b>i</b></p>"));
		// The slash-delimited piece holding the macro, /b$Mc/, is replaced as a whole.
		assertEquals("aXd", Util.macroReplaceSubArea("a/b$Mc/d", "$M", "X"));
		assertEquals("previous page 2 next page", Util.toEnglishBar("上一页 第2页 下一页"));
		assertEquals("selected", Util.getSelected("a", "A"));
		assertEquals("", Util.getChecked("a", "b"));
		String table = Util.getMultiSelectJsp("m", new String[] { "a", "甲", "b", "乙" }, "b", 2);
		// Options arrive as value,label pairs: m_MaxLen holds the array length 4, each checkbox is
		// named by its pair's start index, and b is checked as the chosen value.
		assertTrue(table.contains("name=\"m_MaxLen\"  type=\"hidden\"   value=\"4\""));
		assertTrue(table.contains("name=\"m_0\"  type=\"checkbox\"   value=\"a\"  class="));
		assertTrue(table.contains("name=\"m_2\"  type=\"checkbox\"   value=\"b\"  checked"));
	}

	@Test
	public void macroIsReplacedOnlyBeforeWhiteSpace() {
		// A macro followed by white space replaces the whole tag around it; in $NAMEX the macro
		// runs into X, so nothing changes.
		assertEquals("<p>Tom x</p>", Util.macroReplace("<p><input value=$NAME > x</p>", "$NAME", "Tom"));
		assertEquals("<p><input value=$NAMEX> x</p>", Util.macroReplace("<p><input value=$NAMEX> x</p>", "$NAME", "Tom"));
	}

	@Test
	public void sqlText() {
		assertEquals("it''s", Util.checkForSql("it's"));
		assertEquals("'5','o''k'", Util.strsToSqlInStr(new String[] { "5", "o'k" }));
		assertEquals("'5','6'", Util.strToSqlInStr("5,6"));
		// Empty input still gives one quoted item, so an IN list built from it is never empty.
		assertEquals("'11^^$$'", Util.strToSqlInStr(""));
	}

	@Test
	public void requestInput() throws Exception {
		HttpServletRequest request = request("name", "o'k", "m_MaxLen", "4", "m_0", "a", "m_2", "b");
		// Request values are quote-doubled like checkForSql; getParameter pairs the type name with
		// the value.
		assertEquals("o''k", Util.handleInput(request).get("name"));
		assertArrayEquals(new String[] { "String", "o''k" }, Util.getParameter(request, "String", "name"));
		// A missing number parameter reads as 0 here, while getParameter treats a missing name as
		// an error below.
		assertEquals("0", Util.getUumFromRequest("age", request));
		// Rebuilds the getMultiSelectJsp checkboxes m_0 and m_2 under m_MaxLen 4 into the
		// comma-wrapped ,a,b,.
		assertEquals(",a,b,", Util.getMultiSelectValue("m", request));
	}

	@Test
	public void getParameterErrors() {
		HttpServletRequest request = request("name", "x");
		Object[][] cases = { { null, "String", "name", "request对象为空" }, { request, null, "name", "数据类型为空" },
				{ request, "String", null, "参数名为空" }, { request, "String", "age", "参数age空" } };
		for (Object[] c : cases) {
			try {
				Util.getParameter((HttpServletRequest) c[0], (String) c[1], (String) c[2]);
				fail();
			} catch (IllegalArgumentException e) {
				assertEquals(c[3], e.getMessage());
			}
		}
	}

	@Test
	public void parameterStrings() {
		// An existing key is replaced in place; a new one is appended after &.
		assertEquals("a=3&b=2", Util.setUrlParameter("a=1&b=2", "a", "3"));
		assertEquals("a=1&c=3", Util.setUrlParameter("a=1", "c", "3"));
		assertEquals("2", Util.getParm("a=1,b=2", "b"));
		assertEquals("a=2,", Util.setParmString("a=1,", "a", "2"));
		assertEquals("B", Util.getCategory("A;B", false));
		// Pieces are trimmed; without a separator, runs of white space split the string.
		assertArrayEquals(new String[] { "a", "b" }, Util.segmentString(" a , b ", ","));
		assertArrayEquals(new String[] { "a", "b" }, Util.segmentString(" a  b "));
		assertEquals("a,b", Util.strArrayToStr(new String[] { "a", "b" }, ","));
		assertEquals(",a,b,", Util.strArrayToStrForInsert(new String[] { "a", "b" }, ","));
		// Inserted text is not searched again, so each of the three a's is replaced once.
		assertEquals("ababab", Util.stringReplace("aaa", "a", "ab"));
		ArrayList<String> list = new ArrayList<String>(Arrays.asList("a"));
		// Adds only strings not already present, ignoring case, and skips blanks: A matches a, the
		// space is dropped, and b is added.
		Util.StringArrayAddStrSWithOutRepeat(list, new String[] { "A", "b", " " });
		assertEquals(Arrays.asList("a", "b"), list);
		assertEquals(1, Util.getStrPositionOfStrArray(" b ", new String[] { "a", "b" }));

		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("name", "xx");
		map.put("age", "aa~bb");
		map.put("url", "a=1&b=#2");
		// Round trip: &, = and # inside a value survive, while ~ splits a value into an array, so
		// aa~bb returns aa and bb.
		HashMap<String, String[]> back = Util.getMapByParameterString(Util.getParameterStringByMap(map));
		assertEquals(3, back.size());
		assertArrayEquals(new String[] { "a=1&b=#2" }, back.get("url"));
		assertArrayEquals(new String[] { "xx" }, back.get("name"));
		assertArrayEquals(new String[] { "aa", "bb" }, back.get("age"));
	}

	@Test
	public void md5() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Util.GetMD5("abc"));
	}

	@Test
	public void fullSpell() {
		assertEquals("zhangsanfeng", Util.getFullSpell("张三丰"));
		// Non-Chinese characters, the space included, pass through, and 绿 gives lv with ü written
		// as v.
		assertEquals("lv ok", Util.getFullSpell("绿 ok"));
	}

	@Test
	public void rest() throws Exception {
		assertEquals("619999", Util.getQXDepartmentEnd("610000"));
		assertTrue(Util.isImageFile("a.PNG"));
		assertFalse(Util.isImageFile("a.txt"));
		assertTrue(Util.isFlashFile("a.fla"));
		assertEquals(2, Util.getNumSpaceOfleftString("  ab"));
		assertEquals(0, Util.getNumSpaceOfleftString("a  b"));
		assertEquals("", Util.getSN());
		assertEquals(0, Util.check());
	}
}
