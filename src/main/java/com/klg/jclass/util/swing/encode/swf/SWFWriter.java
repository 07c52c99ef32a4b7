/*
 * Serializes SWF movie data to an OutputStream: the header with frame rectangle and total length,
 * tag headers, shape style and edge records, object placement, button records with URL actions,
 * and static text records. Byte-level writes go straight to the stream, while bit-packed fields
 * collect in an eight-slot buffer that flushBits pads and emits as one byte. Pending bits must
 * therefore be flushed before any byte-level write, or the bytes land out of order. Shape, font,
 * text and depth counters are instance state handed out by post-increment, so one writer numbers a
 * whole movie. writeTag takes bodies as byte arrays, so the body methods can write into a
 * ByteArrayOutputStream to produce them.
 */
package com.klg.jclass.util.swing.encode.swf;

import com.klg.jclass.util.JCNumberUtil;
import com.klg.jclass.util.swing.encode.AbstractImageEncoder;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Vector;

/**
 * Each instance carries the pending-bit buffer and the id counters as mutable state, so writing
 * two streams through one instance at once would mix their pending bits.
 */
public class SWFWriter {

    /** Tag: End */
    public static final int TAG_END           = 0;
    /** Tag: Show Frame */
    public static final int TAG_SHOW_FRAME    = 1;
    /** Tag: Define Shape */
    public static final int TAG_DEF_SHAPE     = 2;
    /** Tag: Place Object */
    public static final int TAG_PLACE_OBJECT  = 4;
    /** Tag: Place Object 2 */
    public static final int TAG_PLACE_OBJECT_2= 26;
    /** Tag: Define Button */
    public static final int TAG_DEF_BUTTON    = 7;
    /** Tag: Set Background Color */
    public static final int TAG_SET_BG_COLOR  = 9;

    /** Action: Get URL */
    public static final int ACTION_GET_URL    = 0x83;

    /**
     * Next id to hand out, starting at 0; buttons draw from this same counter through
     * writeButtonHeader.
     */
    protected int shapeId = 0;
    /**
     * Next font id, numbered independently of shape and text ids.
     */
    protected int fontId = 0;
    /**
     * Next text id, numbered independently of shapeId.
     */
    protected int textId = 0;
    /**
     * Next display-list depth, starting at 0.
     */
    protected int depth = 0;
    /**
     * Powers of two from 2^0 to 2^15, used as single-bit masks, and its length of 16 marks where
     * writeBits and calcNeededBits switch to their wide-value paths.
     */
    private int[]   expList = { 1, 2, 4, 8, 16, 32, 64, 128,
                                256, 512, 1024, 2048,
                                4096, 8192, 16384, 32768 };
    ClipManager     clipManager = new ClipManager();


    /**
     * Returns the id most recently handed out, or -1 before any has been taken.
     */
    public int getLastShapeId() { return shapeId-1; }
    /**
     * Post-increment: the first call returns 0 and leaves the counter at 1.
     */
    public int getNextShapeId() { return shapeId++; }
    public int getLastDepth()   { return depth-1; }
    public int getNextDepth()   { return depth++; }

    /**
     * Added to the frame rectangle size, the body length and the footer length to form the total
     * length written in the header.
     */
    public static int SWF_HEADER_STATIC_LENGTH = 12;
    public static int SWF_FOOTER_STATIC_LENGTH = 2;


    // Header
    public void writeHeader( OutputStream o, int version, int fileLength,
                             int width, int height, 
                             int frameRate, int numberOfFrames)
        throws IOException {

        // The rectangle is written into a buffer first so its byte count is known before the
        // length field, which comes before the rectangle in the output.
        ByteArrayOutputStream   rect = new ByteArrayOutputStream( 20 );
        writeRectangle( rect, 0, 0, width, height);

        // Signature bytes followed by one version byte.
        write( o, AbstractImageEncoder.byteFromChar('F') );
        write( o, AbstractImageEncoder.byteFromChar('W') );
        write( o, AbstractImageEncoder.byteFromChar('S') );
        write( o, AbstractImageEncoder.byteFromInt(version) );

        // Total length = 
        //      static header length +
        //      frame rect +
        //      file length +
        //      footer length

        write( o, 
               (long)(SWF_HEADER_STATIC_LENGTH + rect.size() +
               fileLength + SWF_FOOTER_STATIC_LENGTH));
        // With a 9-byte rectangle and a 500-byte body, the length written just above is 12 + 9 +
        // 500 + 2 = 523.
        write( o, rect.toByteArray() );
        // Shifting left by 8 puts the whole frame rate above an empty low byte, so a rate of 12 is
        // written as 3072.
        write( o, (frameRate << 8) );	
        write( o, numberOfFrames);
    }

    // Footer

    public void writeFooter( OutputStream o )
        throws IOException {

        // The end tag has no body, so this writes only the short tag header with length 0.
        writeTag(o, TAG_END, null);
    }

    public void writeTag( OutputStream o, int tagCode, byte[] tagBody)
            throws IOException {
	// Single-body form; the second part is null and adds nothing to the length.
	writeTag(o, tagCode, tagBody, null);
    }

    public void writeTag( OutputStream o, int tagCode, 
                          byte[] b1, byte[] b2)
        throws IOException {

        // The length is the sum of both parts, and a null part counts as 0 bytes.
        int     len = 0;
        if (b1 != null) len += b1.length;
        if (b2 != null) len += b2.length;

        // The tag code occupies the bits above the low six, which hold a short length; for example
        // TAG_SHOW_FRAME with no body gives 1 << 6 = 64.
        tagCode = (tagCode << 6);
        // Only lengths up to 62 use the short form; a length of 63 or more writes the marker value
        // 0x3F in the low six bits and then the full length as a long.
        if (len < 0x3F)
            write( o, tagCode | (len & 0x3F) );
        else {
            write( o, tagCode | 0x3F );
            write( o, (long)len );
        }
        // Both parts are written in order, directly after the header with nothing between them.
        if (b1 != null)
            write( o, b1);
        if (b2 != null)
            write( o, b2);
    }

    // Show frame

    public void writeShowFrame( OutputStream o )
        throws IOException {

        // The show-frame tag has no body.
        writeTag( o, TAG_SHOW_FRAME, null);
    }


    /**
        Render a shape: uses a record with only 1 fill and 1 line.
    
        Returns the last defined ShapeId.
     */
    public int writeShapeHeader( OutputStream o,
                                 int left, int top,
                                 int right, int bottom,
                                 boolean useFill,
                                 Color fillColor,
                                 boolean useLine,
                                 Color lineColor,
                                 int lineWidth)
        throws IOException {

        // A single fill or line is wrapped in a one-element list so the multi-style overload can
        // handle both cases.
        Vector  fillColors = null;
        if (useFill) {
            fillColors = new Vector();
            fillColors.add( fillColor );
        }

        Vector  lineColors = null;
        Vector  lineWidths = null;
        if (useLine) {
            lineColors = new Vector();
            lineWidths = new Vector();
            lineColors.add( lineColor );
            lineWidths.add( new Integer(lineWidth) );
        }

        // Counts become 1 or 0 from the flags, and the fill and line index widths are both fixed
        // at 1 bit.
        return writeShapeHeader( o, left, top, right, bottom, 
                                    useFill?1:0, 1,
                                    fillColors,
                                    useLine?1:0, 1,
                                    lineColors, 
                                    lineWidths);
    }

    /**
        Render a shape: can use multiple fills and lines

        Returns the last defined ShapeId.
     */
    public int writeShapeHeader( OutputStream o,
                                 int left, int top, 
                                 int right, int bottom,
                                 int nFills, int fillBits,
                                 List    fillColors,
                                 int nLines, int lineBits,
                                 List    lineColors,
                                 List    lineWidth)
        throws IOException {

        // Takes a fresh id from the shared counter, so each call consumes one shape id even if
        // writing then fails.
        int shapeId = getNextShapeId();

        writeShapeHeader( o, shapeId,
                          left, top, right, bottom,
                          nFills, fillBits, fillColors,
                          nLines, lineBits, lineColors, lineWidth);

        return shapeId;
    }

    /**
        Render a shape: can use multiple fills and lines
     */
    public void writeShapeHeader( OutputStream o, int shapeId,
                                  int left, int top, 
                                  int right, int bottom,
                                  int nFills, int fillBits,
                                  List    fillColors,
                                  int nLines, int lineBits,
                                  List    lineColors,
                                  List    lineWidths)
        throws IOException {

        // A count of 0 or less writes an empty style array.
        boolean hasFills = nFills > 0;
        boolean hasLines = nLines > 0;

        // The id goes out as an int through write, ahead of the bit-packed bounds rectangle, which
        // flushes itself.
        write( o, shapeId );
        writeRectangle( o, left, top, right, bottom );

        // Style records
        if (hasFills) {
            // The fill count is one byte, then each fill is a type byte 0x00 followed by RGB with
            // no alpha; fillColors needs at least nFills entries, and a null entry is written as
            // white.
            write( o, AbstractImageEncoder.byteFromInt(nFills) );
            for (int i=0; i < nFills; i++) {
                write( o, AbstractImageEncoder.byteFromInt(0x00) );
                writeColor( o, (Color)fillColors.get(i), false );
            }
        } else {
            // A zero count byte stands for no fill styles.
            write( o, AbstractImageEncoder.byteFromInt(0x00) );
        }
        if (hasLines) {
            // Each line style is a width written as an int, then an RGB colour.
            write( o, AbstractImageEncoder.byteFromInt(nLines) );
            for (int i=0; i < nLines; i++) {
                // Missing widths fall back to 20, and missing colours below fall back to black, so
                // short or null lists are accepted.
                if (lineWidths != null && lineWidths.size() > i)
                    write( o, ((Integer)lineWidths.get(i)).intValue() );
                else
                    write( o, 20 );

                if (lineColors != null && lineColors.size() > i)
                    writeColor( o, (Color)lineColors.get(i), false);
                else
                    writeColor( o, Color.black, false);
            }
        } else {
            // A zero count byte stands for no line styles.
            write( o, AbstractImageEncoder.byteFromInt(0x00) );
        }

        // Fill and line bits
        if (hasFills)
            writeBits( o, fillBits, 4);
        else
            writeBits( o, 0, 4);

        // The two 4-bit index widths together fill exactly one byte, which writeBit emits by
        // itself, so the later flush has nothing left to write.
        if (hasLines)
            writeBits( o, lineBits, 4);
        else
            writeBits( o, 0, 4);

        // Flush the pending bits to the stream
        flushBits( o );
    }

    /**
     * Writes a non-edge shape record as bits and leaves them pending, so the next edge record
     * packs into the same bytes.
     */
    public void writeShapeRecordStyle( OutputStream o,
                                       boolean hasFillStyle,
                                       boolean hasLineStyle,
                                       int style,
                                       int numBits,
                                       boolean hasMove,
                                       int x, int y)
        throws IOException {

        // A leading 0 marks a non-edge record, and the second 0 is the next flag bit, also left
        // clear.
        writeBit( o, false );
        writeBit( o, false );

        // Line-style flag.
        if (hasLineStyle)
            writeBit( o, true );
	else
            writeBit( o, false );

        // With a fill, the two fill flags are written as 0 then 1; without one, both are 0.
        if (hasFillStyle) {
            // Use FillStyle1 only
            writeBit( o, false );
            writeBit( o, true );
        } else {
            writeBit( o, false );
            writeBit( o, false );
        }

        // The move field is a 5-bit width and then x and y, each a sign bit plus width-1 low bits;
        // for x=10, y=-3 the width is 5, giving 0 1010 and 1 1101.
        if (hasMove) {
            writeBit( o, true );
            int moveBits = calcNeededBits( Math.max(Math.abs(x), Math.abs(y)), true);
            writeBits( o, moveBits, 5);  // 5 bits needed
            writeBits( o, x, moveBits-1, true);
            writeBits( o, y, moveBits-1, true);
        } else {
            writeBit( o, false ); // No move on me.
        }

        // The same style index is written for fill and for line when both flags are set, each
        // using numBits unsigned bits.
        if (hasFillStyle)
            writeBits( o, style, numBits);
        if (hasLineStyle)
            writeBits( o, style, numBits);

        // Don't flush the bits here. They should merge with
        // the lineTo we're gonna draw after.
    }

    /**
     * Writes a straight edge as a delta in one record, with both deltas sharing a single field
     * width.
     */
    public void writeShapeRecordStraightEdge( OutputStream o, int xChange, int yChange)
        throws IOException {

        // Edge-record flag, then straight-edge flag.
        writeBit( o, true );
        writeBit( o, true );
        
        // The signed width is chosen from the larger magnitude; for a delta of (100, 0) it is 7
        // value bits plus 1 sign bit, giving 8.
        int     numBits = calcNeededBits( 
                            Math.max( Math.abs(xChange), Math.abs(yChange)) , true);

        // The 4-bit field stores the width minus 2, so widths from 2 to 17 fit, which covers
        // magnitudes below 65536.
        writeBits( o, numBits-2, 4 );
        writeBit( o, true );                    // Linear lineTo

        // Both deltas are always present, in the form that carries x and y together.
        writeBits( o, xChange, numBits-1, true);
        writeBits( o, yChange, numBits-1, true);
    }

    /**
     * Appends curved-edge records approximating an elliptical arc and returns the point where the
     * arc ends. Angles are in degrees, counter-clockwise with y pointing down, and (x1, y1) is
     * taken as the start of the first segment.
     */
    public Point2D.Double writeArcCurvedShapes( List list,
                                                double centerX, double centerY,
                                                double x1, double y1,
                                                double radiusX, double radiusY,
                                                double angle, double extent,
                                                int oldNumBits)
    {
        double  angleRadians    = 0;
        double  controlX        = 0,
                controlY        = 0,
                endX            = 0,
                endY            = 0,
                startX          = x1,
                startY          = y1;

        // Split the arc into curved edges of at most DEFAULT_STEP degrees
        final double DEFAULT_STEP = 45;
        // The arc is cut into pieces of at most 45 degrees; an extent of 100 becomes pieces of 45,
        // 45 and 10.
        double   step;
        while (Math.abs(extent) > DEFAULT_STEP) {
            // The step has the opposite sign to extent, so subtracting it moves angle in the
            // direction of the sweep and adding it brings extent toward 0.
            step = (extent > 0) ? -DEFAULT_STEP : DEFAULT_STEP;
            // The point at the middle angle of the piece lies on the ellipse and is the point the
            // curve has to pass through.
            angleRadians = JCNumberUtil.degToRad( angle - (step / 2));
            controlX = centerX + Math.cos(angleRadians) * radiusX;
            controlY = centerY - Math.sin(angleRadians) * radiusY;
            // Advances to the end angle of this piece and computes its end point on the ellipse.
            angle = angle - step;
            angleRadians = JCNumberUtil.degToRad( angle );
            endX = centerX + Math.cos(angleRadians) * radiusX;
            endY = centerY - Math.sin(angleRadians) * radiusY;
        
            // A quadratic curve passes through M at its midpoint when the control point is C = (4M
            // - S - E) / 2, which follows from M = (S + 2C + E) / 4.
            list.add( StyledShapeRecord.curvedEdge(
                                    (4 * controlX - startX - endX) / 2,
                                    (4 * controlY - startY - endY) / 2,
                                    endX, endY) );

            // The end of this piece becomes the start of the next, so the pieces join end to end.
            startX = endX;
            startY = endY;

            // The remaining extent shrinks by 45 on each pass until at most 45 degrees are left.
            extent += step;
        }

        // The last piece covers whatever remains; when extent is exactly 0 it collapses onto the
        // start angle.
        step = -extent;
        angleRadians = JCNumberUtil.degToRad( angle - (step / 2));
        controlX = centerX + Math.cos(angleRadians) * radiusX;
        controlY = centerY - Math.sin(angleRadians) * radiusY;
        angle = angle - step;
        angleRadians = JCNumberUtil.degToRad( angle );
        endX = centerX + Math.cos(angleRadians) * radiusX;
        endY = centerY - Math.sin(angleRadians) * radiusY;
            
        // Same control-point formula as in the loop, applied to the last piece.
        list.add( StyledShapeRecord.curvedEdge(
                                (4 * controlX - startX - endX) / 2,
                                (4 * controlY - startY - endY) / 2,
                                endX, endY) );

        // The caller can continue the path from this point.
        return new Point2D.Double( endX, endY );
    }

    /**
        assumes task for range checking has already been completed
     */
    public void writeShapeRecordCurvedEdge( OutputStream o,
                                            int controlX, int controlY,
                                            int anchorX, int anchorY)
        throws IOException {

        // Type, edge, both!
        writeBit( o, true );    writeBit( o, false );

        // One signed width is shared by all four values and taken from the largest magnitude among
        // them.
        int     numBits = calcNeededBits(
                            Math.max( Math.max(
                                Math.max( Math.abs(controlX), Math.abs(controlY) ),
                                Math.abs(anchorX)), Math.abs(anchorY)), true);
        
        // Write numBits without the sign
        writeBits( o, numBits-2, 4 );
        // The control values are written before the anchor values, each as a sign bit plus
        // numBits-1 low bits.
        writeBits( o, controlX, numBits-1, true );
        writeBits( o, controlY, numBits-1, true );
        writeBits( o, anchorX, numBits-1, true );
        writeBits( o, anchorY, numBits-1, true );
    }


    /**
     * Writes the end-of-shape record and pads the final byte with zeros.
     */
    public void writeShapeFooter( OutputStream o )
        throws IOException {

        // Record
        writeBit( o, false );   // Type
        writeBit( o, false );   // Flags
        writeBit( o, false );
        writeBit( o, false );
        writeBit( o, false );
        // A zero type bit followed by five zero flag bits is the record that ends the shape.
        writeBit( o, false );   // End

        // Record
        flushBits( o );
    }


    /**
     * Places at a new depth with no scale and no rotation, and returns that depth.
     */
    public int placeObject( OutputStream o,
                            int shapeId, int tx, int ty)
        throws IOException {

        return placeObject( o, shapeId, false, 0.0, 0.0, false, 0.0, 0.0, tx, ty);
    }
    public int placeObject( OutputStream o, 
                            int shapeId, 
                            boolean useScale, double sx, double sy, 
                            boolean useRotate, double r1, double r2, 
                            int tx, int ty)
        throws IOException {

        // Takes the next depth from the shared counter; the returned depth lets the caller refer
        // to the placed object again.
        int depth = getNextDepth();

        placeObject( o, shapeId, depth, useScale, sx, sy, 
                                        useRotate, r1, r2,
                                        tx, ty);

        return depth;
    }


    /**
     * Writes a place-object body at a depth chosen by the caller, with the character id before the
     * depth.
     */
    public void placeObject( OutputStream o,
                             int shapeId, int depth,
                             boolean useScale, double sx, double sy,
                             boolean useRotate, double r1, double r2,
                             int tx, int ty)
        throws IOException {

        // Character identifier
        write( o, shapeId );
        // Display list level
        write( o, depth );

        // The matrix is bit-packed, and the flush that follows pads its last byte so the next
        // write starts on a byte boundary.
        writeMatrix( o, useScale, sx, sy, useRotate, r1, r2, tx, ty);

        flushBits( o );
    }

    /**
     * The eight flag bits fill one byte, which writeBit flushes by itself, so the byte-level depth
     * and id writes that follow stay aligned. This form writes depth before the character id, the
     * reverse of placeObject.
     */
    public void placeObject2Clip( OutputStream o,
                                  int shapeId, int depth,
                                  int clipDepth,
                                  boolean useScale, double sx, double sy,
                                  boolean useRotate, double r1, double r2,
                                  int tx, int ty)
        throws IOException {

        // Reserved
        writeBit(o, false);
        // Clip Depth
        writeBit(o, true);
        // Name
        writeBit(o, false);
        // Ratio
        writeBit(o, false);
        // Color Transform
        writeBit(o, false);
        // Matrix
        writeBit(o, true);
        // Character
        writeBit(o, true);
        // Move
        writeBit(o, false);

        // Display list level
        write( o, depth );
        // Character identifier
        write( o, shapeId );

        // The matrix bits must be padded out before the byte-level clip depth is written, which is
        // what the following flush does.
        writeMatrix( o, useScale, sx, sy, useRotate, r1, r2, tx, ty);

        // Clip Depth
        flushBits( o );
        // After a byte-level write no bits are pending, so the final flush writes nothing.
        write( o, clipDepth );
        flushBits( o );
    }

    // Define button
    // Returns the next shape id, used as the button's id
    public int writeButtonHeader( OutputStream o )
       throws IOException {

       // A button takes its id from the shape counter, so button and shape ids never repeat within
       // one writer.
       int     shapeId = getNextShapeId();
       write( o, shapeId );

       return shapeId;
    }

    /**
     * Writes one button state record: a flag byte, the character id and depth, then a
     * translate-only matrix.
     */
    public void writeButtonRecord( OutputStream o,
                                   boolean hitTest, boolean down,
                                   boolean over, boolean up,
                                   int shapeId, int depth,
                                   int tx, int ty)
        throws IOException {

        // Reserved       
        writeBits( o, 0, 4);

        // State HitTest
        writeBit( o, hitTest);
        // State Down
        writeBit( o, down);
        // State Over
        writeBit( o, over);
        // State Up
        writeBit( o, up);

        // The four reserved bits and four state bits make a full byte that writeBit has already
        // emitted, so these byte-level writes come out in order.
        write( o, shapeId );
        write( o, depth );
        flushBits( o );
        // Translate-only matrix: both flags are 0, followed by the translation.
        writeMatrix( o, false, 0.0, 0.0, false, 0.0, 0.0, tx, ty );

        flushBits( o );
    }

    public void writeButtonRecordFooter( OutputStream o )
       throws IOException {

       // A single zero byte ends the list of button records.
       write( o, (byte)0 );
    }

    /**
     * Writes a get-URL action: the action code byte, a length, then both strings each ending in a
     * zero byte.
     */
    public void writeButtonActionURLRecord( OutputStream o, 
                                            String url, String target)
        throws IOException {

        // Action type
        write( o, (byte)ACTION_GET_URL );

        // Calculate the size
        int size = 0;
        // Each string counts its characters plus its terminator, and a null string counts as just
        // the terminator; "a.html" and "_blank" give 7 + 7 = 14.
        if (url != null)    size += url.length()+1;
        else                size++;
        if (target != null) size += target.length()+1;
        else                size++;

        // Write the size
        write( o, size );

        // writeString writes one byte per character, so the byte count matches the size computed
        // above.
        writeString( o, url );
        writeString( o, target );
    }

    ///////////////////////////////////////////////////////////////////////////
    //  Utility method
    ///////////////////////////////////////////////////////////////////////////
    public void writeColor( OutputStream o, Color color, boolean useAlpha)
        throws IOException {

        // A null colour is written as white.
        if (color == null)  color = Color.white;

        // Writes one byte each for red, green and blue, in that order.
        write( o, AbstractImageEncoder.byteFromInt(color.getRed()) );
        write( o, AbstractImageEncoder.byteFromInt(color.getGreen()) );
        write( o, AbstractImageEncoder.byteFromInt(color.getBlue()) );
        // Alpha is added only when requested, giving 3 or 4 bytes.
        if (useAlpha)
            write( o, AbstractImageEncoder.byteFromInt(color.getAlpha()) );
    }

    /**
     * Each character is cast to a byte, so only its low 8 bits are kept, and a zero byte follows;
     * a null string produces just that zero byte.
     */
    public void writeString( OutputStream o, String str)
        throws IOException {

        if (str != null) {
            for (int i=0; i < str.length(); i++) {
                write( o, (byte)str.charAt(i) );
            }
        }

        // Writes the terminal 0 of the string
        write( o, (byte)0);
    }

    /**
     * Writes a bit-packed matrix and leaves the bits pending; callers flush afterwards.
     */
    public void writeMatrix( OutputStream o,
                             boolean useScale, double sx, double sy,
                             boolean useRotate, double r1, double r2,
                             int tx, int ty)
        throws IOException {

        // Write the scalling part of the matrix
        if (useScale) {
            // Scale flag, then a 5-bit width and both factors in 16.16 fixed point.
            writeBit( o, true );
            
            // Calculate number of bit needed
            int nBits = calcNeededFixedBits( Math.max( Math.abs(sx), Math.abs(sy)), true);
            
            // The fixed-point width is at least 18 (1 integer bit, 1 sign bit, 16 fraction bits);
            // for 1.5 it is 18, and 1.5 is stored as 98304.
            writeBits( o, nBits, 5 );
            writeFixedBits( o, sx, nBits-1, true );
            writeFixedBits( o, sy, nBits-1, true );
        } else {
            writeBit( o, false);
        }
        
       
        // Write the rotation part of the matrix
        if (useRotate) {
            writeBit( o, true );
            
            // Calculate number of bit needed
            int nBits = calcNeededFixedBits( Math.max( Math.abs(r1), Math.abs(r2)), true);
            
            writeBits( o, nBits, 5 );
            writeFixedBits( o, r1, nBits-1, true );
            writeFixedBits( o, r2, nBits-1, true );
        } else {
            writeBit( o, false);
        }
        
        // Write translate
        int nBits = calcNeededBits( Math.max( Math.abs(tx), Math.abs(ty)), true);
        
        // The translation is always present; for tx=100, ty=-50 the width is 8.
        writeBits( o, nBits, 5 );
        writeBits( o, tx, nBits-1, true );
        writeBits( o, ty, nBits-1, true );
    }

    /**
        Color transformation
        Based on a multiply add
        ColorOut = (ColorIn * multColor) + addColor
     */
    
    public void writeColorTransform( OutputStream o,
                                        boolean useAdd,
                                        int addRed, int addGreen, int addBlue,
                                        boolean useMult,
                                        int multRed, int multGreen, int multBlue)
        throws IOException {

        // If neither part is used, both widths stay 0 and the 4-bit width field holds 0.
        int     neededAdd = 0;
        // Write the add part
        //HasAddTerms
        if (useAdd) {
            writeBit( o, true );
            // The add-term width comes from the largest magnitude among the three add values, plus
            // a sign bit.
            neededAdd = calcNeededBits( 
                            Math.max(  
                                Math.max( Math.abs(addRed), Math.abs(addGreen)),
                                Math.abs(addBlue)
                            ), true
                        );
        } else {
            writeBit( o, false );
        }

        // Write the mult part
        int     neededMult = 0;
        // HasMultTerms
        if (useMult) {
            writeBit( o, true );
            neededMult = calcNeededBits( 
                                Math.max(  
                                    Math.max( Math.abs(multRed), Math.abs(multGreen)),
                                    Math.abs(multBlue)
                                ), true
                            );
        } else {
            writeBit( o, false);
        }

        // One width is shared by all six values, so it is taken from whichever group needs more
        // bits.
        int     numBits = Math.max( neededAdd, neededMult);

        // This field is 4 bits wide, so widths above 15 lose their high bits.
        writeBits( o, numBits, 4 );

        // The multiply terms are written before the add terms, regardless of the order of the
        // flags.
        if (useMult) {
            writeBits( o, multRed, numBits-1, true );
            writeBits( o, multGreen, numBits-1, true );
            writeBits( o, multBlue, numBits-1, true );
        }

        if (useAdd) {
            writeBits( o, addRed, numBits-1, true );
            writeBits( o, addGreen, numBits-1, true );
            writeBits( o, addBlue, numBits-1, true );
        }
    }

    /**
     * Bounds are written as left, left+right, top, top+bottom, so right and bottom act as width
     * and height added to the origin.
     */
    public void writeRectangle( OutputStream o,
                                int left, int top,
                                int right, int bottom)
        throws IOException {

        // One signed width covers all four values; for (0, 0, 11000, 8000) it is 15, and 5 + 4 ×
        // 15 = 65 bits pad out to 9 bytes.
        int     numBits = calcNeededBitsForRectangle(
                                left, top, right, bottom);

        // Any bits still pending are dropped without being written, so the rectangle always starts
        // a fresh byte.
        clearBits();
        writeBits( o, numBits, 5 );
        writeBits( o, left, numBits-1, true );
        writeBits( o, left+right, numBits-1, true );
        writeBits( o, top, numBits-1, true );
        writeBits( o, top+bottom, numBits-1, true );

        flushBits( o );
    }

    /**
     * Writes the next font id as an int and returns it; the counter post-increments and starts at
     * 0.
     */
    public int writeFontHeader( OutputStream o )
       throws IOException {

        int     fontId = this.fontId++;
        write( o, fontId );

        return fontId;
    }

    /**
     * Writes a text header: its own text id, the bounds, an identity matrix, then the glyph and
     * advance bit widths as single bytes.
     */
    public int writeTextHeader( OutputStream o,
                             int left, int top,
                             int right, int bottom,
                             int nGlyphBits, int nAdvanceBits)
        throws IOException {

        int textId = this.textId++;

        write( o, textId );
        writeRectangle( o, left, top, right, bottom);
        // An identity matrix with zero translation takes 11 bits (two flags, a 5-bit width of 2,
        // then two 2-bit zeros), and the flush pads them to two bytes.
        writeMatrix( o, false, 0.0, 0.0, false, 0.0, 0.0, 0, 0);
        flushBits( o );
        // Only the low 8 bits of each width are written, because of the byte cast.
        write( o, (byte)nGlyphBits);
        write( o, (byte)nAdvanceBits );

        return textId;
    }

    /**
     * Integer.MAX_VALUE for fontId, x or y, and null for color, mean that field is absent; its
     * flag is cleared and its value skipped.
     */
    public void writeTextRecordStyle( OutputStream o,
                                        int fontId, Font font, Color color,
                                        int x, int y)
        throws IOException {

        // Type bit
        writeBit( o, true );
        // Reserved
        writeBit( o, false);
        // The type bit, three reserved bits and four presence flags fill one byte, which writeBit
        // flushes before the byte-level values below.
        writeBit( o, false);
        writeBit( o, false);

        // HasFont
        if (fontId != Integer.MAX_VALUE)
            writeBit( o, true );
        else
            writeBit( o, false );
        // HasColor
        if (color != null)
            writeBit( o, true);
        else
            writeBit( o, false);
        // HasY
        if (y != Integer.MAX_VALUE)
            writeBit( o, true );
        else
            writeBit( o, false);
        // HasX
        if (x != Integer.MAX_VALUE)
            writeBit( o, true );
        else
            writeBit( o, false);

        // Values follow in the order font id, colour, x, y, which is not the order of the flags,
        // since Y is flagged before X.
        if (fontId != Integer.MAX_VALUE)
            write( o, fontId );

        if (color != null)
            writeColor( o, color, false);

        if (x != Integer.MAX_VALUE)
            write( o, x );

        if (y != Integer.MAX_VALUE)
            write( o, y );

        // The font height comes from font.getSize() and is written only when a font id is given,
        // so font must be non-null in that case.
        if (fontId != Integer.MAX_VALUE)
            write( o, font.getSize() );
    }

    /**
     * Writes a glyph record; advances needs at least as many entries as indices.
     */
    public void writeTextRecordGlyphs( OutputStream o,
                                       int[] indices, int nGlyphBits,
                                       int[] advances, int nAdvancesBits)
        throws IOException {

        writeBit( o, false );
        // A zero type bit plus a 7-bit count make one full byte, so the count can range from 0 to
        // 127.
        writeBits( o, indices.length, 7);

        for (int i=0; i < indices.length; i++) {
            // Each glyph index is unsigned and nGlyphBits wide, followed directly by its advance,
            // which is signed and nAdvancesBits wide in total.
            writeBits( o, indices[i], nGlyphBits, false);
            writeBits( o, advances[i], nAdvancesBits-1, true);
        }

        // Pads the last byte so the next record starts on a byte boundary.
        flushBits( o );
    }

    public void writeTextFooter( OutputStream o )
        throws IOException {

        // A zero byte ends the text records.
        write( o, (byte)0 );
    }

    ///////////////////////////////////////////////////////////////////////////
    //  Basic writing
    ///////////////////////////////////////////////////////////////////////////
    // byte
    public void write( OutputStream o, byte v)
        throws IOException {
        
        // Goes straight to the stream and ignores any pending bits.
        o.write( v);
    }

    // Integer
    public void write( OutputStream o, int v)
        throws IOException {

        // Writes the array from bytesFromInt in reverse order.
        write( o, AbstractImageEncoder.bytesFromInt(v), true);
    }

    public void write( OutputStream o, long v)
        throws IOException {

        // Writes the array from bytesFromLong in reverse order, as with int.
        write( o, AbstractImageEncoder.bytesFromLong(v), true);
    }

    // Byte Array
    public void write( OutputStream o, byte[] bytes)
        throws IOException {

        // Writes the bytes in their given order.
        write( o, bytes, false);
    }

    // Byte Array with reverse
    public void write( OutputStream o, byte[] bytes, boolean reverse)
        throws IOException {

        // Reverse order walks from the last index down to 0.
        if (reverse)
            for (int i=bytes.length-1; i >= 0; i--)
                o.write( bytes[i] );
        else
            for (int i=0; i < bytes.length; i++)
                o.write( bytes[i] );
    }

    ///////////////////////////////////////////////////////////////////////////
    //  Bit Block
    ///////////////////////////////////////////////////////////////////////////
    int[]   byteBuffer = new int[8];
    /**
     * Count of filled slots in byteBuffer; it stays between 0 and 7 between calls because writeBit
     * flushes as soon as it reaches 8.
     */
    int     byteIndex = 0;
    /**
     * Prints the bits of b to standard output from bit 7 down to bit 0.
     */
    public void whatsInMyByte( byte b)
    {
        StringBuffer    sb = new StringBuffer("byte ");

        for (int i=7; i >= 0; i--) {
            if ((b & expList[i]) > 0)   sb.append(" 1");
            else                        sb.append(" 0");
        }
        System.out.println( sb.toString() );
    }

    /**
     * Returns the position of the highest set bit of i, at least 1, plus one when useSign is set.
     * Examples: 0 gives 2 signed, 255 gives 9 signed, and 100000 takes the wide branch and gives
     * 17 unsigned.
     */
    public int calcNeededBits( int i, boolean useSign)
    {
        // Stays 1 when no bit is set, so zero still gets one value bit.
        int     ret = 1;

        // Below 65536 the highest set bit is found by scanning the 16 masks from the top down.
        if (i < expList[expList.length-1]*2) {
            int w = expList.length-1;
            while (w >= 0) {
                if ((i & expList[w]) > 0) {
                    ret = w+1; break;
                }
                w--;
            }
        } else {
            // From 65536 up, the limit doubles while i is still at least that large, adding one
            // bit each time.
            int d = expList[expList.length-1]*2;
            ret = expList.length;
            while (i >= d) {
                d *= 2;
                ret++;
            }
        }

        // The sign bit is counted separately from the magnitude bits.
        if (useSign)    ret++;
        return ret;
    }

    /**
     * The integer part is truncated toward zero and sized like an int, then 16 fraction bits are
     * added for 16.16 fixed point.
     */
    public int calcNeededFixedBits( double d, boolean useSign)
    {
        int     ret = calcNeededBits( (int)d, useSign);
        ret += 16;
        
        return ret;
    }

    /**
     * Sizes the four values exactly as writeRectangle writes them, including the two sums.
     */
    public int calcNeededBitsForRectangle( int left, int top,
                                           int right, int bottom)
    {
        return calcNeededBits( 
                    Math.max(
                        Math.max(
                            Math.max(
                                Math.abs(left),
                                Math.abs(top)),
                            Math.abs(left + right)),
                        Math.abs(top + bottom)), true);
    }

    /**
     * Drops any pending bits without writing them.
     */
    public void clearBits()
    {
        byteIndex = 0;
    }

    /**
     * Stores one bit as 0 or 1 in the next slot.
     */
    public void writeBit( OutputStream o, boolean bit)
        throws IOException {

        if (bit)    byteBuffer[byteIndex] = 1;
        else        byteBuffer[byteIndex] = 0;
        byteIndex++;

        // A full eight bits are emitted at once, so bit fields that add up to whole bytes need no
        // explicit flush.
        if (byteIndex == byteBuffer.length)
            flushBits( o );
    }

    ///////////////////////////////////////////////////////////////////////////
    //  writeBits( o, i, len, sign).
    //
    //  Arguments:
    //      o           output stream to write into
    //      i           the integer to write
    //      nBits       the number of bits to write
    //      signed      whether or not to write the sign
    //
    //  Description:
    //      This method will write the integer as a series of
    //      normal unsigned bits.
    //
    //      The caller is responsible to prevent overflows.
    //      If he says he uses N bits then you only get N bits written.
    //
    //      The written bits will be the least significant bits of the integer.
    //      Ex: i = 10, bits = 8
    //      Result: 00001010
    ///////////////////////////////////////////////////////////////////////////
    public void writeBits( OutputStream o, int i, int nBits)
        throws IOException {

        writeBits( o, i, nBits, false);
    }
    /**
     * Writes an optional sign bit and then the low nBits bits of i, highest first; for a negative
     * value whose magnitude fits, the sign bit plus these bits form its two's-complement form.
     */
    public void writeBits( OutputStream o, int i, int nBits, boolean sign)
        throws IOException {
    
        // The sign bit is 1 for negative i, and it is written in addition to nBits.
        if (sign) {
            if (i < 0)  writeBit( o, true);
            else        writeBit( o, false);
        }

        // Bits above position 15 use masks computed with Math.pow, because expList only covers the
        // low 16.
        if (nBits > expList.length) {
            // Write more than 16 bits
            
            for (int j=nBits; j > expList.length; j--) {
                if ((i & (int)Math.pow( 2, j-1 )) > 0)
                    writeBit( o, true );
                else
                    writeBit( o, false );
            }
            // The loop below then handles the remaining low 16 bits.
            nBits = expList.length;
        }
        
        // Writes the bits from highest to lowest, and bits of i above nBits are dropped.
        for (int j=nBits-1; j >= 0; j--) {
            if ((i & expList[j]) > 0)   writeBit( o, true );
            else                        writeBit( o, false );
        }
    }

    public void writeFixedBits( OutputStream o, double d, int nBits, boolean sign)
        throws IOException {

        // Scales by 65536 and truncates toward zero, so 0.5 is written as 32768 and -1.25 as
        // -81920.
        writeBits( o, (int)(d * 0x10000), nBits, sign );
    }

    public void flushBits( OutputStream o )
        throws IOException {

        // Nothing is pending, so nothing is written; repeated flushes are harmless.
        if (byteIndex == 0) return;

        // Fill the byteBuffer with 0 if it is not full
        for (int i=byteIndex; i < byteBuffer.length; i++)
            byteBuffer[i] = 0;

        // Write the byte
        o.write( AbstractImageEncoder.createByte(
                    byteBuffer[0], byteBuffer[1],
                    byteBuffer[2], byteBuffer[3],
                    byteBuffer[4], byteBuffer[5],
                    byteBuffer[6], byteBuffer[7]) );
        // Resetting the index starts the next bit field on a fresh byte.
        byteIndex = 0;
    }

}
