package com.klg.jclass.chart;

import java.awt.image.ColorModel;
import java.awt.image.ImageFilter;
import java.util.Hashtable;

/**
 * ImageFilter that rotates an image by 90, 180 or 270 degrees.
 */
public class RotateFilter extends ImageFilter
{
  private byte [][] byteBits;
  private int [][] intBits;
  private boolean useByte;
  private boolean gotPart;
  private int angle, newHeight, newWidth;
  private ColorModel model;

  /**
   * Constant used to request a 90 degree counterclockwise rotation.
   */
  public static final int DEG_90 = 3;

  /**
   * Constant used to request a 180 degree rotation.
   */
  public static final int DEG_180 = 2;

  /**
   * Constant used to request a 270 degree counterclockwise rotation.
   */
  public static final int DEG_270 = 1;
  
  /**
   * RotateFilter is a specialized ImageFilter for rotating an image.
   *
   * Supported angle constants:
   *   <BR>DEG_90 for counterclockwise 90 degree image rotation.
   *   <BR>DEG_180 for 180 degree image rotation.
   *   <BR>DEG_270 for counterclockwise 270 degree image rotation.
   */
  public RotateFilter(int angle)
  {
    super();
    gotPart = false;
    // Only the three DEG_ constants are accepted; any other value throws IllegalArgumentException.
    switch(angle)
    {
      case DEG_90:
      case DEG_180:
      case DEG_270:
         this.angle = angle;
         break;
      default:
       throw new IllegalArgumentException(JCChartBundle.string("com.klg.jclass.chart.Key125"));
    }
  }

  /**
   * Rotated pixels are buffered and only sent on, one row at a time, when the image is complete.
   */
  public void imageComplete(int statusFlags)
  {
    int i;

    for (i = 0; i < newHeight; ++i)
    {
      if (useByte)
        super.setPixels(0, i, newWidth, 1, model, byteBits[i], 0, newWidth);
      else
        super.setPixels(0, i, newWidth, 1, model, intBits[i], 0, newWidth);
    }
    super.imageComplete(statusFlags);
  }

  /**
   * The array is built only from the second call on, so both the colour model and the dimensions
   * are known; setColorModel and setDimensions each call this once.
   */
  private void allocateArray()
  {
    // the first call only records that one part is known; every later
    // call (re)allocates the pixel array
    if (gotPart)
    {
      if (useByte)
        byteBits = new byte[newHeight][newWidth];
      else
        intBits = new int[newHeight][newWidth];
    }
    gotPart = true;
  }

  public void setColorModel(ColorModel model)
  {
    // Colour models of 8 bits or fewer store pixels as bytes, larger ones as ints.
    if ((model.getPixelSize() <= 8))
      useByte = true;
    else
      useByte = false;
    allocateArray();
    this.model = model;
    super.setColorModel(model);
  }

  public void setDimensions(int oldWidth, int oldHeight)
  {
    switch (angle)
    {
    case DEG_90:
    case DEG_270:
      // A quarter turn swaps width and height; for example 40x10 becomes 10x40.
      newHeight = oldWidth;
      newWidth = oldHeight;
      break;
    case DEG_180:
      newHeight = oldHeight;
      newWidth = oldWidth;
      break;
    }
    allocateArray();
    super.setDimensions(newWidth, newHeight);
  }

  public void setHints(int hints)
  {
    super.setHints(hints);
  }

  public void setPixels(int x, int y, int w, int h, ColorModel cm,
                        byte pixels[], int offset, int scansize)
  {
    int i, j;

    // Each call is taken as a block of h source rows of w pixels starting at (x, y), with rows
    // scansize apart, and every pixel is copied into its rotated position.
    switch (angle)
    {
    case DEG_270:
      for (j = 0; j < h; ++j)
        for (i = 0; i < w; ++i)
          byteBits[x + i][newWidth - y - j - 1] = pixels[j * scansize + i + offset];
      break;
    case DEG_180:
      for (j = 0; j < h; ++j)
        for (i = 0; i < w; ++i)
          byteBits[newHeight - y - j - 1][newWidth - x - i - 1] = pixels[j * scansize + i + offset];
      break;
    case DEG_90:
      for (j = 0; j < h; ++j)
        for (i = 0; i < w; ++i)
          byteBits[newHeight - x - i - 1][y + j] = pixels[j * scansize + i + offset];
      break;
    }
  }

  public void setPixels(int x, int y, int w, int h, ColorModel cm,
                        int pixels[], int offset, int scansize)
  {
    int i, j;

    switch (angle)
    {
    case DEG_270:
      for (j = 0; j < h; ++j)
        for (i = 0; i < w; ++i)
          intBits[x + i][newWidth - y - j - 1] = pixels[j * scansize + i + offset];
      break;
    case DEG_180:
      for (j = 0; j < h; ++j)
        for (i = 0; i < w; ++i)
          intBits[newHeight - y - j - 1][newWidth - x - i - 1] = pixels[j * scansize + i + offset];
      break;
    case DEG_90:
      for (j = 0; j < h; ++j)
        for (i = 0; i < w; ++i)
          intBits[newHeight - x - i - 1][y + j] = pixels[j * scansize + i + offset];
      break;
    }
  }

  /**
   * Source image properties are dropped and not passed on.
   */
  public void setProperties(Hashtable properties)
  {
  }
}
