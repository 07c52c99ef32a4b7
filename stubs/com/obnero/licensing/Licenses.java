/*
 * STAND-IN. This is not the licensing library of the chart's maker, which is not available to
 * this project. It is a small stand-in with only the members com.klg.jclass.schart.Redir calls,
 * so that the chart compiles and runs. It reads the licences of a licence file, each of which
 * refuses itself (see LicenseProperties): no licence passes.
 */
package com.obnero.licensing;

import com.obnero.licensing.util.PropertyUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The licences of a licence file. The file holds key=value lines; blank lines separate one
 * licence from the next, and lines starting with '#' or '!' are comments.
 */
public class Licenses
{
    private final List licenses = new ArrayList();

    /**
     * Reads the licence file at url.
     * @throws IOException if it cannot be read
     */
    public Licenses(URL url) throws IOException
    {
        InputStream in = url.openStream();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
            LicenseProperties current = null;
            String[] pair = new String[2];
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() == 0) {
                    current = null;
                } else if (PropertyUtils.parseLine(line, pair)) {
                    if (current == null) {
                        current = new LicenseProperties();
                        licenses.add(current);
                    }
                    current.setProperty(pair[0].trim(), pair[1].trim());
                }
            }
        }
        finally {
            in.close();
        }
    }

    /** @return the number of licences read */
    public int size()
    {
        return licenses.size();
    }

    /** @return the licences (LicenseProperties) in file order */
    public Iterator iterator()
    {
        return Collections.unmodifiableList(licenses).iterator();
    }
}
