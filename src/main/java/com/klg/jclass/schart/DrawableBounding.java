package com.klg.jclass.schart;

import java.util.List;
import java.util.Map;

/**
 * Implemented by chart parts that can report image-map hit shapes.
 */
public interface DrawableBounding
{
		 /**
		  * returns the bounding shapes of the element, relative to the
		  * left and top edge of the chart.
		  */
		 public List getBoundingShapeList(ImageMapRules rules, Map map);

		 /**
		  * Prepares state that getBoundingShapeList relies on.
		  */
		 public void initializeBoundingCalcs();
}
