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
    public void reset() {
        super.resetState();
        waitingForOpponent = false;
        fighting = false;
    }

    @Override
    public void update() {
        if (needsRecovery()) {
            // In map 111 recovery is put off and the task only waits.
            if (MapState.mapId == 111) {
                delay(500L);
            } else {
                recover(true);
            }
        } else if (waitingForOpponent == false && fighting == false) {
            if (MapState.mapId == 110) {
                waitingForOpponent = true;
                fighting = false;
            } else if (MapState.mapId == Config.ldMap && MapState.zoneId == Config.ldKhu) {
                GameChar npc = GameScreen.getNpc(0);
                // Only challenges when standing exactly on NPC 0. Otherwise it walks there first.
                if (GameChar.getInstance().posX == npc.posX && GameChar.getInstance().posY == npc.posY) {
                    for (int i = 0; i < GameScreen.players.size(); i++) {
                        GameChar dest = (GameChar) GameScreen.players.elementAt(i);
                        // At most one request is sent every 5000 ms. Because lastSignalTime is
                        // updated inside the loop, duplicate names in the list do not resend
                        // within the same pass.
                        if (Config.ldName.equals(dest.name) && System.currentTimeMillis() - lastSignalTime >= 5000) {
                            Service.getInstance().sendRequest((short) 2, Config.ldName);
                            GameDialog.close();
                            lastSignalTime = System.currentTimeMillis();
                        }
                    }
                } else {
                    GameChar.moveTo(npc.posX, npc.posY);
                    delay(1000L);
                }
            } else if (MapState.mapId == Config.ldMap) {
                changeZone(Config.ldKhu);
            } else if (MapState.mapId == 111 || MapState.mapId == 129 || MapState.mapId == 149) {
                delay(1000L);    // cho 1s r lai tele về map
                leaveMap();
            } else {
                goToMap(Config.ldMap, Config.ldKhu, -1, -1);    // ve map lof dai
            }
        } else if (waitingForOpponent == true && fighting == false) {
            if (MapState.mapId == 111) {
                fightStartTime = System.currentTimeMillis();
                waitingForOpponent = true;
                fighting = true;
            } else if (MapState.mapId == 110) {
                GameChar npc = GameScreen.getNpc(0);
                if (GameChar.getInstance().posX != npc.posX || GameChar.getInstance().posY != npc.posY) {
                    GameChar.moveTo(npc.posX, npc.posY);
                    delay(1000L);
                    // Restarting this timer after each move makes the request wait 3000 ms once
                    // the character stands still on the NPC.
                    lastStepTime = System.currentTimeMillis();
                } else {
                    if (System.currentTimeMillis() - lastStepTime >= 3000) {
                        Service.getInstance().sendRequest((short)3, "1000");
                        GameDialog.close();
                        delay(3000L);
                        lastStepTime = System.currentTimeMillis();
                    }
                }
            }
        } else if (waitingForOpponent == true && fighting == true) {
            // Leaving map 111 sends the task back to the first state.
            if (MapState.mapId != 111) {
                waitingForOpponent = false;
                fighting = false;
                fightStartTime = System.currentTimeMillis();
            } else {
                // No attack is made until 59000 ms after entering map 111.
                if (System.currentTimeMillis() - fightStartTime >= 59000) {
                    GameChar destPlayer = null;
                    for (int i = 0; i < GameScreen.players.size(); i++) {
                        GameChar dest = (GameChar) GameScreen.players.elementAt(i);
                        if (dest.name.equals(Config.ldName)) {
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
                    if (currentSkill != null && destPlayer.energy > 0) {
                                    Skill skill = currentSkill;
                                    GameChar me = GameChar.getInstance();
                                    if (currentSkill.template.type == 2) {
                                            Service.getInstance().selectSkill(skill.template.id);
                                            Service.getInstance().useSelfSkill();
                                    }
                                    else {
                                            // The 30-pixel margin over skill range, together with
                                            // the 1500 ms spacing, limits how often approach is
                                            // called.
                                            if ((skill.template.type == 1 || skill.template.type == 3)
                                                    && (MathUtil.abs(me.posX - destPlayer.posX) > skill.rangeX + 30 || MathUtil.abs(me.posY - destPlayer.posY) > skill.rangeY + 30)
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
                                            Service.getInstance().attack(mobTargets, charTargets, 2);
                                    }
                                    // The attack is sent on every pass. This block only records
                                    // use time and shows the effect once the cooldown plus 50 ms
                                    // slack has passed.
                                    if (System.currentTimeMillis() - skill.lastUseTime >= skill.cooldown + 50L) {
                                            skill.lastUseTime = System.currentTimeMillis();
                                            skill.active = true;
                                            if (!Config.hideEffects) {
                                                    me.beginSequence(GameScreen.skillEffects[skill.template.id], 0);
                                            }
                                    }
                                    lastAttackTime = System.currentTimeMillis();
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
