package app.board.map;

/**
 * Runs on the UI thread. It steps one index down and passes this tile as the one to restore.
 */
class AdvanceRunnable implements Runnable {

    final AdvanceThread th;

    AdvanceRunnable(AdvanceThread th) {
        this.th = th;
    }

    @Override
    public void run() {
        th.activity.playNext(th.index-1, th.tile);
    }
}
