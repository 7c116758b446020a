package game;

public final class RepeatRequestTask implements Runnable {
    private final Worker worker;

    RepeatRequestTask(Worker worker) {
        this.worker = worker;
    }

    public final void run() {
        try {
            // repeat while there is free space and the game screen is still shown
            for (int i = 0; i < worker.repeatCount && Avatar.countEmptySlots() > 0; ++i) {
                if (!(GameCanvas.currentScreen instanceof GameScreen)) {
                    return;
                }
                Service.getInstance().requestItem(worker.itemId);
                Thread.sleep(20L);
            }
        } catch (InterruptedException ex) {
        }
    }
}
