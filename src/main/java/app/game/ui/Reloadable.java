/*
 * Contract for objects exposing a single no-argument reload() with no result.
 */
package app.game.ui;

public interface Reloadable {
	void reload();
}
