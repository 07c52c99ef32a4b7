package com.klg.jclass.chart;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Provides localization of strings containing numbers.
 * Localization is skipped on a Microsoft VM.
 */

public class JCChartNumberFormat {

  /**
   * A single default formatter is shared by every instance until setNumberFormatterLocale is
   * called. Formatting changes its digit settings, so concurrent use is not thread-safe.
   */
  private static final NumberFormat defaultFormatter =  NumberFormat.getInstance(Locale.getDefault());
  private NumberFormat formatter = null;
  private ChartInteriorRegion parentRegion = null;
  /**
   * This is the fraction-digit limit; once it is reached, the original token is kept instead of a
   * formatted zero.
   */
  private static final int MAX_COUNT = 19;

  public JCChartNumberFormat(ChartInteriorRegion parentRegion)
  {
    this.parentRegion = parentRegion;
    formatter = defaultFormatter;
  }

  /**
   * Utility routine to localize the tokens of a string that parse as
   * numbers; all other tokens are kept as they are.
   */
  private String parse(String inString)
  {
    String outString   = new String();
    String s = new String();
    String delim = " \t\n\r" + "[]()";
    StringTokenizer parser = new StringTokenizer(inString, delim, true);
    String token = null;
    String next_token = null;

    // The loop also runs while a split-off exponent is waiting, so the exponent part is parsed as
    // its own token.
    while (parser.hasMoreTokens() || next_token != null) {
      if (next_token != null) {
          token = next_token;
          next_token = null;
      } else
          token = parser.nextToken();

      // If we hit a delimiter, add it to the outString string
      if (delim.indexOf(token) >= 0) {
	  // With returnDelims set, every delimiter character is copied through unchanged.
	  outString = outString + token;
	  continue;
      }

      try {
	  // If it looks like a floating point number, localize it
	  int pos;
	  pos = token.indexOf('E');
	  if (pos >= 0) {
	      // Only uppercase E is split off, so "1.5e3" fails to parse whole and is copied as it is.
	      next_token = token.substring(pos + 1);
	      token = token.substring(0, pos);
	  }

	  Double number = Double.valueOf(token);
	  int max_digits = formatter.getMaximumFractionDigits();

          // The mantissa of an exponent form gets full precision
	  if (pos >= 0)
	      formatter.setMaximumFractionDigits(MAX_COUNT);

	  s = formatter.format(number);
          // A non-zero value formatted as 0 needs more fraction digits
    	  boolean use_s = true;
	  // Fraction digits are raised one at a time until a non-zero value no longer formats as "0"
	  // or "-0"; for example, 0.0001 with 2 digits grows to 4 and gives "0.0001".
	  while ((s.compareTo("-0") == 0 || s.compareTo("0") == 0)
		  && number.doubleValue() != 0.0) {
	      int digits = formatter.getMaximumFractionDigits();
	      if (digits <= MAX_COUNT)
		  digits += 1;
	      else
		  digits = MAX_COUNT;
	      formatter.setMaximumFractionDigits(digits);
	      if (digits == MAX_COUNT) {
		  use_s = false;
		  break;
	      }
	      s = formatter.format(number);
	  }

	  if (use_s)
	      outString += s;
	  else
	      outString += token;

	  // Put back the exponent marker
	  if (pos >= 0)
	      outString += "E";

	  // Restore the maximum fraction digits
	  formatter.setMaximumFractionDigits(max_digits);
      }
      catch (NumberFormatException e) {
        // otherwise, just stick it in the string
  		outString += token;
		// Keep the whole word when it was split at an E
		if (next_token != null) {
		    outString += "E" + next_token;
		    next_token = null;
		}
      }
    }

    return outString;
  }

  /**
   * Localize a String as a number, if specified.
   *
   * @param inString  String to localize.
   */
  public String localize(String inString)
  {
    String outString = null;

   // Store the fraction digit settings which we are about to change
    int max_int = formatter.getMaximumFractionDigits();
    int min_int = formatter.getMinimumFractionDigits();
    // This reads the java.vendor property on every call; on a Microsoft VM, localization is
    // skipped entirely.
    boolean is_vm = (System.getProperty("java.vendor").indexOf("Microsoft") >= 0 ? true : false);
    formatter.setGroupingUsed(parentRegion.getGroupingUsed());

    if (parentRegion instanceof JCAxis)
    {
	// Get the precision setting
	int precision = ((JCAxis) parentRegion).getPrecision();

	// A precision of zero or less still allows 1 fraction digit.
	if (precision <= 0)
	    formatter.setMaximumFractionDigits(1);
	else
	    formatter.setMaximumFractionDigits(precision);

	// Pad with decimal points if reqd
	if (((JCAxis) parentRegion).isDecimalPadded())
	    formatter.setMinimumFractionDigits(precision);
    }

    if (!is_vm && parentRegion.getNumberLocalization())
    {
	  outString = parse(inString);
    } else
	  outString = inString;

    // Restore the format digit settings
    formatter.setMaximumFractionDigits(max_int);
    formatter.setMinimumFractionDigits(min_int);
    return outString;
  }


  public void setNumberFormatterLocale(Locale locale)
  {
    formatter = NumberFormat.getInstance(locale);
  }

}
