public final class AutoPk extends AutoTask {
    private long lastChatTime;
    private static long lastScanTime = 0;

    static {
        Static.regClass(46);
        cinitclone();
    }

    @Override
    public final void loadSettings() {
        super.resetState();
        // If any one of map, x or y is unset (-1), all three are reset together so the map and
        // position stay consistent.
        if (AutoSettings.pkMapId == -1 || AutoSettings.pkX == -1 || AutoSettings.pkY == -1) {
            AutoSettings.pkMapId = 70;
            AutoSettings.pkX = 1500;
            AutoSettings.pkY = 528;
        }
        super.mapId = AutoSettings.pkMapId;
        super.zoneId = AutoSettings.pkZoneId;
        super.mapData = MapState.mapDataFor(AutoSettings.pkMapId);
    }

    @Override
    protected final void tick() {
        if (AutoTask.needsRevive()) {
            AutoTask.revive(true);
            AutoTask.pause(1500L);
        } else if (super.mapId == MapState.currentMapId && super.zoneId == MapState.currentZoneId) {
            // Scanning only starts once the character is on the exact saved tile. Until then, each
            // tick moves and pauses 500 ms.
            if (GameChar.self().x != AutoSettings.pkX || GameChar.self().y != AutoSettings.pkY) {
                if (AutoSettings.pkX == -1 || AutoSettings.pkY == -1) {
                    AutoSettings.pkX = GameChar.self().x;
                    AutoSettings.pkY = GameChar.self().y;
                } else {
                    GameChar.moveTo(AutoSettings.pkX, AutoSettings.pkY);
                }
                AutoTask.pause(500L);
                return;
            }
            // lastScanTime is static, shared by all instances, and only set when an attack is
            // sent. With no targets, the scan repeats every tick. clears() resets it.
            if (System.currentTimeMillis() - lastScanTime >= 300) {
                CharList finalList = new CharList();
                for (int i = 0; i < World.characters.size(); i++) {
                    GameChar c = (GameChar) World.characters.elementAt(i);
                    // The size check runs before adding, so the list can reach maxTargets + 1. For
                    // example, with maxTargets 2 it can hold 3.
                    if (c.hp <= 0 || c.pkType != 3
                            || Math.abs(GameChar.self().x - c.x) > 50
                            || Math.abs(GameChar.self().y
                            - c.y) > 50
                            || finalList.size() > options.maxTargets) {
                        continue;

                    }
                    finalList.addElement(c);
                    // An attack is sent after each added target with the list built so far, so
                    // three targets send three attacks.
                    if (c.hp > 0 && c.pkType == 3
                            && Math.abs(GameChar.self().x - c.x) <= 50) {
                        Service.getInstance().sendAttack(new CharList(), finalList, 2);//attack
                        lastScanTime = System.currentTimeMillis();
                    }
                }
            }

            AutoSettings.refresh();
            // lastChatTime starts at 0, so the first tick on the spot sends the chat, then at most
            // once per 30 s.
            if (System.currentTimeMillis() - lastChatTime >= 30000) {
                AutoSettings.messenger.sendChat("chao e. a dung day tu chieu");
                lastChatTime = System.currentTimeMillis();
            }

        } else {
            goTo(super.mapId, this.zoneId, super.destX, destY);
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
