/*
 * Holds an activity, a Callback and a count given together at construction, and has no accessors
 * for them.
 */
package app.util;

import android.app.Activity;

public class ActivityCallback {

	private Activity activity;
	private Callback callback;
	private int count;

	public ActivityCallback(Activity activity, Callback callback, int count)
	{
		this.activity=activity;
		this.callback=callback;
		this.count=count;
	}
}
