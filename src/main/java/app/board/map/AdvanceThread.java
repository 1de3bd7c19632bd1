/*
 * Waits a short delay on a background thread, then posts an AdvanceRunnable to the activity's UI
 * thread, which reads this thread's index and tile.
 */
package app.board.map;

class AdvanceThread extends Thread {

    final BoardMapActivity activity;
    final int index;
    final Integer tile;

    AdvanceThread(BoardMapActivity activity, int index, Integer tile) {
        this.activity = activity;
        this.index = index;
        this.tile = tile;
    }

    @Override
    public void run() {
        try {
            // The monitor on this object is needed because wait() must be called while holding it.
            synchronized (this) {
                // The 2500 ms is split across the order's entries, so 5 entries give 500 ms each;
                // an empty order would divide by zero.
                wait(2500/activity.order.size());
                activity.runOnUiThread(new AdvanceRunnable(this));
            }
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }
}
