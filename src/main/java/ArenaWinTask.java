import game.*;

public final class ArenaWinTask extends AutoTask {

    /**
     * These two static flags form three states shared by all instances. Both false means reach the
     * arena map and zone and challenge the opponent. Waiting only means act at map 110. Both true
     * means fight in map 111.
     */
    private static boolean waitingForOpponent;
    private static boolean fighting;
    private long lastSignalTime;
    private long lastStepTime = 0;
    private long fightStartTime;
    private long lastMoveTime;

    public static void cinitclone() {
        waitingForOpponent = false;
        fighting = false;
    }

    @Override
    public void prepare() {
        super.reset();
        waitingForOpponent = false;
        fighting = false;
    }

    @Override
    public void update() {
        if (isBlocked()) {
            // In map 111 recovery is put off and the task only waits.
            if (TileMap.mapId == 111) {
                delay(500L);
            } else {
                respawn(true);
            }
        } else if (waitingForOpponent == false && fighting == false) {
            if (TileMap.mapId == 110) {
                waitingForOpponent = true;
                fighting = false;
            } else if (TileMap.mapId == Settings.arenaMap && TileMap.zoneId == Settings.arenaZone) {
                Actor npc = GameScreen.findNpc(0);
                // Only challenges when standing exactly on NPC 0. Otherwise it walks there first.
                if (Actor.getInstance().posX == npc.posX && Actor.getInstance().posY == npc.posY) {
                    for (int i = 0; i < GameScreen.actors.size(); i++) {
                        Actor dest = (Actor) GameScreen.actors.elementAt(i);
                        // At most one request is sent every 5000 ms. Because lastSignalTime is
                        // updated inside the loop, duplicate names in the list do not resend
                        // within the same pass.
                        if (Settings.arenaOpponent.equals(dest.name) && System.currentTimeMillis() - lastSignalTime >= 5000) {
                            Service.getInstance().sendRequest((short) 2, Settings.arenaOpponent);
                            MainCanvas.closeDialog();
                            lastSignalTime = System.currentTimeMillis();
                        }
                    }
                } else {
                    Actor.walkToTile(npc.posX, npc.posY);
                    delay(1000L);
                }
            } else if (TileMap.mapId == Settings.arenaMap) {
                changeZone(Settings.arenaZone);
            } else if (TileMap.mapId == 111 || TileMap.mapId == 129 || TileMap.mapId == 149) {
                delay(1000L);    // cho 1s r lai tele về map
                leaveMap();
            } else {
                travelTo(Settings.arenaMap, Settings.arenaZone, -1, -1);    // ve map lof dai
            }
        } else if (waitingForOpponent == true && fighting == false) {
            if (TileMap.mapId == 111) {
                fightStartTime = System.currentTimeMillis();
                waitingForOpponent = true;
                fighting = true;
            } else if (TileMap.mapId == 110) {
                Actor npc = GameScreen.findNpc(0);
                if (Actor.getInstance().posX != npc.posX || Actor.getInstance().posY != npc.posY) {
                    Actor.walkToTile(npc.posX, npc.posY);
                    delay(1000L);
                    // Restarting this timer after each move makes the request wait 3000 ms once
                    // the character stands still on the NPC.
                    lastStepTime = System.currentTimeMillis();
                } else {
                    if (System.currentTimeMillis() - lastStepTime >= 3000) {
                        Service.getInstance().sendRequest((short)3, "1000");
                        MainCanvas.closeDialog();
                        delay(3000L);
                        lastStepTime = System.currentTimeMillis();
                    }
                }
            }
        } else if (waitingForOpponent == true && fighting == true) {
            // Leaving map 111 sends the task back to the first state.
            if (TileMap.mapId != 111) {
                waitingForOpponent = false;
                fighting = false;
                fightStartTime = System.currentTimeMillis();
            } else {
                // No attack is made until 59000 ms after entering map 111.
                if (System.currentTimeMillis() - fightStartTime >= 59000) {
                    Actor destPlayer = null;
                    for (int i = 0; i < GameScreen.actors.size(); i++) {
                        Actor dest = (Actor) GameScreen.actors.elementAt(i);
                        if (dest.name.equals(Settings.arenaOpponent)) {
                            destPlayer = dest;
                            break;
                        }
                    }
                    // If the opponent is absent, the state resets while still in map 111. The next
                    // pass then takes the leave branch for that map.
                    if (destPlayer == null) {
                        waitingForOpponent = false;
                        fighting = false;
                        fightStartTime = System.currentTimeMillis();
                        return;
                    }
                    if (currentSkill != null && destPlayer.health > 0) {
                                    Skill skill = currentSkill;
                                    Actor me = Actor.getInstance();
                                    if (currentSkill.template.type == 2) {
                                            Service.getInstance().selectSkill(skill.template.id);
                                            Service.getInstance().useBuffSkill();
                                    }
                                    else {
                                            // The 30-pixel margin over skill range, together with
                                            // the 1500 ms spacing, limits how often approach is
                                            // called.
                                            if ((skill.template.type == 1 || skill.template.type == 3)
                                                    && (MathUtil.abs(me.posX - destPlayer.posX) > skill.reachX + 30 || MathUtil.abs(me.posY - destPlayer.posY) > skill.reachY + 30)
                                                    && System.currentTimeMillis() - lastMoveTime > 1500) {
                                                    approach(destPlayer);
                                                    lastMoveTime = System.currentTimeMillis();
                                            }
                                            // Clearing mob targets makes the opponent the only
                                            // target.
                                            mobTargets.removeAllElements();
                                            charTargets.removeAllElements();
                                            charTargets.addElement(destPlayer);
                                            Service.getInstance().selectSkill(skill.template.id);
                                            Service.getInstance().sendAttack(mobTargets, charTargets, 2);
                                    }
                                    // The attack is sent on every pass. This block only records
                                    // use time and shows the effect once the cooldown plus 50 ms
                                    // slack has passed.
                                    if (System.currentTimeMillis() - skill.lastUsedMillis >= skill.cooldownMillis + 50L) {
                                            skill.lastUsedMillis = System.currentTimeMillis();
                                            skill.charged = true;
                                            if (Actor.showEffects) {
                                                    me.startAnimation(GameScreen.skillAnimations[skill.template.id], 0);
                                            }
                                    }
                                    lastActionMillis = System.currentTimeMillis();
                            }
    }
}
    }
    }

    @Override
    public String toString() {
        return "Lôi win";
    }

    public static void clears() {
        waitingForOpponent = false;
        fighting = false;
    }

    static {
        Static.regClass(14);
        cinitclone();
    }
}
