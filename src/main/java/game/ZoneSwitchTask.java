package game;

public final class ZoneSwitchTask implements Runnable {
    ZoneSwitchTask() {}

    // Hops through zones 15..29 and stops once a live boss is seen.
    public final void run() {
        // The boss check runs on every pass, even when the zone was skipped or no target was
        // found. The loop ends silently after zone 29 if no boss appears.
        for (int i = 15; i < 30; i++) {
            if (TileMap.zoneId != i) {
                Actor target;
                if ((target = GameScreen.findNpc(13)) != null) {
                    // A zone change is requested only when findNpc(13) returns an NPC. If it
                    // is more than 22 away on either axis, the player walks there first.
                    if (Math.abs(target.posX - Actor.getInstance().posX) > 22 || Math.abs(target.posY - Actor.getInstance().posY) > 22) {
                        Actor.walkToTile(target.posX, target.posY);
                    }

                    Service.getInstance().requestChangeZone(i, -1);
                    TileMap.reload();

                    try {
                        Thread.sleep(100L);
                    } catch(InterruptedException ignored) {
                    }
                }
            }

            for(int j = 0; j < GameScreen.mobs.size(); ++j) {
                Monster mob;
                if ((mob = (Monster)GameScreen.mobs.elementAt(j)).isBoss && mob.hp > 0 && mob.state != 0) {
                    return;
                }
            }
        }
    }
}
