/*
 * Holds a fixed x and y pair on the board map. Both values are set once in the constructor and
 * only read afterwards.
 */
package app.game.board.sprite;

/**
 * A point on the board map, in pixels.
 */
public class Position {
    private int x;
    private int y;

    public Position(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
