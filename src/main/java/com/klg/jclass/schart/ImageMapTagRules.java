package com.klg.jclass.schart;

import java.io.Serializable;

/**
 * This class holds the href and extras tag values from which the appropriate HTML tags are
 * selected when generating dynamic image maps for each data point, cluster or series depending
 * on the rules.
 */
public class ImageMapTagRules implements Serializable {
	/**
	 * The href tag values can be either a String or a String array of one to three dimensions:
	 *
	 * (i)  String: All tags will be identical;
	 * (ii) 3D String (hrefTagString[DataViews][Series][Points]): This will be used for drill downs into each point.
	 */
	protected Object hrefArray = null;

	/**
	 * The extras tag values can be either a String or a String array of one to three dimensions:
	 *
	 * (i)  String: All tags will be identical;
	 * (ii) 3D String (extrasTagString[DataViews][Series][Points]): This will be used for drill downs into each point.
	 */
	protected Object extrasArray = null;

	// ----------------------------------------------------------------------
	/*
	 * Default Constructor - be sure to call setTagStrings(...) for normal use
	 */

	public ImageMapTagRules() {
		super();
	}

	/**
	 * Each array is read by the index layout that matches the map type of the rules passed at
	 * lookup time.
	 */
	public ImageMapTagRules(String[][][] hrefTagValueArray, String[][][] extrasTagValueArray) {
		super();

		hrefArray = hrefTagValueArray;
		extrasArray = extrasTagValueArray;
	}

	public ImageMapTagRules(String[][] hrefTagValueArrayCluster, String[][] extrasTagValueArrayCluster) {
		super();

		hrefArray = hrefTagValueArrayCluster;
		extrasArray = extrasTagValueArrayCluster;
	}

	public ImageMapTagRules(Object hrefTagValueArray, Object extrasTagValueArray) {
		super();

		hrefArray = hrefTagValueArray;
		extrasArray = extrasTagValueArray;
	}

	/*
	 * Sets the href and extras tag values
	 * @param hrefTagValueArray Can be either a String or a String array.
	 * @param extrasTagValueArray Can be either a String or a String array.
	 */

	public void setTagStrings(Object hrefTagValueArray, Object extrasTagValueArray) {
		// Types are not checked here. An array that does not fit the rules' map type yields null
		// for every lookup.
		hrefArray = hrefTagValueArray;
		extrasArray = extrasTagValueArray;
	}

	public void setTagStringsForAllPoints(String[][][] hrefTagValueArray, String[][][] extrasTagValueArray) {
		hrefArray = hrefTagValueArray;
		extrasArray = extrasTagValueArray;
	}

	public void setTagStringsForAllClusters(String[][] hrefTagValueArrayCluster, String[][] extrasTagValueArrayCluster) {
		hrefArray = hrefTagValueArrayCluster;
		extrasArray = extrasTagValueArrayCluster;
	}

	public void setTagStringsForSeries(String[][] hrefTagValueArraySeries, String[][] extrasTagValueArraySeries) {
		hrefArray = hrefTagValueArraySeries;
		extrasArray = extrasTagValueArraySeries;
	}

	/*
	 * Returns the href tag value by looking up the array.
	 * @return String The tag value or null if not found.
	 */

	public String getHrefTagString(ImageMapRules rules, int dataViewIndex, int seriesIndex, int pointIndex) {
		return getTagString(rules, dataViewIndex, seriesIndex, pointIndex, hrefArray);
	}

	/*
	 * Returns the extras tag value by looking up the array.
	 * @return String The tag value or null if not found.
	 */

	public String getExtrasTagString(ImageMapRules rules, int dataViewIndex, int seriesIndex, int pointIndex) {
		return getTagString(rules, dataViewIndex, seriesIndex, pointIndex, extrasArray);
	}

	protected String getTagString(
			ImageMapRules rules,
			int dataViewIndex,
			int seriesIndex,
			int pointIndex,
			Object objectArray)
	{
		// Rules must be non-null, because the map type is read from them on every lookup.
		rules.getDataView();
		rules.getSeries();
		rules.getPoint();
		int rulesMapType = rules.getMapType();

		// indices outside the arrays are caught below and yield null
		try {
			// point type of auto tagging
			if (rulesMapType == ImageMapRules.POINT) {
				// is draw tags for a String[][][] array
				if (objectArray instanceof String[][][]) {
					String[][][] sArray = (String[][][])objectArray;

					// POINT with String[][][] is indexed [view][series][point]. With sArray[0] of
					// length 3, series -10 and point 4 read sArray[0][2][4].
					if ((dataViewIndex >= 0) && (seriesIndex >= 0) && (pointIndex >= 0)) {
						return sArray[dataViewIndex][seriesIndex][pointIndex];
					} else if ((dataViewIndex >= 0) && ((seriesIndex == -10) & (pointIndex >= 0))) {
						// series index -10 maps to the last series entry
						return sArray[dataViewIndex][(sArray[dataViewIndex].length - 1)][pointIndex];
					}
				} else if (objectArray instanceof String[][]) {
					// A String[][] in POINT mode is indexed [series][point] and ignores the data
					// view, so every view shares it.
					String[][] sArray = (String[][])objectArray;

					if ((seriesIndex >= 0) && (pointIndex >= 0)) {
						return sArray[seriesIndex][pointIndex];
					} else if ((seriesIndex == -10) & (pointIndex >= 0)) {
						return sArray[sArray.length - 1][pointIndex];
					}
				} else if (objectArray instanceof String[]) {
					String[] sArray = (String[])objectArray;

					// A String[] is indexed by point alone. The series only has to be non-negative
					// or -10.
					if ((seriesIndex >= 0) && (pointIndex >= 0)) {
						return sArray[pointIndex];
					} else if ((seriesIndex == -10) & (pointIndex >= 0)) {
						return sArray[pointIndex];
					}
				} else if (objectArray instanceof String) {
					// A single String is returned for every shape, whatever the indexes, even
					// negative ones.
					return (String)objectArray;
				} else {
					// Any other non-null object gives its toString() for every shape.
					return ((objectArray == null) ? null : objectArray.toString());
				}
			}

			// cluster type of auto tagging
			else if (rulesMapType == ImageMapRules.CLUSTER) {
				// is draw tags for a String[][] array
				if (objectArray instanceof String[][]) {
					// cast object to correct type
					String[][] sArray = (String[][])objectArray;

					// CLUSTER with String[][] is indexed [view][point], so every series at the
					// same point shares one tag.
					if ((dataViewIndex >= 0) && (pointIndex >= 0)) {
						return sArray[dataViewIndex][pointIndex];
					}
				} else if (objectArray instanceof String[]) {
					String[] sArray = (String[])objectArray;

					// A String[] gives the same per-point tag in every view.
					if (pointIndex >= 0) {
						return sArray[pointIndex];
					}
				} else if (objectArray instanceof String) {
					return (String)objectArray;
				} else {
					return ((objectArray == null) ? null : objectArray.toString());
				}
			}

			// series type (each component in the tag array corresponds to a series)
			else if(rulesMapType == ImageMapRules.SERIES) {
				// can be a String[][] array or String[] array
				if (objectArray instanceof String[][]) {
					// cast object to correct type
					String[][] sArray = (String[][])objectArray;

					// SERIES with String[][] is indexed [view][series], so every point of a series
					// shares one tag. Series -10 finds no entry here and yields null.
					if ((dataViewIndex >= 0) && (seriesIndex >= 0)) {
						return sArray[dataViewIndex][seriesIndex];
					}
				} else if (objectArray instanceof String[]) {
					String[] sArray = (String[])objectArray;

					// A String[] gives the same per-series tag in every view.
					if (seriesIndex >= 0) {
						return sArray[seriesIndex];
					}
				} else if (objectArray instanceof String) {
					return (String)objectArray;
				} else {
					return ((objectArray == null) ? null : objectArray.toString());
				}
			}

		} catch (Exception e) { }

		// point not found so return null
		return null;
	}
}
