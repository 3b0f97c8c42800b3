/*
 * Converts between java.util.Date and spreadsheet serial day numbers in the 1900 and 1904 systems,
 * and from an OLE day count based at the end of 1899. It also reads calendar fields, formats and
 * parses date text, and rewrites spreadsheet number-format patterns as SimpleDateFormat patterns.
 * All calendar arithmetic uses GregorianCalendar in the default time zone. The two to-number
 * conversions share daysBetween to count whole days between midnights. toChineseDate parses text
 * and hands the Date to toChineseNumeralDate for Chinese numerals.
 */
package office.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DateUtil{
	private DateUtil(){
		throw new AssertionError();
	}

	/**
	 * Example: 1.5 gives offset_days 1 and offset_ms 43,200,000, so the result is noon on the day
	 * before the 1900 epoch day.
	 */
	public static Date excelDate1900ToDate(double dVal){
		GregorianCalendar gc=new GregorianCalendar(1900, 0, 1, 0, 0, 0);
		int offset_days=(int) dVal;
		int offset_ms=(int)((dVal - offset_days)* 24L * 60L * 60L * 1000L);
		
		gc.add(Calendar.DATE, offset_days-2); // whole days, shifted by 2 for the 1900 date system
		// A negative fraction gives a negative offset_ms and is skipped, so for negative inputs
		// only the whole days count.
		if(offset_ms > 0) gc.add(Calendar.MILLISECOND, offset_ms);
		return gc.getTime();
	}

	/**
	 * Same as excelDate1900ToDate but counted from the 1904 epoch with no shift, so 0.25 is 06:00
	 * on the epoch day.
	 */
	public static Date excelDate1904ToDate(double dVal) {
		GregorianCalendar gc=new GregorianCalendar(1904, 0, 1, 0, 0, 0);

		int offset_days=(int) dVal;
		
		int offset_ms=(int)((dVal - offset_days)* 24L * 60L * 60L * 1000L);
		
		gc.add(Calendar.DATE, offset_days); // + offset date
		if(offset_ms > 0) gc.add(Calendar.MILLISECOND, offset_ms);
		return gc.getTime();
	}

	/**
	 * Counted from the end-of-1899 base with no shift, so 2.0 is midnight two days past the base.
	 */
	public static Date oleDateToDate(double dVal) {
		GregorianCalendar gc=new GregorianCalendar(1899, 11, 30, 0, 0, 0);
		int offset_days=(int) dVal;
		
		int offset_ms=(int)((dVal - offset_days)* 24L * 60L * 60L * 1000L);
		
		gc.add(Calendar.DATE, offset_days); // + offset date
		if(offset_ms > 0) gc.add(Calendar.MILLISECOND, offset_ms);
		return gc.getTime();
	}
	
	public static int getYear(Date date){
		GregorianCalendar gc=new GregorianCalendar();
		gc.setTime(date);
		return gc.get(Calendar.YEAR);
	}
	public static int getMonth(Date date){
		GregorianCalendar gc=new GregorianCalendar();
		gc.setTime(date);
		return gc.get(Calendar.MONTH);
	}
	public static int getDayOfMonth(Date date){
		GregorianCalendar gc=new GregorianCalendar();
		gc.setTime(date);
		return gc.get(Calendar.DAY_OF_MONTH);
	}
	
	public static int getHour(Date date){
		GregorianCalendar gc=new GregorianCalendar();
		gc.setTime(date);
		return gc.get(Calendar.HOUR_OF_DAY);
	}
	public static int getMinute(Date date){
		GregorianCalendar gc=new GregorianCalendar();
		gc.setTime(date);
		return gc.get(Calendar.MINUTE);
	}
	public static int getSecond(Date date){
		GregorianCalendar gc=new GregorianCalendar();
		gc.setTime(date);
		return gc.get(Calendar.SECOND);
	}
	
	/**
	 * Negative before 12:00, zero during the 12 o'clock hour, positive from 13:00.
	 */
	public static int compareHourWithNoon(Date date){
		GregorianCalendar gc=new GregorianCalendar();
		gc.setTime(date);
		return Integer.valueOf(gc.get(Calendar.HOUR_OF_DAY)).compareTo(Integer.valueOf(12));
	}

	/**
	 * A pattern made only of E letters uses the default locale so weekday names are localised; any
	 * other pattern uses US.
	 */
	public static String formatDate(Date dt,String fixedFmt){
		Locale locale = Locale.US;
		if(fixedFmt.matches("^E+$")){
			locale = Locale.getDefault();
		}
		String text = new SimpleDateFormat(fixedFmt, locale).format(dt);
		// The == test matches only the CHINA or CHINESE constants themselves. For a pattern
		// shorter than four letters, such as "E", the 星期 prefix is dropped and only the day
		// character is left.
		if((locale == Locale.CHINA || locale == Locale.CHINESE) && fixedFmt.length()<4){//to chinese
			text=text.replaceFirst("星期", "");//去除掉【星期】
		}		
		return text;		
	}

	/**
	 * Rewrites escaped -, comma and space without the backslash and drops ;@. AM/PM runs become a,
	 * and runs of three or more d become E. The loop then decides each m: after h it means
	 * minutes, otherwise month, and a following s turns recent months back into minutes. Example:
	 * "yyyy/m/d h:mm AM/PM" gives "yyyy/M/d h:mm a", and "mm:ss" stays "mm:ss". Returns null when
	 * SimpleDateFormat rejects the result.
	 */
	public static DateFormat toJavaDatePattern(String pattern){
		String javaPattern=pattern.replaceAll("\\\\-", "-").replaceAll("\\\\,", ",").replaceAll("\\\\ ", " ").replaceAll(";@", "");
		Matcher ampmMatcher=ampmPattern.matcher(javaPattern);
		boolean hasAmPm=false;
		// replaceAll rewrites every match at once, and the matcher is rebuilt on the new text, so
		// the loop ends once no A or P remains.
		while(ampmMatcher.find()){
			javaPattern=ampmMatcher.replaceAll("@");
			hasAmPm=true;
			ampmMatcher=ampmPattern.matcher(javaPattern);
		}
		// The @ placeholder keeps the inserted a from being matched again as an A inside the loop.
		javaPattern=javaPattern.replaceAll("@", "a");
		Matcher dayMatcher=dayPattern.matcher(javaPattern);
		if(dayMatcher.find()){
			String dayChars=dayMatcher.group(0).toUpperCase();
			// dddd becomes EEEE, the weekday name in SimpleDateFormat.
			dayChars=dayChars.replaceAll("D", "E");
			javaPattern=dayMatcher.replaceAll(dayChars);
		}

		StringBuffer buffer=new StringBuffer();
		char[] charArray = javaPattern.toCharArray();
		// True while an m still means month. An h clears it; an s or any other letter sets it
		// again.
		boolean scanBackMAndMmForMonth=true;
		// Buffer indexes of m letters written as month since the last reset, so a later s can turn
		// them into minutes.
		List<Integer> mAndMlcList=new ArrayList<Integer>();
		for(char pchar : charArray){
			if(pchar=='h' || pchar=='H'){
				scanBackMAndMmForMonth=false;
				if(hasAmPm){
					buffer.append('h');
				}else{
					buffer.append('H');
				}
			}else if(pchar=='m'){
				if(scanBackMAndMmForMonth){
					buffer.append('M');
					mAndMlcList.add(buffer.length()-1);
				}else{
					buffer.append('m');
				}
			}else if(pchar=='s' || pchar=='S'){
				buffer.append('s');
				for(int m=0; m<mAndMlcList.size();m++){
					int index = mAndMlcList.get(m);
					if(buffer.charAt(index)=='M'){
						buffer.replace(index, index+1, "m");
					}
				}
				scanBackMAndMmForMonth=true;
				mAndMlcList.clear();
			}else if(Character.isLetter(pchar)){
				scanBackMAndMmForMonth=true;
				mAndMlcList.clear();
				if(pchar=='y' || pchar=='Y'){
					buffer.append('y');
				}else if(pchar=='d' || pchar=='D'){
					buffer.append('d');
				}else{
					buffer.append(pchar);
				}
			}else {
				buffer.append(pchar);
			}
		}

		javaPattern=buffer.toString();
		try
		{
			return new SimpleDateFormat(javaPattern);
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}		
		return null;
	}
	
	//finds a sequence of three or more day letters
	private static final Pattern dayPattern= Pattern.compile("([d]{3,})", Pattern.CASE_INSENSITIVE);
	//finds a sequence of am/pm sign
	private static final Pattern ampmPattern= Pattern.compile("((A|P)[M/P]*)", Pattern.CASE_INSENSITIVE);
	
	private static SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
	//定义日期时间格式转换对象
	private static SimpleDateFormat timeFormat=new SimpleDateFormat("HH:mm:ss");
	private static SimpleDateFormat dateTimeFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	public static String currentDate(){
		return dateFormat.format(new Date());
	}
	public static String currentTime(){
		return timeFormat.format(new Date());
	}
	public static String currentDateTime(){
		long time=new Date().getTime();
		return  dateTimeFormat.format(new Date(time));
	}
	
	/**
	 * Counts whole days from the 1900 epoch to the date's midnight, adds 2, adds the time of day
	 * as a fraction, then subtracts 1. Example: noon on the epoch day gives 0 + 2 + 0.5 - 1 = 1.5.
	 */
	public static double toExcelDate1900(Date date){
		if(date==null){
			throw new NullPointerException();
		}
		GregorianCalendar gc1900=new GregorianCalendar(1900, 0, 1, 0, 0, 0);//epoch
	    GregorianCalendar now=new GregorianCalendar();// now
	    now.setTime(date);
	    //只按日期计算天数,时间部分另行累加
	    GregorianCalendar day=new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
	    double addDays=2+daysBetween(gc1900,day);//两个日期相隔的天数
	    //1900基准日
	    double dateDouble=addDays+(((now.get(Calendar.HOUR_OF_DAY)*60+now.get(Calendar.MINUTE))*60+now.get(Calendar.SECOND))*1000.0+now.get(Calendar.MILLISECOND))/ (24*60*60*1000.0);
	    dateDouble=dateDouble-1.0;
		return dateDouble;
	}
	/**
	 * Convert Java date to Excel number (See Excel help about "DateTime Functions")
	 */
	public static double toExcelDate1904(Date date){
		// Same scheme from the 1904 epoch with 1 added before the final minus 1, so 06:00 on the
		// epoch day gives 0.25.
		if(date==null){
			throw new NullPointerException();
		}
		GregorianCalendar gc1900=new GregorianCalendar(1904, 0, 1, 0, 0, 0);//epoch
	    GregorianCalendar now=new GregorianCalendar();// now
	    now.setTime(date);
	    //只按日期计算天数,时间部分另行累加
	    GregorianCalendar day=new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
	    double addDays=1+daysBetween(gc1900,day);//两个日期相隔的天数
	    //1904基准日
	    double dateDouble=addDays+(((now.get(Calendar.HOUR_OF_DAY)*60+now.get(Calendar.MINUTE))*60+now.get(Calendar.SECOND))*1000.0+now.get(Calendar.MILLISECOND))/ (24*60*60*1000.0);
	    dateDouble=dateDouble-1.0;
		return dateDouble;
	}
	
	/**
	 * 计算两个日期之间相差的天数
	 */
	private static int daysBetween(GregorianCalendar early,GregorianCalendar later){
		// Out-of-order arguments are swapped, so the count is never negative. Dividing by a day's
		// milliseconds gives a first guess that a daylight-saving shift can leave one day off. The
		// loop then steps one calendar day at a time until the clone equals later. Both callers
		// pass midnight calendars, which lets whole-day steps land exactly on later.
		if(early.after(later)){
			GregorianCalendar gc=early;
			early=later;
			later=gc;
		}
		long later_ms=later.getTimeInMillis();
		long early_ms=early.getTimeInMillis();
		int days=(int)((later_ms-early_ms)/86400000L);//一天的毫秒数        
		GregorianCalendar gc=(GregorianCalendar) early.clone();    
		gc.add(Calendar.DAY_OF_YEAR,days);
		long gc_ms=gc.getTimeInMillis();
		if(gc_ms==later_ms){
			return days;
		}
		boolean append=gc_ms<later_ms;
		while(true){
			if(append){
				gc.add(Calendar.DAY_OF_MONTH,1);
				days++;
			}else{
				gc.add(Calendar.DAY_OF_MONTH,-1);
				days--;
			}
			gc_ms=gc.getTimeInMillis();
			if(gc_ms==later_ms){
				break;
			}
		}
		return days;
	}

	//把日期(year-month-day)或时间(hour:minute)字符串转换成毫秒
	public static long parseToMillis(String timestring,Date editingDate){
		// Returns -1 for null or for text with neither - nor :. For hour:minute text only those
		// two fields change, so editingDate's day, seconds and milliseconds carry into the result.
		// A missing part throws ArrayIndexOutOfBoundsException and a non-number throws
		// NumberFormatException.
		if(timestring==null){
			return -1;
		}
		long millis=-1;
		Calendar cal=Calendar.getInstance();
		cal.setTime(editingDate);
		// The year, month and day of a date string are taken as written. The month is shifted
		// by one because Calendar counts from zero. The clock time is kept
		// from editingDate.
		if(timestring.contains("-")){//date
			String[]timeArray=timestring.split("-");//year-month-day;
			cal.set(Integer.valueOf(timeArray[0]), Integer.valueOf(timeArray[1])-1,Integer.valueOf(timeArray[2]));
			millis=cal.getTimeInMillis();
		}else if(timestring.contains(":")){//time
			String[]timeArray=timestring.split(":");//hour:minute
			int hour=Integer.valueOf(timeArray[0]);	
			cal.set(Calendar.HOUR_OF_DAY, hour); //小时
			int minute=Integer.valueOf(timeArray[1]);
			cal.set(Calendar.MINUTE, minute); //分钟
			millis=cal.getTimeInMillis();
		}
		return millis;
	}

	/**
	 * 格式化日期为中文大写样式
	 * @param date 日期
	 * @return 格式化后的字符串
	 */
	private static String toChineseNumeralDate(Date date){
		// Each digit of yyyyMMdd becomes a numeral, joined as four year digits, 年, two month
		// digits, 月, two day digits and 日. The month and day pairs are then rewritten as spoken
		// numbers.
		String dateString=new SimpleDateFormat("yyyyMMdd").format(date);
		String[] s=new String[8];
		for(int i=0;i<dateString.length();i++){
			switch (Integer.parseInt(Character.toString(dateString.charAt(i)))){
				case 0: s[i]="〇";
					break;
				case 1:s[i]="一";
					break;
				case 2:s[i]="二";
					break;
				case 3:s[i]="三";
					break;
				case 4:s[i]="四";
					break;
				case 5:s[i]="五";
					break;
				case 6:s[i]="六";
					break;
				case 7:s[i]="七";
					break;
				case 8:s[i]="八";
					break;
				case 9:s[i]="九";
					break;
			}
		}
		List<String> dateStringArray=new ArrayList<String>();
		for(int i=0;i<s.length;i++){
			if(i<4){ //年份
				dateStringArray.add(s[i]);
			}else if(i==4){ //年
				dateStringArray.add("年");
				dateStringArray.add(s[i]);
			} else if(i==5){//月份
				dateStringArray.add(s[i]);
			} else if(i==6){//月
				dateStringArray.add("月");
				dateStringArray.add(s[i]);
			} else if(i==7){//日
				dateStringArray.add(s[i]);
				dateStringArray.add("日");
			}
		}
		String result="";
		for(String string:dateStringArray){
			result=result + string;
		}
		// Despite the names, year holds the two month numerals and month holds the two day
		// numerals.
		int cn=result.indexOf("年");//年的位置
		int yn=result.indexOf("月");//月的位置
		String year=result.substring(cn+1, yn);//月中文
		String month=result.substring(yn+1,result.length()-1);
		String tempYear=year.substring(0, 1);
		String thisYear=year.substring(1);
		String strYear="";
		// Month: 0x keeps only x, 10 becomes 十, and 11 or 12 become 十 followed by the digit.
		if("〇".equals(tempYear)){
			strYear=thisYear;
		}else if(("一".equals(tempYear)) && "〇".equals(thisYear)){
			strYear="十";
		}else if("一".equals(tempYear) && (!"〇".equals(thisYear))){
			strYear="十"+thisYear;
		}
		String tempmonth=month.substring(0, 1);
		String thismonth=month.substring(1);
		String strDay="";
		// Day also handles tens of 2 and 3. For example, 20 becomes 二十 and 25 becomes 二十五, so
		// month 12 with day 25 ends as 十二月二十五日.
		if("〇".equals(tempmonth)){
			strDay=thismonth;
		}else if(("一".equals(tempmonth)) && "〇".equals(thismonth)){
			strDay="十";
		}else if("一".equals(tempmonth) && (!"〇".equals(thismonth))){
			strDay="十"+thismonth;
		}else if("二".equals(tempmonth) && "〇".equals(thismonth)){
			strDay=tempmonth+"十";
		}else if("二".equals(tempmonth)){
			strDay=tempmonth+"十"+thismonth;
		}else if("三".equals(tempmonth) && "〇".equals(thismonth)){
			strDay=tempmonth+"十";
		}else if("三".equals(tempmonth)){
			strDay=tempmonth+"十"+thismonth;
		}
		return result.substring(0, cn)+"年"+strYear+"月"+strDay+"日";
	}

	/**
	 * 格式化日期为中文大写样式
	 * @param s 日期字符串
	 * @param fmt 日期格式,为空时采用yyyyMMdd
	 * @return 中文大写样式的日期字符串,无法解析时返回原字符串
	 */
	public static String toChineseDate(String s,String fmt){
		// A ParseException leaves chineseDate as the input text, which is then returned unchanged.
		String chineseDate=s;
		if(fmt==null || "".equals(fmt)){
			fmt="yyyyMMdd";
		}
		SimpleDateFormat sdf=new SimpleDateFormat(fmt);
		try {
			Date d=sdf.parse(s);
			chineseDate = toChineseNumeralDate(d);

		} catch (ParseException ex) {
		}
		return chineseDate;
	}

}
