/*
 * Contract for screens that report width and height and take a flag for bottom progress placement.
 */
package app.promo.ui;

public interface ScreenInfo {
    int getScreenHeight();

    int getScreenWidth();

    void setProgressBottom(boolean b);
}
