package game;

public final class LoadMapTask implements Runnable {
    private final int mapId;

    LoadMapTask(int mapId) {
        this.mapId = mapId;
    }

    public final void run() {
        try {
            World.loadMap(mapId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        System.gc();
        if (Settings.getInstance().autoReload) {
            GameScreen.getInstance().reload();
        }
        GameCanvas.stopLoading();
        GameCanvas.loading = false;
    }
}
