package game;

public final class SelectZoneTask implements Runnable {
    private final int index;

    SelectZoneTask(int index) {
        this.index = index;
    }

    public final void run() {
        try {
            int slot;
            if ((slot = index) < 0) {
                slot = 0;
            }

            if (slot >= World.zones.size()) {
                slot = World.zones.size() - 1;
            }

            World.selectZone(slot);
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
