package game;

public final class SelectZoneTask implements Runnable {
    private final int index;

    SelectZoneTask(int index) {
        this.index = index;
    }

    public final void run() {
        try {
            int slot;
            // Clamps index into the zone list. With 3 zones, 5 becomes 2 and -1 becomes 0.
            if ((slot = index) < 0) {
                slot = 0;
            }

            if (slot >= GameScreen.zones.size()) {
                slot = GameScreen.zones.size() - 1;
            }

            GameScreen.selectZone(slot);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // These steps run even when selection threw, so loading still ends.
        System.gc();
        if (Settings.autoReload) {
            GameScreen.getInstance().reload();
        }
        MainCanvas.stopLoading();
        MainCanvas.loading = false;
    }
}
