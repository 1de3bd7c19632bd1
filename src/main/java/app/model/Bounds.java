/*
 * Holds four integer edges that the constructor sets once. There are no setters, so a Bounds keeps
 * its values after construction.
 */
package app.model;

public class Bounds {
    private int left, top, right, bottom;

    public Bounds(int left, int top, int right, int bottom) {
        this.left = left; this.top = top; this.right = right; this.bottom = bottom;
    }

    public int getRight() { return right; }
    public int getLeft() {  return left;  }
    public int getBottom() {  return bottom;  }
    public int getTop() {  return top;  }
}
