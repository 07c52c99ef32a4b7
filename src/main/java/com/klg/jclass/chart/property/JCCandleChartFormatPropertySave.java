package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCCandleChartFormat;

/**
Class used to save all the properties of a JCCandleChartFormat object.
Generally this class should be loaded by going through 
PropertySaveFactory.save(persistor, source, prefix).
@see com.klg.jclass.chart.JCCandleChartFormat
*/
public class JCCandleChartFormatPropertySave implements PropertySaveModel {

   protected JCCandleChartFormat format = null;
   protected JCCandleChartFormat defaultFormat = null;

/*
==========================================
Source Set/Get methods
==========================================
*/

   public void setSource(Object o) {
      if (o instanceof JCCandleChartFormat) {
         format = (JCCandleChartFormat)o;
      }
   } 

   public void setDefault(Object o) {
      if (o instanceof JCCandleChartFormat) {
         defaultFormat = (JCCandleChartFormat)o;
      }
   } 

/*
==========================================
Saving method.
==========================================
*/

   /**
   Checks whether any property differs from the default format.
   @return true if there is something to save.
   */
    public boolean checkProperties(PropertyPersistorModel persistor) {
    // Only the complex flag is compared, so it alone decides whether anything is written.
    if (format == null || defaultFormat == null) {
      return false;
    }

    boolean re = false;
    if (format.isComplex() != defaultFormat.isComplex()) {
      return true;
    }
        
    return re;
  }

    public void saveProperties(PropertyPersistorModel persistor, String name, int pad) {
    if (format == null || defaultFormat == null) {
      System.out.println("FAILURE: No candle format set");
      return;
    }

    // Nothing differs from the default, so no empty "candle-format" block is written.
    if (!checkProperties(persistor)) {
      return;
    }

    int currentIndent;

        currentIndent = persistor.writeBegin("candle-format", pad);

    if (format.isComplex() != defaultFormat.isComplex()) {
      persistor.writeProperty(name, "complex", currentIndent, new Boolean(format.isComplex()));
    }

        // Closes with a null name at the outer pad, matching writeBegin("candle-format", pad).
        persistor.writeEnd(null, pad, true, false);
  }
}
