/*
 * Runs on the UI thread, asking the activity to play the entry before the thread's index.
 */
package app.board.map;

class AdvanceRunnable implements Runnable {

    final AdvanceThread thread;

    AdvanceRunnable(AdvanceThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.activity.playNext(thread.index-1, thread.tile);
    }
}
