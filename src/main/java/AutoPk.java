import game.*;

public final class AutoPk extends AutoTask {
    private long lastChatTime;
    private static long lastScanTime = 0;

    static {
        Static.regClass(46);
        cinitclone();
    }

    @Override
    public final void prepare() {
        super.reset();
        // If any one of map, x or y is unset (-1), all three are reset together so the map and
        // position stay consistent.
        if (Settings.pkMapId == -1 || Settings.pkX == -1 || Settings.pkY == -1) {
            Settings.pkMapId = 70;
            Settings.pkX = 1500;
            Settings.pkY = 528;
        }
        super.mapId = Settings.pkMapId;
        super.zoneId = Settings.pkZoneId;
        super.mapName = TileMap.getMapName(Settings.pkMapId);
    }

    @Override
    protected final void update() {
        if (AutoTask.isBlocked()) {
            AutoTask.respawn(true);
            AutoTask.delay(1500L);
        } else if (super.mapId == TileMap.mapId && super.zoneId == TileMap.zoneId) {
            // Scanning only starts once the character is on the exact saved tile. Until then, each
            // tick moves and pauses 500 ms.
            if (Actor.getInstance().posX != Settings.pkX || Actor.getInstance().posY != Settings.pkY) {
                if (Settings.pkX == -1 || Settings.pkY == -1) {
                    Settings.pkX = Actor.getInstance().posX;
                    Settings.pkY = Actor.getInstance().posY;
                } else {
                    Actor.walkToTile(Settings.pkX, Settings.pkY);
                }
                AutoTask.delay(500L);
                return;
            }
            // lastScanTime is static, shared by all instances, and only set when an attack is
            // sent. With no targets, the scan repeats every tick. clears() resets it.
            if (System.currentTimeMillis() - lastScanTime >= 300) {
                SyncVector finalList = new SyncVector();
                for (int i = 0; i < GameScreen.actors.size(); i++) {
                    Actor c = (Actor) GameScreen.actors.elementAt(i);
                    // The list holds at most targetLimit characters.
                    if (c.health <= 0 || c.teamIndex != 3
                            || Math.abs(Actor.getInstance().posX - c.posX) > 50
                            || Math.abs(Actor.getInstance().posY
                            - c.posY) > 50
                            || finalList.size() >= currentSkill.targetLimit) {
                        continue;

                    }
                    finalList.addElement(c);
                }
                // One attack is sent with all the targets found.
                if (finalList.size() > 0) {
                    Service.getInstance().sendAttack(new SyncVector(), finalList, 2);//attack
                    lastScanTime = System.currentTimeMillis();
                }
            }

            Settings.holdPosition();
            // lastChatTime starts at 0, so the first tick on the spot sends the chat, then at most
            // once per 30 s.
            if (System.currentTimeMillis() - lastChatTime >= 30000) {
                Service.getInstance().chat("chao e. a dung day tu chieu");
                lastChatTime = System.currentTimeMillis();
            }

        } else {
            travelTo(super.mapId, this.zoneId, super.destX, destY);
        }
    }

    @Override
    public final String toString() {
        return "Auto đánh pk";
    }

    public static void cinitclone() {}

    public static void clears(){
        lastScanTime = 0;
    }
    
}
