/*
 * Checks PropertyUtils date parsing: long dates with time and zone, short dates, the keywords NOW
 * and tomorrow, and that written dates parse back to the same value. Text that cannot be read
 * parses to 0.
 */
package com.obnero.licensing.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class PropertyUtilsTest {

    @Test
    public void parsesLongDatesAndReadsBackWhatItWrites() {
        // 2000-03-15 14:50:12 EST is 19:50:12 UTC
        assertEquals(953149812000L, PropertyUtils.parseLongDate(" 2000/03/15 14:50:12 EST "));
        Date d = new Date(953149812000L);
        assertEquals(d.getTime(), PropertyUtils.parseLongDate(PropertyUtils.writeLongDate(d)));
        // 0 marks unreadable text, so callers must test for it.
        assertEquals(0L, PropertyUtils.parseLongDate("next week"));
    }

    @Test
    public void parsesShortDatesAndKeywords() {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2003, Calendar.MAY, 23);
        long midnight = day.getTimeInMillis();
        // A short date with dot separators parses to local midnight.
        assertEquals(midnight, PropertyUtils.parseShortDate("2003.05.23"));
        // A time five hours past midnight is written and read back without its time of day, giving
        // midnight again.
        assertEquals(midnight, PropertyUtils.parseShortDate(
                     PropertyUtils.writeShortDate(new Date(midnight + 5 * 3600000L))));

        long before = System.currentTimeMillis();
        // NOW reads the current time, so it must lie between clock readings taken before and
        // after.
        long now = PropertyUtils.parseShortDate("NOW");
        assertTrue(now >= before && now <= System.currentTimeMillis());
        // tomorrow is read by parseLongDate as a time after now.
        assertTrue(PropertyUtils.parseLongDate("tomorrow") > now);
    }
}
