/*
 * Builds date and time labels for a chart axis and picks the time step between them. A shared
 * SimpleDateFormat and Calendar, both bound to the default time zone, are built in the constructor
 * and rebuilt by setLocale. Each method that formats applies its own pattern to the shared
 * formatter first, so no method depends on the pattern left by an earlier call. The methods that
 * do date arithmetic (roundTime, addToUnit, calculateLargestTimeLabel) load their input into the
 * calendar, compute, then reset it to the current time. niceInc, roundTime and addToUnit use the
 * same unit boundaries in milliseconds: second, minute, hour, day, a 31-day month and a 365-day
 * year.
 */
package com.klg.jclass.chart;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

class JCChartDateFormat {

  // Some defines for convenience
  private final static String engEraSym = "G";
  /**
   * English pattern letters for each unit. The constructor and setLocale convert them to the
   * locale's own letters and store them in the fields below.
   */
  private final static String engYearSym = "y";
  private final static String engMonthSym = "M";
  /**
   * Several letters stand for one unit, so a pattern holding any of these counts as showing days.
   */
  private final static String engDaySym = "dEDFwW";
  /**
   * Besides the hour letters, this includes the am/pm marker and the time zone letter, so a
   * pattern holding only 'a' or 'z' still counts as showing hours.
   */
  private final static String engHourSym = "ahHkKz";
  private final static String engMinuteSym = "m";
  private final static String engSecondSym = "s";
  private final static String engMillisecondSym = "S";

  // Localized pattern symbols
  private String secondSym = null;
  private String minuteSym = null;
  private String hourSym = null;
  private String daySym = null;
  private String monthSym = null;
  private String yearSym = null;

  // Data
  private Calendar calendar = null;
  private TimeZone timeZone = null;
  private SimpleDateFormat formatter = null;         // never returned; only used internally
  private SimpleDateFormat longFormatter = null;
  /**
   * Formatted text of the widest date for currentPattern. It is recomputed only when
   * calculateLargestTimeLabel gets a different pattern.
   */
  private String largestTimeLabel = null;
  /**
   * Starts empty so the first calculateLargestTimeLabel call always computes a label, and
   * setLocale empties it again.
   */
  private String currentPattern = "";
  /**
   * The locale's standard date-time pattern. timeLabel(Date) reapplies it because other methods
   * overwrite the formatter's pattern.
   */
  private String defaultPattern = null;
  /**
   * Static, so all instances share these cached bounds, which are built once from the default
   * calendar.
   */
  private static Date minTime = null;
  private static Date maxTime = null;

  /**
   * The order of steps matters: formatter and longFormatter must exist before
   * getLargestLocaleTimeLabel and getLocalizedPattern run, because both use them. The no-argument
   * getDateTimeInstance gives the default style, not the SHORT style chosen in setLocale.
   */
  JCChartDateFormat() {
    calendar = Calendar.getInstance();
    formatter = (SimpleDateFormat)DateFormat.getDateTimeInstance();
    defaultPattern = formatter.toPattern();
    timeZone = TimeZone.getDefault();
    calendar.setTimeZone( timeZone );
    formatter.setCalendar( calendar );
    formatter.setTimeZone( timeZone );
    longFormatter = (SimpleDateFormat)DateFormat.getDateTimeInstance( DateFormat.FULL,
                                                                     DateFormat.FULL );
    longFormatter.setCalendar( calendar );
    longFormatter.setTimeZone( timeZone );
    largestTimeLabel = getLargestLocaleTimeLabel();
    secondSym = getLocalizedPattern( engSecondSym );
    minuteSym = getLocalizedPattern( engMinuteSym );
    hourSym = getLocalizedPattern( engHourSym );
    daySym = getLocalizedPattern( engDaySym );
    monthSym = getLocalizedPattern( engMonthSym );
    yearSym = getLocalizedPattern( engYearSym );
  }

  /**
   * Rebuilds the calendar and both formatters for the locale while keeping the default time zone.
   * It then recomputes the largest label and the localized unit letters in the same order as the
   * constructor.
   */
  void setLocale( Locale locale ) {
    calendar= Calendar.getInstance( locale );
    formatter = (SimpleDateFormat)DateFormat.getDateTimeInstance(
                                               DateFormat.SHORT,
                                               DateFormat.SHORT,
                                               locale );
    defaultPattern = formatter.toPattern();
    timeZone = TimeZone.getDefault();
    calendar.setTimeZone( timeZone );
    formatter.setCalendar( calendar );
    formatter.setTimeZone( timeZone );
    longFormatter = (SimpleDateFormat)DateFormat.getDateTimeInstance( DateFormat.FULL,
                                                                     DateFormat.FULL,
                                                                     locale );
    longFormatter.setCalendar( calendar );
    longFormatter.setTimeZone( timeZone );
    // Clearing the cached pattern forces the largest label to be recomputed for the new locale,
    // even when the pattern text is unchanged.
    currentPattern = "";
    largestTimeLabel = getLargestLocaleTimeLabel();
    secondSym = getLocalizedPattern( engSecondSym );
    minuteSym = getLocalizedPattern( engMinuteSym );
    hourSym = getLocalizedPattern( engHourSym );
    daySym = getLocalizedPattern( engDaySym );
    monthSym = getLocalizedPattern( engMonthSym );
    yearSym = getLocalizedPattern( engYearSym );
  }

  String timeLabel( Date val ) {
    formatter.applyPattern( defaultPattern );
    return formatter.format( val );
  }
  
  /**
   * Uses a fresh formatter of the given style, so it shares no state with any instance. Any
   * formatType other than FULL, LONG, MEDIUM or SHORT falls back to Date.toString.
   */
  static String timeLabel( int formatType, Date time, Locale locale ) {
    Calendar calendar = null;

    calendar = Calendar.getInstance( locale );
    String timeVal = null;

    switch( formatType ) {
      case DateFormat.FULL:
      case DateFormat.LONG:
      case DateFormat.MEDIUM:
      case DateFormat.SHORT:
        DateFormat formatter = DateFormat.getDateTimeInstance( formatType,
                                                               formatType,
                                                               locale );
        formatter.setCalendar( calendar );
        timeVal = formatter.format( time );
        break;
      default:
        timeVal = time.toString();
        break;
    }
    return( timeVal );
  }

  // Returns a string based on a previously derived format
  String timeLabel( String format, Date timeVal ) {
    // format is a standard pattern; it is converted to the locale's letters and applied back as a
    // localized pattern. If applying or formatting throws, the stack trace is printed and null is
    // returned.
    String timeValueStr = null;

    try {
      formatter.applyLocalizedPattern( getLocalizedPattern( format ) );
      timeValueStr = formatter.format( timeVal );
    } catch( Exception e ) {
      e.printStackTrace();
    }
    return( timeValueStr );
  }

  // Helper for comparing time Labels
  static Date getMinTime() {
    // Built lazily from each field's minimum in the default calendar; later calls reuse the cached
    // Date.
    if( minTime == null ) {
      Calendar calendar = Calendar.getInstance();
      calendar.set( calendar.getMinimum( Calendar.YEAR ),
                    calendar.getMinimum( Calendar.MONTH ),
                    calendar.getMinimum( Calendar.DATE ),
                    calendar.getMinimum( Calendar.HOUR_OF_DAY ),
                    calendar.getMinimum( Calendar.MINUTE ),
                    calendar.getMinimum( Calendar.SECOND ) );
      minTime = calendar.getTime();
    }
    return( minTime );
  }

  // Helper for comparing time Labels
  static Date getMaxTime() {
    if( maxTime == null ) {
      Calendar calendar = Calendar.getInstance();
      // Takes one year below the calendar's maximum year, with every other field at its maximum.
      calendar.set( calendar.getMaximum( Calendar.YEAR ) - 1,
                    calendar.getMaximum( Calendar.MONTH ),
                    calendar.getMaximum( Calendar.DATE ),
                    calendar.getMaximum( Calendar.HOUR_OF_DAY ),
                    calendar.getMaximum( Calendar.MINUTE ),
                    calendar.getMaximum( Calendar.SECOND ) );
      maxTime = calendar.getTime();
    }
    return( maxTime );
  }

  // Gets the largest (based on weekday/month) label
  String getLargestTimeLabel( String format ) {
    // Recomputes largestTimeLabel as a side effect, but only when format differs from the cached
    // pattern.
    calculateLargestTimeLabel( format );
    return( largestTimeLabel );
  }

  // Calculates the largest possible time date string for labeling
  // This procedure takes the pattern format and calculates the label
  // with the longest possible values (day/month)
  void calculateLargestTimeLabel( String format ) {
    if( format.compareTo( currentPattern ) == 0 )
      return;   // Only recalculated when the pattern changed
    currentPattern = format;
    // getMonths can hold a thirteenth entry, so only the first 12 are scanned. The strict
    // comparison keeps the earliest of equally long names.
    String months[] = longFormatter.getDateFormatSymbols().getMonths();
    int longMonthLength = 0;
    int longMonthIndex = 0;
    for( int m = 0; m < 12; m++ ) {
      int len = months[m].length();
      if( longMonthLength < len ) {
        longMonthLength = len;
        longMonthIndex = m;
      }
    }
    String weekdays[] = longFormatter.getDateFormatSymbols().getWeekdays();
    int longDayLength = 0;
    int longDayIndex = 0;
    // Weekday names sit at indexes 1 to 7, matching Calendar.SUNDAY through SATURDAY, so
    // longDayIndex can be compared with DAY_OF_WEEK directly.
    for( int d = 1; d <= 7; d++ ) {
      int len = weekdays[d].length();
      if( longDayLength < len ) {
        longDayLength = len;
        longDayIndex = d;
      }
    }
    // The year comes from the calendar's current time, which every method resets to now. roll
    // keeps the month fixed, and any seven days hold the wanted weekday, so the loop below stops
    // within six steps.
    calendar.set( Calendar.MONTH, longMonthIndex );
    calendar.set( Calendar.DATE, 1 );
    // Move date to the first longest-named weekday of the longest-named month
    while( calendar.get( Calendar.DAY_OF_WEEK ) != longDayIndex )
      calendar.roll( Calendar.DATE, true );
    formatter.applyLocalizedPattern( getLocalizedPattern( format ) );
    largestTimeLabel = formatter.format( calendar.getTime() );
    calendar.setTime( new Date() );   // Restore date to current
  }

  // Just returns the longest format label
  String getLargestLocaleTimeLabel() {
    // longFormatter's FULL pattern is the widest the locale offers. Passing it through
    // getLargestTimeLabel also records it as currentPattern.
    return( getLargestTimeLabel( longFormatter.toPattern() ) );
  }

  // Rounds the start time to the time unit of the increment, down or
  // (when roundUp is set) up. For days, months and years, rounding up
  // advances by the number of whole units in the increment.
  void roundTime( Date startDate, long deltaValues, boolean roundUp ) {
    // n adds one step of the increment when rounding up.
    int n = roundUp ? 1 : 0;
    calendar.setTime( startDate );
    if( deltaValues < 1000 ) {     // Round to ms
      calendar.set( Calendar.MILLISECOND,
                    (calendar.get( Calendar.MILLISECOND ) / 1000 + n) * 1000 );
    } else {
      calendar.set( Calendar.MILLISECOND, 0 );
      if( deltaValues < 60000 ) {     // Round to secs
        long secInc = deltaValues / 1000L;
        calendar.set( Calendar.SECOND,
                      (int)((calendar.get( Calendar.SECOND ) / secInc + n) * secInc) );
      } else {
        calendar.set( Calendar.SECOND, 0 );
        // Example: deltaValues 900000 gives minInc 15. At 10:37, rounding down gives 37/15*15 = 30
        // and rounding up gives (2+1)*15 = 45. At 10:52, rounding up gives 60 minutes, which the
        // lenient calendar carries into the next hour.
        if( deltaValues < 3600000 ) {     // Round to minutes
          long minInc = deltaValues / 60000L;
          calendar.set( Calendar.MINUTE,
                        (int)((calendar.get( Calendar.MINUTE ) / minInc + n) * minInc) );
        } else {
          calendar.set( Calendar.MINUTE, 0 );
          if( deltaValues < 86400000 ) {   // Round to hours
            long hourInc = deltaValues / 3600000L;
            calendar.set( Calendar.HOUR_OF_DAY,
                          (int)((calendar.get( Calendar.HOUR_OF_DAY ) / hourInc + n ) * hourInc) );
          } else {
            calendar.set( Calendar.HOUR_OF_DAY, 0 );
            // Below 31 days the time is cut to midnight. Rounding up then adds the whole days in
            // deltaValues, for example 2 days for 172800000.
            if( deltaValues < 2678400000L ) {    // Round to days
              if( roundUp )
                calendar.set( Calendar.DATE, (int)((calendar.get( Calendar.DATE ) + deltaValues / 86400000L)) );
              // for round down, no need to do anything
            } else {
              calendar.set( Calendar.DATE, 1 );    // Round to months
              // Below 365 days the day is already set to 1, and rounding up adds the whole 31-day
              // units in deltaValues as months.
              if( deltaValues < 31536000000L ) {
                if( roundUp )
                  calendar.set( Calendar.MONTH, (int)(calendar.get( Calendar.MONTH ) + deltaValues / 2678400000L) );
                // Round down is set for month already
              } else {                                         // Round to years
                calendar.set( Calendar.MONTH, 0 );
                if( roundUp )
                  calendar.set( Calendar.YEAR, (int)(calendar.get( Calendar.YEAR ) + deltaValues / 31536000000L) );
              }
            }
          }
        }
      }
    }
    // startDate is changed in place, so the caller's Date object holds the result.
    startDate.setTime( calendar.getTime().getTime() );
    calendar.setTime( new Date() );   // Restore date to current
  }

  // Takes a msec time inc and returns a nice inc that is at least the
  // smallest time unit shown by the format pattern.
  long niceInc( long timeInc, String pattern ) {
    // Starts at the maximum date's value so each Math.min below picks the unit. If no unit letter
    // matches, it keeps this value and is reset to 1 further down.
    long maxDeltaT = getMaxTime().getTime();
    String myPattern = getLocalizedPattern( pattern );

    // the smallest unit found in the pattern sets the base unit
    if( matchPattern( myPattern, secondSym ) )
      maxDeltaT = 1000L;
    else if( matchPattern( myPattern, minuteSym ) )
      maxDeltaT = Math.min( maxDeltaT, 60000L );
    else if( matchPattern( myPattern, hourSym ) )
      maxDeltaT = Math.min( maxDeltaT, 3600000L );
    else if( matchPattern( myPattern, daySym ) )
      maxDeltaT = Math.min( maxDeltaT, 86400000L );
    else if( matchPattern( myPattern, monthSym ) )
      maxDeltaT = Math.min( maxDeltaT, 2678400000L);
    else if( matchPattern( myPattern, yearSym ) )
      maxDeltaT = Math.min( maxDeltaT, 31536000000L );

    // With no unit letter found, 1 sends the search into the seconds ladder, as if seconds were
    // shown.
    if( maxDeltaT == getMaxTime().getTime() )
      maxDeltaT = 1;

    // pick the first nice multiple of the base unit that covers timeInc,
    // moving on to the next larger unit when none does
    if( maxDeltaT < 60000L ) {
      if( timeInc <= 1000L )
        return( 1000L );
      if( timeInc <= 5000L )
        return( 5000L );
      if( timeInc <= 10000L )
        return( 10000L );
      if( timeInc <= 15000L )
        return( 15000L );
      if( timeInc <= 30000L )
        return( 30000L );
      maxDeltaT = 60000L;
    }
    // Each ladder tries multiples of its base. If timeInc is larger than all of them, the base
    // moves up to the next unit and the next ladder runs. Example: pattern HH:mm gives base 60000.
    // A timeInc of 200000 is larger than 60000 but fits within 5 * 60000, so 300000 is returned.
    if( maxDeltaT < 3600000L ) {
      if( timeInc <= maxDeltaT )
        return( maxDeltaT );
      if( timeInc <= 5 * maxDeltaT )
        return( 5 * maxDeltaT );
      if( timeInc <= 10 * maxDeltaT )
        return( 10 * maxDeltaT );
      if( timeInc <= 15 * maxDeltaT )
        return( 15 * maxDeltaT );
      if( timeInc <= 30 * maxDeltaT )
        return( 30 * maxDeltaT );
      maxDeltaT = 3600000L;
    }
    if( maxDeltaT < 86400000L ) {
      if( timeInc <= maxDeltaT )
        return( maxDeltaT );
      if( timeInc <= 3 * maxDeltaT )
        return( 3 * maxDeltaT );
      if( timeInc <= 6 * maxDeltaT )
        return( 6 * maxDeltaT );
      if( timeInc <= 12 * maxDeltaT )
        return( 12 * maxDeltaT );
      maxDeltaT = 86400000L;
    }
    if( maxDeltaT < 2678400000L ) {
      if( timeInc <= maxDeltaT )
        return( maxDeltaT );
      if( timeInc <= 2 * maxDeltaT )
        return( 2 * maxDeltaT );
      if( timeInc <= 7 * maxDeltaT )
        return( 7 * maxDeltaT );
      if( timeInc <= 14 * maxDeltaT )
        return( 14 * maxDeltaT );
      maxDeltaT = 2678400000L;
    }
    if( maxDeltaT < 31536000000L ) {
      if( timeInc <= maxDeltaT )
        return( maxDeltaT );
      if( timeInc <= 2 * maxDeltaT )
        return( 2 * maxDeltaT );
      if( timeInc <= 3 * maxDeltaT )
        return( 3 * maxDeltaT );
      if( timeInc <= 4 * maxDeltaT )
        return( 4 * maxDeltaT );
      if( timeInc <= 6 * maxDeltaT )
        return( 6 * maxDeltaT );
      maxDeltaT = 31536000000L;
    }
    if( timeInc <= maxDeltaT )
      return( maxDeltaT );
    if( timeInc <= 2 * maxDeltaT )
      return( 2 * maxDeltaT );
    if( timeInc <= 5 * maxDeltaT )
      return( 5 * maxDeltaT );
    if( timeInc <= 10 * maxDeltaT )
      return( 10 * maxDeltaT );
    // Past ten year units, 20 year units are returned whatever timeInc is.
    return( 20 * maxDeltaT );
  }

  // Takes a msec time inc and returns the time unit (in msec) it falls into.
  static long timeIncUnits( long timeInc ) {
    // Example: 90000 is at least a minute but less than an hour, so 60000 is returned.
    if( timeInc < 60000L ) {
      return( 1000L );
    } else if( timeInc < 3600000L ) {
      return( 60000L );
    } else if( timeInc < 86400000L ) {
      return( 3600000L );
    } else if( timeInc < 2678400000L ) {
      return( 86400000L );
    } else if( timeInc < 31536000000L ) {
      return( 2678400000L );
    } else
      return( 31536000000L );
  }

  // Adds mult calendar units, chosen from the min increment, to startTime,
  // clamped to the supported time range.
  void addToUnit( Date startTime, long minIncrement, int mult ) {
    // mult may be negative to step back. The result is clamped to getMinTime and getMaxTime before
    // it is written into startTime.
    calendar.setTime( startTime );
    if( minIncrement < 1000 )     // Increment ms
      calendar.add( Calendar.MILLISECOND, mult );
    else if( minIncrement < 60000 )     // Increment secs
      calendar.add( Calendar.SECOND, mult );
    else if( minIncrement < 3600000 )   // Increment minutes
      calendar.add( Calendar.MINUTE, mult );
    else if( minIncrement < 86400000 )   // Increment hours
      calendar.add( Calendar.HOUR_OF_DAY, mult );
    else if( minIncrement < 2678400000L )   // Increment days
      calendar.add( Calendar.DATE, mult );
    else if( minIncrement < 31536000000L )   // Increment months
      calendar.add( Calendar.MONTH, mult );
    else                                     // Increment years
      calendar.add( Calendar.YEAR, mult );
    if( (calendar.getTime().getTime()) < getMinTime().getTime() )
      calendar.setTime( getMinTime() );
    if( (calendar.getTime().getTime()) > getMaxTime().getTime() )
      calendar.setTime( getMaxTime() );
    startTime.setTime( calendar.getTime().getTime() );
    calendar.setTime( new Date() );   // Restore date to current
  }

  /**
   * Maps a range in milliseconds to a standard pattern, with wider ranges showing coarser units.
   * For example, a five-day range of 432000000 is above the two-day bound and gives EE dd. Each
   * bound is strict, so a range of exactly one day gives HH:mm.
   */
  static String getDefaultTimeFormat( double timeDiff ) {
    String myPattern = null;
    if( timeDiff > 63072000000.0 ) {        // 2 year range
      myPattern = "yyyy";
    } else if( timeDiff > 31536000000.0 ) {  // 1 year range
      myPattern = "MMM yy";
    } else if( timeDiff > 8035200000.0 ) {   // 3 month range
      myPattern = "MMM";
    } else if( timeDiff > 1209600000 ) {  // Two weeks range
      myPattern = "MMM dd";
    } else if( timeDiff > 172800000 ) {   // Two days range
      myPattern = "EE dd";
    } else if( timeDiff > 86400000 ) {   // One day range
      myPattern = "EE HH:mm";
    } else if( timeDiff > 3600000 ) {   // One hour range
      myPattern = "HH:mm";
    } else {
      myPattern = "HH:mm:ss";
    }
    return( myPattern );
  }

  private String getLocalizedPattern( String pattern ) {
    // The shared formatter keeps this pattern until the next apply, so callers that format must
    // apply their own pattern afterwards.
    formatter.applyPattern( pattern );
    return( formatter.toLocalizedPattern() );
  }

  // helper function to find match
  private boolean matchPattern( String localPattern, String symbols ) {
    // Returns true if any one character of symbols occurs in localPattern. An empty symbols string
    // gives false.
    boolean matches = false;
    for( int i = 0; i < symbols.length(); i++ ) {
      if( localPattern.indexOf( symbols.charAt( i ) ) >= 0 ) {
        matches = true;
        break;
      }
    }
    return( matches );
  }
}
