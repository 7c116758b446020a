package game;

public final class AutoSkillTask implements Runnable {
    private final int skillId;

    AutoSkillTask(int skillId) {
        this.skillId = skillId;
    }

    public final void run() {
        Avatar target = GameScreen.findAvatar(13);
        int itemIndex = -1;

        if (target == null || target.state == 15) {
            if (World.mapId != 99
                    && World.mapId != 103
                    && World.mapId != 134
                    && World.mapId != 135
                    && World.mapId != 136
                    && World.mapId != 137) {
                return;
            }

            itemIndex = Avatar.indexOfItem(37);
            if (itemIndex < 0) {
                itemIndex = Avatar.indexOfItem(35);
            }

            if (itemIndex < 0) {
                return;
            }
        } else if (Math.abs(target.x - Avatar.getInstance().x) > 22
                || Math.abs(target.y - Avatar.getInstance().y) > 22) {
            Avatar.walkTo(target.x, target.y);
        }

        Service.getInstance().useSkill(skillId, itemIndex);
        World.clearSelection();

        try {
            Thread.sleep(100L);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }
}
