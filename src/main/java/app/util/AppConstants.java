/*
 * Shared static values: a fixed-size list whose single element is an empty string (so it is not
 * empty), a timeout of 2000, and a grid limit of 4 rows by 3 columns.
 */
package app.util;

import java.util.Arrays;
import java.util.List;

public class AppConstants {

	public static final List<String> emptyList=Arrays.asList("");
	public static int timeoutMs=2000;
	
	public static int maxRows=4;
	public static int maxColumns=3;
	
	
}
