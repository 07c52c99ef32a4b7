package com.klg.jclass.chart;

import java.util.EventObject;

/**
* The JCPickEvent class defines an event which fires when a data item is picked by a JClass chart.  The pick result identifies the point that was picked.
* @see JCPickListener
*/
public class JCPickEvent extends EventObject {
    protected JCDataIndex pickResult;

    
    JCPickEvent(JCChart chart, JCDataIndex result) {
	super(chart);
	this.pickResult = result;
    }

    public JCDataIndex getPickResult() {
	return pickResult;
    }
}
