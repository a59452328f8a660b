/*
 * Converts between Date values and timestamp text with four shared SimpleDateFormat patterns.
 * Formatting always uses the first pattern, and parsing tries all four in turn. All use of the
 * patterns happens inside synchronized methods, because SimpleDateFormat instances are not
 * thread-safe.
 */
package com.ibm.mce.sdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils
{
  /**
   * Parsing tries these in order: the millisecond variants come before their plain ones, and the
   * numeric-offset patterns come before the literal-Z ones.
   */
  private static final SimpleDateFormat[] formats = { new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ"), new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ"), new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'") };
  
  static
  {
    // The literal-Z patterns read no zone from the text, so UTC is set here; the first two
    // patterns take their offset from the text.
    formats[2].setTimeZone(TimeZone.getTimeZone("UTC"));
    formats[3].setTimeZone(TimeZone.getTimeZone("UTC"));
  }
  
  public static synchronized String format(Date date)
  {
    return formats[0].format(date);
  }
  
  public static Date parse(String dateString)
    throws ParseException
  {
    if ((dateString == null) || (dateString.isEmpty())) {
      return null;
    }
    Calendar cal = parseCalendar(dateString);
    return cal.getTime();
  }
  
  public static synchronized Calendar parseCalendar(String dateString)
    throws ParseException
  {
    ParseException ex = null;
    for (SimpleDateFormat format : formats) {
      try
      {
        Date date = format.parse(dateString);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
      }
      catch (ParseException e)
      {
        ex = e;
      }
    }
    // This rethrows the fourth pattern's failure; formats is never empty, so ex is not null here.
    throw ex;
  }
}
