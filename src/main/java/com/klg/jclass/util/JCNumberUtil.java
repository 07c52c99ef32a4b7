/*
 * Static helpers for number rounding and formatting, angle units, screen geometry and colours,
 * with no instances. Decimal precision is an int on one shared scale: positive means digits after
 * the point, negative means rounding to tens, hundreds and so on. Values flow from precCorrect
 * (rounding) into format (fixed digit string), internalFormat and convertFromSN (expanding
 * exponent notation), and then precFloor and precCeil, which edit those strings digit by digit.
 * The only mutable shared state is the lazily cached decimal character in DECIMAL.
 */
package com.klg.jclass.util;

import com.klg.jclass.util.swing.TextRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
* Provides some basic math and number to string functions.
*/
public class JCNumberUtil
{
	public static final double M_PI = 3.141592653589793;
	public static final double M_PI_2 = 1.5707963267948966;
	public static final double M_2PI = 6.283185307179586;
	public static final double M_SQRT2 = 1.4142135623730951;
	public static final int DEGREES = 1;
	public static final int RADIANS = 2;
	public static final int GRADS = 3;
	public static final double DEFAULT_FLOAT = Double.MAX_VALUE;
	public static final double LOG_TEN_BASE_E = 2.302585092994;
	/**
	 * Zero means the character has not been computed yet; the field is public and not final, so a
	 * caller can preset it.
	 */
	public static char DECIMAL = 0;

	public static char getDecimalPointChar()
	{
		if(DECIMAL!=0)
			return DECIMAL;
		// Double.toString gives the same form in every locale, so the character at index 1 of
		// "5.5" is the decimal point.
		return (DECIMAL = new Double(5.5).toString().charAt(1));
	}

	static public final double degToRad(double degree)
	{
		return (degree * (M_PI / 180.0));
	}

	static public final double radToDeg(double radian)
	{
		return (radian * (180.0 / M_PI));
	}

	public static boolean validUnit(int unit)
	{
		return(unit == DEGREES || unit == RADIANS || unit == GRADS);
	}

	/**
	 * Reduces the angle's magnitude to under one full turn and keeps its sign, so -370 degrees
	 * gives -10. Radians and any unrecognised unit use 2π as the full turn.
	 */
	public static double boundAngle(int unit, double angle)
	{
		boolean c = (angle < 0);
		double max = M_2PI;

		switch(unit) {
			case DEGREES:
				max = 360.0;
				break;
			case GRADS:
				max = 400.0;
				break;
		}
		double r = fmod(Math.abs(angle), max);
		
		return (c && r != 0 ? -r : r);
		
	}

	public static double log10(double x)
	{
		return Math.log(x)/LOG_TEN_BASE_E;
	}

	public static int intLog10(double x)
	{
		// Rounding to one decimal before truncating makes values just under a power of ten count
		// as that power: 999 gives log 2.9996, which rounds to 3.0 and yields 3. Truncation is
		// toward zero, so 0.5 gives 0.
		return (int)precCorrect(1, log10(x));
	}

	public static int nicePrecision(double value)
	{
		if(value<=0)return 0;
		// prec is 1 when the leading mantissa is below 3. For 0.25 the mantissa is 2.5, giving
		// 1+1=2 digits; 0.5 gives 1; 250 gives -1.
		int prec = (value/pow10((int)Math.floor(log10(value)))<3) ? 1 : 0;
		return (int)(prec+-Math.floor(log10(value)));
	}

	public static int tickBasedPrecision(double v)
	{
		int precision = 0;
		int precSign = -1;

		if (v<= 0)return 0;

		// The result comes from the double's string form: 0.25 yields 2 fraction digits, and 300.0
		// has no nonzero fraction digit, so its trailing integer zeros give -2.
		String val=new Double(v).toString();
		int pntIndex=val.indexOf('.');
		if (pntIndex>=0) {
			precision=val.length()-pntIndex-1;
			for (int i=val.length()-1;i>pntIndex;i--)
				if (val.charAt(i)=='0')--precision;
				else i=pntIndex;
			if (precision>0)return precision;
		} else pntIndex=val.length();

		precision=0;
		for (int i=pntIndex-1;i>=0;i--)
			if (val.charAt(i)=='0')++precision;
			else i=-1;
		return precision*precSign;
	}

	public static double clamp(double value, double lower, double higher)
	{
		return value>higher?higher:value<lower?lower:value;
	}

	public static int clamp(int value, int lower, int higher)
	{
		return value>higher?higher:value<lower?lower:value;
	}

	public static long clamp(long value, long lower, long higher)
	{
		return value>higher?higher:value<lower?lower:value;
	}

	public static double precFloor(int precision,double value)
	{
		double v=value;
		// Negative values mirror through precCeil so that flooring always moves toward negative
		// infinity.
		if (v<0)return -precCeil(precision,-v);
		if (precision>=0) {
			// The value is formatted with one extra digit, and that digit is zeroed to truncate:
			// 2.37 at precision 1 becomes "2.37", then "2.30", giving 2.3.
			String vals=internalFormat(v,precision+1);
			int len=vals.length();
			if (len>=1) {
				StringBuffer sb=new StringBuffer(vals);
				sb.setCharAt(len-1,'0');
				vals=new String(sb);
			}
			double orig=v;
			v=Double.valueOf(vals).doubleValue();
			// format rounds, so the extra digit may already have carried upward: 2.399 formats as
			// "2.40". When the result exceeds the input, one unit is subtracted, giving 2.3.
			if (v>orig)v=v-pow10(-precision);
		} else {
			double ru=pow10(-precision);
			// Negative precision floors to a multiple of 10^-precision, so 1234 at -2 gives 1200.
			v=ru*Math.floor(v/ru);
		}
		return v;
	}

	public static double precCeil(int precision, double value)
	{
		double v=value;
		if (v<0)return -precFloor(precision,-v);
		if (precision>=0) {
			char[] vals=internalFormat(v,precision+1).toCharArray();
			int len=vals.length;
			int i=len-1;
			// When the extra digit is nonzero, it is zeroed and a carry is added leftward,
			// skipping the decimal point and turning 9s into 0s. For 2.96 at precision 1, "2.96"
			// becomes "3.00".
			if (vals[i]!='0') {
				vals[i]='0';
				--i;
				for (;i>=0;i--)
					if (vals[i]!=getDecimalPointChar())
						if (vals[i]=='9')vals[i]='0';
						else {
						vals[i]+=1;
						break;
					}
				// The carry ran past the first digit, so a leading 1 is inserted: 9.95 becomes
				// "10.00".
				if (i<0) {
					char[] tmp=vals;
					vals=new char[tmp.length+1];
					for (i=tmp.length;i>0;--i) vals[i]=tmp[i-1];
					vals[0]='1';
				}
			}
			double orig=v;
			v=Double.valueOf(new String(vals)).doubleValue();
			// Rounding in format can land below the input when the extra digit is 0, so one unit
			// is added back.
			if (v<orig)v=v+pow10(-precision);
		} else {
			double ru=pow10(-precision);
			v=ru*Math.ceil(v/ru);
		}
		return v;
	}

	public static String logFormat(int precision)
	{
		// Prints 10^precision with just enough digits: 2 gives "100" and -2 gives "0.01".
		return format(pow10(precision),-precision);
	}

	public static String format(double v, int precision)
	{
		String val;

		// The value is rounded first, so truncating the string later never needs to round.
		v=precCorrect(precision,v);
		// Exponent notation is returned unchanged; internalFormat is the variant that expands it.
		if ((val=String.valueOf(v)).indexOf('e')!=-1
				|| val.indexOf('E')!=-1)return val;
		int pntIndex=findDecimal(val);
		if (precision>0) {
			if (pntIndex<0) {
				StringBuffer st=new StringBuffer(val);
				st.append(getDecimalPointChar());
				for (int i=0;i<precision;i++) st.append('0');
				return new String(st);
			}
			// A negative diff pads with zeros (2.5 at precision 3 becomes "2.500"); a positive
			// diff cuts off surplus fraction digits.
			int diff = val.length()-pntIndex-1-precision;
			if (diff<0) {
				StringBuffer st=new StringBuffer(val);
				for (int i=0;i>diff;--i)
					st.append('0');
				return new String(st);
			} else if (diff>0) {
				val=val.substring(0,val.length()-diff);
			}
		} else if (precision<0) {
			if (pntIndex<0)pntIndex=val.length();
			// Keeps all but the last -precision integer digits and zero-fills the rest: 1234 at -2
			// rounds to 1200.0 and prints "1200". With too few integer digits the result is "0",
			// so 40 at -2 rounds to 0 and prints "0".
			int diff=pntIndex+precision;
			if (diff>=0) {
				StringBuffer st=new StringBuffer(val.substring(0,diff));
				for (int i=0;i<pntIndex-diff;i++)st.append('0');
				return new String(st);
			}
			val=new String("0");
		} else if (pntIndex>=0) {
			val = val.substring(0,pntIndex);
		}
		return val;
	}

	public static String internalFormat(double v, int precision)
	{
		String val = format(v,precision);
		if(val.indexOf('e')!=-1 || val.indexOf('E')!=-1)
			val=convertFromSN(val);
		return val;
	}

	public static String convertFromSN(String val)
	{

		int expIdx = val.indexOf('e');
		if (expIdx<0)
			expIdx = val.indexOf('E');

		if (expIdx<0)return val;

		int exp=0;
		if (expIdx+1<val.length()) {
			String nstr = val.substring(expIdx+1);
			if (nstr.charAt(0)=='+')
				exp=nstr.length()>1?Integer.valueOf(nstr.substring(1)).intValue():0;
			else exp=Integer.valueOf(nstr).intValue();
		}
		val = val.substring(0,expIdx);

		if (exp==0)return val;
		StringBuffer b=new StringBuffer();
		// Only a minus sign is written to the output; the case intentionally falls through so that
		// either sign is stripped from the mantissa.
		switch(val.charAt(0)) {
			case '-': b.append('-');
			case '+': val=val.substring(1);	break;
		}

		// The mantissa is read as one digit, a point at index 1, then more digits. "1.5E-3"
		// becomes "0." plus two zeros plus "15", which is "0.0015".
		if (exp<0) {
			b.append("0.");
			for (int i=-1;i>exp;--i) b.append('0');
			b.append(val.charAt(0));
			for (int i=2;i<val.length();i++)b.append(val.charAt(i));
		} else {
			b.append(val.charAt(0));
			int i;
			// Mantissa digits shift left one per exponent step and are zero-filled when they run
			// out: "1.25E4" becomes "12500". Any leftover digits follow a decimal point, so
			// "1.2345E2" becomes "123.45".
			for (i=0;i<exp;i++)
				if (i+2<val.length())b.append(val.charAt(i+2));
				else b.append('0');
			if (i+2<val.length()) {
				b.append(getDecimalPointChar());
				while(i+2<val.length())	b.append(val.charAt(i++ + 2));
			}
		}
		return new String(b);
	}

	private static int findDecimal(String v)
	{
		if (v==null)return -1;
		return v.indexOf(getDecimalPointChar());
	}

	/**
	 * pow10 uses only this array's length, 12, as the offset that puts exponent 0 at tens_val[12].
	 */
	static final String tens_str[] = {
		"0",
		"00",
		"000",
		"0000",
		"00000",
		"000000",
		"0000000",
		"00000000",
		"000000000",
		"0000000000",
		"00000000000",
		"000000000000" };

	static double tens_val[] = {1.0e-12,
		1.0e-11,
		1.0e-10,
		1.0e-9,
		1.0e-8,
		1.0e-7,
		1.0e-6,
		1.0e-5,
		1.0e-4,
		1.0e-3,
		1.0e-2,
		1.0e-1,
		1.0e0,
		1.0e1,
		1.0e2,
		1.0e3,
		1.0e4,
		1.0e5,
		1.0e6,
		1.0e7,
		1.0e8,
		1.0e9,
		1.0e10,
		1.0e11,
		1.0e12};

	public static double convertAngle(int unitFrom, int unitTo, double angle)   {
		// The target unit chooses the branch, and any target other than degrees or grads is
		// treated as radians. A source unit that matches the target or is unknown returns the
		// angle unchanged. For example, 100 grads converts to 90 degrees.
		switch (unitTo) {
			case DEGREES:	switch (unitFrom) {
							case RADIANS: return (angle * 180.0 / M_PI);
							case GRADS:	return (angle * 0.9);
							default:	return angle;
						}
			case GRADS:		switch (unitFrom) {
							case DEGREES: return (angle / 0.9);
							case RADIANS: return (angle * 200.0 / M_PI);
							default:	return angle;
						}
			default:		switch (unitFrom) {
							case DEGREES: return (angle * M_PI / 180.0);
							case GRADS:	return (angle * M_PI / 200.0);
							default:	return angle;
						}
		}
	}

	public static double pow10(int exp)
	{
		int idx=exp+tens_str.length;
		// Exponents from -12 to 12 come from the table; any others fall back to Math.pow.
		if (idx>=0 && idx<tens_val.length)return tens_val[idx];
		return Math.pow(10.0D,(double)exp);
	}

	public static double precCorrect(int precision,double value)
	{
		if(value==Double.NEGATIVE_INFINITY)
			return 0;
		double result;
		// Rounds half toward positive infinity: 2.26 at precision 1 gives 2.3, -2.5 at precision 0
		// gives -2, and 47 at -1 gives 50.
		if (precision>=0) {
			double mlt = pow10(precision);
			result =Math.floor((value*mlt)+0.5)/mlt;
		} else {
			double ru = pow10(-precision);
			result =ru*Math.floor((value/ru)+0.5);
		}
		return result;
    }

	public static double max(double value1, double value2)
	{
		return value1>value2?value1:value2;
	}

	public static double min(double value1, double value2)
	{
		return value1<value2?value1:value2;
	}

	public static double abs(double v)
	{
		return v>0?v:-v;
	}

	public static int abs(int v)
	{
		return v>0?v:-v;
	}

	public static double fmod(double x, double y)
	{
		// ifloor is a true floor, so fmod(370, 360) is 10 and fmod(-1, 360) is 359. A zero divisor
		// returns Integer.MAX_VALUE instead of NaN.
		return(y != 0.0 ? (x - y*ifloor(x/y)): Integer.MAX_VALUE);
	}

	public static void trace()
	{
		 try {
		 // The exception is thrown and caught only so that the current call stack is printed to
		 // standard output.
		 throw new ArrayIndexOutOfBoundsException("");
		 } catch(Exception e) {
			 e.printStackTrace(System.out);
		 }
	}


	public static int distance(int x1, int y1, int x2, int y2)
	{
		int xs=(x2-x1);
		int ys=(y2-y1);
		return((int)Math.sqrt(xs*xs+ys*ys));
	}

	public static int distance(int x, int y, Rectangle r)
	{
		// The gap is computed per axis, is 0 when the coordinate lies within the rectangle's span,
		// and the two gaps are then combined with Pythagoras.
		int dx=distance(x,r.x,r.width);
		int dy=distance(y,r.y,r.height);
		int diag=dx*dx+dy*dy;
		return(diag<=0?0:(int)Math.sqrt(dx*dx+dy*dy));
	}

	/**
	 * Returns the gap between c and the interval p through p+s, and 0 for any point inside or on
	 * its ends.
	 */
	public static int distance(int c, int p, int s)
	{
		if (c<p)return(p-c);
		if (c>p+s)return(c-(p+s));
		return(0);
	}

	public static long distTrap(int x, int y, int y2, double px1, double px2, double py1, double py2)
	{
		int lx=x;
		int ly=y;
		// yy is the height of the line through the two points, taken at x. A vertical segment has
		// no slope, so it uses 32000.
		long yy=(px1==px2)?32000:(long)(py1+(lx-px1)*((py1-py2)/(px1-px2)));
		long xLoc=XINSIDE;
		// x is classed as within the segment's span, beyond the px1 end, or beyond the px2 end. y
		// is classed as between yy and y2, past y2 (YBYORIGIN), or past yy (YBYTOP).
		if(px1<=lx&&lx<=px2||px2<=lx&&lx<=px1){xLoc=XINSIDE;}
		else if(lx<=px1&&px1<=px2||lx>=px1&&px1>=px2){xLoc=XBYX1;}
		else {xLoc=XBYX2;}
		long yLoc=YINSIDE;
		if(yy<=ly&&ly<=y2||y2<=ly&&ly<=yy){yLoc=YINSIDE;}
		else if(yy<=y2&&y2<=ly||ly<=y2&&y2<=yy){yLoc=YBYORIGIN;}
		else{yLoc=YBYTOP;}
		double dist=0;
		switch((int)yLoc) {
			case YINSIDE:
				switch((int)xLoc) {
					case XINSIDE:
						dist=0;
						break;
					case XBYX1:
						// Beside the span but within the vertical range between y2 and the
						// endpoint, the distance is horizontal. Otherwise it is the straight
						// distance to the nearest corner.
						if (y2<=ly&&ly<=py1||py1<=ly&&ly<=y2) {
							dist=Math.abs(x-(int)px1);
							break;
						}
						dist=Math.sqrt((ly-py1)*(ly-py1)+(lx-px1)*(lx-px1));
						break;
									case XBYX2:
											if (y2<=ly&&ly<=py2||py2<=ly&&ly<=y2) {
												dist=Math.abs(x-(int)px2);
												break;
											}
											dist=Math.sqrt((ly-py2)*(ly-py2)+(lx-px2)*(lx-px2));
											break;
											default:
				 }
				break;
				case YBYTOP:
					switch((int)xLoc) {
						case XINSIDE:
							// Above the line, the distance is measured vertically to the line at
							// x, not perpendicular to it.
							dist=Math.abs(y-(int)yy);
							break;
						case XBYX1:
							dist=Math.sqrt((ly-py1)*(ly-py1)+(lx-px1)*(lx-px1));
							break;
						case XBYX2:
							dist=Math.sqrt((ly-py2)*(ly-py2)+(lx-px2)*(lx-px2));
							break;
						default:
					}
						break;
						case YBYORIGIN:
							switch((int)xLoc) {
								case XINSIDE:
									dist=Math.abs(y-y2);
									break;
								case XBYX1:
									dist=Math.sqrt((ly-y2)*(ly-y2)+(lx-px1)*(lx-px1));
									break;
								case XBYX2:
									dist=Math.sqrt((ly-y2)*(ly-y2)+(lx-px2)*(lx-px2));
									break;
								default:
							}
		}
		return((long)dist);
	}

	public static Polygon pointsToPolygon(Point P[])
	{
		Polygon poly = new Polygon();
		// Only the first point is absolute; each later point is an offset from the previous
		// vertex, so {(10,10),(5,0),(0,5)} yields (10,10),(15,10),(15,15).
		for (int i=0;i<P.length;i++)
			if (i==0)poly.addPoint(P[i].x,P[i].y);
			else poly.addPoint(poly.xpoints[i-1]+P[i].x, poly.ypoints[i-1]+P[i].y);
		return poly;
	}

	private static final Color WHITE_BRIGHTER = new Color(200, 200, 200);
	private static final Color WHITE_DARKER = new Color(140, 140, 140);
	private static final Color BLACK_BRIGHTER = new Color(125, 125, 125);
	private static final Color BLACK_DARKER = new Color(75, 75, 75);
	private static final double FACTOR = 0.5;

	public static Color brighter(Color c)
	{
		Color b = c;
		// White and black map to fixed grays. Other colours move each channel halfway toward 255,
		// so (100,0,200) becomes (177,127,227).
		if (c.equals(Color.white))
			b = WHITE_BRIGHTER;
		else if (c.equals(Color.black))
			b = BLACK_BRIGHTER;
		else {
			int r = c.getRed();
			int maxR = r + (int)((255-r) * FACTOR);
			int b2 = c.getBlue();
			int maxB = b2 + (int)((255-b2) * FACTOR);
			int gr = c.getGreen();
			int maxG = gr + (int)((255-gr) * FACTOR);
			b = new Color(Math.min(maxR, 255), Math.min(maxG, 255), Math.min(maxB, 255));
		}
		return b;
	}

	public static Color darker(Color c)
	{
		Color b = c;
		if (c.equals(Color.white))
			b = WHITE_DARKER;
		else if (c.equals(Color.black))
			b = BLACK_DARKER;
		else
			b = c.darker();
		return b;
	}

	public static boolean colorsNear(Color c1, Color c2)
	{
		boolean retVal = false;
		
		// If either colour is null the result is false; otherwise every channel must differ by 15
		// or less.
		if((c1!=null) && (c2!=null)) {
			int rdelta = Math.abs(c1.getRed() - c2.getRed());
			int gdelta = Math.abs(c1.getGreen() - c2.getGreen());
			int bdelta = Math.abs(c1.getBlue() - c2.getBlue());
			if((rdelta<=15) && (gdelta<=15) && (bdelta<=15)) {
				retVal = true;
			}
		}
		return (retVal);
	}

	public static int iceil(double a)
	{
		// iceil and ifloor each handle negative input by negating it and calling the other, which
		// then sees a positive value, so the recursion stops after one step.
		return a<0?-ifloor(-a):(a==0?0:(int)Math.ceil(a));
	}

	public static int ifloor(double a)
	{
		return a==Double.NEGATIVE_INFINITY?0:(a<0?-iceil(-a):(a==0?0:(int)a));
	}
	
	public static double calcError(int precision)
	{
		// Half a unit one digit past the precision: precision 2 gives 0.0005.
		return( 0.5*pow10(-precision-1) );
	}

	/**
	 * These static methods are used to compute screencoord relative
	 * to rectangle region bounded by 2 axis.
	 * xLoc represents a point location relative to 2 defined bounds
	 * low->0  high->1
	 */
	public static int locateX(double x, double axlow, double axhigh)
	{
		// Builds a bit code: bit 0 set when below the low bound, bit 1 when above the high bound.
		// locateY uses bits 2 and 3, so the combined code is 0 only inside the box; x below with y
		// above gives 9.
		return (((x<axlow)?1:0)<<0)|(((x>axhigh)?1:0)<<1);
	}

	public static int locateY(double y, double aylow, double ayhigh)
	{
		return (((y<aylow)?1:0)<<2)|(((y>ayhigh)?1:0)<<3);
	}

	public static int locateXY(double x, double y, double axlow, double axhigh, double aylow, double ayhigh)
	{
		return locateY(y,aylow,ayhigh)|locateX(x,axlow,axhigh);
	}

	/**
	 * distTrap uses these codes, storing them in longs and casting them back to int for its switch
	 * statements.
	 */
	public static final int XINSIDE=1;
	public static final int XBYX1=2;
	public static final int XBYX2=3;
	public static final int YINSIDE=10;
	public static final int YBYTOP=11;
	public static final int YBYORIGIN=12;

	public static boolean isHTML(String label) 
	{
		return TextRenderer.isHTML(label);
	}

	public static int countInString(String chars, String string)
	{
		int count = 0;
		// The search restarts one character after each match, so overlapping matches count: "aa"
		// occurs twice in "aaa".
		for (int index = 0; (index = string.indexOf(chars, index)) >= 0; index ++) {
			++count;
		}
		return(count);
	}

	public static void fudgeItalicLabel( Font font, Dimension d )
	{
		int style = font.getStyle();
		if ((style & Font.ITALIC) != 0) {
			int fontSize = font.getSize();
			// The Dimension passed in is widened in place by a sixth of the font size, at least 1,
			// so a 12-point italic font adds 2.
			d.width += Math.max(1, fontSize / 6);
		}
	}
}
