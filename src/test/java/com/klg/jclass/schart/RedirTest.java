/*
 * Checks the licence state seen when no licence file is on the class path. Redir reports 0 with a
 * fixed message and no second entry, and the licence trace printed to System.out names the licence
 * file and says it was not found.
 */
package com.klg.jclass.schart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The test class path holds no licence file, so the chart is unlicensed.
 */
public class RedirTest {

    @Test
    public void withoutLicenceFileChartIsNotValidAndSaysWhy() {
        assertEquals(0, Redir.isValid());
        String[] message = Redir.getLicenseExceptionMessage();
        assertEquals("Corrupted ServerChart license file", message[0]);
        assertNull(message[1]);
    }

    @Test
    public void traceReportsTheMissingFile() {
        PrintStream out = System.out;
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        // An autoflushing PrintStream captures the trace, and finally restores System.out even if
        // printing throws.
        System.setOut(new PrintStream(trace, true));
        try {
            JCServerChart.printLicenseTrace();
        } finally {
            System.setOut(out);
        }
        String text = trace.toString();
        assertTrue(text, text.contains("jclass-serverviews.licenses"));
        assertTrue(text, text.contains("License file not found"));
    }
}
