/*
 * Holds shared constants and rounding helpers. The scores API address, the level ids used for
 * matching in LevelsActivity and for the "level_id" extra, and the level names are all kept here.
 */
package com.jalnomex.MemoryIq;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Class that holds the constants.
 */
public class MIQConstants {
	// the scores API; the JVM system property memoryiq.mapi_url points it elsewhere
	public final static String MAPI_URL = System.getProperty("memoryiq.mapi_url", "http://www.api.example/memoryiqmapi/index.php?");
	public static final short DEVELOPMENT_VERSION = 0;
	public final static int LEVEL1 = 1;
	public final static int LEVEL2 = 2;
	public final static int LEVEL3 = 3;
	public final static int LEVEL4 = 4;
	public final static int LEVEL5 = 5;
	public final static int LEVEL6 = 6;
	public final static int LEVEL7 = 7;
	public final static int LEVEL8 = 8;
	/**
	 * Eight names, as many as there are LEVEL constants.
	 */
	public final static String[] LEVEL_NAMES = new String[] { "Triangles",
			"Quads", "Pentagons", "Hexagons", "Heptagons", "Octagons",
			"Epic...gons", "ChuckNorisgons" };
	
	/**
	 * Formats to at most two decimals and parses the text back. For example, 66.666 becomes
	 * "66.67" and then 66.67, and 50.0 becomes "50" and then 50.0. A parse failure returns 0.
	 */
	public static double roundTwoDecimals(double d) {
		try {
			// US symbols so the formatted text can be parsed back
			DecimalFormat twoDForm = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
			return Double.valueOf(twoDForm.format(d));
		} catch(Exception e) {
			return 0;
		}
	}
	
	public static double roundTwoDecimals(float d) {
		try {
			DecimalFormat twoDForm = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
			// The parsed Float is widened to double on return, so the result is the nearest float
			// to the rounded text rather than the exact decimal.
			return Float.valueOf(twoDForm.format(d));
		} catch(Exception e) {
			return 0;
		}
	}
}
