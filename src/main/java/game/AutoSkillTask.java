package game;

public final class AutoSkillTask implements Runnable {
    private final int skillId;

    AutoSkillTask(int skillId) {
        this.skillId = skillId;
    }

    public final void run() {
        Actor target = GameScreen.findNpc(13);
        int itemIndex = -1;

        if (target == null || target.state == 15) {
            if (TileMap.mapId != 99
                    && TileMap.mapId != 103
                    && TileMap.mapId != 134
                    && TileMap.mapId != 135
                    && TileMap.mapId != 136
                    && TileMap.mapId != 137) {
                return;
            }

            itemIndex = Actor.indexOfItem(37);
            if (itemIndex < 0) {
                itemIndex = Actor.indexOfItem(35);
            }

            if (itemIndex < 0) {
                return;
            }
        } else if (Math.abs(target.posX - Actor.getInstance().posX) > 22
                || Math.abs(target.posY - Actor.getInstance().posY) > 22) {
            Actor.walkToTile(target.posX, target.posY);
        }

        Service.getInstance().useSkill(skillId, itemIndex);
        GameScreen.clearSelection();

        try {
            Thread.sleep(100L);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }
}
