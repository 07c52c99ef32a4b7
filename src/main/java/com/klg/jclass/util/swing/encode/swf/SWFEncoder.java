/*
 * Encodes an AWT component as a Flash (SWF) stream. encode draws the component, then its buttons,
 * into an in-memory body buffer through one Graphics2DSWF and one SWFWriter. Only then does it
 * write the header, the body and the footer to the caller's stream, because the header needs the
 * finished body's length. encodeComponent and encodeButtons both append tags to that same body
 * buffer, and encodeButtons reads the shapes that the drawing step recorded in g2d, so drawing
 * must come first. Encoding a plain Image is refused.
 */
package com.klg.jclass.util.swing.encode.swf;

import com.klg.jclass.util.ServerRenderable;
import com.klg.jclass.util.graphics.ImageMapURLRetriever;
import com.klg.jclass.util.graphics.PopupInfo;
import com.klg.jclass.util.graphics.PopupRenderer;
import com.klg.jclass.util.swing.encode.AbstractImageEncoder;
import com.klg.jclass.util.swing.encode.EncoderException;

import java.awt.Component;
import java.awt.Image;
import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * This encoder extends AbstractImageEncoder, and will create a 
 *		Flash file using the Graphics2DSWF class.
 */
public class SWFEncoder extends AbstractImageEncoder
{
    public void encode(Component c, OutputStream out)
			throws IOException, EncoderException {
        // this is where we do all the heavy lifting
        // 0. build up the packager
        SWFWriter writer = new SWFWriter();
        // The body is buffered so that main.size() is known when the header is written; 20000 is
        // only the starting capacity.
        ByteArrayOutputStream main = new ByteArrayOutputStream(20000);
        Graphics2DSWF g2d = new Graphics2DSWF(main, writer, c.getGraphics());
        g2d.setFrameRoot();

        // 1. draw the component
        this.encodeComponent(c, writer, g2d, main);

        // 2. add in the interactivity
        this.encodeButtons(c, writer, g2d, main);

        // 3. add in whatever else we need
        writer.writeShowFrame(main);
		
        // now it's time to write out..   
        // 4. build up the packager stuff (SWF version 4, sizes in twips)
        writer.writeHeader(out, 4, main.size(),
				c.getSize().width * 20,
				c.getSize().height * 20, 1, 1);
        // 5. write out the data
        writer.write(out, main.toByteArray());
        // 6. write out the footer ("end tag");
        writer.writeFooter(out);
    }
	
    public void encodeComponent(Component c, SWFWriter writer, 
		Graphics2DSWF g2d, OutputStream out)
			throws IOException, EncoderException {
        // 1. write out the background (SetBackgroundColor tag)
        ByteArrayOutputStream out1 = new ByteArrayOutputStream(3);
        // The colour is serialized into its own small buffer so that it can be wrapped as the
        // payload of tag 9 on out, which here is the body buffer.
        writer.writeColor(out1, c.getBackground(), false);
        writer.writeTag(out, 9,
				out1.toByteArray());
		
        // 2. draw the components onto the graphics        
        g2d.setClip(0, 0, c.getSize().width, c.getSize().height);
        // serverPaint is used only when the component is not showing and is ServerRenderable;
        // otherwise paint is called, even for a component that is not showing.
        if (!c.isShowing() && c instanceof ServerRenderable) { 
            // We are on the server
            ((ServerRenderable) c).serverPaint(g2d);
        } else {
            c.paint(g2d);
        }
		
        // must cleanup here in case clip needs to be closed.
        g2d.cleanup();
		
    }

    public void encodeButtons(Component c, SWFWriter writer, 
		Graphics2DSWF g2d, OutputStream out)
			throws IOException, EncoderException {
        // Without a PopupRenderer, tracker stays null and the shape offset stays (0,0), so drawn
        // shapes are placed unshifted.
        PopupRenderer pr = null;
        Map tracker = null;
        Point p = new Point(0, 0);
        if (c instanceof PopupRenderer) { 
            pr = (PopupRenderer)c;
            tracker = pr.renderPopups(g2d);
            p = pr.getShapeOffset();
        }
        ImageMapURLRetriever imur = null;
        if (c instanceof ImageMapURLRetriever) { 
            imur = (ImageMapURLRetriever)c;
        }
        List inOrder = g2d.getKeysInDrawingOrder();
        for (int ii=0; ii<inOrder.size(); ii++) { 
            Object id = inOrder.get(ii);
            if (id != null) { 
                boolean isInteractive = false;
                ByteArrayOutputStream data=new ByteArrayOutputStream(50);
                // The depth returned here is kept for the later PlaceObject. Record depths then
                // count up from one past writer.depth, read after the header call.
                int writerDepth = writer.writeButtonHeader(data);
                int offset = writer.depth+1;
                if (tracker != null) { 
                    PopupInfo pi = (PopupInfo)tracker.get(id);
                    if (pi != null) { 
                        isInteractive = true;
                        Point p1 = pi.getShapeIds();
                        Point p2 = pi.getLocation();
                        int connector=pi.getConnectorId();
                        // p1 gives an inclusive range of popup shape ids: x=5, y=7 writes three
                        // records at consecutive depths, each moved by the popup location times 20
                        // twips.
                        for (int jj=p1.x; jj<=p1.y; jj++) {
                            // compute the offsets to the containing SWF
                            writer.writeButtonRecord(data,
								false, true, true, false, jj, offset++, 
								p2.x * 20,
								p2.y * 20);
                        }
                        // A negative connector id means there is no connector, so no record is
                        // written for it.
                        if (connector >= 0) { 
                            writer.writeButtonRecord(data,
								false, true, true, false, 
								connector, offset++, 0, 0); 
                        }
                    }
                }
                // These are the SWF shapes drawn for this key, placed at the popup shape offset;
                // they are written even when the key has no popup.
                java.util.List shapeLookups = g2d.lookupShapes(id);
                if (shapeLookups != null) { 
                    for (int ii2=0; ii2<shapeLookups.size(); ii2++) { 
                        Object swfId=shapeLookups.get(ii2);    
                        writer.writeButtonRecord(data, true, 
							false, false, false, 
							((Integer)swfId).intValue(), offset++,
							p.x*20, p.y*20);
                    }
                }
                writer.writeButtonRecordFooter(data);
                if (imur != null) {
                    // The key becomes interactive if either of the first two URL entries is
                    // non-null.
                    String urls[] = imur.getImageMapURLStrings(id);
                    if (urls[0] != null || urls[1] != null) { 
                        isInteractive = true;
                        writer.writeButtonActionURLRecord(data, 
							urls[0], urls[1]);
                    }
                }
                // For a key with no popup and no URL, its buffer is dropped and nothing for it
                // reaches out.
                if (isInteractive) { 
                    writer.writeButtonRecordFooter(data);
                    // DefineButton2 tag, then PlaceObject tag
                    writer.writeTag(out, 7, 
						data.toByteArray());
                    // A fresh buffer keeps the button bytes out of the PlaceObject payload, which
                    // places the button at the depth saved from its header.
                    data = new ByteArrayOutputStream(50);
                    writer.placeObject(data, writerDepth, false, 0, 0, 
						false, 0, 0, 0, 0);
                    writer.writeTag(out, 4, 
						data.toByteArray());
                }
            }
        }
    }
	
    public void saveImage(Image i, OutputStream out)
			throws IOException, EncoderException {
        // Image input is always rejected through error, and nothing is written to out.
        error("SWFEncoder does not support Image encoding.  Use component.");
    }
}
