/*
 * Keeps an activity, a public Callback and a PromoScreen given at construction, plus an
 * initialized flag that starts false. It defines no methods.
 */
package app.util;

import android.app.Activity;

import app.game.ui.PromoScreen;

public class ViewController {

	private Activity activity;
	public Callback callback;
	private PromoScreen preferences;
	private boolean initialized;	
	
	public ViewController(Activity activity, Callback callback, PromoScreen preferences)
	{
		this.activity=activity;
		this.callback=callback;
		this.preferences=preferences;
		this.initialized=false;
	}
	
	
	
}
