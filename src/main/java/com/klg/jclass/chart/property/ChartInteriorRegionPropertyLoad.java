/*
 * Reads properties named root plus a key from a PropertyAccessModel and applies them to the
 * ChartInteriorRegion given by setSource. Font, colours, grouping and number localization are
 * applied only when their key is present. Visibility falls back to the region's current value, and
 * insets accept either a string or an Insets object. The four position and size values treat zero
 * as an explicit setting and clear the matching default flag, which
 * ChartInteriorRegionPropertySave later uses to decide whether to write them.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartInteriorRegion;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Insets;

public class ChartInteriorRegionPropertyLoad implements PropertyLoadModel {
    /**
     * Target region; loadProperties only prints a failure message when it is null.
     */
    protected ChartInteriorRegion reg = null;

    public ChartInteriorRegionPropertyLoad() {
    }

    public void setSource(Object o) {
        if (o instanceof ChartInteriorRegion)
            reg = (ChartInteriorRegion) o;
    }

    public void loadProperties(PropertyAccessModel p, String root)
                                              throws JCIOException {
        if (reg == null) {
            System.out.println("FAILURE: No region set");
            return;
        }

        PropertyAccessModel pm = p;
        String poProperty = null;
        Object po = null;

        // root is joined directly to the key, so it must carry its own separator: with root "x."
        // the key read is "x.font".
        String property = pm.getProperty(root + "font");
        if (property != null) {
            reg.setFont(JCSwingTypeConverter.toFont(property));
        }

        property = pm.getProperty(root + "foreground");
        if (property != null)
            reg.setForeground(JCSwingTypeConverter.toColor(property));

        property = pm.getProperty(root + "background");
        if (property != null)
            reg.setBackground(JCSwingTypeConverter.toColor(property));

        property = pm.getProperty(root + "groupingUsed");
        if (property != null)
            reg.setGroupingUsed(JCTypeConverter.toBoolean(property,
                                                 reg.getGroupingUsed()));

        property = pm.getProperty(root + "numberLocalization");
        if (property != null)
            reg.setNumberLocalization(JCTypeConverter.toBoolean(property,
                                                 reg.getNumberLocalization()));

        property = pm.getProperty(root + "visible");
        // Unlike the keys above, setVisible runs even when the key is absent, with the current
        // visibility passed to toBoolean as the fallback.
        reg.setVisible(JCTypeConverter.toBoolean(property, reg.isVisible()));

        poProperty = root + "insets";
        // getPropertyObject is used because the value may be a String or an Insets; any other type
        // is ignored.
        po = pm.getPropertyObject(poProperty);
        if (po != null) {
            if(po instanceof String){
                String s = (String)po;
                // The current insets are passed as the fallback for the string conversion.
                reg.setInsets(JCSwingTypeConverter.toInsets(s, reg.getInsets()));
            }else if(po instanceof Insets){
                reg.setInsets((Insets)po);
            }
        }

        // A value of zero sets left to 0 and clears the default flag, so the saver, which writes
        // left whenever that flag is cleared, writes it back. Any other number goes through toInt
        // with the current left as fallback and leaves the flag alone. Text that Integer.valueOf
        // cannot parse, such as "abc" or "1.5", throws NumberFormatException, which the catch
        // swallows, leaving left unchanged.
        property = pm.getProperty(root + "left");
        try{
            if(property != null){
                if(Integer.valueOf(property).intValue() == 0){
                    reg.setLeft(0);
                    reg.setLeftIsDefault(false);
                }
                else
                    reg.setLeft(JCTypeConverter.toInt(property, reg.getLeft()));
            }
        }catch(NumberFormatException e){
        }
        // Same zero and parse-failure handling as left, applied to width.
        property = pm.getProperty(root + "width");
        try{
            if(property != null){
                if(Integer.valueOf(property).intValue() == 0){
                    reg.setWidth(0);
                    reg.setWidthIsDefault(false);
                }
                else
                    reg.setWidth(JCTypeConverter.toInt(property, reg.getWidth()));
            }
        }catch(NumberFormatException e){
        }
        // Same zero and parse-failure handling as left, applied to top.
        property = pm.getProperty(root + "top");
        try{
            if(property != null){
                if(Integer.valueOf(property).intValue() == 0){
                    reg.setTop(0);
                    reg.setTopIsDefault(false);
                }
                else
                    reg.setTop(JCTypeConverter.toInt(property, reg.getTop()));
            }
        }catch(NumberFormatException e){
        }
        // Same zero and parse-failure handling as left, applied to height.
        property = pm.getProperty(root + "height");
        try{
            if(property != null){
                if(Integer.valueOf(property).intValue() == 0){
                    reg.setHeight(0);
                    reg.setHeightIsDefault(false);
                }
                else
                    reg.setHeight(JCTypeConverter.toInt(property, reg.getHeight()));
            }
        }catch(NumberFormatException e){
        }
    }
}
