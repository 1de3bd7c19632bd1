/*
 * Captures the package name of the given context at construction and keeps it in a private field.
 */
package app.util;

import android.content.Context;

public class AppIdentity {
	
		private String packageName;
		
		public AppIdentity(Context context)
		{			
			this.packageName=context.getPackageName();			
		}	
		
}
