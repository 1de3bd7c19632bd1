/*
 * Contract for screens that show and hide a loading indicator and report their height.
 */
package app.promo.ui;

public interface ProgressView {
    int getScreenHeight();

    void hideProgress();

    void showProgress();
}
