package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.JCStringTokenizer;
import com.klg.jclass.util.JCTypeConverter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;

/**
 * This converts to and from String representations for AWT types.
 */
public class JCSwingTypeConverter {
    /* the only Color constant we don't already have */
    public static final Color lightBlue = new Color(173, 216, 230); //NOI18N

    /* position defaults for Titled border */
    public static final int[] positionValues = {
        TitledBorder.DEFAULT_POSITION,
        TitledBorder.ABOVE_TOP,
        TitledBorder.TOP,
        TitledBorder.BELOW_TOP,
        TitledBorder.ABOVE_BOTTOM,
        TitledBorder.BOTTOM,
        TitledBorder.BELOW_BOTTOM
    };

    public static final String[] positionStrings = {
        "Default", //NOI18N
        "Above_Top", //NOI18N
        "Top", //NOI18N
        "Below_Top", //NOI18N
        "Above_Bottom", //NOI18N
        "Bottom", //NOI18N
        "Below_Bottom" //NOI18N
    };
    /* alignment defaults for Titled border */
    public static final int[] justificationValues = {
        TitledBorder.DEFAULT_JUSTIFICATION,
        TitledBorder.LEFT,
        TitledBorder.CENTER,
        TitledBorder.RIGHT,
        TitledBorder.LEADING,
        TitledBorder.TRAILING
    };

    public static final String[] justificationStrings = {
        "Default", //NOI18N
        "Left", //NOI18N
        "Center", //NOI18N
        "Right", //NOI18N
        "Leading", //NOI18N
        "Trailing" //NOI18N
    };
    /* alignment defaults for horizontal alignment */
    public static final int[] horizontalAlignmentValues = {
        SwingConstants.LEFT,
        SwingConstants.CENTER,
        SwingConstants.RIGHT,
        SwingConstants.LEADING,
        SwingConstants.TRAILING
    };

    public static final String[] horizontalAlignmentStrings = {
        "Left", //NOI18N
        "Center", //NOI18N
        "Right", //NOI18N
        "Leading", //NOI18N
        "Trailing" //NOI18N
    };
    /* alignment defaults for vertical alignment */
    public static final int[] verticalAlignmentValues = {
        SwingConstants.TOP,
        SwingConstants.CENTER,
        SwingConstants.BOTTOM
    };

    public static final String[] verticalAlignmentStrings = {
        "Top", //NOI18N
        "Center", //NOI18N
        "Bottom" //NOI18N
    };

    /**
     * Converts List of r-g-b strings separated by ,
     *
     * @param colorString The r-g-b string.
     * @param defaultValue The default value.
     * @return The converted list.
     */
    public static Color[] toColorList(String colorString, Color[] defaultValue) {
        // A null string gives the default; a non-null string gives the parsed list even when
        // entries in it could not be parsed.
        Color[] colorList = toColorList(colorString);

        return colorString != null ? colorList : defaultValue;
    }

    /**
     * Convert List of r-g-b strings separated by ,
     *
     * @param colorString The r-g-b string.
     * @return The converted list.
     */
    public static Color[] toColorList(String colorString) {
        if (colorString == null) {
            return null;
        }
        JCStringTokenizer tok = new JCStringTokenizer(colorString);
        // The array is sized from the comma count up front, so an entry that fails to parse stays
        // null in the result after the error is reported.
        Color[] colorList = new Color[tok.countTokens(',')];
        String value;

        for (int j = 0; tok.hasMoreTokens(); j++) {
            value = tok.nextToken(',').trim();
            if ((colorList[j] = JCSwingTypeConverter.toColor(value)) == null) {
                JCTypeConverter.error(colorString, value);
            }
        }
        return colorList;
    }

    /**
     * Convert r#g#b strings to a color object.
     *
     * @param colorString The r#g#b string.
     * @param defaultValue The default value.
     * @return The converted color object.
     */
    public static Color toColor(String colorString, Color defaultValue) {
        Color color = toColor(colorString);

        // As with the list form, the default is used only for a null string, not for one that
        // fails to parse.
        return colorString != null ? color : defaultValue;
    }

    /**
     * Convert r#g#b strings to a color object.
     *
     * @param colorString The r1-g1-b1 string.
     * @return The converted color object.
     */
    public static Color toColor(String colorString) {
        if (colorString == null) {
            return null;
        }
        JCStringTokenizer tok = new JCStringTokenizer(colorString);
        String tstr;
        int rval, gval, bval;

        // get the red component
        if ((tstr = tok.nextToken('-')) == null) {
            return null;
        }
        tstr = tstr.trim();

        //Both the gray and grey spellings are accepted
        if (tstr.equalsIgnoreCase("black")) {
            return Color.black;
        } else if (tstr.equalsIgnoreCase("blue")) {
            return Color.blue;
        } else if (tstr.equalsIgnoreCase("cyan")) {
            return Color.cyan;
        } else if (tstr.equalsIgnoreCase("darkGray")) {
            return Color.darkGray;
        } else if (tstr.equalsIgnoreCase("darkGrey")) {
            return Color.darkGray;
        } else if (tstr.equalsIgnoreCase("gray")) {
            return Color.gray;
        } else if (tstr.equalsIgnoreCase("grey")) {
            return Color.gray;
        } else if (tstr.equalsIgnoreCase("green")) {
            return Color.green;
        } else if (tstr.equalsIgnoreCase("lightGray")) {
            return Color.lightGray;
        } else if (tstr.equalsIgnoreCase("lightGrey")) {
            return Color.lightGray;
        } else if (tstr.equalsIgnoreCase("lightBlue")) {
            return lightBlue;
        } else if (tstr.equalsIgnoreCase("magenta")) {
            return Color.magenta;
        } else if (tstr.equalsIgnoreCase("orange")) {
            return Color.orange;
        } else if (tstr.equalsIgnoreCase("pink")) {
            return Color.pink;
        } else if (tstr.equalsIgnoreCase("red")) {
            return Color.red;
        } else if (tstr.equalsIgnoreCase("white")) {
            return Color.white;
        } else if (tstr.equalsIgnoreCase("yellow")) {
            return Color.yellow;
        } else {
            try {
                if (tstr.startsWith("#")) //NOI18N
                {
                    // With 16 bits per channel each four-digit group is divided by 256 to fit 0 to
                    // 255, so "#ffff00000000" gives 65535 / 256 = 255 for red.
                    if (tstr.length() >= 13) {                // 16 bits per channel
                        rval = Integer.valueOf(tstr.substring(1, 5), 16).intValue() / 256;
                        gval = Integer.valueOf(tstr.substring(5, 9), 16).intValue() / 256;
                        bval = Integer.valueOf(tstr.substring(9, 13), 16).intValue() / 256;
                        return new Color(rval, gval, bval);
                    } else if (tstr.length() >= 7) {          // 8 bits per channel
                        rval = Integer.valueOf(tstr.substring(1, 3), 16).intValue();
                        gval = Integer.valueOf(tstr.substring(3, 5), 16).intValue();
                        bval = Integer.valueOf(tstr.substring(5, 7), 16).intValue();
                        return new Color(rval, gval, bval);
                    } else {
                        // Shorter hex forms are taken as one packed RGB integer, so "#ff" gives
                        // blue 255.
                        return new Color(Integer.valueOf(tstr.substring(1), 16).intValue());
                    }
                } else {

                    rval = Integer.parseInt(tstr);

                    // get the green component
                    if ((tstr = tok.nextToken('-')) == null) {
                        return null;
                    }
                    gval = Integer.parseInt(tstr);

                    // get the blue component
                    if ((tstr = tok.nextToken('-')) == null) {
                        return null;
                    }
                    bval = Integer.parseInt(tstr);
                    return new Color(rval, gval, bval);
                }
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Convert an array of color objects to a String.  The colors
     * are seperated with the comma character.
     *
     * @param colors The color array.
     * @return The string representation.
     */
    public static String fromColorList(Color[] colors) {
        if (colors == null) {
            return ""; //NOI18N
        }
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < colors.length; i++) {
            if (i > 0) {
                s.append(","); //NOI18N
            }
            s.append(fromColor(colors[i]));
        }
        return new String(s);
    }

    /**
     * Convert a color object to a String.
     *
     * @param color The color object.
     * @return The string representation.
     */
    public static String fromColor(Color color) {
        if (color == null) {
            return null;
        }
        // Names are tested in this order, so a color equal to two named constants gets the first
        // name; all others come out as r-g-b, which toColor reads back.
        if (color.equals(Color.black)) {
            return "black"; //NOI18N
        } else if (color.equals(Color.blue)) {
            return "blue"; //NOI18N
        } else if (color.equals(Color.cyan)) {
            return "cyan"; //NOI18N
        } else if (color.equals(Color.darkGray)) {
            return "darkGray"; //NOI18N
        } else if (color.equals(Color.gray)) {
            return "gray"; //NOI18N
        } else if (color.equals(Color.green)) {
            return "green"; //NOI18N
        } else if (color.equals(lightBlue)) {
            return "lightBlue"; //NOI18N
        } else if (color.equals(Color.lightGray)) {
            return "lightGray"; //NOI18N
        } else if (color.equals(Color.magenta)) {
            return "magenta"; //NOI18N
        } else if (color.equals(Color.orange)) {
            return "orange"; //NOI18N
        } else if (color.equals(Color.pink)) {
            return "pink"; //NOI18N
        } else if (color.equals(Color.red)) {
            return "red"; //NOI18N
        } else if (color.equals(Color.white)) {
            return "white"; //NOI18N
        } else if (color.equals(Color.yellow)) {
            return "yellow"; //NOI18N
        } else {
            StringBuffer s = new StringBuffer();
            s.append(color.getRed());
            s.append("-"); //NOI18N
            s.append(color.getGreen());
            s.append("-"); //NOI18N
            s.append(color.getBlue());
            return s.toString();
        }
    }

    /**
     * Convert a String fontName-style-size to a Font object.
     *
     * @param fontString The fontName-style-size string.
     * @param defaultValue The default value.
     * @return The converted Font object.
     */
    public static Font toFont(String fontString, Font defaultValue) {
        // Unlike toColor, the default is also returned when a non-null string fails to parse.
        Font font = toFont(fontString);

        return font != null ? font : defaultValue;
    }

    /**
     * Convert a String fontName-style-size to a Font object.
     *
     * @param fontString The fontName-style-size string.
     * @return The converted Font object.
     */
    public static Font toFont(String fontString) {
        if (fontString == null) {
            return null;
        }
        JCStringTokenizer tok = new JCStringTokenizer(fontString);
        String tstr;
        String name;
        int style = Font.PLAIN;
        int size;

        // a dash is the separator for all
        if (tok.countTokens('-') != 3) {
            return null;
        }

        // get the font name component
        if ((tstr = tok.nextToken('-')) == null) {
            return null;
        }
        name = tstr.trim();

        // get the style
        if ((tstr = tok.nextToken('-')) == null) {
            style = Font.PLAIN;
        } else {
            tstr = tstr.trim();
            if (tstr.equalsIgnoreCase("PLAIN")) //NOI18N
            {
                style = Font.PLAIN;
            }
            if (tstr.equalsIgnoreCase("ITALIC")) //NOI18N
            {
                style = Font.ITALIC;
            }
            if (tstr.equalsIgnoreCase("BOLD")) //NOI18N
            {
                style = Font.BOLD;
            }
            // An unknown style word leaves the style plain.
            if (tstr.equalsIgnoreCase("BOLDITALIC")) //NOI18N
            {
                style = Font.BOLD + Font.ITALIC;
            }
        }

        // get the size
        if ((tstr = tok.nextToken('-')) == null) {
            size = 8;
        } else {
            tstr = tstr.trim();
            // A non-numeric size throws NumberFormatException instead of returning null.
            size = Integer.parseInt(tstr);
        }
        return new Font(name, style, size);
    }

    /**
     * Convert an Font object to a String.
     *
     * @param font The Font object.
     * @return The string representation of the font.
     */
    public static String fromFont(Font font) {
        if (font == null) {
            return null;
        }
        StringBuffer s = new StringBuffer();

        // get the font name component
        s.append(font.getName());
        s.append("-"); //NOI18N

        // get the style
        switch (font.getStyle()) {
        case Font.PLAIN:
            s.append("PLAIN"); //NOI18N
            break;
        case Font.ITALIC:
            s.append("ITALIC"); //NOI18N
            break;
        case Font.BOLD:
            s.append("BOLD"); //NOI18N
            break;
        case Font.BOLD + Font.ITALIC:
            s.append("BOLDITALIC"); //NOI18N
            break;
        // Any other style value is written as PLAIN, so the round trip loses it.
        default:
            s.append("PLAIN"); //NOI18N
        }
        s.append("-"); //NOI18N
        s.append(font.getSize());
        return s.toString();
    }

    /**
     * Convert a String to an Insets object.
     *
     * @param insetsString The string to convert to an Insets object.
     * @param defaultValue The default value.
     * @return The converted Insets object.
     */
    public static Insets toInsets(String insetsString, Insets defaultValue) {
        if (insetsString == null) {
            return defaultValue;
        }
        // The string must hold exactly four comma-separated integers in the order top, left,
        // bottom, right.
        int[] il = JCTypeConverter.toIntList(insetsString, ',', null);
        if (il != null && il.length == 4) {
            return new Insets(il[0], il[1], il[2], il[3]);
        } else {
            return defaultValue;
        }
    }

    /**
     * Convert an Insets object to a String.
     *
     * @param insets The insets object to convert.
     * @return The converted string representation.
     */
    public static String fromInsets(Insets insets) {
        // A null insets object throws here.
        return "" + insets.top + "," + insets.left + "," + insets.bottom + "," + insets.right; //NOI18N
    }

    /**
     * Convert a String of the form widthxheight to a Dimension object.
     *
     * @param str The string to convert to a Dimension object.
     * @param defaultValue The default value.
     * @return The converted Dimension object.
     */
    public static Dimension toDimension(String str, Dimension defaultValue) {
        // The form is width x height, for example "640x480".
        int[] il = JCTypeConverter.toIntList(str, 'x', null);
        if (il != null && il.length == 2) {
            return new Dimension(il[0], il[1]);
        } else {
            return defaultValue;
        }
    }

    public static Point toPoint(String str, Point p) {
        int[] il = JCTypeConverter.toIntList(str, ',', null);
        if (il != null && il.length == 2) {
            return new Point(il[0], il[1]);
        } else {
            return p;
        }
    }

    /**
     * Convert an Insets objet to a String where the integers are
     * seperated with a comma and a space.
     */
    public static String fromInsetsToIntList(Insets insets) {
        return fromInsetsToIntList(insets, ", "); //NOI18N
    }

    public static String fromInsetsToIntList(Insets insets, String delimiter) {
        if (insets == null) {
            // A null insets object is written as four zeros so the result always has four fields.
            return new StringBuffer().append("0").append(delimiter).append("0").append(delimiter).append("0").append(delimiter).append("0").toString(); //NOI18N
        }

        StringBuffer insetsString = new StringBuffer(""); //NOI18N
        insetsString.append(insets.top);
        insetsString.append(delimiter);
        insetsString.append(insets.left);
        insetsString.append(delimiter);
        insetsString.append(insets.bottom);
        insetsString.append(delimiter);
        insetsString.append(insets.right);
        return insetsString.toString();
    }

    /**
     * Converts a String of the form type|value|value... into a Border.
     * Supported types are empty, bevel, softbevel, etched, matte, line
     * and titled.
     * e.g. empty|3|3|3|5
     */
    public static Border toBorder(String borderString) {
        Border border = null;
        final char separator = '|'; //NOI18N
        if (borderString == null) {
            return null;
        }

        JCStringTokenizer tok = new JCStringTokenizer(borderString);

        String str;

        // get the type
        if ((str = tok.nextToken(separator)) == null) {
            return null;
        }
        str = str.trim();
        if (str.equalsIgnoreCase("empty")) //NOI18N
        {
            // get the top value
            String top = tok.nextToken(separator);
            String left = tok.nextToken(separator);
            String bottom = tok.nextToken(separator);
            String right = tok.nextToken(separator);
            if (top == null || left == null || bottom == null || right == null) {
                return null;
            }
            // Non-numeric values throw NumberFormatException, unlike the missing-value case which
            // returns null.
            border = BorderFactory.createEmptyBorder(
                new Integer(top).intValue(), new Integer(left).intValue(),
                new Integer(bottom).intValue(), new Integer(right).intValue());
        } else if (str.equalsIgnoreCase("bevel")) //NOI18N
        {
            String type = tok.nextToken(separator);
            String outer = tok.nextToken(separator);
            String inner = tok.nextToken(separator);
            // Any type word other than raised gives a lowered border, and a missing type leaves
            // the result null.
            if (type != null) {
                int btype;
                if (type.equalsIgnoreCase("raised")) //NOI18N
                {
                    btype = BevelBorder.RAISED;
                } else {
                    btype = BevelBorder.LOWERED;
                }

                // create the desired type
                if (outer != null && inner != null) {
                    // Both colors must be present for either to be used; fromBorder writes the
                    // inner highlight first and the outer shadow second.
                    border = BorderFactory.createBevelBorder(btype, toColor(outer), toColor(inner));
                } else {
                    border = BorderFactory.createBevelBorder(btype);
                }
            }
        } else if (str.equalsIgnoreCase("softbevel")) //NOI18N
        {
            String type = tok.nextToken(separator);
            String outer = tok.nextToken(separator);
            String inner = tok.nextToken(separator);
            if (type != null) {
                int btype;
                if (type.equalsIgnoreCase("raised")) //NOI18N
                {
                    btype = BevelBorder.RAISED;
                } else {
                    btype = BevelBorder.LOWERED;
                }

                // create the desired type
                if (outer != null && inner != null) {
                    border = new SoftBevelBorder
                             (btype, toColor(outer), toColor(inner));
                }    else {
                        border = new SoftBevelBorder(btype);
                    }
            }
        } else if (str.equalsIgnoreCase("etched")) //NOI18N
        {
            String type = tok.nextToken(separator);
            String outer = tok.nextToken(separator);
            String inner = tok.nextToken(separator);
            if (type != null) {
                int etchtype;
                if (type.equalsIgnoreCase("raised")) //NOI18N
                {
                    etchtype = EtchedBorder.RAISED;
                } else {
                    etchtype = EtchedBorder.LOWERED;
                }

                // create the desired type
                if (outer != null && inner != null) {
                    border = new EtchedBorder(etchtype, toColor(outer), toColor(inner));
                }    else {
                        border = new EtchedBorder(etchtype);
                    }
            }
        } else if (str.equalsIgnoreCase("matte")) //NOI18N
        {
            // get the top value
            String top = tok.nextToken(separator);
            String left = tok.nextToken(separator);
            String bottom = tok.nextToken(separator);
            String right = tok.nextToken(separator);
            if (top == null || left == null || bottom == null || right == null) {
                return null;
            }
            // A missing color token gives a null color.
            String color = tok.nextToken(separator);
            border = BorderFactory.createMatteBorder(
                new Integer(top).intValue(), new Integer(left).intValue(),
                new Integer(bottom).intValue(), new Integer(right).intValue(),
                toColor(color));
        } else if (str.equals("line")) {//NOI18N
            String c = tok.nextToken(separator);
            String t = tok.nextToken(separator);
            Color color = toColor(c, Color.black);
            int thick = (t == null) ? 1 : new Integer(t).intValue();
            // Thickness is at least 1, so "line|red|0" gives a one-pixel border.
            thick = Math.max(thick, 1);
            if (JCEnvironment.getJavaVersion() < 130) {
                border = new LineBorder(color, thick);
            } else {
                // The rounded-corner flag is read only on newer runtimes and defaults to false.
                String r = tok.nextToken(separator);
                boolean r_c = JCTypeConverter.toBoolean(r, false);
                border = new LineBorder(color, thick, r_c);
            }
        } else if (str.equals("titled")) {                                //NOI18N
            String t = tok.nextToken(separator);                // title
            String p = tok.nextToken(separator);                // position
            String j = tok.nextToken(separator);                        // justification
            String c = tok.nextToken(separator);                // color
            String f = tok.nextToken(separator);                // font

            // A title border needs a title; position, justification, color and font may all be
            // missing and then fall back to defaults or null.
            if (t == null) {
                return null;
            }
            int pos, just;
            pos = JCTypeConverter.toEnum(p, positionStrings, positionValues, TitledBorder.DEFAULT_POSITION);
            just = JCTypeConverter.toEnum(j, justificationStrings, justificationValues, TitledBorder.DEFAULT_JUSTIFICATION);
            if (JCEnvironment.getJavaVersion() < 130) {
                // Only Java 1.3 or greater have specific bidi support
                if (just > 3) {
                    just = TitledBorder.DEFAULT_JUSTIFICATION;
                }
            }
            Color color = toColor(c);
            border = BorderFactory.createTitledBorder(null, t, just, pos, toFont(f), color);
        }
        return border;
    }

    public static String fromBorder(Border border, Component component) {
        if (border == null) {
            return null;
        }
        final String separator = "|"; //NOI18N
        StringBuffer str = new StringBuffer();
        // MatteBorder is tested before EmptyBorder, and SoftBevelBorder before BevelBorder,
        // because each is a subclass of the second and would otherwise be written under the wrong
        // type.
        if (border instanceof MatteBorder) {
            str.append("matte"); //NOI18N
        } else if (border instanceof EmptyBorder) {
            str.append("empty"); //NOI18N
        } else if (border instanceof SoftBevelBorder) {
            str.append("softbevel"); //NOI18N
        } else if (border instanceof BevelBorder) {
            str.append("bevel"); //NOI18N
        } else if (border instanceof EtchedBorder) {
            str.append("etched"); //NOI18N
        } else if (border instanceof LineBorder) {
            str.append("line"); //NOI18N
        } else if (border instanceof TitledBorder) {
            str.append("titled"); //NOI18N
        } else {
            return null;
        }

        str.append(separator);
        if (border instanceof MatteBorder) {
            MatteBorder mb = (MatteBorder) border;
            // Insets come out as top|left|bottom|right, the order toBorder reads them back.
            str.append(fromInsetsToIntList(mb.getBorderInsets(component), separator));
            str.append(separator);
            Color col = getMatteBorderColor(mb, component);
            str.append(fromColor(col));
        } else if (border instanceof EmptyBorder) {
            EmptyBorder eb = (EmptyBorder) border;
            str.append(fromInsetsToIntList(eb.getBorderInsets(component), separator));
        } else if (border instanceof BevelBorder) {
            BevelBorder bb = (BevelBorder) border;
            if (bb.getBevelType() == BevelBorder.RAISED) {
                str.append("raised"); //NOI18N
            } else {
                str.append("lowered"); //NOI18N
            }
            str.append(separator);
            // Only the inner highlight and outer shadow colors are written; the other two bevel
            // colors are lost.
            str.append(fromColor(bb.getHighlightInnerColor(component)));
            str.append(separator);
            str.append(fromColor(bb.getShadowOuterColor(component)));
        } else if (border instanceof EtchedBorder) {
            EtchedBorder eb = (EtchedBorder) border;
            if (eb.getEtchType() == EtchedBorder.RAISED) {
                str.append("raised"); //NOI18N
            } else {
                str.append("lowered"); //NOI18N
            }
            str.append(separator);
            str.append(fromColor(eb.getHighlightColor(component)));
            str.append(separator);
            str.append(fromColor(eb.getShadowColor(component)));
        } else if (border instanceof LineBorder) {
            LineBorder lb = (LineBorder) border;
            str.append(fromColor(lb.getLineColor()));
            str.append(separator);
            str.append(lb.getThickness());
            if (JCEnvironment.getJavaVersion() >= 130) {
                str.append(separator);
                // The flag is written only when the rounded-corner getter can be called.
                str.append("" + lb.getRoundedCorners());
            }
        } else if (border instanceof TitledBorder) {
            TitledBorder tb = (TitledBorder) border;
            // title
            str.append(tb.getTitle());
            str.append(separator);
            // position
            str.append(JCTypeConverter.fromEnum(tb.getTitlePosition(),
                                                positionStrings,
                                                positionValues));
            str.append(separator);
            // justification
            str.append(JCTypeConverter.fromEnum(tb.getTitleJustification(),
                                                justificationStrings,
                                                justificationValues));
            str.append(separator);
            // color
            str.append(fromColor(tb.getTitleColor()));
            str.append(separator);
            // font
            str.append(fromFont(tb.getTitleFont()));
        }
        return str.toString();
    }

    /**
     * Return the Color object stored in the passed MatteBorder object;
     * Color is not publicly accessible prior to Java 1.3.
     * If a Color is not found, the component's background Color is returned.
     *
     * @param border The MatteBorder object to interrogate.
     * @param component The Component containing the MatteBorder
     * @return The Color object stored by the MatteBorder object.
     */
    public static Color getMatteBorderColor(MatteBorder border, Component component) {
        // The fallback is the component background, or black when there is no component.
        Color c = (component == null) ? Color.black : component.getBackground();
        if (border == null) {
            return c;
        }
        //Get all the methods
        Method[] methods = border.getClass().getMethods();
        //Traverse all the methods looking for the matching one
        for (int i = 0; i < methods.length; i++) {
            if (methods[i] != null && methods[i].getName().equals("getMatteColor")) //NOI18N
            { //Invoke the method
                try {
                    c = (Color) methods[i].invoke(border, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return c;
    }

    /**
     * Only the exact alignment values 0, 0.5 and 1 are mapped; any other value gives the default.
     */
    public static int getVerticalSwingConstantFromAWT(float val, int defaultVal) {
        if (val == 1.0f) {
            return SwingConstants.BOTTOM;
        } else if (val == 0.5f) {
            return SwingConstants.CENTER;
        } else if (val == 0.0f) {
            return SwingConstants.TOP;
        }
        return defaultVal;
    }

    public static int getHorizontalSwingConstantFromAWT(float val, int defaultVal) {
        if (val == 0.5f) {
            return SwingConstants.CENTER;
        } else if (val == 0.0f) {
            return SwingConstants.LEFT;
        } else if (val == 1.0f) {
            return SwingConstants.RIGHT;
        }
        return defaultVal;
    }

    public static float getVerticalAWTFromSwingConstant(int val, float defaultVal) {
        if (val == SwingConstants.BOTTOM) {
            return 1.0f;
        } else if (val == SwingConstants.CENTER) {
            return 0.5f;
        } else if (val == SwingConstants.TOP) {
            return 0.0f;
        }
        return defaultVal;
    }

    /**
     * Leading and trailing are resolved against the text direction: trailing is 1 for
     * left-to-right and 0 otherwise.
     */
    public static float getHorizontalAWTFromSwingConstant(int val, float defaultVal, boolean leftToRight) {
        if (val == SwingConstants.CENTER) {
            return 0.5f;
        } else if (val == SwingConstants.LEFT) {
            return 0.0f;
        } else if (val == SwingConstants.RIGHT) {
            return 1.0f;
        } else if (val == SwingConstants.TRAILING) {
            return leftToRight ? 1.0f : 0.0f;
        } else if (val == SwingConstants.LEADING) {
            return leftToRight ? 0.0f : 1.0f;
        }

        return defaultVal;
    }
}
