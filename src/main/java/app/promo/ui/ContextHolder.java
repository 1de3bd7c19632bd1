/*
 * Holds the constructor's Context in a private field, exposing no accessor.
 */
package app.promo.ui;

import android.content.Context;

public class ContextHolder {

	private Context context;
    
    public ContextHolder(Context context) {
    	this.context = context;
    }
}
