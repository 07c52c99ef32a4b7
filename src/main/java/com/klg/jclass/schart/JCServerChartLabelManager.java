package com.klg.jclass.schart;

import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCDefaultChartLabelManager;

/**
* A label manager so that customized properties can be specific for chart labels.
*/
public class JCServerChartLabelManager extends JCDefaultChartLabelManager {
	
	/**
	 * When true, new auto labels are created visible instead of as dwell-only labels.
	 */
	protected boolean showAutoLabelsByDefault = true;
	
	public boolean getShowAutoLabelsByDefault() {
		return showAutoLabelsByDefault;
	}
	
	/**
	 * Changing this affects only auto labels created afterwards, because the flag is read only in
	 * createAutoLabel.
	 */
	public void setShowAutoLabelsByDefault(boolean on) {
		if (showAutoLabelsByDefault == on) {
			return;
		}
		showAutoLabelsByDefault = on;
	}
	
	protected JCChartLabel createAutoLabel(String text, ChartDataViewSeries cdvs, int datumIndex) {
		JCChartLabel label = super.createAutoLabel(text, cdvs, datumIndex);
		// auto labels are only shown on dwell unless shown by default
		label.setDwellLabel(!showAutoLabelsByDefault);
		// Makes the label component paint its own background.
		label.getComponent().setOpaque(true);
		return label;
	}
}
