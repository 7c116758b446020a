package game;

/**
 * The same actor type serves players and NPCs. isPlayer decides how landing, stuck recovery,
 * cooldowns and hit lists are handled.
 */
public class Actor extends Entity {
    public Actor linkedActor;
    public Actor pairedActor;
    public boolean primaryFlag;
    public boolean secondaryFlag;
    public boolean tertiaryFlag;
    public ActorInfo info;
    public long timestamp;
    private int hudY;
    public int posX = 24;
    public int posY = 24;
    public int velX;
    public int velY;
    public int airTicks;
    private int fallTicks;
    private int stepCounter;
    public int state = 5;
    public int facing = 1;
    public int teamId;
    public int bodyType;
    public int baseStat;
    public int bonusStat;
    public int extraStat;
    public int mana;
    public int stateTimer;
    private int landingLimitY;
    public long lastActionMillis;
    public int index;
    public int level;
    public int score;
    public int total;
    public int amount;
    public int limit;
    public int offset;
    public int value;
    public int counter;
    public int height = 32;
    private int hitboxStartOffset = 11;
    private int hitboxHeightOffset = 16;
    public boolean isPlayer;
    public int pose;
    public boolean charging = false;
    public boolean attacking = false;
    public Skill currentSkill;
    /**
     * Slot 4 is the one examined by isInSpecialA and isInSpecialB.
     */
    public Equipment[] slots = new Equipment[5];
    public byte team;
    public Mob targetMob;
    public Actor targetActor;
    public Mob[] targetMobs;
    public Actor[] targetActors;
    /**
     * Only values of zero or more take part in hostility checks, so -9999 leaves this unset.
     */
    public int enemyTeamId = -9999;
    public int secondEnemyTeamId = -9999;
    public boolean dead;
    private long chargeStartMillis;
    public int homeX;
    public int homeY;
    public ObjectList path = new ObjectList();
    public boolean isCharging;
    public Waypoint goal;
    private int lastPosX;
    private int lastPosY;
    private int stuckCount;
    private long lastUpdateMillis;
    public short bodyFrame;
    public short helmetId;
    public short armorId;
    private int frameIndex;
    private int effectFrontIndex;
    private int effectBackIndex;
    private int effectTopIndex;
    private int effectFrontDelayX;
    private int comboStep;
    private int effectTopX;
    private int effectFrontDelayY;
    private int effectBackY;
    private int effectTopY;
    private EffectAnimation aimSet = null;
    private EffectAnimation effectBack = null;
    private EffectAnimation effectTop = null;
    public Dialog dialog = null;
    public SkillAnimation currentAnim;
    public HitTarget[] hitTargets;
    private int actionIndex;
    public Skill queuedSkill;
    public boolean skillLocked;

    // Moves an NPC that has stopped making progress onto the nearest free tile below it.
    private void updateStuckState() {
        if (!this.isPlayer) {
            if (this.pose == 12 && this.lastPosX == this.posX && this.lastPosY == this.posY) {
                this.stuckCount++;
            } else if (this.pose == 0 && (TileMap.flagsAt(this.posX, this.posY) & 2) != 2) {
                this.stuckCount++;
            } else {
                this.stuckCount = 0;
            }
            // Two stuck checks in a row trigger recovery. A single check with no progress does
            // not.
            if (this.stuckCount > 1) {
                // The scan probes downward in 24-pixel steps from posY to below posY + 150, which
                // is at most seven probes. It stops at the first probe whose tile lacks bit 2.
                for (int scanY = this.posY; scanY < this.posY + 150; scanY += 24) {
                    if ((TileMap.flagsAt(this.posX, scanY) & 2) != 2) {
                        int groundY;
                        // groundY is the tile start plus 24. When that lies more than one tile
                        // below, the actor moves halfway: posY 100 and groundY 168 give posY 134.
                        if ((groundY = TileMap.tileStart(scanY) + 24) - this.posY > 24) {
                            this.posY += (groundY - this.posY) / 2;
                            if (!this.charging && !this.attacking) {
                                this.pose = 12;
                            }
                            this.path.removeAllElements();
                            this.goal = null;
                        } else {
                            // When the target is close, the actor snaps onto it and all movement,
                            // path and home data are cleared, so it starts again from state 1.
                            this.state = 1;
                            this.path.removeAllElements();
                            this.goal = null;
                            this.velX = 0;
                            this.velY = 0;
                            this.airTicks = 0;
                            this.fallTicks = 0;
                            this.stepCounter = 0;
                            this.stuckCount = 0;
                            this.homeX = 0;
                            this.homeY = 0;
                            this.posY = groundY;
                        }
                        this.hudY = this.posY;
                        return;
                    }
                }
                // If no probe qualifies, nothing moves and stuckCount keeps growing, so the scan
                // repeats on later calls.
                return;
            }
        }
    }

    private void checkGroundState() {
        if (this.state != 14 && this.state != 5) {
            // A target mob in state 0 cancels the animation at once. Non-players then reset if
            // they stand on a tile with bit 2 set, and go to state 6 otherwise.
            if (this.currentAnim != null && this.targetMob != null && this.targetMob.state == 0) {
                if (!this.isPlayer) {
                    if ((TileMap.flagsAt(this.posX, this.posY) & 2) == 2) {
                        this.resetState();
                    } else {
                        this.state = 6;
                    }
                }
                this.frameIndex = 0;
                this.currentAnim = null;
                this.effectTop = null;
                this.effectBack = null;
                this.aimSet = null;
                this.effectTopIndex = 0;
                this.effectBackIndex = 0;
                this.effectFrontIndex = 0;
                this.targetMob = null;
                this.hitTargets = null;
                this.dialog = null;
            }
            // An animation counts as finished when frameIndex has run past its frames. A pending
            // dialog holds it open.
            if (this.currentAnim != null && this.dialog == null && this.frameIndex >= this.currentFrames().length) {
                if (!this.isPlayer) {
                    if ((TileMap.flagsAt(this.posX, this.posY) & 2) == 2) {
                        this.resetState();
                    } else {
                        this.state = 6;
                    }
                }
                this.frameIndex = 0;
                this.currentAnim = null;
                this.effectTop = null;
                this.effectBack = null;
                this.aimSet = null;
                this.effectTopIndex = 0;
                this.effectBackIndex = 0;
                this.effectFrontIndex = 0;
                this.dialog = null;
            }
            AnimationFrame[] frames;
            if ((frames = this.currentFrames()) != null) {
                // the hit is applied two thirds of the way through the animation
                if (this.isPlayer && this.currentSkill.template.type == 2) {
                    // Integer division sets the hit frame: 9 frames give 9 - 3 = 6, and 10 frames
                    // give 10 - 3 = 7.
                    if (this.frameIndex == frames.length - frames.length / 3) {
                        GameService.getInstance().useBuffSkill();
                        this.refreshSkill();
                        return;
                    }
                } else if ((this.targetMob != null || !this.isPlayer && this.targetActor != null
                        || this.isPlayer && this.targetActor != null && canAttack(this.targetActor))
                        && this.dialog == null && this.frameIndex == frames.length - frames.length / 3) {
                    this.buildHitList();
                    if (this.isPlayer) {
                        this.refreshSkill();
                    }
                }
            }
        }
    }

    public final void refreshSkill() {
        // This runs at most once every 500 ms, and the timestamp is only refreshed when the body
        // runs.
        if (System.currentTimeMillis() - this.lastUpdateMillis > 500L) {
            // The queued skill replaces the current one unless the current skill has template type
            // 1.
            if (this.queuedSkill != null && this.currentSkill.template.type != 1 && this.queuedSkill != null) {
                this.currentSkill = this.queuedSkill;
                GameService.getInstance().selectSkill(this.currentSkill.template.id);
            }
            if (this.skillLocked) {
                if (this.queuedSkill != null) {
                    this.currentSkill = this.queuedSkill;
                    GameService.getInstance().selectSkill(this.currentSkill.template.id);
                }
            } else if (GameCanvas.gameMode != 1) {
                this.queuedSkill = this.currentSkill;
            }
            this.lastUpdateMillis = System.currentTimeMillis();
        }
    }

    private void updateWalking() {
        ++this.airTicks;
        if (this.facing == 1) {
            // The wall probe sits 11 pixels ahead and 16 up. Bit 4 blocks movement to the right
            // and bit 8 blocks movement to the left.
            if ((TileMap.flagsAt(this.posX + this.hitboxStartOffset, this.posY - this.hitboxHeightOffset) & 4) == 4) {
                this.velX = 0;
            }
        } else if ((TileMap.flagsAt(this.posX - this.hitboxStartOffset, this.posY - this.hitboxHeightOffset) & 8) == 8) {
            this.velX = 0;
        }

        // The posY > height guard keeps the head probe inside the map. Bit 8192 above the head
        // makes the actor fall unless bit 2 is under its feet, in which case it snaps to the tile
        // start.
        if (this.posY > this.height && TileMap.hasFlag(this.posX, this.posY - this.height, 8192)) {
            if (!TileMap.hasFlag(this.posX, this.posY, 2)) {
                this.state = 4;
                this.airTicks = 0;
                this.fallTicks = 0;
                this.velY = 1;
            } else {
                this.posY = TileMap.tileStart(this.posY);
            }
        }

        this.posX += this.velX;
        this.posY += this.velY;
        if (this.posY < 0) {
            this.velY = 0;
            this.posY = 0;
        }

        // Losing ground while level starts a fall with half the delay ticks as sideways speed: 6
        // delay ticks give velX 3 * facing.
        if (this.velY == 0) {
            if ((TileMap.flagsAt(this.posX, this.posY) & 2) != 2) {
                this.state = 4;
                this.velX = (this.getDelayTicks() >> 1) * this.facing;
                this.fallTicks = 0;
                this.airTicks = 0;
            }
        } else if (this.velY < 0) {
            // Upward speed decays toward zero and jumps from 0 to 1, so the actor never hangs at
            // the apex.
            ++this.velY;
            if (this.velY == 0) {
                this.velY = 1;
            }
        } else {
            // Downward speed grows by one every 5 air ticks, and the clamp below holds it at 3.
            if (this.velY < 20 && this.airTicks % 5 == 0) {
                ++this.velY;
            }

            if (this.velY > 3) {
                this.velY = 3;
            }

            // The feet are probed 3 pixels ahead so the actor lands on the tile end before sinking
            // into the tile.
            if ((TileMap.flagsAt(this.posX, this.posY + 3) & 2) == 2 && this.posY <= TileMap.tileEnd(this.posY + 3)) {
                this.velY = 0;
                this.velX = 0;
                this.posY = TileMap.tileEnd(this.posY + 3);
            }

            // Entering a bit-64 tile more than 8 pixels deep puts the actor in state 11. Its posY
            // becomes the tile start plus 12, velX becomes twice facing, and velY is quartered.
            if (TileMap.hasFlag(this.posX, this.posY, 64) && this.posY % TileMap.tileSize > 8) {
                this.state = 10;
                this.velX = this.facing << 1;
                this.velY >>= 2;
                this.posY = TileMap.tileStart(this.posY) + 12;
                this.state = 11;
                return;
            }

            if (TileMap.hasFlag(this.posX, this.posY, 2048)) {
                this.state = 11;
                return;
            }
        }

        // Friction moves velX one step toward zero every tick.
        if (this.velX > 0) {
            --this.velX;
        } else if (this.velX < 0) {
            ++this.velX;
        }
    }

    private void resetToIdle() {
        this.state = 6;
        this.velX = 0;
        this.velY = 0;
        this.fallTicks = 0;
        this.airTicks = 0;
    }

    private static int absoluteValue(int value) {
        return value > 0 ? value : -value;
    }

    private void updateJumping() {
        // Within 4 pixels of the map bottom the jump ends at once.
        if (this.posY + 4 >= TileMap.mapHeight) {
            this.resetState();
            this.velY = 0;
            this.velX = 0;
        } else {
            // Only an actor exactly on a 24-pixel row over a tile with bit 2 lands here. Players
            // return at once, while NPCs fall through to the code below.
            if (this.posY % 24 == 0 && (TileMap.flagsAt(this.posX, this.posY) & 2) == 2) {
                if (this.isPlayer) {
                    this.velY = 0;
                    this.velX = 0;
                    this.fallTicks = 0;
                    this.airTicks = 0;
                    this.resetState();
                    return;
                }

                this.resetToIdle();
                this.pose = 0;
                // posX - -8 equals posX + 8, so dust spawns 8 pixels to each side.
                EffectManager.getInstance().spawnDust(-1, this.posX - -8, this.posY);
                EffectManager.getInstance().spawnDust(1, this.posX - 8, this.posY);
            }

            this.pose = 12;
            this.posX += this.velX;
            // NPCs clamp their horizontal speed so they land on the goal column
            if (!this.isPlayer && this.goal != null) {
                int dist;
                // The clamp runs after posX has moved, so it shapes next tick's step. For example,
                // goal.x 100, posX 95 and velX 8 give velX 5. A velX pointing away from the goal
                // is replaced by dist, and dist 0 stops horizontal motion.
                if ((dist = this.goal.x - this.posX) > 0) {
                    if (this.velX > dist) {
                        this.velX = dist;
                    }

                    if (this.velX < 0) {
                        this.velX = dist;
                    }
                } else if (dist < 0) {
                    if (this.velX < dist) {
                        this.velX = dist;
                    }

                    if (this.velX > 0) {
                        this.velX = dist;
                    }
                } else {
                    this.velX = dist;
                }
            }

            this.posY += this.velY;
            // In a jump, gravity adds 1 per tick up to 20.
            if (this.velY < 20) {
                ++this.velY;
            }

            if (this.facing == 1) {
                // Wall probes one pixel above the feet stop the actor at the tile edge, less the
                // hitbox offset.
                if ((TileMap.flagsAt(this.posX + this.hitboxStartOffset, this.posY - 1) & 4) == 4 && this.posX <= TileMap.tileEnd(this.posX + this.hitboxStartOffset) + 12) {
                    this.posX = TileMap.tileEnd(this.posX + this.hitboxStartOffset) - this.hitboxStartOffset;
                    this.velX = 0;
                }
            } else if ((TileMap.flagsAt(this.posX - this.hitboxStartOffset, this.posY - 1) & 8) == 8 && this.posX >= TileMap.tileEnd(this.posX - this.hitboxStartOffset) + 12) {
                this.posX = TileMap.tileEnd(this.posX + 24 - this.hitboxStartOffset) + this.hitboxStartOffset;
                this.velX = 0;
            }

            // Landing needs a downward speed above 4 and ground bit 2 three pixels below. If
            // landingLimitY is set, only tiles at or below that limit count. Players clear the
            // limit when they land.
            if (this.velY > 4 && (this.landingLimitY == 0 || this.landingLimitY <= TileMap.tileStart(this.posY + 3)) && (TileMap.flagsAt(this.posX, this.posY + 3) & 2) == 2) {
                if (this.isPlayer) {
                    this.landingLimitY = 0;
                    this.velY = 0;
                    this.velX = 0;
                    this.fallTicks = 0;
                    this.airTicks = 0;
                    this.posY = TileMap.tileEnd(this.posY + 3);
                    this.resetState();
                    EffectManager.getInstance().spawnDust(-1, this.posX - -8, this.posY);
                    EffectManager.getInstance().spawnDust(1, this.posX - 8, this.posY);
                } else {
                    this.resetToIdle();
                    this.posY = TileMap.tileEnd(this.posY + 3);
                    this.pose = 0;
                    EffectManager.getInstance().spawnDust(-1, this.posX - -8, this.posY);
                    EffectManager.getInstance().spawnDust(1, this.posX - 8, this.posY);
                }
            } else {
                // Only when fallTicks is 1 does the pose follow velY, which maps 3, 2, 1 and 0 to
                // poses 11, 8, 9 and 10. Every other case uses pose 12.
                if (this.fallTicks == 1) {
                    if (this.velY == 3) {
                        this.pose = 11;
                    } else if (this.velY == 2) {
                        this.pose = 8;
                    } else if (this.velY == 1) {
                        this.pose = 9;
                    } else if (this.velY == 0) {
                        this.pose = 10;
                    }
                } else {
                    this.pose = 12;
                }

                if (this.velY > 6 && TileMap.hasFlag(this.posX, this.posY, 64) && this.posY % TileMap.tileSize > 8) {
                    this.posY = TileMap.tileStart(this.posY) + 8;
                    this.state = 10;
                    this.velX = this.facing << 1;
                    this.velY >>= 2;
                    this.posY = TileMap.tileStart(this.posY) + 12;
                }

                if (!this.isPlayer) {
                    if ((TileMap.flagsAt(this.posX, this.posY + 1) & 2) == 2) {
                        this.pose = 0;
                    }

                    // An NPC that drops below its goal row stops the jump and goes idle.
                    if (this.goal != null && this.posY > this.goal.y) {
                        this.resetToIdle();
                    }
                }
            }
        }
    }

    private void updateFalling() {
        this.posY += this.velY;
        // Falling speed grows only on even global ticks and is capped at 20.
        if (this.velY < 20 && EffectManager.tick % 2 == 0) {
            ++this.velY;
        }

        this.pose = 7;
        // Falling past the map bottom, or into a tile with bit 2048, ends in state 5 with
        // stateTimer reset.
        if (this.posY >= TileMap.mapHeight) {
            this.stateTimer = 0;
            this.state = 5;
        } else if (TileMap.hasFlag(this.posX, this.posY, 2)) {
            this.resetState();
            this.velY = 0;
            this.velX = 0;
            this.fallTicks = 0;
            this.airTicks = 0;
            this.posY = TileMap.tileEnd(this.posY);
        } else if (TileMap.hasFlag(this.posX, this.posY, 2048)) {
            this.stateTimer = 0;
            this.state = 5;
        }
    }

    /**
     * This sets armorId and refreshes both the helmet and body frame ids for the current bodyType.
     */
    public final void startAttack() {
        this.armorId = 15;
        this.updateWalkAnim();
        this.updateIdleAnim();
    }

    public final void resetAttackTimer() {
        this.armorId = 15;
    }

    public static Sprite imageFor(int index) {
        try {
            // Any exception, such as images not yet loaded, yields null, so callers must handle a
            // missing sprite.
            return index == 0 ? GameCanvas.images[27] : GameCanvas.images[2];
        } catch (Exception ex) {
            return null;
        }
    }

    public final void updateWalkAnim() {
        if (this.bodyType == 0) {
            this.helmetId = 10;
        } else {
            this.helmetId = 1;
        }
    }

    public final void updateIdleAnim() {
        if (this.bodyType == 0) {
            this.bodyFrame = 9;
        } else {
            this.bodyFrame = 0;
        }
    }

    // Players pay the skill's mana cost and respect its cooldown before the animation starts.
    public final void playAnimation(SkillAnimation animation, int actionIndex) {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.isPlayer) {
            if (currentTimeMillis - this.currentSkill.lastUsedMillis < this.currentSkill.cooldownMillis) {
                this.currentSkill.blocked = true;
                return;
            }

            this.currentSkill.lastUsedMillis = currentTimeMillis;
            // Mana is clamped at zero, so a player with too little mana still casts. A skill still
            // on cooldown is marked blocked and costs nothing.
            this.mana -= this.currentSkill.manaCost;
            if (this.mana < 0) {
                this.mana = 0;
            }
        }

        this.startAnimation(animation, actionIndex);
    }

    public final void startAnimation(SkillAnimation animation, int actionIndex) {
        // All effect progress is reset, so a new animation never resumes an earlier one's effects.
        this.currentAnim = animation;
        this.actionIndex = actionIndex;
        this.frameIndex = 0;
        this.effectTopY = 0;
        this.effectBackY = 0;
        this.effectFrontDelayY = 0;
        this.effectTopX = 0;
        this.comboStep = 0;
        this.effectFrontDelayX = 0;
        this.effectTopIndex = 0;
        this.effectBackIndex = 0;
        this.effectFrontIndex = 0;
        this.aimSet = null;
        this.effectBack = null;
        this.effectTop = null;
    }

    private AnimationFrame[] currentFrames() {
        if (this.currentAnim == null) {
            return null;
        } else {
            // actionIndex 0 selects the forward frames, and every other value selects the backward
            // frames.
            return this.actionIndex == 0 ? this.currentAnim.forwardFrames : this.currentAnim.backwardFrames;
        }
    }

    // Collects everything the current skill hits; players also report the hit list to the service.
    public final void buildHitList() {
        try {
            if (this.isPlayer) {
                if (this.currentSkill.template.type == 2) {
                    return;
                }

                // An uncharged skill with id 42 starts the charge timer and still continues to the
                // hit check.
                if (this.currentSkill.template.id == 42 && !this.currentSkill.isCharged()) {
                    this.isCharging = true;
                    this.chargeStartMillis = System.currentTimeMillis();
                }

                if (this.currentAnim != null && (this.targetMob != null || this.targetActor != null && canAttack(this.targetActor))) {
                    // During a cutscene the skill goes to the cutscene handler, and no hits are
                    // built or sent.
                    if (Cutscene.current != null) {
                        CutsceneHandler.handleSkill(this.currentAnim);
                        return;
                    }

                    int rangeX = this.currentSkill.rangeX();
                    int rangeY = this.currentSkill.rangeY();
                    ObjectList vector = new ObjectList();
                    ObjectList enemies = new ObjectList();
                    if (this.targetActor != null) {
                        enemies.addElement(this.targetActor);
                        // Both scans stop once mobs plus actors reach maxTargets, and the primary
                        // target already counts toward that. Actors are scanned before mobs here,
                        // so when the limit is small nearby actors take precedence.
                        for (int i = 0; i < GameCanvas.actors.size() && vector.size() + enemies.size() < this.currentSkill.maxTargets(); i++) {
                            Actor sk;
                            if ((sk = (Actor) GameCanvas.actors.elementAt(i)).state != 14 && sk.state != 5 && sk.state != 15
                                    && !sk.dead && !sk.equals(this.targetActor) && canAttack(sk)
                                    && this.targetActor.posX - rangeX <= sk.posX && sk.posX <= this.targetActor.posX + rangeX
                                    && this.targetActor.posY - rangeY <= sk.posY && sk.posY <= this.targetActor.posY + rangeY
                                    && (this.facing == -1 && sk.posX <= this.posX || this.facing == 1 && sk.posX >= this.posX)) {
                                enemies.addElement(sk);
                            }
                        }

                        for (int i = 0; i < GameCanvas.mobs.size() && vector.size() + enemies.size() < this.currentSkill.maxTargets(); i++) {
                            Mob ev;
                            if ((ev = (Mob) GameCanvas.mobs.elementAt(i)).state != 1 && ev.state != 0
                                    && this.targetActor.posX - rangeX <= ev.x && ev.x <= this.targetActor.posX + rangeX
                                    && this.targetActor.posY - rangeY <= ev.y && ev.y <= this.targetActor.posY + rangeY
                                    && (this.facing == -1 && ev.x <= this.posX || this.facing == 1 && ev.x >= this.posX)) {
                                vector.addElement(ev);
                            }
                        }
                    } else if (this.targetMob != null && this.targetMob.state != 1 && this.targetMob.state != 0) {
                        vector.addElement(this.targetMob);
                        for (int i = 0; i < GameCanvas.mobs.size() && vector.size() + enemies.size() < this.currentSkill.maxTargets(); i++) {
                            Mob ev;
                            // Extra mobs around a targeted mob are chosen from a fixed box of 100
                            // by 50 around it, not from the skill's range.
                            if ((ev = (Mob) GameCanvas.mobs.elementAt(i)).state != 1 && ev.state != 0
                                    && !ev.equals(this.targetMob) && this.targetMob.x - 100 <= ev.x && ev.x <= this.targetMob.x + 100
                                    && this.targetMob.y - 50 <= ev.y && ev.y <= this.targetMob.y + 50) {
                                vector.addElement(ev);
                            }
                        }

                        for (int i = 0; i < GameCanvas.actors.size() && vector.size() + enemies.size() < this.currentSkill.maxTargets(); i++) {
                            Actor sk;
                            // An actor is hostile if teams 4 and 5 face each other, if either side
                            // is team 3, if both are team 1, or if its teamId matches an enemy
                            // team id. The -9999 default never matches because only ids of zero or
                            // more are compared.
                            if ((sk = (Actor) GameCanvas.actors.elementAt(i)).state != 14 && sk.state != 5 && sk.state != 15
                                    && !sk.dead && (this.team == 4 && sk.team == 5 || this.team == 5 && sk.team == 4
                                    || sk.team == 3 || this.team == 3 || sk.team == 1 && this.team == 1
                                    || this.enemyTeamId >= 0 && this.enemyTeamId == sk.teamId
                                    || this.secondEnemyTeamId >= 0 && this.secondEnemyTeamId == sk.teamId)
                                    && this.targetMob.x - rangeX <= sk.posX && sk.posX <= this.targetMob.x + rangeX
                                    && this.targetMob.y - rangeY <= sk.posY && sk.posY <= this.targetMob.y + rangeY
                                    && (this.facing == -1 && sk.posX <= this.posX || this.facing == 1 && sk.posX >= this.posX)) {
                                enemies.addElement(sk);
                            }
                        }
                    }

                    // Mobs fill the front of hitTargets and actors follow them, so index i +
                    // vector.size() is the first actor slot. The service receives the two lists
                    // separately and does not see this order.
                    this.hitTargets = new HitTarget[vector.size() + enemies.size()];
                    for (int i = 0; i < vector.size(); i++) {
                        this.hitTargets[i] = new HitTarget();
                        // effectIndex is 1-based, so an index of 0 would fail here. Any exception
                        // in this method is caught and printed, and no hits are registered.
                        this.hitTargets[i].effect = GameCanvas.effectTemplates[this.currentAnim.effectIndex - 1];
                        this.hitTargets[i].mob = (Mob) vector.elementAt(i);
                    }
                    for (int i = 0; i < enemies.size(); i++) {
                        this.hitTargets[i + vector.size()] = new HitTarget();
                        this.hitTargets[i + vector.size()].effect = GameCanvas.effectTemplates[this.currentAnim.effectIndex - 1];
                        this.hitTargets[i + vector.size()].actor = (Actor) enemies.elementAt(i);
                    }

                    // The chain effect starts at the first target and links to the next targets.
                    // The loop breaks once i passes 5, so at most six points are added (i = 1..6)
                    // however many targets were hit.
                    if (this.hitTargets.length > 1) {
                        GamePoint origin = new GamePoint();
                        if (this.hitTargets[0].mob != null) {
                            origin = new GamePoint(this.hitTargets[0].mob.x, this.hitTargets[0].mob.y);
                        } else if (this.hitTargets[0].actor != null) {
                            origin = new GamePoint(this.hitTargets[0].actor.posX, this.hitTargets[0].actor.posY);
                        }

                        ObjectList points = new ObjectList();
                        for (int i = 1; i < this.hitTargets.length; i++) {
                            if (this.hitTargets[i].mob != null) {
                                points.addElement(new GamePoint(this.hitTargets[i].mob.x, this.hitTargets[i].mob.y));
                            } else if (this.hitTargets[i].actor != null) {
                                points.addElement(new GamePoint(this.hitTargets[i].actor.posX, this.hitTargets[i].actor.posY));
                            }
                            if (i > 5) {
                                break;
                            }
                        }
                        ChainEffect.create(points, origin, this.getNameColor());
                    }

                    // Mode is 1 for a mob target and 2 for an actor target. It tells the service
                    // which kind was aimed at.
                    int mode = 0;
                    if (this.targetMob != null) {
                        mode = 1;
                    } else if (this.targetActor != null) {
                        mode = 2;
                    }

                    if (this.isPlayer) {
                        GameService.getInstance().sendAttack(vector, enemies, mode);
                    }
                }
                return;
            }

            // Non-player actors use targetMobs and targetActors filled in beforehand. Each array
            // is cleared after use, so a later call does not apply the same targets again.
            if (this.currentAnim != null && (this.targetMob != null || this.targetActor != null)) {
                if (this.targetMobs != null && this.targetActors != null) {
                    this.hitTargets = new HitTarget[this.targetMobs.length + this.targetActors.length];
                    for (int i = 0; i < this.targetMobs.length; i++) {
                        this.hitTargets[i] = new HitTarget();
                        this.hitTargets[i].effect = GameCanvas.effectTemplates[this.currentAnim.effectIndex - 1];
                        this.hitTargets[i].mob = this.targetMobs[i];
                    }
                    for (int i = 0; i < this.targetActors.length; i++) {
                        this.hitTargets[i + this.targetMobs.length] = new HitTarget();
                        this.hitTargets[i + this.targetMobs.length].effect = GameCanvas.effectTemplates[this.currentAnim.effectIndex - 1];
                        this.hitTargets[i + this.targetMobs.length].actor = this.targetActors[i];
                    }
                    this.targetMobs = null;
                    this.targetActors = null;
                } else if (this.targetMobs != null) {
                    this.hitTargets = new HitTarget[this.targetMobs.length];
                    for (int i = 0; i < this.targetMobs.length; i++) {
                        this.hitTargets[i] = new HitTarget();
                        this.hitTargets[i].effect = GameCanvas.effectTemplates[this.currentAnim.effectIndex - 1];
                        this.hitTargets[i].mob = this.targetMobs[i];
                    }
                    this.targetMobs = null;
                } else if (this.targetActors != null) {
                    this.hitTargets = new HitTarget[this.targetActors.length];
                    for (int i = 0; i < this.targetActors.length; i++) {
                        this.hitTargets[i] = new HitTarget();
                        this.hitTargets[i].effect = GameCanvas.effectTemplates[this.currentAnim.effectIndex - 1];
                        this.hitTargets[i].actor = this.targetActors[i];
                    }
                    this.targetActors = null;
                }

                if (this.hitTargets.length > 1 && this.hitTargets[0] != null) {
                    GamePoint origin = new GamePoint();
                    if (this.hitTargets[0].mob != null) {
                        origin = new GamePoint(this.hitTargets[0].mob.x, this.hitTargets[0].mob.y);
                    } else if (this.hitTargets[0].actor != null) {
                        origin = new GamePoint(this.hitTargets[0].actor.posX, this.hitTargets[0].actor.posY);
                    }

                    ObjectList points = new ObjectList();
                    for (int i = 1; i < this.hitTargets.length; i++) {
                        if (this.hitTargets[i].mob != null) {
                            points.addElement(new GamePoint(this.hitTargets[i].mob.x, this.hitTargets[i].mob.y));
                        } else if (this.hitTargets[i].actor != null) {
                            points.addElement(new GamePoint(this.hitTargets[i].actor.posX, this.hitTargets[i].actor.posY));
                        }
                        if (i > 5) {
                            break;
                        }
                    }
                    ChainEffect.create(points, origin, this.getNameColor());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final boolean isInSpecialA() {
        // Only slot 4 is examined, and an empty slot or item gives false.
        if (this.slots != null && this.slots[4] != null && this.slots[4].item != null && (this.slots[4].item.id == 443 || this.slots[4].item.id == 523)) {
            return true;
        }
        return false;
    }

    public final boolean isInSpecialB() {
        if (this.slots != null && this.slots[4] != null && this.slots[4].item != null && (this.slots[4].item.id == 485 || this.slots[4].item.id == 524)) {
            return true;
        }
        return false;
    }

    public final boolean isInSpawnArea() {
        // The view rectangle is extended 30 pixels below the camera's visible height.
        if (this.posX >= GameCanvas.cameraX && this.posX <= GameCanvas.cameraX + GameCanvas.viewWidth && this.posY >= GameCanvas.cameraY && this.posY <= GameCanvas.cameraY + GameCanvas.viewHeight + 30) {
            return true;
        }
        return false;
    }
}
