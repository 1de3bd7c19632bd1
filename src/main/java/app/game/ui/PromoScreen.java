package app.game.ui;

import android.view.View;

import app.promo.ui.ScreenInfo;

/**
 * Screen contract with title and layout resource ids plus a refresh hook.
 */
public interface PromoScreen
	extends ScreenInfo {

	int getTitleId();
	
	int getLayoutId();
	
	void refresh();
	
	void onClickVolverAhacer(View view);
}
