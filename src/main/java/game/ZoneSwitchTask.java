package game;

public final class ZoneSwitchTask implements Runnable {
    ZoneSwitchTask() {}

    // Hops through zones 15..29 and stops once a live boss is seen.
    public final void run() {
        // The boss check runs on every pass, even when the zone was skipped or no target was
        // found. The loop ends silently after zone 29 if no boss appears.
        for (int i = 15; i < 30; i++) {
            if (TileMap.zoneId != i) {
                GameChar target;
                if ((target = GameScene.findChar(13)) != null) {
                    // A zone change is requested only when findChar(13) returns a character. If it
                    // is more than 22 away on either axis, the player walks there first.
                    if (Math.abs(target.posX - GameChar.getMyChar().posX) > 22 || Math.abs(target.posY - GameChar.getMyChar().posY) > 22) {
                        GameChar.moveTo(target.posX, target.posY);
                    }

                    Service.getInstance().requestChangeZone(i, -1);
                    TileMap.reload();

                    try {
                        Thread.sleep(100L);
                    } catch(InterruptedException ignored) {
                    }
                }
            }

            for(int j = 0; j < GameScene.mobs.size(); ++j) {
                Mob mob;
                if ((mob = (Mob)GameScene.mobs.elementAt(j)).isBoss && mob.hp > 0 && mob.status != 0) {
                    return;
                }
            }
        }
    }
}
