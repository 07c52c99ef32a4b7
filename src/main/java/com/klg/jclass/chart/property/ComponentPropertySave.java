package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.UIResource;

/** This class implements a standard set of save properties which apply to
 * most JComponent beans.
 */
public class ComponentPropertySave implements PropertySaveModel
{
	
	/** The component source which should be saved.										*/
	protected Component component = null;
	
	/** Store the component's default for checks.										*/
	protected Component defaultComponent = null;

	/** Cached component properties.													*/
	protected Color		compBackground, defBackground;
	protected Color		compForeground, defForeground;
	protected Font		compFont, defFont;
	protected boolean	compIsOpaque, defIsOpaque;
	protected boolean	compIsVisible, defIsVisible;
	protected Border	compBorder, defBorder;

	
	/** Sets the source component which properties should be
	 * saved.
	 * @param source The JComponent component that should be saved.
	 */
	public void setSource(Object source)
	{
		if (source instanceof Component) {
			this.component = (Component)source;
		}
	}

	/** Set the default JComponent component for saving.
	 * @param source The default component the source is compared against.
	 */
	public void setDefault(Object source)
	{
		if (source instanceof Component) {
			this.defaultComponent = (Component)source;
		}
	}
	
	/** Check to see if any of the properties have changed. 
	 * @param model The property persistor calling this checker.
	 * @return true if any of the properties have changed.
	 */
	public boolean checkProperties(PropertyPersistorModel model)
	{
		// Without both a source and a default there is nothing to compare, so no change is
		// reported.
		if ( component != null && defaultComponent != null) {
			// Save some color and font references
			compBackground 		= component.getBackground();
			defBackground 		= this.defaultComponent.getBackground();
			compForeground 		= component.getForeground();
			defForeground 		= this.defaultComponent.getForeground();
			compFont      		= component.getFont();
			defFont       		= this.defaultComponent.getFont();
			compIsOpaque 		= component.isOpaque();
			defIsOpaque		= this.defaultComponent.isOpaque();
			compIsVisible 		= component.isVisible();
			defIsVisible 		= this.defaultComponent.isVisible();
			// The cast assumes both components are JComponents; any other Component type throws
			// ClassCastException here.
			compBorder			= ((JComponent)component).getBorder();
			defBorder			= ((JComponent)this.defaultComponent).getBorder();
		
			// If nothing has changed, return
			if (	compBackground.equals(defBackground) &&
					compForeground.equals(defForeground) &&
					compFont.equals(defFont) &&
					(compIsOpaque == defIsOpaque) &&
					(compIsVisible == defIsVisible) &&
					(compBorder  == defBorder)) {
					return false;
			}
			return true;
		}
		return false;
	}

	/** Handle the writing out of the properties to the output stream.
	 * @param model The property persistor calling the saver.
	 * @param prefix The prefix used before each property name.
	 * @param indent The current level of indentation.
	 */
    public void saveProperties(PropertyPersistorModel model, String prefix, int indent)
    {
		if ( component != null && defaultComponent != null) {
			// This call also refreshes the cached comp and def fields that the writes below read,
			// so it must run first.
			if ( !checkProperties( model ) ) return;
			
			// Begin of the component
			int newIndent = model.writeBegin("component", indent);


			// Background color
			boolean userBGSet = false;
			if (!compBackground.equals(defBackground)) {
				userBGSet = true;
				writeUI(model, prefix,"background", newIndent,JCSwingTypeConverter.fromColor(compBackground));
			}

			// Opaque
			if ((compIsOpaque != defIsOpaque) ||
				(userBGSet == true && !compIsOpaque)) {
				model.writeProperty(prefix,"opaque", newIndent, new Boolean(compIsOpaque));
			}

			// Foreground color
			if (!compForeground.equals(defForeground)) {
				writeUI(model, prefix,"foreground", newIndent,JCSwingTypeConverter.fromColor(compForeground));
			}

			// Font
			if (!compFont.equals(defFont)) {
				writeUI(model, prefix,"font", newIndent,JCSwingTypeConverter.fromFont(compFont));
			}

			// Visible
			if (compIsVisible != defIsVisible) {
				model.writeProperty(prefix,"visible", newIndent, new Boolean(compIsVisible));
			}

			// Do the border
			if (compBorder != defBorder) {
				// When a border follows, the begin block is closed without ending the element, the
				// border is nested one tab deeper, and then the "component" element is closed by
				// name.
				model.writeEnd(null, indent, true, true);
				writeBorder(model, prefix,indent + PropertySaveFactory.tabIncrement);
				model.writeEnd("component", indent, true, false);
			} else {
				model.writeEnd(null, indent, true, false);
			}
		} else {
			// Only a console message is printed; no exception is raised and nothing is written.
			System.out.println("FAILURE: No component set ");
		}
    }

	/** Write out an insets property.
	 */
	public static void writeInsets(PropertyPersistorModel model, String prefix, int indent, Insets insets)
	{
		// Insets are written in the order left, right, top, bottom, not in the Insets constructor
		// order.
		int newIndent = model.writeBegin("insets", indent);
		model.writeProperty(prefix, "left",   newIndent, new Integer(insets.left));
		model.writeProperty(prefix, "right",  newIndent, new Integer(insets.right));
		model.writeProperty(prefix, "top",    newIndent, new Integer(insets.top));
		model.writeProperty(prefix, "bottom", newIndent, new Integer(insets.bottom));
		model.writeEnd(null, indent, true, false);
	}

	/** Write out the Border of this component.
	 */
	public void writeBorder(PropertyPersistorModel model, String prefix, int indent)
	{
		
		// Null borders and look-and-feel supplied borders are not persisted.
		if (compBorder == null || (compBorder instanceof UIResource) ){
			return;
		}
			
		// HTML output writes the border as one string property, with no nested element; nothing is
		// written when the converter returns null.
		if (model.getType().equals("HTML")) {
			String string = JCSwingTypeConverter.fromBorder(compBorder, component); 
			if (string != null ) { 
				model.writeProperty(prefix, "border", indent, string);
			}
                        return;
		}
		
		// Matte borders are tested before EmptyBorder because MatteBorder is a subclass of
		// EmptyBorder and would otherwise fall into the empty-border branch.
		if (compBorder instanceof MatteBorder) {
			MatteBorder border = (MatteBorder) compBorder;
			int new_indent = model.writeBegin("matte-border", indent);
			Color color = JCSwingTypeConverter.getMatteBorderColor(border, component);
			// A matte border with no resolvable color is saved as black.
			if (color == null) {
				color = Color.black;
			}
			model.writeProperty(prefix, "color", new_indent, JCSwingTypeConverter.fromColor(color));
			model.writeEnd(null, indent, true, true);
			writeInsets(model, prefix, indent + PropertySaveFactory.tabIncrement, border.getBorderInsets(component));
			model.writeEnd("matte-border", indent, true, false);
			return;
		}
		         
		if (compBorder instanceof EmptyBorder) {
			EmptyBorder border = (EmptyBorder) compBorder;
			model.writeBegin("empty-border", indent);
			model.writeEnd(null, indent, true, true);
			writeInsets(model, prefix, indent + PropertySaveFactory.tabIncrement, border.getBorderInsets(component));
			model.writeEnd("empty-border", indent, true, false);
			return;
		}
		         
		if (compBorder instanceof BevelBorder || compBorder instanceof SoftBevelBorder) {
			// The single cast covers both cases because SoftBevelBorder extends BevelBorder.
			BevelBorder border = (BevelBorder) compBorder;
			int new_indent = model.writeBegin("bevel-border", indent);
			model.writeProperty(prefix, "soft", new_indent, new Boolean(border instanceof SoftBevelBorder));
			model.writeProperty(prefix, "type", new_indent, (border.getBevelType() == BevelBorder.RAISED) ? "Raised" : "Lowered");
			Color hiColor = border.getHighlightInnerColor();
			if (hiColor != null)
				{ model.writeProperty(prefix, "highlightColor", new_indent, JCSwingTypeConverter.fromColor(hiColor)); }
			Color shadowColor = border.getShadowOuterColor();
			if (shadowColor != null)
				{ model.writeProperty(prefix, "shadowColor", new_indent, JCSwingTypeConverter.fromColor(shadowColor)); }
			model.writeEnd(null, indent, true, false);
			return;
		}
		         
		if (compBorder instanceof EtchedBorder) {
			EtchedBorder border = (EtchedBorder) compBorder;
			int new_indent = model.writeBegin("etched-border", indent);
			model.writeProperty(prefix, "type", new_indent, (border.getEtchType() == EtchedBorder.RAISED) ? "Raised" : "Lowered");
			Color hiColor = border.getHighlightColor();
			if (hiColor != null)
				{ model.writeProperty(prefix, "highlightColor", new_indent, JCSwingTypeConverter.fromColor(hiColor)); }
			Color shadowColor = border.getShadowColor();
			if (shadowColor != null)
				{ model.writeProperty(prefix, "shadowColor", new_indent, JCSwingTypeConverter.fromColor(shadowColor)); }
			model.writeEnd(null, indent, true, false);
			return;
		}
		         
		if (compBorder instanceof LineBorder) {
			LineBorder border = (LineBorder) compBorder;
			int new_indent = model.writeBegin("line-border", indent);
			Color color = border.getLineColor();
			if (color == null) {
				color = Color.black;
			}
			model.writeProperty(prefix, "color", new_indent, JCSwingTypeConverter.fromColor(color));
			// A thickness of 1 is not written, so the reader must treat a missing thickness as 1.
			if (border.getThickness() > 1) {
				model.writeProperty(prefix, "thickness", new_indent, new Integer(border.getThickness()));
			}
			model.writeEnd(null, indent, true, false);
			return;
		}
		         
		if (compBorder instanceof TitledBorder) {
			TitledBorder border = (TitledBorder) compBorder;
			String title = border.getTitle();
			// A titled border with no title text is skipped entirely.
			if (title == null || title.length() == 0) {
				return;
			}
			int new_indent = model.writeBegin("titled-border", indent);
			model.writeProperty(prefix, "title", new_indent, model.expandText(title));
			int titlePos = border.getTitlePosition();
			// Position and justification are written only when they differ from the default
			// constants.
			if (titlePos != TitledBorder.DEFAULT_POSITION) {
				model.writeProperty(prefix, "titlePosition", new_indent, JCTypeConverter.fromEnum(titlePos, JCSwingTypeConverter.positionStrings, JCSwingTypeConverter.positionValues));
			}
			int justification = border.getTitleJustification();
			if (justification != TitledBorder.DEFAULT_JUSTIFICATION) {
				model.writeProperty(prefix, "titleJustification", new_indent, JCTypeConverter.fromEnum(justification, JCSwingTypeConverter.justificationStrings, JCSwingTypeConverter.justificationValues));
			}
			Color titleColor = border.getTitleColor();
			if (titleColor != null) {
				model.writeProperty(prefix, "color", new_indent, JCSwingTypeConverter.fromColor(titleColor));
			}
			Font titleFont = border.getTitleFont();
			if (titleFont != null) {
				model.writeProperty(prefix, "font", new_indent, JCSwingTypeConverter.fromFont(titleFont));
			}
			model.writeEnd(null, indent, true, false);
			return;
		}
		         
	}

	/** A protected helper routine for writing out a UI object property.
	 * This routine ensures that UI resource values are not written out.
	 */
	protected static void writeUI(PropertyPersistorModel model, String prefix, String name, int indent, Object value)
	{
		// Null values and UI resource values are dropped, so only user-set values are persisted.
		if (value == null || value instanceof UIResource) {
			return;
		}
		model.writeProperty(prefix, name, indent, value);
		return;
	}

	/** Check to whether there are any layout hints set.
	 * @param chart The JCChart that the component belongs to.
	 * @param component The JComponent component to query layout hints from.
	 * @return true if there are layoutHints for this component, false if not.
	 */
	public boolean checkLayoutHints(JCChart chart, JComponent component)
	{
		Rectangle layoutHints = chart.getLayoutHints(component);
		
		// Layout hints for component
		if (layoutHints == null)
			return false;
		// A rectangle with all four fields at Integer.MAX_VALUE means no hints are set; any single
		// field below it counts as a hint.
		if (    layoutHints.x 		== Integer.MAX_VALUE &&
				layoutHints.y 		== Integer.MAX_VALUE &&
				layoutHints.width 	== Integer.MAX_VALUE &&
				layoutHints.height 	== Integer.MAX_VALUE)
			return false;
		else
			return true;
	}
	
	/** Save out some generic layout hints set in the chart.
	 * @param model The property persistor calling the saver.
	 * @param chart The JCChart that the component belongs to.
	 * @param component The JComponent component to query layout hints from.
	 * @param prefix The prefix used before each property name.
	 * @param indent The current level of indentation.
	 */
	public void saveLayoutHints(PropertyPersistorModel model, JCChart chart, JComponent component, String prefix, int indent)
	{

		if (checkLayoutHints(chart,component) == false)
			return;
			
		Rectangle layoutHints = chart.getLayoutHints(component);
		if (layoutHints != null) {
			int new_indent = model.writeBegin("layout-hints", indent);
			// Each field at Integer.MAX_VALUE is unset and is left out of the output.
			if (layoutHints.x != Integer.MAX_VALUE) {
				model.writeProperty(prefix, "x", new_indent, new Integer(layoutHints.x));
			}
			if (layoutHints.y != Integer.MAX_VALUE) {
				model.writeProperty(prefix, "y", new_indent, new Integer(layoutHints.y));
			}
			if (layoutHints.width != Integer.MAX_VALUE) {
				model.writeProperty(prefix, "width", new_indent, new Integer(layoutHints.width));
			}
			if (layoutHints.height != Integer.MAX_VALUE) {
				model.writeProperty(prefix, "height", new_indent, new Integer(layoutHints.height));
			}
			model.writeEnd(null, indent, true, false);
		}
	}

}
