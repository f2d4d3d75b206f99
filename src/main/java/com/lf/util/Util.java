package com.lf.util;

import com.lf.lfbase.common.GlobalCONST;
import com.lf.lfbase.service.Api;
import com.lf.lfbase.util.StringMap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

public class Util {
	private static ThreadLocal<SimpleDateFormat> dateFormat = ThreadLocal.withInitial(() -> new SimpleDateFormat(
			"yyyy-MM-dd"));
	private static ThreadLocal<SimpleDateFormat> dateTimeFormat = ThreadLocal.withInitial(() -> new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss"));

	/**
	 * 获取树的节点的缩排，用于listTree等方法生成树的结构
	 * 
	 * @param level
	 * @return
	 */
	public static String getTreeStart(int level) {
		String st = "";
		for (int i = 0; i < level; i++) {
			st += "&nbsp;&nbsp;&nbsp;";
		}
		st += "┕";
		return st;
	}

	/**
	 * 获取树的节点的缩排，用于listTree等方法生成树的结构
	 * 
	 * @param qxnum
	 * @return
	 */
	public static String getTreeStartSpace(String qxnum) {
		String st = "";
		for (int i = 0; i < qxnum.length() / 3; i++) {
			st += "&nbsp;&nbsp;&nbsp;";
		}
		return st;
	}

	/**
	 * 生成序列，目前返回空串
	 * 
	 * @return
	 */
	public static String getSN() {
		return "";
	}

	/**
	 * 获取当天日期 (yyyy-MM-dd)格式
	 * 
	 * @return
	 */
	public static String getDate() {
		return dateFormat.get().format(new Date());
	}

	public static String getDate(int days) {
		Date date = new Date();
		date.setTime(new Date().getTime() + (1000L * 60 * 60 * 24 * days));
		return dateFormat.get().format(date);

	}

	public static String getDate(String dateString, int days) {
		Date date = new Date();
		Date date2 = null;

		try {
			date2 = dateFormat.get().parse(dateString);
		} catch (Exception e) {
			date2 = new Date();
		}

		date.setTime(date2.getTime() + (1000L * 60 * 60 * 24 * days));
		return dateFormat.get().format(date);

	}

	/**
	 * 获取当天日期与时间 (yyyy-MM-dd HH:mm:ss)格式
	 * 
	 * @return
	 */
	public static String getDateTime() {
		return dateTimeFormat.get().format(new Date());
	}

	public static String getDateTime(int days) {
		Date date = new Date();
		date.setTime(new Date().getTime() + (1000L * 60 * 60 * 24 * days));
		return dateTimeFormat.get().format(date);

	}

	/**
	 * 获取当前年份
	 * 
	 * @return
	 */
	public static String getYear() {
		return getDate().substring(0, 4);
	}

	/**
	 * 获得当前月份，补0，如01，02...12
	 * 
	 * @return
	 */
	public static String getMonth() {
		return getDate().substring(5, 7);
	}

	private static int sequence = 0;

	/**
	 * 获取保存序列
	 * 
	 * @return
	 */
	public static synchronized String getSequence() {
		sequence++;
		String st = String.valueOf(System.currentTimeMillis())
				+ getStr('0', 4 - String.valueOf(sequence).length())
				+ String.valueOf(sequence);
		if (sequence >= 9999) {
			sequence = 0;
		}
		return st;
	}

	public static void main(String[] args) {
		System.out.println(getSequence());
	}

	/**
	 * 对字符串进行转换，使其能在网页中正常换行显示,主要用于数据库中取出的内容
	 * 
	 * @param st
	 * @return
	 */
	public static String getChangeLine(String st) {
		if (st == null) {
			return null;
		}
		st = st.replaceAll("\r\n", "<br>");
		st = st.replaceAll("  ", " &nbsp;");
		return st;
	}

	/**
	 * 对字符串进行转换，使其能在网页中正常换行显示,主要用于输入页面
	 * 
	 * @param st
	 * @return
	 */
	public static String getChangeLineForTextInput(String st) {
		String newst = "";
		if (st != null && st.length() != 0) {
			if (st.indexOf("\r") >= 0 && st.indexOf("\n") >= 0) {

				StringTokenizer stk = new StringTokenizer(st.trim(), "\r\n");
				while (stk.hasMoreTokens()) {
					newst += stk.nextToken() + "\\r\\n";

				}

			} else {
				newst = st;
			}

		} else {
			newst = st;
		}
		return newst;
	}

	/**
	 * 更改所有的'为'',防止sql出错
	 * 
	 * @param st
	 * @return
	 */
	public static String checkForSql(String st) {
		if (st == null) {
			return null;
		}
		st = st.replaceAll("'", "''");
		return st;
	}

	/**
	 * 加密MD5
	 * 
	 * @param psw
	 * @return
	 */
	public static String GetMD5(String psw) {
		if (psw == null) {
			return null;
		}
		MD5 md5 = new MD5();
		psw = md5.getMD5(psw);
		return psw;
	}

	/**
	 * 更改所有的"为&quot;
	 * 
	 * @param st
	 * @return
	 */
	public static String checkForQuot(String st) {
		if (st == null) {
			return null;
		}
		st = st.replaceAll("\"", "&quot;");
		return st;
	}

	/**
	 * 权限验证，目前总是返回0
	 * 
	 * @return
	 */
	public static int check() {
		return 0;
	}

	/**
	 * 程序中需要在本页面或新页面取参数，且参数存在或不存在均对参数继续编辑时，使用该方法。
	 * 
	 * @param url
	 * @param key
	 * @param value
	 * @return
	 */
	public static String setUrlParameter(String url, String key, String value) {
		if (url == null || url.length() == 0) {
			return key + "=" + value;
		}
		String st = null;
		int p1, p2;
		p1 = url.indexOf(key + "=");
		if (p1 < 0) {
			st = url + "&" + key + "=" + value;
		} else {
			p2 = url.indexOf("&", p1);
			if (p2 < 0) {
				st = url.substring(0, p1) + key + "=" + value;
			} else {
				st = url.substring(0, p1) + key + "=" + value
						+ url.substring(p2);
			}
		}
		return st;
	}

	/**
	 * 获取长字符串左边空格的个数
	 * 
	 * @throws Exception
	 */
	public static int getNumSpaceOfleftString(String st) throws Exception {
		int num = -1;
		String space = "";
		if (isBlankString(st)) {
			return 0;
		}
		for (int i = 0; i < st.length(); i++) {
			space = space + " ";
			num++;
			if (!st.startsWith(space)) {
				break;
			}
		}

		return num;
	}

	/**
	 * 验证日期是否合法
	 * 
	 * @throws Exception
	 */
	public static boolean checkDateFormat(String date) throws Exception {
		boolean success = true;
		String format = "yyyy-MM-dd";
		SimpleDateFormat df = new SimpleDateFormat(format);
		if (date != null && date.length() > 0) {
			try {
				if (date.equalsIgnoreCase(df.format(df.parse(date)))) {
					success = true;
				} else {
					success = false;
				}
			} catch (Exception e) {
				success = false;
			}
		}
		return success;
	}

	/**
	 * 验证E-mail是否合法
	 * 
	 * @throws Exception
	 */
	public static boolean checkEmailFormat(String address) throws Exception {
		Pattern pattern = Pattern
				.compile("([\\w\\-_\\.])+\\@(([\\w\\-_])+\\.)+[a-zA-Z]{2,}");
		Matcher matcher = pattern.matcher(address);
		return matcher.matches();
	}

	/**
	 * 验证zip是否合法
	 * 
	 * @throws Exception
	 */
	public static boolean checkZIP(String zip) throws Exception {
		Pattern pattern = Pattern.compile("\\d{6}");
		Matcher matcher = pattern.matcher(zip);
		return matcher.matches();
	}

	/**
	 * 验证固定电话是否合法
	 * 
	 * @throws Exception
	 */
	public static boolean checkPhoneNumber(String phone) throws Exception {
		Pattern pattern = Pattern.compile("[\\d\\-]{6,}");
		Matcher matcher = pattern.matcher(phone);
		return matcher.matches();
	}

	/**
	 * 验证移动电话是否合法
	 * 
	 * @throws Exception
	 */
	public static boolean checkMobileNumber(String phone) throws Exception {
		Pattern pattern = Pattern.compile("13([\\d]{9})");
		Matcher matcher = pattern.matcher(phone);
		return matcher.matches();
	}

	/**
	 * 验证是否为数字
	 * 
	 * @throws Exception
	 */
	public static boolean checkMoney(String number) throws Exception {
		try {
			Float.valueOf(number).floatValue();
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * 验证是否为整型
	 * 
	 * @throws Exception
	 */
	public static boolean checkInteger(String number) throws Exception {
		if (isBlankString(number)) {
			return true;
		}
		try {
			Integer.valueOf(number).intValue();
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * 验证是否为浮点型
	 */
	public static boolean checkFloat(String number) {
		if (isBlankString(number)) {
			return true;
		}
		try {
			Float.valueOf(number).floatValue();
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * 获得当天的年月日周及星期五组数据,空串代表当天
	 * 
	 * @throws Exception
	 */
	public static String[] getCalendar() throws Exception {
		return getCalendar("");
	}

	/**
	 * 获得指定日期的年月日周及星期五组数据
	 * 
	 * @throws Exception
	 */
	public static String[] getCalendar(String today) throws Exception {
		Calendar calendar = Calendar.getInstance();

		/**
		 * 设置指定日期
		 */
		if (!today.equalsIgnoreCase("")) {
			int year = Integer.valueOf(today.substring(0, 4)).intValue();
			int month = Integer.valueOf(today.substring(5, 7)).intValue() - 1;
			int date = Integer.valueOf(today.substring(8, 10)).intValue();

			calendar.set(year, month, date);
		}

		String temp[] = new String[5];
		temp[0] = String.valueOf(calendar.get(Calendar.YEAR));
		temp[1] = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		if (temp[1].length() == 1) {
			temp[1] = "0" + temp[1];
		}
		temp[2] = String.valueOf(calendar.get(Calendar.DATE));
		if (temp[2].length() == 1) {
			temp[2] = "0" + temp[2];
		}
		temp[3] = String.valueOf(calendar.get(Calendar.WEEK_OF_YEAR));
		if (temp[3].length() == 1) {
			temp[3] = "0" + temp[3];
		}
		temp[4] = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK) - 1);
		return temp;
	}

	/***************************************************************************
	 * 获得本周的开始日期
	 * 
	 * @throws Exception
	 */
	public static String getWeekStart(String today) throws Exception {
		Calendar calendar = Calendar.getInstance();
		calendar.setLenient(false);
		/**
		 * 设置指定日期
		 */
		if (!today.equalsIgnoreCase("")) {
			int year = Integer.valueOf(today.substring(0, 4)).intValue();
			int month = Integer.valueOf(today.substring(5, 7)).intValue() - 1;
			int date = Integer.valueOf(today.substring(8, 10)).intValue();
			calendar.set(year, month, date);
		}
		// 一周从周一起，周日是第7天
		int pos = 0 - ((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
		return getDate(today, pos + 1);
	}

	/***************************************************************************
	 * 获取 10 的 n次方：如 n = 3，得到 1000
	 * 
	 * @param n
	 * @return
	 */
	public static String getTenNCF(int n) {
		int result = 1;
		for (int i = 0; i < n; i++) {
			result = result * 10;
		}
		return Integer.toString(result);
	}

	/***************************************************************************
	 * 获得本周的终止日期
	 * 
	 * @throws Exception
	 */
	public static String getWeekEnd(String today) throws Exception {
		Calendar calendar = Calendar.getInstance();
		calendar.setLenient(false);
		/**
		 * 设置指定日期
		 */
		if (!today.equalsIgnoreCase("")) {
			int year = Integer.valueOf(today.substring(0, 4)).intValue();
			int month = Integer.valueOf(today.substring(5, 7)).intValue() - 1;
			int date = Integer.valueOf(today.substring(8, 10)).intValue();
			calendar.set(year, month, date);
		}
		// 一周从周一起，周日是第7天
		int pos = 6 - ((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
		return getDate(today, pos + 1);
	}

	/**
	 * 根据输入的日期，得到本月的起始日期-yyyy-MM-dd格式
	 * 
	 * @param date
	 *            YYYY-MM-DD
	 * @return 本月第一天：YYYY-MM-DD 若参数错误，则返回空
	 */
	public static String getFirstDay(String date) {
		if (date == null || date.length() != 10) {
			return "";
		}
		return date.substring(0, 7) + "-01";
	}

	

	  public static String getLastDay(String today) {
	        if (today == null || today.length() != 10) { 
	            return "";
	        }
			int year = Integer.valueOf(today.substring(0, 4)).intValue();
			int month = Integer.valueOf(today.substring(5, 7)).intValue();

			month++; 
			if (month == 13) {
				year++;
				month = 1;
			}
			String firstDay = "";
			if (month > 9)
				firstDay = String.valueOf(year) + "-" + String.valueOf(month)
						+ "-01";
			else
				firstDay = String.valueOf(year) + "-0" + String.valueOf(month)
						+ "-01";
			return getDate(firstDay, -1);
		}
	
	/**
	 * 根据输入的日期，得到本月的最后一天日期-yyyy-MM-dd格式
	 * 
	 * @param today
	 *            YYYY-MM-DD
	 * @return 本月最后一天：YYYY-MM-DD 若参数错误，则返回空
	 */
	public static String getLastDayofMonth(String today) {
		if (today == null || today.length() != 10) { 
			return "";
		}
		int year = Integer.valueOf(today.substring(0, 4)).intValue();
		int month = Integer.valueOf(today.substring(5, 7)).intValue();

		month++;
		if (month == 13) {
			year++;
			month = 1;
		}
		String firstDay = "";
		if (month > 9)
			firstDay = String.valueOf(year) + "-" + String.valueOf(month)
					+ "-01";
		else
			firstDay = String.valueOf(year) + "-0" + String.valueOf(month)
					+ "-01";
		return getDate(firstDay, -1);
	}

	/***************************************************************************
	 * 获得corpnum的末支机构（只适用于清洗使用），如北京局的为61XXXX
	 * 
	 * @param corpnum
	 * @return
	 * @throws Exception
	 */
	public static String getQXDepartmentEnd(String corpnum) throws Exception {
		try {
			int wlength = corpnum.length();
			int begin = corpnum.length() - 2;
			// 从末尾向前跳过成对的"00"
			while (begin >= 0
					&& corpnum.substring(begin, begin + 2).equalsIgnoreCase("00")) {
				begin = begin - 2;
			}
			begin = begin + 2;

			String result = "";
			for (int i = 0; i < wlength - begin; i++) {
				result = result + "9";
			}
			result = corpnum.substring(0, begin) + result;
			return result;
		} catch (Exception e) {
			return corpnum;
		}
	}

	public static String checkForSqlForFloat(String number) {

		try {
			Float.valueOf(number).floatValue();
			return number;
		} catch (Exception e) {
		}
		return "0";
	}

	public static String getDateTimeByLong(long lo) {
		Date date = new Date();
		date.setTime(lo);
		return dateTimeFormat.get().format(date);
	}

	public static String getDateByLong(long lo) {
		Date date = new Date();
		date.setTime(lo);
		return dateFormat.get().format(date);
	}

	/**
	 * 获取值
	 */
	public static String getStr(String temp1, String temp2, String result1) {
		if (temp1 == null || temp2 == null) {
			return "";
		}
		return temp1.equalsIgnoreCase(temp2) ? result1 : "";
	}

	public static String getStr(String temp1, String temp2, String result1,
			String result2) {
		if (temp1 == null || temp2 == null) {
			return "";
		}
		return temp1.equalsIgnoreCase(temp2) ? result1 : result2;
	}

	/**
	 * 获取值
	 */
	public static String getSelected(String temp1, String temp2) {
		return getStr(temp1, temp2, "selected");
	}

	/**
	 * 获取值
	 */
	public static String getChecked(String temp1, String temp2) {
		return getStr(temp1, temp2, "checked");
	}

	/***************************************************************************
	 * 判断一个字符串是否为空
	 * 
	 * @param input
	 * @return
	 */
	public static boolean isBlankString(String input) {
		if (input == null || input.trim().length() == 0
				|| input.trim().equalsIgnoreCase("null")) {
			return true;
		} else {
			return false;
		}
	}

	/***************************************************************************
	 * 获取numbervalue保留n位小数的千分位串
	 * 
	 * @param numbervalue
	 * @param n
	 * @return
	 */
	public static String getFloatFormatStr(String numbervalue, int n) {
		return LFMath.getNumberForDisplayWithApart(numbervalue, n);
	}

	/***************************************************************************
	 * 获取numbervalue保留n位小数的千分位串
	 * 
	 * @param numberobj
	 * @param n
	 * @param isReturnStarForZero
	 * @return
	 */
	public static String getFloatFormatStr(Object numberobj, int n,
			boolean isReturnStarForZero) {
		if (numberobj == null) {
			return "";
		}
		double value = Util.doubleValue(numberobj.toString());
		if (isReturnStarForZero && value == 0) {
			return "&nbsp;";
		} else {
			return LFMath.getNumberForDisplayWithApart(numberobj.toString(), n);
		}
	}

	/***************************************************************************
	 * 末尾增加不重复的字符串数组
	 * 
	 * @param paraS
	 * @param addS
	 */
	public static void StringArrayAddStrSWithOutRepeat(ArrayList<String> paraS,
			String[] addS) {
		if (paraS == null || addS == null || addS.length == 0) {
			return;
		}
		for (int i = 0; i < addS.length; i++) {
			Util.StringArrayAddWithOutRepeat(paraS, addS[i]);
		}
	}

	/***************************************************************************
	 * 末尾增加不重复的字符串值
	 * 
	 * @param paraS
	 * @param addS
	 */
	public static void StringArrayAddWithOutRepeat(ArrayList<String> paraS, String addS) {
		if (paraS == null) {
			return;
		}
		if (Util.isBlankString(addS)) {
			return;
		}
		for (int i = 0; i < paraS.size(); i++) {
			if (paraS.get(i).equalsIgnoreCase(addS)) {
				return;
			}
		}
		paraS.add(addS);
	}

	/***************************************************************************
	 * 删除html的标签
	 * 
	 * @param html
	 * @return
	 */
	public static String deleteHtmlStyle(String html) {
		if (isBlankString(html)) {
			return "";
		}
		int p1 = -1, p2 = -1;
		String text = html;
		while (true) {
			p1 = text.indexOf("<");
			p2 = text.indexOf(">", p1);
			if (p1 >= 0 && p2 >= 0) {
			} else {
				break;
			}
			text = text.substring(0, p1)
					+ text.substring(p2 + 1, text.length());
		}
		return text;
	}

	/***************************************************************************
	 * 获得字符串在数组中的位置，若不在数组中，则为-1
	 * 
	 * @param str
	 * @param strarray
	 * @return
	 */
	public static int getStrPositionOfStrArray(String str, String strarray[]) {
		String k = str.trim();
		for (int i = 0; i < strarray.length; i++) {
			if (strarray[i].trim().equalsIgnoreCase(k)) {
				return i;
			}
		}
		return -1;
	}

	/***************************************************************************
	 * 宏字符串替换：找到其后紧跟空白字符的宏，将包含它的html标签整体替换为newstr
	 * 
	 * @param original
	 * @param macro
	 * @param newstr
	 * @return
	 */
	public static String macroReplace(String original, String macro,
			String newstr) {
		int p0 = -1, p1 = -1, p2 = -1;
		String body = original;
		String followch = null;
		int position = 0;
		for (;;) {
			p0 = body.indexOf(macro, position);
			if (p0 < 0) {
				break;
			}
			position = p0 + macro.length();
			if (position >= body.length()) {
				break;
			}
			followch = body.substring(position, position + 1);
			if (GlobalCONST.whiteSpace.indexOf(followch) < 0) {
			} else {
				if (p0 > 0) {
					p1 = body.lastIndexOf("<", p0);
					p2 = body.indexOf(">", p0);

					if (p1 >= 0 && p2 > 0) {
						body = body.substring(0, p1) + newstr
								+ body.substring(p2 + 1);
					}
				}
				break;
			}
		}
		return body;
	}

	/***************************************************************************
	 * 宏字符串替换：将包含宏的两个"/"之间的部分替换为newstr
	 * 
	 * @param original
	 * @param macro
	 * @param newstr
	 * @return
	 */
	public static String macroReplaceSubArea(String original, String macro,
			String newstr) {
		int p0 = -1, p1 = -1, p2 = -1;
		String body = original;
		p0 = body.indexOf(macro);
		if (p0 > 0) {
			p1 = body.lastIndexOf("/", p0);
			p2 = body.indexOf("/", p0);

			if (p1 >= 0 && p2 > 0) {
				body = body.substring(0, p1) + newstr
						+ body.substring(p2 + 1);
			}
		}
		return body;
	}

	/***************************************************************************
	 * 根据小数位数，获取对应的数字格式化串
	 * 
	 * @param DecimalNum
	 * @return
	 */
	public static String getDecimalFormatAccordDecimalNum(int DecimalNum) {
		String str = "0";
		if (DecimalNum <= 0) {
			return str;
		} else {
			for (int i = 0; i < DecimalNum - 1; i++) {
				str = str + "0";
			}
		}
		return "0." + str;
	}

	/***************************************************************************
	 * 根据小数位数，获取对应的金额格式化；如3位小数：###,##0.000；0位小数：###,##0
	 * 
	 * @param n
	 * @return
	 */
	public static String getDisplayDecimalFormatAccordDecimalNum(int n) {
		String str = "###,##0";
		if (n <= 0) {
			return str;
		}
		str = str + ".";
		for (int i = 0; i < n; i++) {
			str = str + "0";
		}
		return str;
	}

	/***************************************************************************
	 * 获取inputvalue保留n位小数的无千分位字符串
	 * 
	 * @param inputvalue
	 * @param n
	 * @return
	 */
	public static String getDecimalWithFormatWithoutApart(String inputvalue,
			int n) {
		return LFMath.getNumberForInputWithoutApart(inputvalue, n);
	}

	/***************************************************************************
	 * 根据小数位数，获取对应的金额格式化(千分位)
	 * 
	 * @param n
	 * @return
	 */
	public static String getDisplayAddDecimalFormatAccordDecimalNum(int n) {
		return LFMath.getFormatForDisplayWithApart(n);
	}

	/***************************************************************************
	 * 根据request获取数据形式
	 * 
	 * @param request
	 * @param type
	 * @param key
	 * @return
	 */
	public static String[] getParameter(HttpServletRequest request, String type,
			String key) {
		if (request == null) {
			throw new IllegalArgumentException("request对象为空");
		}
		if (type == null) {
			throw new IllegalArgumentException("数据类型为空");
		}
		if (key == null) {
			throw new IllegalArgumentException("参数名为空");
		}

		if (!request.getParameterMap().containsKey(key)) {
			throw new IllegalArgumentException("参数" + key + "空");
		}
		String strings[] = new String[2];
		strings[0] = type;
		strings[1] = Util.checkForSql(request.getParameter(key));
		return strings;
	}

	/***************************************************************************
	 * 根据request获取data
	 * 
	 * @param request
	 * @return
	 */
	public static StringMap handleInput(HttpServletRequest request) {
		StringMap data = new StringMap();
		Enumeration names = request.getParameterNames();
		String name;
		while (names.hasMoreElements()) {
			name = (String) names.nextElement();

			data.put(name, Util.checkForSql(request.getParameter(name)));
		}
		return data;
	}

	/***************************************************************************
	 * 获取性质的描述,a是他的正式名称，b是描述
	 * 
	 * @param input
	 * @param returnA
	 * @return
	 */
	public static String getCategory(String input, boolean returnA) {
		if (isBlankString(input)) {
			return "";
		}
		String A, B;
		A = "";
		B = "";
		StringTokenizer st = new StringTokenizer(input, ";");
		if (st.hasMoreElements()) {
			A = (String) st.nextElement();

		}
		if (st.hasMoreElements()) {
			B = (String) st.nextElement();
		}
		if (returnA) {
			return A;
		} else {
			return B;
		}
	}

	/***************************************************************************
	 * 将中文工具栏转成英文工具栏；即将上一页、下一页、第页转换为英文
	 * 
	 * @param toolbarCN
	 * @return
	 */
	public static String toEnglishBar(String toolbarCN) {
		String SS = "";
		if (toolbarCN == null) {
			return "";
		}

		SS = toolbarCN.replaceAll("上一页", "previous page");
		SS = SS.replaceAll("下一页", "next page");
		SS = SS.replaceAll("第", "");
		SS = SS.replaceAll("页", "");

		return SS;
	}

	/***************************************************************************
	 * 分割字符串,按函数中的参数
	 * 
	 * @param command
	 * @param delimiter
	 * @return
	 */
	public static String[] segmentString(String command, String delimiter) {
		if (isBlankString(command)) {
			return new String[0];
		}

		StringTokenizer st = new StringTokenizer(command, delimiter);
		String[] stemp = new String[st.countTokens()];
		int i = 0;
		while (st.hasMoreElements()) {
			String token = (String) st.nextElement();
			stemp[i++] = token.trim();
		}
		return stemp;
	}

	/***************************************************************************
	 * 去掉字符串前后空格
	 * 
	 * @param command
	 * @return
	 */
	public static String trim(String command) {
		if (isBlankString(command)) {
			return "";
		}
		return command.trim();
	}

	/***************************************************************************
	 * 分割字符串,按空格
	 * 
	 * @param command
	 * @return
	 */
	public static String[] segmentString(String command) {

		StringTokenizer st = new StringTokenizer(command);
		String[] stemp = new String[st.countTokens()];
		int i = 0;
		while (st.hasMoreElements()) {
			String token = (String) st.nextElement();
			stemp[i++] = token;
		}
		return stemp;
	}

	/**
	 * 获取值
	 */
	public static String getStr(String temp1) {
		if (temp1 == null) {
			return "";
		}
		return temp1;
	}

	/**
	 * 检查一个字符串，变成HTML格式
	 * 
	 * @param originalStr
	 * @return
	 */
	public static String checkForHTML(String originalStr) {
		if (isBlankString(originalStr)) {
			return originalStr;
		}
		originalStr = originalStr.replaceAll("<", "&lt;");
		originalStr = originalStr.replaceAll(">", "&gt;");
		return originalStr;
	}

	/**
	 * 获得JSP的空格串,若num=3,则返回3个空格串，即&nbsp;&nbsp;&nbsp;
	 */

	public static String getJSPSpace(int num) {
		String s = "";
		for (int i = 0; i < num; i++) {
			s = s + "&nbsp;";
		}
		return s;
	}

	/**
	 * 获得没有空格的一组n个相同字符组成的字符串
	 */
	public static String getStr(char src, int n) {
		StringBuffer sb = new StringBuffer();
		if (n > 0) {
			for (int i = 0; i < n; i++) {
				sb.append(src);
			}
			return sb.toString();
		}
		return "";
	}

	private static final String[] imageExtFilenames = { "jpg", "png", "gif",
			"bmp", "pcx" };

	/**
	 * 判断一个文件名是否为图片文件
	 */
	public static boolean isImageFile(String filename) {
		filename = filename.toLowerCase();

		for (int i = 0; i < imageExtFilenames.length; i++)
			if (filename.endsWith(imageExtFilenames[i]))
				return true;
		return false;
	}

	private static final String[] flashExtFilenames = { "fla", };

	/**
	 * 判断一个文件名是否为Flash文件
	 */
	public static boolean isFlashFile(String filename) {
		filename = filename.toLowerCase();

		for (int i = 0; i < flashExtFilenames.length; i++)
			if (filename.endsWith(flashExtFilenames[i]))
				return true;
		return false;
	}

	/**
	 * 修改分隔的字符串参数(例如***=###,###=&&&,)中的某个参数的值
	 * 
	 * @param listStr
	 * @return
	 */
	public static String setParmString(String listStr, String name, String value) {

		StringTokenizer st = new StringTokenizer(listStr, ",");
		Map parmMap = new HashMap();
		while (st.hasMoreElements()) {
			StringTokenizer st2 = new StringTokenizer((String) st
					.nextElement(), "=");
			String k = null;
			String v = null;
			if (st2.hasMoreElements()) {
				k = ((String) st2.nextElement()).trim();
			}
			if (st2.hasMoreElements()) {
				v = ((String) st2.nextElement()).trim();
			}
			if (k != null && v != null) {
				parmMap.put(k, v);
			}
		}
		parmMap.put(name.trim(), value.trim());

		String returnStr = "";
		Set ks = parmMap.keySet();
		Iterator it = ks.iterator();
		String k = null;
		while (it.hasNext()) {
			k = (String) it.next();
			returnStr = returnStr + k + "=" + (String) parmMap.get(k) + ",";
		}
		return returnStr;
	}

	/**
	 * 获取分隔的字符串参数(例如***=###,###=&&&)中的某个参数的值
	 * 
	 * @param listStr
	 * @return
	 */
	public static String getParm(String listStr, String name) {

		StringTokenizer st = new StringTokenizer(listStr, ",");
		Map parmMap = new HashMap();
		while (st.hasMoreElements()) {
			StringTokenizer st2 = new StringTokenizer((String) st
					.nextElement(), "=");
			String k = null;
			String v = null;
			if (st2.hasMoreElements()) {
				k = ((String) st2.nextElement()).trim();
			}
			if (st2.hasMoreElements()) {
				v = ((String) st2.nextElement()).trim();
			}
			if (k != null && v != null) {
				parmMap.put(k, v);
			}
		}
		return (String) parmMap.get(name);
	}

	/**
	 * 将字符串数组转换成间隔一定字符的字符串
	 * 
	 * @param strs
	 * @param splitStr
	 * @return
	 */
	public static String strArrayToStr(String[] strs, String splitStr) {
		String returnStr = "";
		if (strs == null) {
			return returnStr;
		}
		for (int i = 0; i < strs.length; i++) {
			returnStr = returnStr + splitStr + strs[i];
		}
		if (!isBlankString(returnStr)) {
			returnStr = returnStr.substring(splitStr.length(), returnStr.length());
		}
		return returnStr;
	}

	/**
	 * 将字符串数组转换成间隔一定字符的字符串-前后都要加间隔字符，供存于数据库使用
	 * 
	 * @param strs
	 * @param splitStr
	 * @return
	 */
	public static String strArrayToStrForInsert(String[] strs, String splitStr) {
		String returnStr = "";
		if (strs == null) {
			return returnStr;
		}
		for (int i = 0; i < strs.length; i++) {
			returnStr = returnStr + splitStr + strs[i];
		}
		returnStr += ",";
		return returnStr;
	}

	public static double doubleValue(String input) {
		if (isBlankString(input)) {
			return 0;
		}
		double retur = 0;
		input = input.replaceAll(",", "");
		try {
			retur = Double.parseDouble(input);
		} catch (Exception exx) {
			if (Api.getDebugStatus()) {
				exx.printStackTrace();
			}
		}
		return retur;
	}

	public static float floatValue(String input) {
		if (isBlankString(input)) {
			return 0;
		}
		float retur = 0;
		input = input.replaceAll(",", "");
		try {
			retur = Float.valueOf(input).floatValue();
		} catch (Exception exx) {
			if (Api.getDebugStatus()) {
				exx.printStackTrace();
			}
		}
		return retur;
	}

	public static int intValue(String input) {
		if (isBlankString(input)) {
			return 0;
		}
		int retur = 0;
		input = input.replaceAll(",", "");
		try {
			retur = Double.valueOf(input).intValue();
		} catch (Exception exx) {
			if (Api.getDebugStatus()) {
				exx.printStackTrace();
			}
		}
		return retur;
	}

	/**
	 * 获取request中的参数，为空时返回"0"
	 */
	public static String getUumFromRequest(String para, HttpServletRequest request) {
		String value = request.getParameter(para);
		if (isBlankString(value)) {
			value = "0";
		}
		return value;
	}

	/**
	 * 将一个字符串中的的一部分用另一部分替换
	 * 
	 * @param originalstring
	 * @return
	 */
	public static String stringReplace(String originalstring,
			String oldstringpart, String newstringpart) {
		if (originalstring == null || originalstring.length() < 1) {
			return originalstring;
		}
		if (oldstringpart == null || oldstringpart.length() == 0) {
			return originalstring;
		}
		if (newstringpart == null) {
			return originalstring;
		}
		String returnstr = "", rest = "";
		// 查找原字符串中是否包含要替换的字符串 若包含,则返回第一个字符串在此字符串中的索引；若不包含，则返回 -1。
		int p = originalstring.indexOf(oldstringpart);
		while (p >= 0) {
			returnstr = originalstring.substring(0, p);
			rest = originalstring.substring(p + oldstringpart.length());
			returnstr = returnstr + newstringpart + rest;
			originalstring = returnstr;
			p = originalstring.indexOf(oldstringpart, p
					+ newstringpart.length());
		}
		return originalstring;
	}

	/**
	 * 获取多选的jsp代码 可以接着在下面继续写具体的jsp
	 */
	public static String getMultiSelectJsp(String nm, String[] stx, String ds,
			int colNum) throws Exception {
		String checkboxClass = "checkbox_normal";
		
		String vbss[] = new String[0]; // 默认值
		String NEWL = "\r\n"; // 换行符
		String returnst = "";
		if (colNum <= 0)
			colNum = 1;
		returnst += NEWL + "<table>";
		returnst += "<input name=\"" + nm + "_MaxLen" + "\"  type=\"hidden\" "
				+ "  value=\"" + Integer.toString(stx.length) + "\" >" + NEWL;
		if (!isBlankString(ds)) {
			vbss = segmentString(ds, ","); // 若已有值，则生成对应的选式
		}
		ArrayList tempv = new ArrayList();
		for (int i = 0; i < vbss.length; i++) {
			tempv.add(vbss[i]);
		}
		returnst += " <tr>" + NEWL; // 起始
		returnst += " <td align=left><input name=\"cb1\" type=\"checkbox\" id=\"cb1\" value=\"checkbox\" onClick=\"selectMultiAll0  ( this, '"
				+ nm + "_')\"> 全选 </td>" + NEWL;
		returnst += " <td align=left><input name=\"cb1\" type=\"checkbox\" id=\"cb2\" value=\"checkbox\" onClick=\"abselectMultiAll0( this, '"
				+ nm + "_')\"> 反选 </td>" + NEWL;
		returnst += "    </tr>" + NEWL;
		for (int i = 0; stx != null && stx.length > 0 && i < stx.length; i += 2) { // 2个数组成为像TSelect一样的数组
			if ((i / 2) % colNum == 0) { // 新行
				if (i != 0) {
					returnst += "   </tr>" + NEWL;
				}
				returnst += "   <tr>" + NEWL; // 起始
			} // colNum列为新行
			returnst += "<td align=left>";
			returnst += "<input name=\"" + nm + "_" + Integer.toString(i)
					+ "\" ";
			returnst += " type=\"checkbox\" ";
			returnst += "  value=\"" + checkForQuot(stx[i]) + "\" ";
			if (tempv.contains(stx[i])) {
				returnst += " checked";
			}
			returnst += " class=\"" + checkboxClass + "\"";
			returnst += "></td>";
			returnst += "<td align=left nowrap>" + stx[i + 1] + "</td>"
					+ NEWL; // 选式名字即会显示的字符
		} // 生成选式
		if ((((stx.length) / 2) % colNum) > 0) {
			for (int z = 0; z < colNum - (((stx.length) / 2) % colNum); z++) { // 为了留出空间
				returnst += "<td colspan='2'>&nbsp;</td>" + NEWL; // 占位置
			}
		}
		returnst += "   </tr>" + NEWL; // 终止
		returnst += "</table>" + NEWL;
	
		return returnst;
	}

	/**
	 * 获取多选框提交的值，以逗号分隔
	 */
	public static String getMultiSelectValue(String name,
			HttpServletRequest request) throws Exception {
		String retur = ",";
		int maxValue = Util.intValue(request.getParameter(name + "_MaxLen"));
		for (int i = 0; i < maxValue; i += 2) {
			String temp = request.getParameter(name + "_" + Integer.toString(i));
			if (!isBlankString(temp)) {
				retur += temp + ",";
			}
		}
		return retur;
	}

	/**
	 * 生成sql in条件的串 例如数组为:5,6,7,8 修改结果为:'5','6','7','8'
	 * 
	 * @param ds
	 * @return
	 */
	public static String strsToSqlInStr(String[] ds) {
		String returnst = "";
		if (ds == null || ds.length == 0) {
			return "'11" + "^^$$'";
		}
		for (int i = 0; i < ds.length; i++) {
			if (i > 0) {
				returnst += ",";
			}
			returnst += "'" + Util.checkForSql(ds[i]) + "'";
		}
		return returnst;
	}

	/**
	 * 生成sql in条件的串 例如字符串为:5,6,7,8 修改结果为:'5','6','7','8'
	 * 
	 * @param s
	 * @return
	 */
	public static String strToSqlInStr(String s) {
		if (isBlankString(s)) {
			return "'11" + "^^$$'";
		}
		String[] sv = segmentString(s, ",");
		return strsToSqlInStr(sv);
	}

	/**
	 * 检查是否有重复的选项，s无时,返回-1,有则返回>=0
	 * 
	 * @param s
	 * @return
	 */
	public static int checkDuplicateElement(String[] s) {
		if (s == null || s.length == 0) {
			return -1;
		}
		for (int i = 0; i < s.length; i++) {
			for (int j = 0; j < s.length; j++) {
				if (i != j && s[i].equalsIgnoreCase(s[j])) {
					return i;
				}
			}
		}
		return -1;
	}

	/***************************************************************************
	 * 获得map对应的参数串
	 * 
	 * @param map
	 *            例如存有name=xx和age=aa
	 * @return name^=#xx^&#age^=#aa^&#
	 */
	public static String getParameterStringByMap(Map<String, Object> map) {
		if (map == null) {
			return "";
		}
		String returnstr = "";
		for (Iterator iter = map.keySet().iterator(); iter.hasNext();) {
			String name = (String) iter.next();
			returnstr += name + "" + "^=#";
			Object value = map.get(name);
			returnstr += value + "^&#";
		}
		return returnstr;
	}

	/***************************************************************************
	 * 根据参数串获得参数MAP，参数串有多个值则用~隔开
	 * 
	 * @param inputstring
	 *            例如：name^=#xx^&#age^=#aa~bb^&#
	 * @return 参数名对应的值数组
	 */
	public static HashMap<String, String[]> getMapByParameterString(
			String inputstring) {
		if (inputstring == null) {
			return null;
		}
		HashMap<String, String[]> returnMap = new HashMap<String, String[]>();
		// 分隔符 ^&# 与 ^=# 整体换成一个控制字符，值里的 ^ = # & 不再被拆开
		StringTokenizer stk = new StringTokenizer(inputstring.replace("^&#", "\u0001"), "|\u0001");
		String key = "", value = "";
		while (stk.hasMoreElements()) {
			// 每一个参数
			String tempvalue = (String) stk.nextElement();
			tempvalue = tempvalue.trim();
			StringTokenizer stk2 = new StringTokenizer(tempvalue.replace("^=#", "\u0001"), "\u0001");
			if (stk2.countTokens() == 1) {
				key = (String) stk2.nextElement();
				key = key.trim();
				returnMap.put(key, new String[] { "" });
				key = "";
			} else if (stk2.countTokens() == 2) {
				key = (String) stk2.nextElement();
				key = key.trim();
				value = (String) stk2.nextElement();
				value = value.trim();
				StringTokenizer stk3 = new StringTokenizer(value, "~,");
				String[] valueArray = new String[stk3.countTokens()];
				for (int i = 0; stk3.hasMoreElements(); i++) {
					valueArray[i] = (String) stk3.nextElement();
					valueArray[i] = valueArray[i].trim();
				}
				returnMap.put(key, valueArray);
				value = "";
				key = "";
			}

		}
		return returnMap;
	}
	
	/**
	 * 获得一个字符串hanzi的拼音（全拼）
	 * 例如：
	 * 中文字符串 - 张三丰
	 * 这个函数应该返回："zhangsanfeng"
	 * 
	 * @param hanzi
	 * @return
	 */
	public static String getFullSpell(String hanzi){
		return CnToSpell.getFullSpell(hanzi);
	}

	/**
	 * 根据yyyy-MM-dd取对应的季度的第一天yyyy-MM-dd
	 * @param input
	 * @return
	 * @throws Exception
	 */
	public static String getJdStart(String input) throws Exception{
		 if (input.substring(5, 7).equals("01")||
				 input.substring(5, 7).equals("02")||
				 input.substring(5, 7).equals("03")){ 
			return input.substring(0, 4)+"-01-01"; 			  
		  }else if (input.substring(5, 7).equals("04")||
				  input.substring(5, 7).equals("05")||
				  input.substring(5, 7).equals("06")){
			return input.substring(0, 4)+"-04-01"; 
				  
		  }else if (input.substring(5, 7).equals("07")||
				  input.substring(5, 7).equals("08")||
				  input.substring(5, 7).equals("09")){
			return input.substring(0, 4)+"-07-01"; 
				  
		  }else{
			  return input.substring(0, 4)+"-10-01"; 
		  }
		 
	}
	
	
	
}
