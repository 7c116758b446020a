package game;

/**
 * A character on the map: paints its skill effects, hit effects, name,
 * HP bar and overhead icons.
 */
public class GameCharacter extends MapObject {

    public GameCharacter parent;
    public GameCharacter partner;
    public boolean flipped;
    public boolean dead;
    public boolean active;
    public long lastMoveTime;
    public CharStats stats;
    public long expireTime, lastTick;
    public int nx = 24, ny = 24;
    public int nx2, ny2;
    public int status = 5;
    public int dir = 1;
    public int teamId;
    public int rank, ofsY, gridY, num;
    public int curHitpoints, maxHitpoints;
    public int misc0, misc1, x8, y8;
    public String name;
    /** text shown above the character's head; "" shows none */
    public String bubbleText = "";
    public byte chatStyle;
    public int height = 32;
    private int headAreaTop = 16;
    /** whether this is the player's own character */
    public boolean isPlayer;
    public int skillFrame;
    public boolean isCharging = false;
    public boolean isAttacking = false;
    public ElementInfo element;
    private DrawableList bubbles = new DrawableList();
    private boolean showName = true;
    public Item[] equip;
    public Item[] equip2 = new Item[5];
    public byte team;
    public Npc nearestPickup;
    public Npc pet;
    public Monster nearestMonster;
    public GameCharacter focus;
    public GroundItem nearestBonus;
    public short[] guild;
    public int filterTypeA = -9999;
    public int filterTypeB = -9999;
    public byte stateTimer;
    public boolean dead2;
    private int blinkFrame2 = 0;
    private boolean jump;
    public short style = -1;
    private int hitEffectCounter = -1;
    public int arrEffectCounter = -1;
    private EffectAnimation hitEffect;
    public EffectAnimation arrEffect;
    /** index of the current frame of the running skill animation */
    private int AniSeq;
    /** frame indexes of the three skill effect layers */
    private int effectFront, effectBack, effectTop;
    /** draw offsets of the three skill effect layers */
    private int offsetX, offsetX2, offsetX3, offsetY, offsetY2, offsetY3;
    private EffectAnimation battleAni = null;
    private EffectAnimation effectp2 = null;
    private EffectAnimation effectp3 = null;
    public AttachedEffect attachedEffect = null;
    public SkillAnimation currentSkill;
    public HitEffect effect[];
    private byte HPpercentOld2;

    public void paint(GameGraphics g) {
        // Outside the spawn area a running skill is ended. AniSeq is set to the frame count so the
        // "finished" test below holds, and the effect counters go back to -1, which means idle.
        if (!isInSpawnArea()) {
            if (currentSkill != null) {
                AniSeq = currentFrames().length;
                currentSkill = null;
                effect = null;
                hitEffect = (arrEffect = null);
                arrEffectCounter = (hitEffectCounter = -1);
            }
            return;
        }
        drawBehind(g, nx, ny);
        // With status 15 or a positive guild[0], only the behind layer is drawn: no overhead text,
        // body, effects or front layer.
        if (status == 15 || (guild != null && guild[0] > 0)) {
            return;
        }
        drawOverhead(g);
        // AniSeq at or past the frame count means the skill has run out. The plain body is drawn,
        // but currentSkill is not cleared here.
        if (currentSkill == null || AniSeq >= currentFrames().length) {
            draw(g);
        } else {
            try {
                SkillFrame f[] = currentFrames();
                skillFrame = f[AniSeq].bodyFrame;
                // Effect ids are 1-based and 0 means no new effect on this frame. For example,
                // effectId 3 plays effectAnimations[2] and replaces whatever the front layer was
                // showing.
                if (f[AniSeq].effectId != 0) {
                    battleAni = GameScreen.effectAnimations[f[AniSeq].effectId - 1];
                    // Starting an effect restarts its frame index and clears its offsets, so the
                    // offset test below picks them up from this frame.
                    offsetX = offsetY = effectFront = 0;
                }
                if (f[AniSeq].effectId2 != 0) {
                    effectp2 = GameScreen.effectAnimations[f[AniSeq].effectId2 - 1];
                    offsetX2 = offsetY2 = effectBack = 0;
                }
                if (f[AniSeq].effectId3 != 0) {
                    effectp3 = GameScreen.effectAnimations[f[AniSeq].effectId3 - 1];
                    offsetX3 = offsetY3 = effectTop = 0;
                }
                if (f != null && f[AniSeq] != null) {
                    if (f[AniSeq].attachedId != 0) {
                        // Attached ids are also 1-based. Each frame that names one creates a new
                        // AttachedEffect, replacing the previous one, placed at the character
                        // position plus the frame's attached offset.
                        attachedEffect = new AttachedEffect(this, GameScreen.attachedEffectData[f[AniSeq].attachedId - 1]);
                        attachedEffect.stillFrames = 10;
                        attachedEffect.curX = nx + f[AniSeq].attachedX;
                        attachedEffect.curY = ny + f[AniSeq].attachedY;
                    }
                }
                draw(g);
                if (dir == 1) {
                    if (battleAni != null) {
                        // A zero offset means it has not been read yet, so it is read again from
                        // the current frame on each call. A layer therefore keeps the first
                        // non-zero offset it meets and holds it until the layer ends or a new
                        // effect restarts it.
                        if (offsetX == 0) {
                            offsetX = f[AniSeq].effectX;
                        }
                        if (offsetY == 0) {
                            offsetY = f[AniSeq].effectY;
                        }
                        Sprites.draw(g, battleAni.frames[effectFront].imageId, (nx + offsetX) + battleAni.frames[effectFront].dx, ny + offsetY + battleAni.frames[effectFront].dy, 0, 3);
                        effectFront++;
                        if (effectFront >= battleAni.frames.length) {
                            battleAni = null;
                            effectFront = 0;
                            offsetX = 0;
                            offsetY = 0;
                        }
                    }
                    if (effectp2 != null) {
                        if (offsetX2 == 0) {
                            offsetX2 = f[AniSeq].effectX2;
                        }
                        if (offsetY2 == 0) {
                            offsetY2 = f[AniSeq].effectY2;
                        }
                        Sprites.draw(g, effectp2.frames[effectBack].imageId, (nx + offsetX2) + effectp2.frames[effectBack].dx, ny + offsetY2 + effectp2.frames[effectBack].dy, 0, 3);
                        effectBack++;
                        if (effectBack >= effectp2.frames.length) {
                            effectp2 = null;
                            effectBack = 0;
                            offsetX2 = 0;
                            offsetY2 = 0;
                        }
                    }
                    if (effectp3 != null) {
                        if (offsetX3 == 0) {
                            offsetX3 = f[AniSeq].effectX3;
                        }
                        if (offsetY3 == 0) {
                            offsetY3 = f[AniSeq].effectY3;
                        }
                        Sprites.draw(g, effectp3.frames[effectTop].imageId, (nx + offsetX3) + effectp3.frames[effectTop].dx, ny + offsetY3 + effectp3.frames[effectTop].dy, 0, 3);
                        effectTop++;
                        if (effectp3.frames != null && effectTop >= effectp3.frames.length) {
                            effectp3 = null;
                            effectTop = 0;
                            offsetX3 = 0;
                            offsetY3 = 0;
                        }
                    }
                } else {
                    if (battleAni != null) {
                        if (offsetX == 0) {
                            offsetX = f[AniSeq].effectX;
                        }
                        if (offsetY == 0) {
                            offsetY = f[AniSeq].effectY;
                        }
                        Sprites.draw(g, battleAni.frames[effectFront].imageId, nx - offsetX - battleAni.frames[effectFront].dx, ny + offsetY + battleAni.frames[effectFront].dy, 2, 3);
                        effectFront++;
                        if (effectFront >= battleAni.frames.length) {
                            battleAni = null;
                            effectFront = 0;
                            offsetX = 0;
                            offsetY = 0;
                        }
                    }
                    if (effectp2 != null) {
                        if (offsetX2 == 0) {
                            offsetX2 = f[AniSeq].effectX2;
                        }
                        if (offsetY2 == 0) {
                            offsetY2 = f[AniSeq].effectY2;
                        }
                        Sprites.draw(g, effectp2.frames[effectBack].imageId, nx - offsetX2 - effectp2.frames[effectBack].dx, ny + offsetY2 + effectp2.frames[effectBack].dy, 2, 3);
                        effectBack++;
                        if (effectBack >= effectp2.frames.length) {
                            effectp2 = null;
                            effectBack = 0;
                            offsetX2 = 0;
                            offsetY2 = 0;
                        }
                    }
                    if (effectp3 != null) {
                        if (offsetX3 == 0) {
                            offsetX3 = f[AniSeq].effectX3;
                        }
                        if (offsetY3 == 0) {
                            offsetY3 = f[AniSeq].effectY3;
                        }
                        Sprites.draw(g, effectp3.frames[effectTop].imageId, nx - offsetX3 - effectp3.frames[effectTop].dx, ny + offsetY3 + effectp3.frames[effectTop].dy, 2, 3);
                        effectTop++;
                        if (effectp3.frames != null && effectTop >= effectp3.frames.length) {
                            effectp3 = null;
                            effectTop = 0;
                            offsetX3 = 0;
                            offsetY3 = 0;
                        }
                    }
                }
                // One skill frame is taken per paint call. If anything above throws, this step is
                // skipped and the same frame is tried again on the next call.
                AniSeq++;
            } catch (Exception exception) {
                System.out.println("loi paint charskill");
            }
        }
        if (attachedEffect != null) {
            attachedEffect.draw(g);
        }
        if (effect != null) {
            try {
                for (int i = 0; i < effect.length; i++) {
                    if (effect[i] == null) {
                        continue;
                    }
                    if (effect[i].target != null) {
                        // The started flag makes prepare, the attacker link, the sound and the hit
                        // spark run once per effect. After that only the image is drawn.
                        if (!effect[i].started) {
                            effect[i].target.prepare();
                            effect[i].target.attacker = this;
                            if (isPlayer) {
                                getInstance();
                                getInstance();
                                SoundPlayer.play(11);
                            }
                            // Targets of type 0x62 and 0x63 get no hit spark.
                            if (effect[i].target.type != 0x62 && effect[i].target.type != 0x63) {
                                // The spark goes at the target's vertical middle. A height of 32
                                // puts it 16 px above y.
                                GameScreen.showHitEffect(effect[i].target.x, effect[i].target.y - (effect[i].target.height >> 1), dir);
                            }
                            effect[i].started = true;
                        }
                        Sprites.draw(g, effect[i].currentImage(), effect[i].target.x, effect[i].target.y, 0, 0x21);
                    } else if (effect[i].targetChar != null) {
                        if (!effect[i].started) {
                            // Characters with a non-negative teamId also get HPpercentOld2 = 4 and
                            // setTail(49) when first hit.
                            if (effect[i].targetChar.teamId >= 0) {
                                GameCharacter hitChar;
                                (hitChar = effect[i].targetChar).HPpercentOld2 = 4;
                                hitChar.setTail(49);
                            }
                            GameScreen.showHitEffect(effect[i].targetChar.nx, effect[i].targetChar.ny - (effect[i].targetChar.height >> 1), dir);
                            effect[i].started = true;
                        }
                        Sprites.draw(g, effect[i].currentImage(), effect[i].targetChar.nx, effect[i].targetChar.ny, 0, 0x21);
                    }
                    // An effect is cleared after its last frame. Cleared entries stay in the array
                    // as nulls and are skipped by the check above.
                    if (++effect[i].frame >= effect[i].animation.frames.length) {
                        effect[i] = null;
                    }
                }
            } catch (Exception exception) {
            }
        }
        // A counter of -1 means no hit effect is playing.
        if (hitEffectCounter >= 0 && hitEffect != null) {
            Sprites.draw(g, hitEffect.frames[hitEffectCounter].imageId, nx + hitEffect.frames[hitEffectCounter].dx, ny + hitEffect.frames[hitEffectCounter].dy, 0, 3);
            // Hit and arrow effects advance only on even ticks, so they run at half the speed of
            // the skill layers, which step once per call.
            if (GameCanvas.tick % 2 == 0) {
                hitEffectCounter++;
                if (hitEffectCounter >= hitEffect.frames.length) {
                    hitEffectCounter = -1;
                    hitEffect = null;
                }
            }
        }
        if (arrEffectCounter >= 0 && arrEffect != null) {
            Sprites.draw(g, arrEffect.frames[arrEffectCounter].imageId, nx + arrEffect.frames[arrEffectCounter].dx, ny + arrEffect.frames[arrEffectCounter].dy, 0, 3);
            if (GameCanvas.tick % 2 == 0) {
                arrEffectCounter++;
                if (arrEffectCounter >= arrEffect.frames.length) {
                    arrEffectCounter = -1;
                    arrEffect = null;
                }
            }

        }
        if (jump) {
            // blinkFrame2 0–1 draws 1366, 2–3 draws 1367 and 4–7 draws 1368. From 8 on, the icon
            // alternates between 1369 and 1370 on tick parity.
            if (blinkFrame2 < 2) {
                Sprites.draw(g, 1366, nx, ny - headAreaTop, 0, 3);
            } else if (blinkFrame2 < 4) {
                Sprites.draw(g, 1367, nx, ny - headAreaTop, 0, 3);
            } else if (blinkFrame2 < 8) {
                Sprites.draw(g, 1368, nx, ny - headAreaTop, 0, 3);
            } else {
                if (GameCanvas.tick % 2 == 0) {
                    Sprites.draw(g, 1369, nx, ny - headAreaTop, 0, 3);
                } else {
                    Sprites.draw(g, 1370, nx, ny - headAreaTop, 0, 3);
                }

            }
        }
        try {
            if (pet != null) {
                pet.paint(g);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Chat bubbles are hidden while status is 1 or 6.
        if (status != 1 && status != 6) {
            for (int i = 0; i < bubbles.size(); i++) {
                ((Drawable) bubbles.elementAt(i)).draw(g);
            }
        }
        // Drawn last so the front layer covers everything above.
        drawInFront(g, nx, ny);

    }

    /** Draws a 26x4 HP bar with its top-left corner at the given point. */
    public final void drawHpBar(GameGraphics g, int renderX, int renderY) {
        int barWidth = 26;
        int barHeight = 4;
        // This is a width proportional to HP. For example, 50 of 200 HP gives 50*26/200 = 6 px.
        // maxHitpoints must be non-zero.
        int hpBarWidth = (curHitpoints * barWidth) / maxHitpoints;
        // Outside status 5 and 14, a bar narrower than 2 px is raised to 2 so a living target
        // never shows empty. Status 5, which is the default, and status 14 always show an empty
        // fill.
        if (status != 5 && status != 14 && hpBarWidth < 2) {
            hpBarWidth = 2;
        } else if (status == 5 || status == 14) {
            hpBarWidth = 0;
        }
        // HP above the maximum shows an empty fill rather than a bar past the frame.
        if (hpBarWidth > barWidth) {
            hpBarWidth = 0;
        }
        g.setColor(0xFFFFFF);
        g.fillRect(renderX, renderY, barWidth, barHeight);
        g.setColor(getNameColor());
        g.fillRect(renderX, renderY, hpBarWidth, barHeight);
        // Black outline.
        g.setColor(0x00000);
        g.drawRect(renderX, renderY, barWidth, barHeight);
    }

    private int[] getCurseEffectIds() {
        int[] skillEffectIds = null;
        // equip2[4] is read only while charging, and then it must be non-null.
        if (isCharging && equip2[4].template.id == 0x1e5 && equip2[4].upgrade >= 3) {
            skillEffectIds = new int[3];
            skillEffectIds[0] = 2094;
            skillEffectIds[1] = 2095;
            skillEffectIds[2] = 2096;
        }
        return skillEffectIds;
    }

    private int[] getMountEffectIds() {
        int[] skillEffectIds = null;
        if (isCharging) {
            skillEffectIds = new int[4];
            skillEffectIds[0] = 2082;
            skillEffectIds[1] = 2083;
            skillEffectIds[2] = 2084;
            skillEffectIds[3] = 2089;
        }
        return skillEffectIds;
    }

    private int[] getRideEffectIds() {
        int[] skillEffectIds = null;
        if (isAttacking) {
            skillEffectIds = new int[4];
            skillEffectIds[0] = 2085;
            skillEffectIds[1] = 2086;
            skillEffectIds[2] = 2087;
            skillEffectIds[3] = 2088;
        }
        return skillEffectIds;
    }

    /** Sprite ids for the effect of the item in slot 12 (or of the style), or null if there is none. */
    public final int[] getSkillEffectIds() {
        int[] skillEffectIds = null;
        short magicId = -1;
        // The player's effect comes from the item in equip[12], so equip needs at least 13 slots.
        // Other characters use style, where -1 means none.
        if (isPlayer) {
            if (equip[12] != null) {
                magicId = equip[12].template.id;
            }
        } else {
            magicId = style;
        }
        if (magicId == -1) {
            return null;
        }
        if (magicId == 0x1a4) {
            if (!isAttacking && !isCharging) {
                // Each set is a four-step loop whose last entry repeats the second, so the frames
                // play 0,1,2,1. The second set of each pair is used while attacking or charging.
                skillEffectIds = new int[4];
                skillEffectIds[0] = 1635;
                skillEffectIds[1] = 1636;
                skillEffectIds[2] = 1637;
                skillEffectIds[3] = 1636;
            } else {
                skillEffectIds = new int[4];
                skillEffectIds[0] = 2029;
                skillEffectIds[1] = 2030;
                skillEffectIds[2] = 2031;
                skillEffectIds[3] = 2030;
            }
        } else if (magicId == 0x1a5) {
            if (!isAttacking && !isCharging) {
                skillEffectIds = new int[4];
                skillEffectIds[0] = 1652;
                skillEffectIds[1] = 1653;
                skillEffectIds[2] = 1654;
                skillEffectIds[3] = 1653;
            } else {
                skillEffectIds = new int[4];
                skillEffectIds[0] = 2035;
                skillEffectIds[1] = 2036;
                skillEffectIds[2] = 2037;
                skillEffectIds[3] = 2036;
            }
        } else if (magicId == 0x1a6) {
            if (!isAttacking && !isCharging) {
                skillEffectIds = new int[4];
                skillEffectIds[0] = 1655;
                skillEffectIds[1] = 1656;
                skillEffectIds[2] = 1657;
                skillEffectIds[3] = 1656;
            } else {
                skillEffectIds = new int[4];
                skillEffectIds[0] = 2032;
                skillEffectIds[1] = 2033;
                skillEffectIds[2] = 2034;
                skillEffectIds[3] = 2033;
            }
        }
        return skillEffectIds;
    }

    public final int getNameColor() {
        int col = 0x8b8b8b;
        // Element ids 1–2 give red, 3–4 give 0x0080ff, 5–6 give 0x719563, and anything else gives
        // grey. element must be non-null.
        if (element.id == 1 || element.id == 2) {
            col = 0xff0000;
        } else if (element.id == 3 || element.id == 4) {
            col = 0x080ff;
        } else if (element.id == 5 || element.id == 6) {
            col = 0x719563;
        }
        return col;
    }

    public final void drawName(GameGraphics g) {
        if (isInSpawnArea()) {
            // The focused character's name is drawn 5 px higher. The offset uses the header font
            // height even though the border font draws the text.
            if (getInstance().focus == null || !getInstance().focus.equals(this)) {
                Fonts.borderFont.drawString(g, name, nx, ny - height - Fonts.headerFont.getHeight() - 5, 2, Fonts.nameColor);
            } else if (getInstance().focus != null && getInstance().focus.equals(this)) {
                Fonts.borderFont.drawString(g, name, nx, ny - height - Fonts.headerFont.getHeight() - 10, 2, Fonts.nameColor);
            }
        }
    }

    /**
     * draw the texts and icons above the character's head
     *
     * @param g the Graphics instance
     */
    public final void drawOverhead(GameGraphics g) {
        // f is the distance above the feet for the next line and grows upward with each item
        // drawn. It starts 15 px higher while attacking or charging.
        int f = height + 5 + ((isAttacking || isCharging) ? 15 : 0);
        if (dead2 && !isPlayer) {
            // nothing to do
        } else {
            boolean drawNickName = false;
            // This single-pass loop picks at most one of the branches below by breaking out after
            // it.
            do {
                if (isPlayer) {
                    GameScreen.getInstance();
                    // In auto mode 1 the player's line shows the auto state instead of the name.
                    if (GameScreen.autoMode == 1) {
                        if (!GameScreen.getInstance().autoActive) {
                            f += Fonts.lineFont.getHeight();
                            Fonts.borderFont.drawString(g, Texts.autoOff, nx, ny - f, 2, Fonts.nameColor);
                        } else {
                            f += Fonts.lineFont.getHeight();
                            Fonts.borderFont.drawString(g, Texts.autoOn, nx, ny - f, 2, Fonts.nameColor);
                        }
                        f++;
                        break;
                    }
                    // The player's own name is hidden while any nearby target or a focus is set.
                    if (nearestMonster != null || focus != null || nearestPickup != null || nearestBonus != null) {
                        break;
                    }
                    drawNickName = true;
                    f += Fonts.lineFont.getHeight();
                    if (!flipped) {
                        Fonts.plainFont.drawString(g, name, nx, ny - f, 2, Fonts.nameColor);
                    } else {
                        Fonts.boldFont.drawString(g, name, nx, ny - f, 2, Fonts.nameColor);
                    }
                    f++;
                    break;
                }
                // the player's focused character also gets an HP bar
                if (getInstance().focus != null && getInstance().focus.equals(this)) {
                    drawNickName = true;
                    f += 5;
                    drawHpBar(g, nx - 13, ny - f);
                    f += Fonts.lineFont.getHeight();
                    if (!flipped) {
                        Fonts.plainFont.drawString(g, name, nx, ny - f, 2, Fonts.nameColor);
                    } else {
                        Fonts.boldFont.drawString(g, name, nx, ny - f, 2, Fonts.nameColor);
                    }
                    f++;
                    break;
                }
                if (showName) {
                    drawNickName = true;
                    f += Fonts.lineFont.getHeight();
                    if (!flipped) {
                        Fonts.plainFont.drawString(g, name, nx, ny - f, 2, Fonts.nameColor);
                    } else {
                        Fonts.boldFont.drawString(g, name, nx, ny - f, 2, Fonts.nameColor);
                    }
                    f++;
                    break;
                }
            } while (false);
            // This line is drawn when teamId is the negation of the player's teamId.
            if (teamId == -getInstance().teamId) {
                f += Fonts.lineFont.getHeight();
                Fonts.borderFont.drawString(g, Texts.enemyOfPrefix + " " + getInstance().name + " " + Texts.enemyOfSuffix, nx, ny - f, 2, Fonts.nameColor);
                f++;
            }
            // Bubble text is drawn only when a name line was drawn in this call.
            if (!bubbleText.equals("") && drawNickName) {
                f += (Fonts.lineFont.getHeight() - 1);
                int xStart = 0;
                // Any positive chatStyle shifts the text 5 px right. Styles 2, 3 and 4 put an icon
                // to its left at half the text width plus (7 - xStart). For example, a width of 40
                // with shift 5 places it at nx - 22.
                if (chatStyle > 0) {
                    xStart = 5;
                }
                Fonts.boldFont.drawString(g, bubbleText, nx + xStart, ny - f, 2, Fonts.chatColor);
                if (chatStyle == 3) {
                    Sprites.draw(g, 1215, nx - ((Fonts.boldFont.getWidth(bubbleText) / 2) + (7 - xStart)), (ny - f) + 1, 0, 0x11);
                } else if (chatStyle == 4) {
                    Sprites.draw(g, 1216, nx - ((Fonts.boldFont.getWidth(bubbleText) / 2) + (7 - xStart)), (ny - f) + 1, 0, 0x11);
                } else if (chatStyle == 2) {
                    Sprites.draw(g, 1217, nx - ((Fonts.boldFont.getWidth(bubbleText) / 2) + (7 - xStart)), (ny - f) + 1, 0, 0x11);
                }
                f++;
            }
            // The ranges are exclusive, so stateTimer 0, 30, 60 or 90 and up show no state icon.
            // All three use the height of sprite 1117. Each icon returns, so at most one icon is
            // drawn.
            if (stateTimer > 0 && stateTimer < 30) {
                f += Sprites.frameInfo[1117][4];
                Sprites.draw(g, 1117, nx, ny - f, 0, 17);
                return;
            }
            if (stateTimer > 30 && stateTimer < 60) {
                f += Sprites.frameInfo[1117][4];
                Sprites.draw(g, 1126, nx, ny - f, 0, 17);
                return;
            }
            if (stateTimer > 60 && stateTimer < 90) {
                f += Sprites.frameInfo[1117][4];
                Sprites.draw(g, 1118, nx, ny - f, 0, 17);
                return;
            }
            // Icon priority is filterTypeB >= 0, then team 3, 2, 1, 4, 5, then filterTypeA > 0.
            // The -9999 defaults leave both filters off.
            if (teamId >= 0) {
                if (filterTypeB >= 0) {
                    f += Sprites.frameInfo[1122][4];
                    Sprites.draw(g, 1122, nx, ny - f, 0, 17);
                    return;
                }
                if (team == 3) {
                    f += Sprites.frameInfo[1121][4];
                    Sprites.draw(g, 1121, nx, ny - f, 0, 17);
                    return;
                }
                if (team == 2) {
                    f += Sprites.frameInfo[1124][4];
                    Sprites.draw(g, 1124, nx, ny - f, 0, 17);
                    return;
                }
                if (team == 1) {
                    f += Sprites.frameInfo[1123][4];
                    Sprites.draw(g, 1123, nx, ny - f, 0, 17);
                    return;
                }
                if (team == 4) {
                    f += Sprites.frameInfo[1240][4];
                    Sprites.draw(g, 1240, nx, ny - f, 0, 17);
                    return;
                }
                if (team == 5) {
                    f += Sprites.frameInfo[1241][4];
                    Sprites.draw(g, 1241, nx, ny - f, 0, 17);
                    return;
                }
                if (filterTypeA > 0) {
                    f += Sprites.frameInfo[1116][4];
                    Sprites.draw(g, 1116, nx, ny - f, 0, 17);
                    return;
                }
            }

        }
    }

}
