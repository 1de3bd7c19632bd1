/*
 * Opens the path of an AppIcon with a view intent, and retries it as a store link when the first
 * start throws.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.model.AppIcon;

public class LinkOpener {

	private Activity activity;

	public LinkOpener(Activity activity)
	{
		this.activity=activity;
	}
	
	/**
	 * If the first start throws, a path without "market" is treated as a package name and prefixed
	 * to form a market details URI. The second start is not caught, so a failure there reaches the
	 * caller.
	 */
	public void openLink(AppIcon icon) 
	{
		
		try
		{
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(icon.getPath()));
			activity.startActivity(browserIntent);
		}
		catch(Exception e)
		{
			String url=icon.getPath();
			
			if(!url.contains("market"))
			{
				url="market://details?id="+url;
			}
			
			Intent myIntent = new Intent(Intent.ACTION_VIEW);
			myIntent.setData(Uri.parse(url));
			activity.startActivity(myIntent);			
		}
		
	}
	
}
