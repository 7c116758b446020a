package game;

public final class LoadMapTask implements Runnable {
    private final int mapId;

    LoadMapTask(int mapId) {
        this.mapId = mapId;
    }

    /**
     * Runs on its own thread; a failed load is only printed, and the wait message still closes.
     */
    public final void run() {
        try {
            GameScreen.loadMap(mapId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        System.gc();
        if (Settings.autoReload) {
            GameScreen.getInstance().reload();
        }
        MainCanvas.stopLoading();
        MainCanvas.loading = false;
    }
}
