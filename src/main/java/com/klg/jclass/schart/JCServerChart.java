package com.klg.jclass.schart;

import com.klg.jclass.chart.ChartDraw;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCChartLabelManager;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.ServerRenderer;
import com.klg.jclass.util.graphics.DefineShape;
import com.klg.jclass.util.graphics.ImageMapURLRetriever;
import com.klg.jclass.util.graphics.PopupInfo;
import com.klg.jclass.util.graphics.PopupRenderer;
import com.klg.jclass.util.swing.encode.EncoderException;
import com.klg.jclass.util.swing.encode.JCEncodeComponent;
import com.klg.jclass.util.swing.encode.JPEGEncoder;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JComponent;

/**
 * The JClass ServerChart component.
 * The ServerChart can be used within a Java servlet or applet
 * to dynamically render a JClass chart and encode it as a GIF, PNG,
 * JPEG or SVG file, or a Macromedia Flash file (.SWF).
 */
public class JCServerChart extends JCChart implements PopupRenderer,
ImageMapURLRetriever {

    /**
     * @exclude
     */
    public static Object SwingLock = new Object();

    // special local fields for generating hrefs
    ImageMapHandler imageMapHandler = null;
    TagGenerator tagGenerator = null;

    protected ImageMapTagRules	tagRules = null;
    protected ImageMapRules		mapRules = null;

    /**
     * @exclude
     */
    public static boolean generateLicenseExceptions = false;

    /**
     * @exclude
     */
    public static String[] drawables = {
        "com.klg.jclass.schart.SSPlotChartDraw",
        "com.klg.jclass.schart.SSPlotChartDraw",
        "com.klg.jclass.schart.SSPolarChartDraw",
        "com.klg.jclass.schart.SSRadarChartDraw",
        "com.klg.jclass.schart.SSAreaRadarChartDraw",
        "com.klg.jclass.schart.SSHiloChartDraw",
        "com.klg.jclass.schart.SSHLOCChartDraw",
        "com.klg.jclass.schart.SSCandleChartDraw",
        "com.klg.jclass.schart.SSAreaChartDraw",
        "com.klg.jclass.schart.SSBarChartDraw",
        "com.klg.jclass.schart.SSStackBarChartDraw",
        "com.klg.jclass.schart.SSPieChartDraw",
        "com.klg.jclass.schart.SSStackAreaChartDraw",
    };

    /**
     * Creates a new chart with a data set of 1 chart type.
     */
    public JCServerChart() {
        super();
    }



    /**
     * Creates a new chart with numTypes chart types in
     * its data set.
     */
    public JCServerChart(int numTypes) {
        super(numTypes);
    }

    /**
     * Create a new chart with a data set of 1 chart type
     * for use in global locale
     */
    public JCServerChart(Locale deflocale) {
        super(deflocale);
    }

     /**
     * Creates a new chart with numTypes chart types in its data set
     * for use in global locale
     */
    public JCServerChart(int numTypes, Locale deflocale) {
        super(numTypes, deflocale);
    }

    /**
     * Dynamically change which chartType code the chart should use to render.
     */
    protected void init() {
        // The table passed to ChartDraw always has 13 slots; entries past the end of drawables
        // stay null, and entries beyond index 12 are dropped.
        String[] newdrawables = new String[13];
        for (int i=0;i<=12;i++) {
            if (i<drawables.length) {
                newdrawables[i] = drawables[i];
            }
        }
        ChartDraw.setDrawables(newdrawables);
        // Java version 122 serializes Swing setup on SwingLock and swallows
        // IllegalMonitorStateException; version 130 only serializes; any other version runs
        // super.init() unlocked.
        if (JCEnvironment.getJavaVersion() == 122) {
            // Serialize the Swing initialization and ignore monitor state
            // exceptions on this Java version
            try {
                synchronized (SwingLock) {
                    super.init();
                }
            } catch (IllegalMonitorStateException e) {}
        } else if (JCEnvironment.getJavaVersion() == 130) {
            synchronized (SwingLock) {
                super.init();
            }
        } else {
            super.init();
        }
    }

    public void addNotify() {
        super.addNotify();
    }

    protected void moreAddNotify() {
        // Layout is forced as soon as the chart is attached, so sizes are valid before a snapshot.
        doLayout();
    }

    public JCChartLabelManager getChartLabelManager() {
        if (chartLabelManager==null) {
            try {
                // The label manager is loaded by name on first use; if loading fails the exception
                // is ignored and null is returned, so the next call tries again.
                chartLabelManager = (JCChartLabelManager)Class.forName(
                "com.klg.jclass.schart.JCServerChartLabelManager").newInstance();
                chartLabelManager.setParentChart(this);
            } catch (Exception e) {}
        }
        return chartLabelManager;
    }

    /**
     * Create a new java.awt.Image from this chart.
     * @return java.awt.Image
     */
    public Image snapshot(int imageType) {
        Image timage = ServerRenderer.createNewImage(this, imageType);
        ServerRenderer.snapshot(this, timage);
        return timage;
    }

    /**
     * Get the current image of the chart.  It will be placed in
     * the image passed to the method.
     * @param image Image
     */
    public void snapshot(Image image) {
        ServerRenderer.snapshot(this, image);
    }

    /**
     * Create a local java.awt.Image for usage in different routines.
     * @param width int
     * @param height int
     * @return java.awt.Image
     */
    protected Image createLocalImage(int width, int height) {
        // The third argument is the image type passed through to ServerRenderer for these local
        // images.
        return ServerRenderer.createNewImage(width, height, 2);
    }

	/**
	 * Returns null if the file cannot be opened; the stack trace is printed and callers then write
	 * nothing.
	 */
	public FileOutputStream createFileStream(String fileName) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return fos;
	}

	/**
	 * The stream is closed only on the normal path; encode errors are printed inside encode, so
	 * close still runs.
	 */
	public void encodeToGIFFile(String fileName) {
		FileOutputStream fos = createFileStream(fileName);
		if (fos != null) {
			encodeAsGIF(fos);
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	public void encodeToPNGFile(String fileName) {
		FileOutputStream fos = createFileStream(fileName);
		if (fos != null) {
			encodeAsPNG(fos);
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	public void encodeToJPEGFile(String fileName) {
		FileOutputStream fos = createFileStream(fileName);
		if (fos != null) {
			encodeAsJPEG(fos);
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * The compression quality is a float between 0 and 1 inclusive.
	 * Values near 1 indicate good image quality at the cost of lower
	 * compression ratios. Values near 0 indicate poor image quality at
	 * high compression ratios.
	 * @param quality
	 */
	public void encodeToJPEGFile(String fileName, float quality) {
		FileOutputStream fos = createFileStream(fileName);
		if (fos != null) {
			encodeAsJPEG(fos, quality);
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	public void encodeToSWFFile(String fileName) {
		FileOutputStream fos = createFileStream(fileName);
		if (fos != null) {
			encodeAsSWF(fos);
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void encodeToSWFFile(String fileName, ImageMapTagRules rules) {
		FileOutputStream fos = createFileStream(fileName);

		// The rules are stored even when the file could not be opened, and a fresh ImageMapRules
		// replaces any earlier one; both stay set for later encodes.
		this.tagRules = rules;
		mapRules = new ImageMapRules();

		if (fos != null) {
			encodeAsSWF(fos);
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void encodeToSVGFile(String fileName) {
		FileOutputStream fos = createFileStream(fileName);
		if (fos != null) {
			encodeAsSVG(fos);
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * Encode the chart as a GIF to out.  If the encoding fails or an
     * error occurs the result will be undefined
     * @param out OutputStream
     */
    public void encodeAsGIF(OutputStream out) {
        encode(JCEncodeComponent.GIF,out);
    }

    /**
     * Encode the chart as a PNG to out.  If the encoding fails or an
     * error occurs the result will be undefined
     * @param out OutputStream
     */
    public void encodeAsPNG(OutputStream out) {
        encode(JCEncodeComponent.PNG,out);
    }

    /**
     * Encode the chart as a JPEG to out.  If the encoding fails or an
     * error occurs the result will be undefined
     * @param out OutputStream
     */
    public void encodeAsJPEG(OutputStream out) {
        encode(JCEncodeComponent.JPEG,out);
    }

	/**
	 * The compression quality is a float between 0 and 1 inclusive.
	 * Values near 1 indicate good image quality at the cost of lower compression ratios.
	 * Values near 0 indicate poor image quality at high compression ratios.
	 * If the encoding fails or an error occurs the result will be undefined.
	 * @param out OutputStream
	 */
	public void encodeAsJPEG(OutputStream out, float compressionQuality) {
		// Write and encoder failures are printed and not rethrown, so the caller cannot tell
		// whether out holds a full image.
		try {
			encodeAsJPEGWithExceptions(out, compressionQuality);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (EncoderException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The compression quality is a float between 0 and 1 inclusive.
	 * Values near 1 indicate good image quality at the cost of lower compression ratios.
	 * Values near 0 indicate poor image quality at high compression ratios.
	 * If the encoding fails or an error occurs the result will be undefined.
	 * @param out OutputStream
	 * @exception an IOException if failure occurs when writing to the stream
	 * @exception an EncoderException if specified parameters cannot be handled by the encoder
	 */
	public void encodeAsJPEGWithExceptions(OutputStream out, float compressionQuality) 
	throws IOException, EncoderException {
		// Quality is passed straight to the encoder; values outside 0 to 1 are left to it to
		// reject with an EncoderException.
		Image snapshot = snapshot();
		JPEGEncoder encoder = new JPEGEncoder();
		encoder.setQuality(compressionQuality);
		encoder.saveImage(snapshot, out);
	}

    /**
     * Encode the chart as a SWF (Macromedia Flash file) to out.
	 * If the encoding fails or an error occurs the result will be undefined.
     * @param out OutputStream
     */
    public void encodeAsSWF(OutputStream out) {
        encode(JCEncodeComponent.SWF,out);
    }

    /**
     * Encode the chart as a SWF (Macromedia Flash file) to out.
     * This implementation will also produce an image map, which can be
     * used to produce dynamic tags for various uses.
     * If the encoding fails or an error occurs the result will be undefined.
     * @param out OutputStream stream to stream bytes
     * @param rules ImageMapTagRules set of rules for generating the HTML tags
     */
    public void encodeAsSWF(OutputStream out, ImageMapTagRules rules) {
		// tagRules and mapRules must be set before encoding, because getImageMapURLStrings reads
		// them while the SWF is written.
		this.tagRules = rules;
		mapRules = new ImageMapRules();
		encode(JCEncodeComponent.SWF, out);
    }

	public void encodeAsSWFWithExceptions(OutputStream out, ImageMapTagRules rules) throws IOException, EncoderException
    {
		this.tagRules = rules;
		mapRules = new ImageMapRules();
		encodeWithExceptions(JCEncodeComponent.SWF, out);
	}

	/**
	 * Encode the chart as a SVG (Scalable Vector Graphics file) to out.
	 * If the encoding fails or an error occurs the result will be undefined.
	 * @param out OutputStream
	 */
	public void encodeAsSVG(OutputStream out) {
		encode(JCEncodeComponent.SVG, out);
	}
	/**
	 * Encode the chart in one of the specified format and encode it to out
	 * @param encoding Encoding
	 * @param out OutputStream stream to stream bytes
	 */
	public void encode( JCEncodeComponent.Encoding encoding, OutputStream out ) {
		// Errors are printed and swallowed; use encodeWithExceptions when the caller must know
		// about a failure.
		try {
			encodeWithExceptions( encoding, out );
		} catch (IOException e) {
			e.printStackTrace();
		} catch (EncoderException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Encode the chart in one of the specified format and encode it to out
	 * @param encoding Encoding
	 * @param out OutputStream stream to stream bytes
	 * @exception an IOException if failure occurs when writing to the stream
	 * @exception an EncoderException if specified parameters cannot be handled by the encoder
	 */
	public void encodeWithExceptions( JCEncodeComponent.Encoding encoding, OutputStream out )
	throws IOException, EncoderException {
		// Image-based formats encode a fresh snapshot; other formats (such as SWF or SVG) are
		// given the chart itself to draw.
		if (JCEncodeComponent.isImageBasedEncoding(encoding)) {
			encodeImageWithExceptions(encoding, snapshot(), out);
		} else {
			JCEncodeComponent.encode(encoding, this, out);
		}
	}

	/**
	 * Encode the image in one of the specified format and encode it to out.
	 * @param encoding Encoding
	 * @param image java.awt.Image the source image to be encoded
	 * @param out OutputStream stream to stream bytes
	 */
	public void encodeImage( JCEncodeComponent.Encoding encoding, Image image, OutputStream out ) {
		try {
			encodeImageWithExceptions( encoding, image, out );
		} catch (IOException e) {
			e.printStackTrace();
		} catch (EncoderException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Encode the image in one of the specified format and encode it to out.
	 * @param encoding Encoding
	 * @param image java.awt.Image the source image to be encoded
	 * @param out OutputStream stream to stream bytes
	 * @exception an IOException if failure occurs when writing to the stream
	 * @exception an EncoderException if specified parameters cannot be handled by the encoder
	 */
	public void encodeImageWithExceptions( JCEncodeComponent.Encoding encoding, Image image, OutputStream out )
	throws IOException, EncoderException {
		JCEncodeComponent.encode(encoding, image, out);
	}

    /**
     * Get the ImageMapHandler used to generate dynamic HREFS
     */
    public ImageMapHandler getImageMapHandler() {
        if (imageMapHandler==null) {
            try {
                // Loaded by name on first use; on failure the field stays null, null is returned
                // and later calls retry.
                imageMapHandler = (ImageMapHandler)Class.forName(
                "com.klg.jclass.schart.ImageMapHandler").newInstance();
                imageMapHandler.setParent(this);
            } catch (Exception e) {imageMapHandler = null;}
        }
        return imageMapHandler;
    }

    /**
     * Set the ImageMapHandler used to generate dynamic HREFS
     */
    public void setImageMapHandler(ImageMapHandler ths) {
        this.imageMapHandler = ths;
    }

    /**
     * Get the TagGenerator used to generate dynamic tags in image maps
     */
    public TagGenerator getTagGenerator() {
        if (tagGenerator==null) {
            try {
                // HTMLTagGenerator is the default when no generator has been set; on failure null
                // is returned and later calls retry.
                tagGenerator = (TagGenerator)Class.forName(
                "com.klg.jclass.schart.HTMLTagGenerator").newInstance();
            } catch (Exception e) {tagGenerator = null;}
        }
        return tagGenerator;
    }

    /**
     * Set the TagGenerator used to generate dynamic tags in image maps
     */
    public void setTagGenerator(TagGenerator ths) {
        this.tagGenerator = ths;
    }

    public Map renderPopups(Graphics g) {
        // Popups need shape ids, so any Graphics that is not a DefineShape yields null rather than
        // an empty map.
        if (!(g instanceof DefineShape)) return null;
        DefineShape ds = (DefineShape)g;
        // hook up popup connector shapes
        List lab = getChartLabelManager().getChartLabels();
        if (lab == null) return null;
        Hashtable popups = new Hashtable();
        for (int i=0;i<lab.size();i++) {
            JCChartLabel label = (JCChartLabel)lab.get(i);
            // Only dwell labels with attach method 3 and a non-null component get popup entries;
            // all other labels are skipped.
            if (label.isDwellLabel() &&
                label.getAttachMethod() == 3) {
                // Draw dwell labels with attach method 3
                JComponent comp = label.getComponent();
                if (comp != null) {
                    // Shape ids bracket what the connector and the component add, so a popup can
                    // be tied to the shape range it produced.
                    int currID = ds.getLastShapeId();
                    ds.setShapePlacement(false);
                    g.setColor(getForeground());
                    label.drawConnector(g);
			        // If drawing the connector added no shape, nextID becomes -1; otherwise currID
			        // moves past the connector so the range below covers only the component.
			        int nextID = ds.getLastShapeId();
			        // -1 when the connector added no shape
			        if (nextID == currID) nextID = -1;
			        else currID = nextID;
                    comp.paint(g);
		            int maxID = ds.getLastShapeId();
                    // The range runs from the first shape after the connector (currID+1) to the
                    // last shape drawn by the component; labels sharing a data index replace
                    // earlier entries.
                    popups.put(label.getDataIndex(),
                        new PopupInfo(new Point(currID+1,maxID), nextID, comp.getLocation()));
                }
            }
        }
        return popups;
    }

    public java.awt.Point getShapeOffset() {
        return chartArea.getLocation();
    }

    public String[] getImageMapURLStrings(Object source) {
        String[] ret = new String[2];
        // Both entries stay null unless tagRules has been set by one of the SWF-with-rules methods
        // and the source is a JCDataIndex.
        if (source instanceof JCDataIndex && tagRules!=null) {
            JCDataIndex index = (JCDataIndex)source;
            // The data view is turned into its position in the chart data, so rules see view,
            // series and point as indices.
            ret[0] = tagRules.getHrefTagString(mapRules,
                data.indexOf(index.getDataView()),
                index.getSeriesIndex(),
                index.getPoint());
            ret[1] = tagRules.getExtrasTagString(mapRules,
                data.indexOf(index.getDataView()),
                index.getSeriesIndex(),
                index.getPoint());
        }
        return ret;
    }

    public static void printLicenseTrace() {
        Redir.printLicenseTrace();
    }
}
