package game;

/**
 * Requests worker.itemId up to repeatCount times, 20 ms apart, stopping once no empty slot is left
 * or the game screen is left.
 */
public final class RepeatRequestTask implements Runnable {
    private final GameScreen worker;

    RepeatRequestTask(GameScreen worker) {
        this.worker = worker;
    }

    public final void run() {
        try {
            // repeat while there is free space and the game screen is still shown
            for (int i = 0; i < worker.repeatCount && Actor.countEmptySlots() > 0; ++i) {
                if (!(MainCanvas.currentScreen instanceof GameScreen)) {
                    return;
                }
                Service.getInstance().requestItem(worker.itemId);
                Thread.sleep(20L);
            }
        } catch (InterruptedException ex) {
        }
    }
}
