/*
 * Loads the example chart file from the project's examples folder and checks its header, width,
 * single view, chart type, point labels and each series' x and y values. The values are gathered
 * into one string so a single comparison covers them all.
 */
package com.klg.jclass.schart;

import static org.junit.Assert.assertEquals;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import java.util.Arrays;
import javax.swing.JLabel;
import org.junit.Test;

public class JCServerChartFactoryTest {

    /** The sample chart that the program start (main, run in examples) reads. */
    @Test
    public void programStartFileLoadsIntoChart() throws Exception {
        // The path is relative to the working directory, so the test must run from the project
        // root.
        JCServerChart c = JCServerChartFactory.makeServerChartFromFile("examples/test.xml", "chart",
                                                                     JCServerChartFactory.XML);
        assertEquals("Quarterly Sales", ((JLabel) c.getHeader()).getText());
        assertEquals(500, c.getWidth());
        assertEquals(1, c.getDataView().size());
        ChartDataView v = c.getDataView(0);
        assertEquals("Sales", v.getName());
        assertEquals(9, v.getChartType()); // bar
        assertEquals(Arrays.asList("Q1", "Q2", "Q3", "Q4"), v.getPointLabels());
        StringBuilder b = new StringBuilder();
        for (int s = 0; s < v.getNumSeries(); s++) {
            ChartDataViewSeries ser = v.getSeries(s);
            b.append(ser.getLabel()).append(':');
            // maxYIndex bounds the points read from each series; here each series has four.
            for (int p = 0; p < ser.maxYIndex(); p++) {
                b.append(' ').append(ser.getX(p)).append('/').append(ser.getY(p));
            }
            b.append(';');
        }
        // the x values given for the first series serve the others
        assertEquals("East: 1.0/20.0 2.0/35.0 3.0/30.0 4.0/45.0;"
                     + "West: 1.0/15.0 2.0/25.0 3.0/40.0 4.0/38.0;"
                     + "North: 1.0/10.0 2.0/18.0 3.0/22.0 4.0/27.0;", b.toString());
    }
}
