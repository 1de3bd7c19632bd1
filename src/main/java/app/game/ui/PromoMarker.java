/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package app.game.ui;

public interface PromoMarker {
}
