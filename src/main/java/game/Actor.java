package game;

public class Actor extends Entity {
    public Actor linkedActor;
    public Actor pairedActor;
    public boolean marked;
    public boolean dead;
    public boolean locked;
    private int shortCycle = 0;
    private int idleTicks = 0;
    public long startTime;
    public Stats stats;
    public long markTime;
    public long expireTime;
    private int hudX;
    private int hudY;
    public int posX = 24;
    public int posY = 24;
    public int velX;
    public int velY;
    public int animFrame;
    private int fallTicks;
    private int slideTicks;
    public int state = 5;
    public int facing = 1;
    public int teamId;
    public int frame2;
    public int cooldown3;
    public int level2;
    public int frame3;
    public int energy2;
    public int maxEnergy;
    public int health;
    public int baseHitpoints;
    private int ladderLockY;
    public int attackCooldown;
    public int energyRegen;
    public long counter;
    public int baseFrame;
    public int animSpeed;
    public int attackPower;
    public int jumpCount;
    public int climbTicks;
    public int lastDir;
    public int cooldown;
    public int dashTimer;
    public int attackRange;
    public int defense;
    public int height = 32;
    private int halfWidth = 11;
    private int bodyHeight = 16;
    public boolean animated = true;
    private boolean cameraLocked;
    public boolean isPlayer;
    public int animFrame2;
    private int cycle;
    public boolean charging = false;
    public boolean attacking = false;
    public boolean charging2;
    private boolean hardMode;
    public Element element;
    public ObjectList effects2 = new ObjectList();
    public ObjectList effects = new ObjectList();
    private ObjectList effectList = new ObjectList();
    public Skill currentItem;
    private boolean clearPath = true;
    public Item[] inventory;
    public Item[] slots = new Item[5];
    public short typeCode;
    public Pet pet;
    public Actor partner;
    public short[] pendingWarp;
    /**
     * -9999 is the reset value written when the actor dies.
     */
    public int filterTypeA = -9999;
    public int filterTypeB = -9999;
    public byte cooldown2;
    public static boolean autoPotion;
    public static boolean autoHeal;
    public static boolean autoAttack;
    public static boolean autoSkill;
    public static boolean autoPickup;
    public static boolean autoLoot;
    public static int healthThresholdPct;
    public static int actionMode;
    public static int actionSubMode;
    public static int controlMode;
    public static int targetActorId;
    private long lastSkillTime = 0L;
    private long lastMoveTime2;
    public long lastRestTime;
    private int knockbackTick;
    public int lastClickX;
    public int lastClickY;
    public int homeX;
    public int homeY;
    public ObjectList moves = new ObjectList();
    public static boolean dead3;
    public static boolean stateChanged;
    public boolean clearWaypoint;
    public boolean isCharging;
    public Waypoint goal;
    private int blinkTicks = 0;
    private boolean hitFlag;
    public long lastSpawnTime = System.currentTimeMillis();
    public int score = 0;
    private long lastAlertTime;
    /**
     * Static, so one pending report is shared by every actor.
     */
    private static boolean alertPending;
    private int lastPosX;
    private int lastPosY;
    private long lastIdleStart = 0L;
    private boolean idleActive = false;
    private long baseTime;
    private static short cacheKey;
    private int effectFrontDelayX;
    private int effectFrontDelayY;
    public Follower dialog = null;
    private byte animState;
    private int attackPhase = 0;
    private int[] codes = {1715, 1737, 1714, 1738};
    public short pendingX;
    public short pendingY;
    private int hitX;
    private int hitY;
    private int hitX2;
    private int hitY2;

    /**
     * One game tick: reports position, drives the pet, runs the auto features and regen, advances
     * movement by state, then applies a pending death or warp, the home position and cleanup.
     * Later steps read what earlier steps wrote.
     */
    public void update() {
        // Captured before any movement so this tick's motion can be compared.
        lastPosX = posX;
        lastPosY = posY;
        if (isPlayer && health > 0) {
            int dx = MathUtil.abs(lastClickX - posX);
            int dy = MathUtil.abs(lastClickY - posY);
            // position updates are sent at most every 250 ms
            if ((dx > 0 || dy > 0) && System.currentTimeMillis() - lastAlertTime >= 250) {
                alertPending = true;
            }
            // alertPending is static and is also set by the idle check and by state 10. Whichever
            // sets it, the player path here sends one report and clears it.
            if (alertPending) {
                alertPending = false;
                if (!dead3) {
                    NetService.getInstance().sendPosition(posX, posY);
                }
                lastAlertTime = System.currentTimeMillis();
                // lastClickX/Y keep the last reported position, so dx/dy above measure movement
                // since the last send.
                lastClickX = posX;
                lastClickY = posY;
            }
        }
        if (pet != null) {
            if (pet.templateId == 122 || pet.templateId == 70 || (pet.getTemplate() != null && pet.getTemplate().moveType == 1)) {
                if (pet.state != 3) {
                    // A flying pet hovers 60 px above and sways with the tick: (3 - tick%6)*6 runs
                    // from 18 down to -12.
                    pet.targetX = posX + (3 - GameCanvas.tick % 6) * 6;
                    pet.targetY = posY - 60;
                    int diffX = pet.targetX - pet.x;
                    int diffY = pet.targetY - pet.y;
                    // Beyond 50 px the pet closes a tenth of the gap per tick, e.g. 120 px moves
                    // 12. Within 50 px this branch leaves it to pet.update.
                    if (diffX > 50 || diffX < -50) {
                        pet.x += diffX / 10;
                    }
                    if (diffY > 50 || diffY < -50) {
                        pet.y += diffY / 10;
                    }
                }
                pet.update();
            } else {
                if (pet.state != 3) {
                    // A ground pet stays 20 px behind the facing direction.
                    if (facing == -1) {
                        pet.targetX = posX + 20;
                        pet.targetY = posY;
                        pet.direction = facing;
                        pet.y = posY - 20;
                    } else {
                        pet.targetX = posX - 20;
                        pet.targetY = posY;
                        pet.direction = facing;
                        pet.y = posY - 20;
                    }
                    int diffX = pet.targetX - pet.x;
                    int diffY = pet.targetY - pet.y;
                    // Far away it closes a tenth of the gap; within 50 px it snaps exactly to the
                    // target X.
                    if (diffX > 50 || diffX < -50) {
                        pet.x += diffX / 10;
                    } else {
                        pet.x += diffX;
                    }
                    if (diffY > 50 || diffY < -50) {
                        pet.y += diffY / 10;
                    }
                }
                pet.update();
            }
        }
        hitFlag = false;
        // cooldown2 drops once every other tick. Reaching 60 or 30 clears it to 0, so 65 runs 64,
        // 63, 62, 61, 60 and then jumps to 0.
        if (cooldown2 > 0 && GameCanvas.tick % 2 == 0) {
            cooldown2--;
            if (cooldown2 == 30 || cooldown2 == 60) {
                cooldown2 = 0;
            }
        }
        if (currentItem != null && (currentItem.template.id == 77 || currentItem.template.id == 73)) {
            checkGroundState();
        }
        checkGroundState();
        if (pet != null) {
            pet.update();
        }
        if (dialog != null) {
            dialog.followTarget();
        }
        // score comes from option 66 on slot 4. If several exist the last one wins; if none, score
        // keeps its old value.
        if (slots[4] != null && slots[4].options != null) {
            for (int i = 0; i < slots[4].options.size(); i++) {
                ItemOption entry;
                if ((entry = (ItemOption) slots[4].options.elementAt(i)).template.id == 66) {
                    score = entry.value;
                }
            }
        }
        // The attack trail needs score of at least 500 and is dropped as soon as it falls below.
        if (attacking && score < 500) {
            attacking = false;
        }
        if (attacking) {
            if (slots[4].template.id == 443 && slots[4].upgrade >= 2) {
                if (codes[1] == 1737) {
                    hitY -= 5;
                }
                TrailParticle p1;
                TrailParticle p2;
                if (facing == 1) {
                    p1 = new TrailParticle(hitX + 4, hitY, 0);
                    p2 = new TrailParticle(hitX + 1, hitY, 0);
                } else {
                    p1 = new TrailParticle(hitX - 4, hitY, 0);
                    p2 = new TrailParticle(hitX - 1, hitY, 0);
                }
                if (state != 1 || state != 6) {
                    effectList.addElement(p1);
                    effectList.addElement(p2);
                }
            }
            // Each particle advances once per tick and is removed once its frame reaches 6.
            for (int i = 0; i < effectList.size(); i++) {
                TrailParticle p;
                (p = (TrailParticle) effectList.elementAt(i)).advance();
                if (p.frame >= 6) {
                    effectList.removeElementAt(i);
                }
            }
        } else if (charging) {
            if (slots[4].template.id == 524 && slots[4].upgrade >= 2) {
                TrailParticle p1;
                TrailParticle p2;
                if (facing == 1) {
                    p1 = new TrailParticle(hitX, hitY, 1);
                    p2 = new TrailParticle(hitX2, hitY2, 1);
                } else {
                    p1 = new TrailParticle(hitX, hitY, 1);
                    p2 = new TrailParticle(hitX2, hitY2, 1);
                }
                // The charging trail spawns a pair only every third tick, and only in states 2 or
                // 10.
                if ((state == 2 || state == 10) && GameCanvas.tick % 3 == 0) {
                    effectList.addElement(p1);
                    effectList.addElement(p2);
                }
            }
            for (int i = 0; i < effectList.size(); i++) {
                TrailParticle p;
                (p = (TrailParticle) effectList.elementAt(i)).advance();
                if (p.frame >= 6) {
                    effectList.removeElementAt(i);
                }
            }
        }
        // Auto potion needs all of the following: health below
        // baseHitpoints*healthThresholdPct/100 (1000*30/100 = 300), at least 3 s since the last
        // use, no screen open, alive, and not in state 5 or 14.
        if (isPlayer && autoPotion && ScreenManager.current == null && health < baseHitpoints * healthThresholdPct / 100 && System.currentTimeMillis() - lastSpawnTime > 3000 && state != 14 && state != 5 && health > 0) {
            // With no active effects, it uses a potion only if a type-16 item at or below level
            // frame3 exists. Otherwise the loop reaches the last index only when no effect has
            // template type 17.
            if (effects.size() == 0) {
                for (int i = 0; i < inventory.length; i++) {
                    Item item;
                    if ((item = inventory[i]) != null && item.template.type == 16 && item.template.level <= frame3) {
                        GameScreen.useHealthPotion();
                        lastSpawnTime = System.currentTimeMillis();
                        break;
                    }
                }
            } else {
                for (int i = 0; i < effects.size() && ((Buff) getInstance().effects.elementAt(i)).template.type != 17; i++) {
                    if (i == effects.size() - 1) {
                        GameScreen.useHealthPotion();
                        lastSpawnTime = System.currentTimeMillis();
                    }
                }
            }
        }
        // Runs every 10th tick. An open OverlayScreen forces it even without autoAttack and picks
        // level 10 if cooldown3 is 9 or more, else level 1. Otherwise the level comes from
        // actionSubMode.
        if (isPlayer && (autoAttack || ScreenManager.current instanceof OverlayScreen) && GameCanvas.tick % 10 == 0 && !GameScreen.autoUseBlocked && state != 14 && state != 5 && health > 0) {
            int potionType = ScreenManager.current instanceof OverlayScreen ? (cooldown3 >= 9 ? 10 : 1) : actionSubMode;
            if (effects.size() == 0) {
                for (int i = 0; i < inventory.length; i++) {
                    Item item;
                    if ((item = inventory[i]) != null && item.template.type == 18 && item.template.level == potionType) {
                        NetService.getInstance().useItem(i);
                        break;
                    }
                }
            } else {
                // The inventory is searched only when no active effect has template type 0.
                for (int i = 0; i < effects.size() && ((Buff) getInstance().effects.elementAt(i)).template.type != 0; i++) {
                    if (i == effects.size() - 1) {
                        for (int j = 0; j < inventory.length; j++) {
                            Item item;
                            if ((item = inventory[j]) != null && item.template.type == 18 && item.template.level == potionType) {
                                NetService.getInstance().useItem(j);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Casts at most one skill per 500 ms. It takes the first type-2 skill outside ids 67 to 72
        // that is not cooling down and whose buff is not already active.
        if (isPlayer && autoSkill && ScreenManager.current == null && !TileMap.safeZone && getInstance().state != 14 && getInstance().state != 5 && health > 0 && System.currentTimeMillis() - lastSkillTime > 500) {
            for (int i = 0; i < effects2.size(); i++) {
                boolean active = false;
                Skill skill;
                if (((skill = (Skill) effects2.elementAt(i)).template.id < 67 || skill.template.id > 72) && skill != null && skill.template.type == 2 && !skill.isCoolingDown()) {
                    for (int j = 0; j < effects.size(); j++) {
                        Buff effect;
                        if ((effect = (Buff) effects.elementAt(j)) != null && effect.template.id == skill.template.buffId) {
                            active = true;
                            break;
                        }
                    }
                    if (!active) {
                        GameScreen.getInstance().selectSkill(skill, true);
                        NetService.getInstance().sendSkillSelection();
                        refreshSkill();
                        lastSkillTime = System.currentTimeMillis();
                        break;
                    }
                }
            }
        }
        // Runs every 4th tick when energy is under the actionMode percentage, e.g. 800 max and 25
        // gives below 200.
        if (isPlayer && autoHeal && ScreenManager.current == null && energy2 < maxEnergy * actionMode / 100 && GameCanvas.tick % 4 == 0 && state != 14 && state != 5 && health > 0) {
            GameScreen.useEnergyPotion();
        }
        // Only the first type-4 skill is tried. It is cast if the target is down or autoLoot is
        // set, and both axes are within range. autoLoot is one-shot and is cleared after the cast.
        if (isPlayer && autoPickup && element.id == 6 && targetActorId > 0 && getInstance().state != 14 && getInstance().state != 5) {
            Actor target = GameScreen.findActor(targetActorId);
            if (target != null && (target.health <= 0 || target.state == 14 || target.state == 5 || autoLoot)) {
                for (int i = 0; i < effects2.size(); i++) {
                    Skill skill;
                    if ((skill = (Skill) getInstance().effects2.elementAt(i)) != null && skill.template.type == 4) {
                        if (MathUtil.abs(posX - target.posX) < skill.rangeX() && MathUtil.abs(posY - target.posY) < skill.rangeY()) {
                            getInstance().currentItem = skill;
                            GameScreen.getInstance().useSkillOn(targetActorId);
                            autoLoot = false;
                            refreshSkill();
                        } else {
                            NoticeBoard.addNoticeStyled(Texts.targetTooFar, 20, Palette.warning);
                        }
                        break;
                    }
                }
            }
        }
        if (health > 0) {
            for (int i = 0; i < effects.size(); i++) {
                Buff effect;
                // Types 0 and 12 add amount to health and energy, and types 4 and 17 to health
                // only. Type 13 drains 3% of baseHitpoints per regen tick (15 out of 500) but
                // floors at 1, so it never kills. Type 7 marks the blink.
                if ((effect = (Buff) effects.elementAt(i)).template.type == 0 || effect.template.type == 12) {
                    if (GameCanvas.regenTick) {
                        health += effect.amount;
                        energy2 += effect.amount;
                    }
                } else if (effect.template.type == 4 || effect.template.type == 17) {
                    if (GameCanvas.regenTick) {
                        health += effect.amount;
                    }
                } else if (effect.template.type == 13) {
                    if (GameCanvas.regenTick) {
                        health -= baseHitpoints * 3 / 100;
                        if (health <= 0) {
                            health = 1;
                        }
                    }
                } else if (effect.template.type == 7) {
                    hitFlag = true;
                }
            }
            // blinkTicks counts consecutive ticks under a type-7 effect and restarts at 0 when
            // none is present.
            if (hitFlag) {
                blinkTicks++;
            } else {
                blinkTicks = 0;
            }
            if (attackCooldown > 0 && GameCanvas.slowRegenTick) {
                health += attackCooldown;
            }
            if (energyRegen > 0 && GameCanvas.slowRegenTick) {
                energy2 += energyRegen;
            }
            // Clamped after every addition so buffs and regen never exceed the maximums.
            if (health > baseHitpoints) {
                health = baseHitpoints;
            }
            if (energy2 > maxEnergy) {
                energy2 = maxEnergy;
            }
        }
        if (cameraLocked) {
            GameScreen.cameraTargetX = posX - GameScreen.viewOffsetX + GameScreen.lookAhead * facing;
            GameScreen.cameraTargetY = posY - GameScreen.viewOffsetY;
        }
        // cycle stays within 0 to 99.
        cycle = (cycle + 1) % 100;
        if (isPlayer) {
            if (partner != null && (partner.dead || !GameScreen.actors.contains(partner))) {
                partner = null;
            }
            // The player stays at least 10 px inside both map edges, and horizontal speed is
            // zeroed at the edge.
            if (posX < 10) {
                velX = 0;
                posX = 10;
            } else if (posX > TileMap.width - 10) {
                posX = TileMap.width - 10;
                velX = 0;
            }
            // dead3 makes the map-change request go out once and also stops position reports. The
            // return skips the rest of the tick, including cleanup.
            if (!dead3 && isInZone()) {
                stateChanged = true;
                dead3 = true;
                NetService.getInstance().requestMapChange();
                GameCanvas.stopInput();
                GameCanvas.clearInput();
                return;
            }
            // isCharging lapses 2 s after lastMoveTime2.
            if (isCharging) {
                isCharging = System.currentTimeMillis() - lastMoveTime2 < 2000;
            }
            if (clearWaypoint) {
                goal = null;
            }
            // Walking toward a tapped waypoint ends within 10 px. Speed comes from getDelayTicks
            // in the facing direction.
            if (goal != null && (state == 1 || state == 2)) {
                state = 2;
                if (posX - goal.x > 0) {
                    facing = -1;
                    if (posX - goal.x <= 10) {
                        goal = null;
                    }
                } else {
                    facing = 1;
                    if (posX - goal.x >= -10) {
                        goal = null;
                    }
                }
                if (goal != null) {
                    velX = getDelayTicks() * facing;
                    velY = 0;
                }
            }
            chooseTarget();
            if (state == 1 || state == 6) {
                // While moving, lastIdleStart keeps being refreshed. After 500 ms standing still,
                // one more report is sent so the final position reaches the server once.
                if (System.currentTimeMillis() - lastIdleStart > 500 && idleActive) {
                    alertPending = true;
                    idleActive = false;
                    lastIdleStart = System.currentTimeMillis();
                }
            } else {
                lastIdleStart = System.currentTimeMillis();
                idleActive = true;
            }
        } else {
            // Every 20 ticks clearPath is recomputed for remote actors. It goes false if another
            // actor is on the same row within 35 px, or 1 to 31 px above and within 24 px
            // horizontally.
            if (GameCanvas.tick % 20 == 0 && teamId >= 0) {
                clearPath = true;
                for (int i = 0; i < GameScreen.actors.size(); i++) {
                    Actor other = null;
                    // A failed lookup leaves other null and that slot is skipped.
                    try {
                        other = (Actor) GameScreen.actors.elementAt(i);
                    } catch (Exception ex) {
                    }
                    if (other != null && !other.equals(this)) {
                        if (!(other.posY == posY && MathUtil.abs(other.posX - posX) < 35 || posY - other.posY < 32 && posY - other.posY > 0 && MathUtil.abs(other.posX - posX) < 24)) {
                            continue;
                        }
                        clearPath = false;
                    }
                }
            }
            if (state == 1 || state == 6) {
                boolean reached = false;
                if (goal != null) {
                    // A remote actor snaps onto the waypoint once it is within 4 px on both axes.
                    // It then settles if the tile has flag 2, otherwise it starts falling.
                    if (absoluteValue(goal.x - posX) < 4 && absoluteValue(goal.y - posY) < 4) {
                        posX = goal.x;
                        posY = goal.y;
                        goal = null;
                        if ((TileMap.getTileFlags(posX, posY) & 2) == 2) {
                            resetState();
                            GameCanvas.getInstance().addDust(-1, posX - -8, posY);
                            GameCanvas.getInstance().addDust(1, posX - 8, posY);
                        } else {
                            state = 4;
                            velY = 0;
                        }
                        reached = true;
                    } else if (posY == goal.y) {
                        if (posX != goal.x) {
                            // Halving closes half the gap per tick, e.g. 100 px goes to 50, then
                            // 25. Integer division can stall one pixel short (9 toward 10 stays
                            // 9), so the 4 px snap above finishes the step.
                            posX = (posX + goal.x) / 2;
                            animFrame2 = (GameCanvas.tick % 5) + 2;
                        }
                    } else if (posY < goal.y) {
                        // Goal is lower on screen: fall with velY growing by 1 per tick. Once velY
                        // passes 16, Y halves the remaining gap instead.
                        animFrame2 = 12;
                        posX = (posX + goal.x) / 2;
                        if (velY < 0) {
                            velY = 0;
                        }
                        posY += velY;
                        if ((TileMap.getTileFlags(posX, posY) & 2) == 2) {
                            GameCanvas.getInstance().addDust(-1, posX - -8, posY);
                            GameCanvas.getInstance().addDust(1, posX - 8, posY);
                        }
                        velY++;
                        if (velY > 16) {
                            posY = (posY + goal.y) / 2;
                        }
                    } else {
                        animFrame2 = 7;
                        posX = (posX + goal.x) / 2;
                        posY = (posY + goal.y) / 2;
                    }
                } else {
                    reached = true;
                }
                if (reached && moves.size() > 0) {
                    // too far behind: jump straight to the last waypoint
                    if (moves.size() > 5) {
                        goal = (Waypoint) moves.lastElement();
                        moves.removeElementAt(0);
                        posX = goal.x;
                        posY = goal.y;
                        moves.removeAllElements();
                        state = 6;
                        goal = null;
                        return;
                    }
                    goal = (Waypoint) moves.firstElement();
                    moves.removeElementAt(0);
                    // z selects the move. 2 walks at 5 px per tick. 3 jumps with velY -10 and a
                    // ninth of the distance per tick, so 90 px gives 10. 4 falls with that same
                    // horizontal speed. Any other z teleports straight onto the waypoint.
                    if (goal.z == 2) {
                        state = 2;
                        if (posX - goal.x > 0) {
                            facing = -1;
                        } else if (posX - goal.x < 0) {
                            facing = 1;
                        }
                        velX = 5 * facing;
                        velY = 0;
                    } else if (goal.z == 3) {
                        state = 3;
                        GameCanvas.getInstance().addDust(-1, posX - -8, posY);
                        GameCanvas.getInstance().addDust(1, posX - 8, posY);
                        if (posX - goal.x > 0) {
                            facing = -1;
                        } else if (posX - goal.x < 0) {
                            facing = 1;
                        }
                        velX = absoluteValue(posX - goal.x) / 9 * facing;
                        velY = -10;
                    } else if (goal.z == 4) {
                        state = 4;
                        if (posX - goal.x > 0) {
                            facing = -1;
                        } else if (posX - goal.x < 0) {
                            facing = 1;
                        }
                        velX = absoluteValue(posX - goal.x) / 9 * facing;
                        velY = 0;
                    } else {
                        posX = goal.x;
                        posY = goal.y;
                        goal = null;
                    }
                }
                // Frames 8 to 11 loop until animFrame passes 5. After that, frames 0 and 1
                // alternate on an 11-tick cycle.
                if (state == 6) {
                    if (animFrame2 >= 8 && animFrame2 <= 11) {
                        animFrame2++;
                        animFrame++;
                        if (animFrame2 > 11) {
                            animFrame2 = 8;
                        }
                        if (animFrame > 5) {
                            animFrame2 = 0;
                        }
                    }
                    if (animFrame2 <= 1) {
                        animFrame++;
                        if (animFrame > 6) {
                            animFrame2 = 0;
                        } else {
                            animFrame2 = 1;
                        }
                        if (animFrame > 10) {
                            animFrame = 0;
                        }
                    }
                }
                hudX = posX;
                hudY = posY;
                // Trail and charge switches are considered only 7 s after lastRestTime.
                if (System.currentTimeMillis() - lastRestTime > 7000) {
                    if (!attacking && isInSpecialA() && score >= 500) {
                        attacking = true;
                        Effects.addFollowing(60, this, 1);
                    }
                    if (charging && isInSpecialB()) {
                        charging = false;
                        charging2 = true;
                    }
                }
            }
        }
        // While animState counts down, frame 21 is shown and the state switch is skipped entirely.
        if (animState > 0) {
            animFrame2 = 21;
            animState--;
        } else {
            switch (state) {
                case 1:
                    hardMode = false;
                    idleTicks = 0;
                    if (attacking) {
                        if (facing == 1) {
                            hitX = posX + 21 + 4;
                            hitY = posY - 15;
                        } else {
                            hitX = posX - 24 - 4;
                            hitY = posY - 15;
                        }
                    }
                    Actor actor = this;
                    for (int i = 0; i < actor.effectList.size(); i++) {
                        TrailParticle p;
                        (p = (TrailParticle) actor.effectList.elementAt(i)).advance();
                        if (p.frame >= 6) {
                            actor.effectList.removeElementAt(i);
                        }
                    }
                    actor.velX = 0;
                    actor.velY = 0;
                    actor.animFrame++;
                    actor.hudX = actor.posX;
                    actor.hudY = actor.posY;
                    // Idle animation loops over 0 to 30. Frame 0 is shown for the first 5 of every
                    // 15 ticks, frame 1 for the rest.
                    if (actor.animFrame > 30) {
                        actor.animFrame = 0;
                    }
                    if (actor.animFrame % 15 < 5) {
                        actor.animFrame2 = 0;
                    } else {
                        actor.animFrame2 = 1;
                    }
                    actor.updateNeighbours();
                    if (System.currentTimeMillis() - actor.lastRestTime > 7000) {
                        if (!actor.attacking && actor.isInSpecialA() && actor.score >= 500) {
                            actor.attacking = true;
                            Effects.addFollowing(60, actor, 1);
                        }
                        if (actor.charging && actor.isInSpecialB()) {
                            actor.charging = false;
                            actor.charging2 = true;
                        }
                    }
                    break;

                case 2:
                    if (charging) {
                        idleTicks++;
                        if (slots[4].template.id == 485 && slots[4].upgrade >= 4) {
                            hardMode = true;
                        }
                        if (idleTicks > 20) {
                            hardMode = false;
                        }
                    }
                    if (attacking) {
                        if (facing == 1) {
                            if (codes[attackPhase] == 1737) {
                                hitX = posX + 21 + 4;
                                hitY = posY - 19;
                            } else {
                                hitX = posX + 21 + 4;
                                hitY = posY - 16;
                            }
                        } else if (codes[attackPhase] == 1737) {
                            hitX = posX - 24 - 4;
                            hitY = posY - 19;
                        } else {
                            hitX = posX - 24 - 4;
                            hitY = posY - 16;
                        }
                    } else if (charging) {
                        if (facing == 1) {
                            hitX = posX + 15;
                            hitX2 = posX - 25;
                            hitY = posY;
                            hitY2 = posY;
                        } else {
                            hitX = posX - 18;
                            hitX2 = posX + 25;
                            hitY = posY;
                            hitY2 = posY;
                        }
                    }
                    // For remote actors, a walk that ends farther from the goal than it started is
                    // treated as an overshoot and resets to idle below.
                    int startDistance = 0;
                    if (!isPlayer && goal != null) {
                        startDistance = absoluteValue(posX - goal.x);
                    }
                    animFrame++;
                    if (animFrame >= 10) {
                        animFrame = 0;
                    }
                    animFrame2 = (animFrame >> 1) + 2;
                    // Tile flag 0x40 just under the feet halves walking speed.
                    if ((TileMap.getTileFlags(posX, posY - 1) & 0x40) == 64) {
                        posX += velX >> 1;
                    } else {
                        posX += velX;
                    }
                    // Flag 4 blocks on the right and flag 8 on the left. In runMode 1 the player
                    // jumps over instead of stopping, and remote actors go idle either way.
                    if (facing == 1) {
                        if (GameScreen.runMode != 1) {
                            if (TileMap.hasTileFlag(posX + halfWidth, posY - bodyHeight, 4)) {
                                if (isPlayer) {
                                    velX = 0;
                                    posX = TileMap.tileEdge(posX + halfWidth) - halfWidth;
                                } else {
                                    resetToIdle();
                                }
                            }
                        } else if (TileMap.hasTileFlag(posX + halfWidth, posY - bodyHeight, 4)) {
                            if (isPlayer) {
                                state = 3;
                                if (state == 3) {
                                    velY -= 10;
                                }
                            } else {
                                resetToIdle();
                            }
                        }
                    } else if (GameScreen.runMode != 1) {
                        if (TileMap.hasTileFlag(posX - halfWidth - 1, posY - bodyHeight, 8)) {
                            if (isPlayer) {
                                velX = 0;
                                posX = TileMap.tileEdge(posX - halfWidth - 1) + TileMap.tileSize + halfWidth;
                            } else {
                                resetToIdle();
                            }
                        }
                    } else if (TileMap.hasTileFlag(posX - halfWidth - 1, posY - bodyHeight, 8)) {
                        if (isPlayer) {
                            state = 3;
                            if (state == 3) {
                                velY -= 10;
                            }
                        } else {
                            resetToIdle();
                        }
                    }
                    if (!charging && isInSpecialB()) {
                        charging = true;
                        charging2 = false;
                    }
                    if (!attacking && isInSpecialA() && score >= 500) {
                        // The trail needs a move away from the hud anchor (set while idle). The
                        // distance is the larger of dx and dy, and it must be over 150 px for the
                        // player or 40 for others. For example, dx 160 and dy 20 gives 160, which
                        // starts it for the player.
                        effectFrontDelayX = MathUtil.abs(posX - hudX);
                        effectFrontDelayY = MathUtil.abs(posY - hudY);
                        effectFrontDelayX = effectFrontDelayX > effectFrontDelayY ? effectFrontDelayX : effectFrontDelayY;
                        if (isPlayer && effectFrontDelayX > 150 || !isPlayer && effectFrontDelayX > 40) {
                            attacking = true;
                            Effects.addFollowing(60, this, 1);
                        }
                        effectFrontDelayY = 0;
                        effectFrontDelayX = 0;
                    }
                    // Player walking slows by 1 per tick and settles once speed hits 0.
                    if (isPlayer) {
                        if (velX > 0) {
                            velX--;
                        } else if (velX < 0) {
                            velX++;
                        } else {
                            resetState();
                        }
                    }
                    // With no flag-2 tile underfoot, a player who has moved since the last report
                    // starts falling with a 3 px/tick drift.
                    if ((TileMap.getTileFlags(posX, posY) & 2) != 2) {
                        if (isPlayer) {
                            if ((posX - lastClickX != 0 || posY - lastClickY != 0) && isPlayer) {
                                animFrame2 = 7;
                                state = 4;
                                velX = 3 * facing;
                                fallTicks = 0;
                            }
                        } else {
                            resetToIdle();
                        }
                    }

                    if (!(isPlayer || goal == null || absoluteValue(posX - goal.x) <= startDistance)) {
                        resetToIdle();
                    }

                    if (charging) {
                        if (GameCanvas.tick % 5 == 0) {
                            // Charging puff 32 px behind (facing<<5), once every 5 ticks.
                            Effects.addScaled(120, posX - (facing << 5), posY, 0, (byte) facing);
                        }
                    } else {
                        GameCanvas.getInstance().addDust(facing, posX - (facing << 3), posY);
                    }

                    updateNeighbours();

                    // Trail effects appear 16 px behind (facing<<4), every 8th tick, with a type
                    // chosen by getBrickKind.
                    int trailX = posX - (facing << 4);
                    int trailY = posY;
                    if (attacking && slots[4].upgrade >= 4 && getBrickKind() > 0 && GameCanvas.tick % 8 == 0) {
                        if (getBrickKind() == 1) {
                            Effects.add(116, trailX, trailY, 2);
                        } else if (getBrickKind() == 2) {
                            Effects.add(117, trailX, trailY, 2);
                        } else if (getBrickKind() == 3) {
                            Effects.add(118, trailX, trailY, 2);
                        }
                    }
                    break;

                case 3:
                    hardMode = false;
                    idleTicks = 0;
                    if (attacking) {
                        if (facing == 1) {
                            hitX = posX + 21 + 4;
                            hitY = posY - 30;
                        } else {
                            hitX = posX - 23 - 4;
                            hitY = posY - 30;
                        }
                    }
                    if (GameScreen.runMode == 1) {
                        if (facing == 1) {
                            velX = 5;
                        } else {
                            velX = -5;
                        }
                    }
                    if (isInSpecialB()) {
                        charging = true;
                        charging2 = false;
                    }
                    posX += velX;
                    posY += velY;
                    // Hitting the top of the map stops the rise and starts descending.
                    if (posY < 0) {
                        posY = 0;
                        velY = -1;
                    }
                    velY++;
                    // Clamps a remote jump's horizontal speed so it lands on goal.x instead of
                    // passing it, and never heads away from it.
                    if (!isPlayer && goal != null) {
                        int diff;
                        if ((diff = goal.x - posX) > 0) {
                            if (velX > diff) {
                                velX = diff;
                            }
                            if (velX < 0) {
                                velX = diff;
                            }
                        } else if (diff < 0) {
                            if (velX < diff) {
                                velX = diff;
                            }
                            if (velX > 0) {
                                velX = diff;
                            }
                        } else {
                            velX = diff;
                        }
                    }
                    if (animFrame == 0) {
                        animFrame2 = 7;
                    } else {
                        animFrame2 = 23;
                    }
                    if (animated) {
                        // Near the apex (velY -3 to 0) the frames 8 to 11 are chosen.
                        if (velY == -3) {
                            animFrame2 = 8;
                        } else if (velY == -2) {
                            animFrame2 = 9;
                        } else if (velY == -1) {
                            animFrame2 = 10;
                        } else if (velY == 0) {
                            animFrame2 = 11;
                        }
                    }
                    if (facing == 1) {
                        if ((TileMap.getTileFlags(posX + halfWidth, posY - 1) & 4) == 4 && posX <= TileMap.tileEdge(posX + halfWidth) + 12) {
                            posX = TileMap.tileEdge(posX + halfWidth) - halfWidth;
                            velX = 0;
                        }
                    } else if ((TileMap.getTileFlags(posX - halfWidth, posY - 1) & 8) == 8 && posX >= TileMap.tileEdge(posX - halfWidth) + 12) {
                        posX = TileMap.tileEdge(posX + 24 - halfWidth) + halfWidth;
                        velX = 0;
                    }
                    // At the top of the arc (velY 0) the player turns into a fall with velY 1, and
                    // ladderLockY records the height.
                    if (velY == 0) {
                        if (isPlayer) {
                            ladderLockY = posY;
                            state = 4;
                            animFrame = 0;
                            if (animated) {
                                fallTicks = 1;
                            } else {
                                fallTicks = 0;
                            }
                            velY = 1;
                        } else {
                            resetToIdle();
                        }
                    }
                    if (isPlayer && !dead3 && isInZone()) {
                        dead3 = true;
                        stateChanged = true;
                        NetService.getInstance().requestMapChange();
                        GameCanvas.stopInput();
                        GameCanvas.clearInput();
                        break;
                    }
                    if (slideTicks < 0) {
                        slideTicks++;
                    }
                    // A tile with flag 8192 at head height ends the jump early.
                    if (posY > height && TileMap.hasTileFlag(posX, posY - height, 8192)) {
                        if (isPlayer) {
                            state = 4;
                            animFrame = 0;
                            fallTicks = 0;
                            velY = 1;
                        } else {
                            resetToIdle();
                        }
                    }
                    // A remote actor that rises above its waypoint's height goes back to idle.
                    if (isPlayer || goal == null || posY >= goal.y) {
                        break;
                    }
                    resetToIdle();
                    break;

                case 4:
                    hardMode = false;
                    idleTicks = 0;
                    if (attacking) {
                        if (facing == 1) {
                            hitX = posX + 21 + 4;
                            hitY = posY - 19;
                        } else {
                            hitX = posX - 24;
                            hitY = posY - 20;
                        }
                    }
                    updateJumping();
                    break;

                case 5:
                    hardMode = false;
                    idleTicks = 0;
                    animFrame++;
                    // fallTicks and slideTicks hold the death target copied from
                    // pendingX/pendingY. X eases a quarter of the gap each tick: 100 toward 20
                    // goes 100, 80, 60. For the first 7 frames Y moves by animFrame-10 (-9 up to
                    // -3), then it eases a quarter per tick like X.
                    posX += (fallTicks - posX) / 4;
                    if (animFrame > 7) {
                        posY += (slideTicks - posY) / 4;
                    } else {
                        posY += animFrame - 10;
                    }
                    // The actor snaps onto the target within 4 px horizontally and 10 px
                    // vertically, then settles in state 14. The player path also triggers
                    // onPlayerDeath here.
                    if (MathUtil.abs(fallTicks - posX) < 4 && MathUtil.abs(slideTicks - posY) < 10) {
                        posX = fallTicks;
                        posY = slideTicks;
                        state = 14;
                        setTail(60);
                        if (isPlayer) {
                            GameScreen.getInstance().onPlayerDeath();
                        }
                    }

                    animFrame2 = 21;
                    break;

                case 6:
                    hardMode = false;
                    idleTicks = 0;
                    if (animFrame2 != 21 || animState > 0) {
                        break;
                    }
                    animFrame2 = 0;
                    break;
                case 7:
                case 8:
                default:
                    break;

                case 9:
                    hardMode = false;
                    idleTicks = 0;
                    // Knockback: knockbackTick is added to Y and grows by 1 per tick, so a
                    // negative start rises, then sinks. It ends when it reaches 0.
                    posX += velX * facing;
                    posY += knockbackTick;
                    knockbackTick++;
                    if (animFrame == 0) {
                        animFrame2 = 7;
                    } else {
                        animFrame2 = 23;
                    }
                    if (animated) {
                        if (knockbackTick == -3) {
                            animFrame2 = 8;
                        } else if (knockbackTick == -2) {
                            animFrame2 = 9;
                        } else if (knockbackTick == -1) {
                            animFrame2 = 10;
                        } else if (knockbackTick == 0) {
                            animFrame2 = 11;
                        }
                    }
                    // moves must hold at least one waypoint here, because firstElement throws on
                    // an empty list. That waypoint is turned into a fall (z 4) for when the actor
                    // resumes.
                    if (knockbackTick == 0) {
                        state = 6;
                        ((Waypoint) moves.firstElement()).z = 4;
                        animFrame = 0;
                        velY = 1;
                    }
                    break;

                case 10:
                    hardMode = false;
                    idleTicks = 0;
                    // Leaving a tile with flag 64 turns this state into a fall.
                    if (!TileMap.hasTileFlag(posX, posY, 64)) {
                        state = 4;
                    }
                    animFrame++;
                    if (animFrame >= 5) {
                        animFrame = 0;
                    }
                    animFrame2 = animFrame + 2;
                    if (facing == 1) {
                        if (TileMap.hasTileFlag(posX + halfWidth, posY - 1, 4)) {
                            velX = 0;
                            posX = TileMap.tileEdge(posX + halfWidth) - halfWidth;
                        }
                    } else if (TileMap.hasTileFlag(posX - halfWidth - 1, posY - 1, 8)) {
                        velX = 0;
                        posX = TileMap.tileEdge(posX - halfWidth - 1) + TileMap.tileSize + halfWidth;
                    }

                    posX += velX;
                    if (velX > 0) {
                        velX--;
                    } else if (velX < 0) {
                        velX++;
                    } else if (posX - lastClickX != 0) {
                        // The report is flagged only once the clock reaches baseTime + cacheKey.
                        if (isPlayer && System.currentTimeMillis() - (baseTime + cacheKey) >= 0L) {
                            alertPending = true;
                        }
                        state = 11;
                    }

                    GameCanvas.getInstance();
                    GameCanvas.addSplash(posX, posY);
                    GameCanvas.getInstance().addDust(facing, posX - (facing << 3), posY);
                    break;

                case 11:
                    hardMode = false;
                    idleTicks = 0;
                    updateWalking();
                    break;

                case 12:
                    hardMode = false;
                    idleTicks = 0;
                    updateFalling();
                    break;

                case 13:
                    hardMode = false;
                    idleTicks = 0;
                    break;

                case 14:
                    hardMode = false;
                    idleTicks = 0;
                    break;
            }
        }
        // A nonzero pendingX or pendingY starts the death sequence toward (pendingX, pendingY).
        // Zero on both means nothing is pending, so a target at exactly (0,0) cannot be requested
        // this way. Both are cleared at the end so the sequence starts only once.
        if (pendingX != 0 || pendingY != 0) {
            short targetToken = pendingY;
            short warpKey = pendingX;
            if (isPlayer) {
                stateChanged = true;
                for (int i = 0; i < GameScreen.actors.size(); i++) {
                    ((Actor) GameScreen.actors.elementAt(i)).filterTypeB = -9999;
                }
            }
            state = 5;
            fallTicks = warpKey;
            slideTicks = targetToken;
            animFrame = 0;
            health = 0;
            filterTypeA = -9999;
            filterTypeB = -9999;
            pendingX = 0;
            pendingY = 0;
        }
        // pendingWarp holds {counter, x, y}. Counter 0 plays the effect, 1 to 9 only count up, and
        // at 10 the actor is moved. From 0, the move therefore happens on the 11th tick.
        if (this.pendingWarp != null) {
            if (this.pendingWarp[0] == 0) {
                this.pendingWarp[0]++;
                Effects.addFollowing(60, this, 1);
            } else if (this.pendingWarp[0] < 10) {
                this.pendingWarp[0]++;
            } else {
                this.posX = this.pendingWarp[1];
                this.posY = this.pendingWarp[2];
                this.pendingWarp = null;
                Effects.addFollowing(60, this, 1);
                if (this.isPlayer) {
                    // After a warp the player falls (state 4) unless the tile has flag 2.
                    // findItemAt gets 1 or 0 to match.
                    if ((TileMap.getTileFlags(this.posX, this.posY) & 2) != 2) {
                        this.state = 4;
                        getInstance().findItemAt(GameScreen.params[38], 1);
                    } else {
                        getInstance().findItemAt(GameScreen.params[38], 0);
                    }
                }
            }
        }
        // An idle remote actor with a nonzero home is held there. A zero home coordinate means no
        // home.
        if (!isPlayer && moves.size() == 0 && homeX != 0 && homeY != 0 && goal == null) {
            if (homeX != posX) {
                posX = homeX;
            }
            if (homeY != posY) {
                posY = homeY;
            }
            if (health > 0) {
                state = 6;
            }
        }
        // shortCycle stays within 0 to 5.
        shortCycle++;
        if (shortCycle > 5) {
            shortCycle = 0;
        }
        updateStuckState();
        // Runs with the state left by everything above.
        super.cleanup((byte) 0, state);
    }

}
