/*
 * Callback interface for an overlay host: it reports whether the host is active, supplies its
 * AppConfig, lays out an overlay view within size limits, and receives item actions and messages.
 */
package app.util;

import android.widget.LinearLayout;

public interface OverlayListener {
	
	public boolean isActive();
	public AppConfig getAppConfig();
	
	public void layoutOverlay(LinearLayout view, int width, int height, int maxWidth, int maxHeight);
	public void onItemAction(String item, int action);

	public void showMessage(String string);

}
