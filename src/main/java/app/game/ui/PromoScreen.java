package app.game.ui;

import android.view.View;

import app.promo.ui.ScreenInfo;

/**
 * Screen contract with the size of the result screen plus a refresh and a redo hook.
 */
public interface PromoScreen
	extends ScreenInfo {

	int getResultHeight();
	
	int getResultWidth();
	
	void refresh();
	
	void onClickVolverAhacer(View view);
}
