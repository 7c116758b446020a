package game;

/**
 * A drawable character. Sprite set ids, equipment and the slot-4 item together choose which
 * layered images paint() puts on screen.
 */
public class GameCharacter extends Entity {
    public boolean active;
    public boolean visible;
    private int delay = 0;
    public long lastMoveTime;
    public long lastTick;
    private int hudX;
    private int hudY;
    public int posX = 24;
    public int posY = 24;
    /**
     * States are handled in pairs: 1/6 and 2/10 animate alike, 3 and 4 each differ, and 14
     * replaces all body drawing. The initial 5 matches no branch, so bobbing, frame stepping and
     * ride sprites stay idle.
     */
    public int state = 5;
    /**
     * 1 takes the unmirrored branches; any other value takes the mirrored ones. It is also used as
     * a multiplier on x offsets, so the offsets flip sign with direction.
     */
    public int facing = 1;
    public int frame2;
    public int cooldown3;
    public int level2;
    public int defense;
    public int attackSpeed;
    public int legOffset;
    public int weaponOffset;
    public int shieldOffset;
    public int helmOffset;
    public boolean isPlayer;
    public int animFrame2;
    public boolean charging = false;
    public boolean attacking = false;
    public boolean charging2;
    private boolean hardMode;
    public Item[] equipment;
    /**
     * Five entries. Slot 4 picks the mount or ride drawing in paint. It is read without a null
     * test, so an empty slot 4 ends the paint through the catch.
     */
    public Item[] slots = new Item[5];
    public int frame;
    private int frame2A;
    private int frame2B;
    public boolean dead2;
    /**
     * Read as collisionMap[animFrame][layer][k]. k = 0 is the index into a sprite set's parts, k =
     * 1 is an x offset added (subtracted when mirrored), and k = 2 is subtracted from y. Layer 0
     * pairs with headFrame's set, 1 with bodyFrame's, 2 with helmetId's and 3 with armorId's.
     */
    public static int[][][] collisionMap;
    public boolean finished;
    /**
     * Sprite set ids into Resources.spriteSets. headFrame, bodyFrame, helmetId and armorId feed
     * collisionMap layers 0, 1, 2 and 3 respectively.
     */
    public short headFrame;
    public short bodyFrame;
    public short helmetId;
    public short armorId;
    /**
     * Pixel offsets for the two overlays drawn while charging or attacking. The X values are
     * multiplied by facing; the Y values are not.
     */
    private int baseBonus = 0;
    private int extraBonus = 0;
    private int offsetX = 0;
    private int offsetY = 0;
    /**
     * Kept between paints and only rewritten in states 1/6 and 2/10. It always stays within 0..3,
     * which the four-entry frame tables rely on.
     */
    private int attackPhase = 0;
    /**
     * Ride frames for states 2/10 with item 443 below level 3, indexed by attackPhase 0..3.
     */
    private int[] codes = {1715, 1737, 1714, 1738};

    // Draws the character's body parts, its mount or ride sprites and effect overlays.
    private void paint(GameGraphics gk) {
        // Any exception thrown while drawing, such as a bad sprite index, a null slot or an
        // equipment array shorter than 12, ends this paint silently. Parts already drawn stay on
        // screen, and the marker at the end is skipped for this frame.
        try {
            SpriteSet c = Resources.spriteSets[headFrame];
            SpriteSet ctop = Resources.spriteSets[bodyFrame];
            SpriteSet cfront = Resources.spriteSets[helmetId];
            SpriteSet cback = Resources.spriteSets[armorId];
            // An item in equipment slot 11 replaces the head sprite set. headFrame is also
            // rewritten, so the override persists after the item is removed.
            if(equipment != null && equipment[11] != null) {
                c = Resources.spriteSets[equipment[11].info.spriteIndex];
                headFrame = equipment[11].info.spriteIndex;
            }
            // The fallback set from imageFor is used when the set has fewer than 8 parts or any
            // part is null or not yet loaded. The fallback itself is not checked.
            if(c.parts == null || c.parts.length < 8) {
                c = imageFor(frame2);
            } else {
                for(int partIndex = 0; partIndex < c.parts.length; partIndex++) {
                    if(c.parts[partIndex] == null || !Images.isLoaded(c.parts[partIndex].imageId)) {
                        c = imageFor(frame2);
                        break;
                    }
                }

            }
            // fx stays null whenever the head part's image id is 4 or less. In that case the frame
            // step below is skipped and no skill effect is drawn. getSkillEffectIds is called only
            // for ids above 4.
            int[] fx = c.parts[collisionMap[animFrame2][0][0]].imageId <= 4 ? null : (c.parts[collisionMap[animFrame2][0][0]].imageId <= 4 ? null : getSkillEffectIds());
            // Steps the skill effect frame every 10 ticks in states 1/6, every 2 ticks in 2/10 and
            // every 3 ticks in 3/4, wrapping to 0 at fx.length. The default state 5 matches none
            // of these, so the effect holds its frame.
            if((((state == 1 || state == 6) && Game.tick % 10 == 0) || ((state == 2 || state == 10) && Game.tick % 2 == 0) || ((Game.tick % 3 == 0) && (state == 4 || state == 3))) && fx != null) {
                frame++;
                if(frame >= fx.length) {
                    frame = 0;
                }
            }
            {
                // State 14 draws the slot-4 marker at the HUD position, only inside isInSpecialB,
                // then image 1040. No body parts are drawn.
                if(state == 14) {
                    if(isInSpecialB()) {
                        if(slots[4].info.id == 485) {
                            if(slots[4].level < 2) {
                                Images.draw(gk, 1800, hudX, hudY, 2, 33);
                            } else {
                                Images.draw(gk, 2063, hudX, hudY, 2, 33);
                            }
                        } else if(slots[4].info.id == 524) {
                            if(slots[4].level < 2) {
                                Images.draw(gk, 2064, hudX, hudY, 2, 33);
                            } else {
                                Images.draw(gk, 2068, hudX, hudY, 2, 33);
                            }
                        }
                    }
                    Images.draw(gk, 1040, posX, posY, 0, 33);

                } else if(dead2) {
                    // Non-player characters draw nothing when dead2. Players show 1196 for one
                    // tick in 50 (remainder 48) and 1195 otherwise.
                    if(isPlayer) {
                        if(Game.tick % 50 == 48 || Game.tick % 50 == 90) {
                            Images.draw(gk, 1196, posX, posY - 18, 0, 3);
                        } else {
                            Images.draw(gk, 1195, posX, posY - 18, 0, 3);
                        }
                    }

                } else {
                    int yOff = 0;
                    int rideYOff = 0;
                    int xOff = 0;
                    int liftY = 0;
                    // frame2A is also stepped by the mount effect below. In slot-524 level 2+ it
                    // therefore advances twice per paint. Each wrap check tests only the array
                    // about to be indexed, so frame2A is always in range for that array.
                    int[] chargeFx = getChargeEffectIds();
                    if(chargeFx != null) {
                        frame2A++;
                        if(frame2A >= chargeFx.length) {
                            frame2A = 0;
                        }
                    }

                    // Charging draws a mount chosen by slot 4's item id (485 or 524) and level.
                    // Any other id draws nothing here.
                    if(charging) {
                        if(slots[4].info.id == 485) {
                            if(slots[4].level < 2) {
                                if(state == 1 || state == 6) {
                                    // One-pixel bob. In states 1/6 it is active for tick
                                    // remainders 13-19 of 20 (7 ticks in 20). In states 2/10 it is
                                    // active for remainders 4-5 of 6.
                                    yOff = Game.tick % 20 > 12 ? 1 : 0;
                                } else if(state == 2 || state == 10) {
                                    yOff = Game.tick % 6 > 3 ? 1 : 0;
                                }
                                if(state == 3) {
                                    // In state 3 the rider is drawn 5 pixels toward the back,
                                    // following facing.
                                    xOff = -5 * facing;
                                }
                                if(facing == 1) {
                                    if(state == 3) {
                                        Images.draw(gk, 1711, posX, posY + 2, 0, 33);
                                    } else {
                                        Images.draw(gk, yOff == 0 ? 1709 : 1710, posX, posY, 0, 33);
                                    }
                                    // The head is placed from frame 0 of collisionMap rather than
                                    // animFrame2, so it does not follow the walking animation
                                    // while mounted. Example: posY 24, collisionMap[0][0][2] 10,
                                    // part y -5, yOff 1, extraBonus 0 gives 24 - 10 - 5 - 12 + 1 =
                                    // -2.
                                    Images.draw(gk, computeBonus(), (posX + xOff + baseBonus * facing), (posY - collisionMap[0][0][2] + c.parts[collisionMap[0][0][0]].y - 12 + yOff + extraBonus), 0, 17);
                                    // resolveFrame's image sits 8 pixels above the top of the
                                    // image chosen by getBodyHeight. A taller body image pushes it
                                    // higher.
                                    Images.draw(gk, resolveFrame(), (posX + offsetX * facing), posY - Images.height(getBodyHeight()) - 8 + yOff + offsetY, 0, 33);

                                } else {
                                    if(state == 3) {
                                        Images.draw(gk, 1711, posX, posY + 2, 2, 33);
                                    } else {
                                        Images.draw(gk, yOff == 0 ? 1709 : 1710, posX, posY, 2, 33);
                                    }
                                    Images.draw(gk, computeBonus(), (posX + xOff + baseBonus * facing), (posY - collisionMap[0][0][2] + c.parts[collisionMap[0][0][0]].y - 12 + yOff + extraBonus), 2, 17);
                                    Images.draw(gk, resolveFrame(), (posX + offsetX * facing), posY - Images.height(getBodyHeight()) - 8 + yOff + offsetY, 2, 33);
                                }

                            } else {
                                if(state == 1 || state == 6) {
                                    yOff = Game.tick % 20 > 12 ? 1 : 0;
                                } else if(state == 2 || state == 10) {
                                    yOff = Game.tick % 6 > 3 ? 1 : 0;
                                }
                                if(state == 3) {
                                    xOff = -5 * facing;
                                }
                                if(facing == 1) {
                                    if(state == 3) {
                                        Images.draw(gk, 2057, posX, posY + 2, 0, 33);
                                    } else if(!hardMode) {
                                        Images.draw(gk, yOff == 0 ? 2056 : 2055, posX, posY, 0, 33);
                                    } else {
                                        Images.draw(gk, 2057, posX, posY, 0, 33);
                                    }
                                    // The charge effect appears only in state 2, 25 pixels behind
                                    // the mount on the side away from facing.
                                    if(state == 2 && chargeFx != null) {
                                        Images.draw(gk, chargeFx[frame2A], posX - 25, posY - 2, 0, 33);
                                    }
                                    if(!hardMode) {
                                        Images.draw(gk, computeBonus(), (posX + xOff + baseBonus * facing), (posY - collisionMap[0][0][2] + c.parts[collisionMap[0][0][0]].y - 12 + yOff + extraBonus), 0, 17);
                                        Images.draw(gk, resolveFrame(), (posX + offsetX * facing), posY - Images.height(getBodyHeight()) - 8 + yOff + offsetY, 0, 33);
                                    } else {
                                        Images.draw(gk, computeBonus(), (posX + xOff + baseBonus * facing - 3), (posY - 1 - collisionMap[0][0][2] + c.parts[collisionMap[0][0][0]].y - 12 + yOff + extraBonus), 0, 17);
                                        Images.draw(gk, resolveFrame(), (posX - 3 + offsetX * facing), posY - 1 - Images.height(getBodyHeight()) - 8 + yOff + offsetY, 0, 33);
                                    }
                                } else {
                                    if(state == 3) {
                                        Images.draw(gk, 2057, posX, posY + 2, 2, 33);
                                    } else if(!hardMode) {
                                        Images.draw(gk, yOff == 0 ? 2056 : 2055, posX, posY, 2, 33);
                                    } else {
                                        Images.draw(gk, 2057, posX, posY, 2, 33);
                                    }
                                    if(state == 2 && chargeFx != null) {
                                        Images.draw(gk, chargeFx[frame2A], posX + 25, posY - 2, 2, 33);
                                    }
                                    Images.draw(gk, computeBonus(), (posX + xOff + baseBonus * facing), (posY - collisionMap[0][0][2] + c.parts[collisionMap[0][0][0]].y - 12 + yOff + extraBonus), 2, 17);
                                    Images.draw(gk, resolveFrame(), (posX + offsetX * facing), posY - Images.height(getBodyHeight()) - 8 + yOff + offsetY, 2, 33);
                                }
                            }
                        } else if(slots[4].info.id == 524) {
                            if(slots[4].level < 2) {
                                if(state == 1 || state == 6) {
                                    yOff = Game.tick % 20 > 12 ? 1 : 0;
                                } else if(state == 2 || state == 10) {
                                    yOff = Game.tick % 6 > 3 ? 1 : 0;
                                }
                                if(state == 3) {
                                    xOff = -5 * facing;
                                }
                                if(facing == 1) {
                                    if(state == 3) {
                                        Images.draw(gk, 2066, posX, posY + 2, 0, 33);
                                    } else {
                                        Images.draw(gk, yOff == 0 ? 2064 : 2065, posX, posY, 0, 33);
                                    }
                                    Images.draw(gk, computeBonus(), (posX + xOff + baseBonus * facing), (posY - collisionMap[0][0][2] + c.parts[collisionMap[0][0][0]].y - 12 + yOff + extraBonus), 0, 17);
                                    Images.draw(gk, resolveFrame(), (posX + offsetX * facing), posY - Images.height(getBodyHeight()) - 8 + yOff + offsetY, 0, 33);
                                } else {
                                    if(state == 3) {
                                        Images.draw(gk, 2066, posX, posY + 2, 2, 33);
                                    } else {
                                        Images.draw(gk, yOff == 0 ? 2064 : 2065, posX, posY, 2, 33);
                                    }
                                    Images.draw(gk, computeBonus(), (posX + xOff + baseBonus * facing), (posY - collisionMap[0][0][2] + c.parts[collisionMap[0][0][0]].y - 12 + yOff + extraBonus), 2, 17);
                                    Images.draw(gk, resolveFrame(), (posX + offsetX * facing), posY - Images.height(getBodyHeight()) - 8 + yOff + offsetY, 2, 33);
                                }
                            } else if(slots[4].level >= 2 && slots[4].level < 4) {
                                int[] fx2 = getMountEffectIds();
                                if(fx2 != null) {
                                    frame2A++;
                                    if(frame2A >= fx2.length) {
                                        frame2A = 0;
                                    }
                                }
                                if(state == 1 || state == 6) {
                                    yOff = Game.tick % 20 > 12 ? 1 : 0;
                                } else if(state == 2 || state == 10) {
                                    yOff = Game.tick % 6 > 3 ? 1 : 0;
                                }
                                if(state == 3) {
                                    xOff = -5 * facing;
                                }
                                if(facing == 1) {
                                    if(state == 3) {
                                        Images.draw(gk, 2070, posX, posY + 2, 0, 33);
                                    } else if(state == 4) {
                                        Images.draw(gk, yOff == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                    } else if(state == 2 || state == 10) {
                                        Images.draw(gk, yOff == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                    } else if(state == 1 || state == 6) {
                                        Images.draw(gk, yOff == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                    }
                                    Images.draw(gk, computeBonus(), (posX + xOff + baseBonus * facing), (posY - collisionMap[0][0][2] + c.parts[collisionMap[0][0][0]].y - 12 + yOff + extraBonus), 0, 17);
                                    Images.draw(gk, resolveFrame(), (posX + offsetX * facing), posY - Images.height(getBodyHeight()) - 8 + yOff + offsetY, 0, 33);
                                } else {
                                    // These two are separate ifs rather than a chain. State 3
                                    // cannot also match 4, 2/10 or 1/6, so only one mount image is
                                    // drawn.
                                    if(state == 3) {
                                        Images.draw(gk, 2070, posX, posY + 2, 2, 33);
                                    }
                                    if(state == 4) {
                                        Images.draw(gk, yOff == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                    } else if(state == 2 || state == 10) {
                                        Images.draw(gk, yOff == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                    } else if(state == 1 || state == 6) {
                                        Images.draw(gk, yOff == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                    }
                                    Images.draw(gk, computeBonus(), (posX + xOff + baseBonus * facing), (posY - collisionMap[0][0][2] + c.parts[collisionMap[0][0][0]].y - 12 + yOff + extraBonus), 2, 17);
                                    Images.draw(gk, resolveFrame(), (posX + offsetX * facing), posY - Images.height(getBodyHeight()) - 8 + yOff + offsetY, 2, 33);
                                }
                            } else {
                                int[] fx2 = getMountEffectIds();
                                if(fx2 != null) {
                                    frame2A++;
                                    if(frame2A >= fx2.length) {
                                        frame2A = 0;
                                    }
                                }
                                if(state == 1 || state == 6) {
                                    yOff = Game.tick % 20 > 12 ? 1 : 0;
                                } else if(state == 2 || state == 10) {
                                    yOff = Game.tick % 6 > 3 ? 1 : 0;
                                }
                                if(state == 3) {
                                    xOff = -5 * facing;
                                }
                                if(facing == 1) {
                                    if(state == 3) {
                                        Images.draw(gk, 2070, posX, posY + 2, 0, 33);
                                        Images.draw(gk, fx2[frame2A], posX + 13, posY - 17, 0, 33);
                                        Images.draw(gk, fx2[frame2A], posX - 24, posY + 2, 0, 33);
                                    } else if(state == 4) {
                                        Images.draw(gk, yOff == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                        Images.draw(gk, fx2[frame2A], posX + 15, posY, 0, 33);
                                        Images.draw(gk, fx2[frame2A], posX - 27, posY, 0, 33);
                                    } else if(state == 2 || state == 10) {
                                        Images.draw(gk, yOff == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                        Images.draw(gk, fx2[frame2A], posX + 15, posY, 0, 33);
                                        Images.draw(gk, fx2[frame2A], posX - 27, posY, 0, 33);
                                    } else if(state == 1 || state == 6) {
                                        Images.draw(gk, yOff == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                        Images.draw(gk, fx2[frame2A], posX + 15, posY, 0, 33);
                                        Images.draw(gk, fx2[frame2A], posX - 27, posY, 0, 33);
                                    }
                                    Images.draw(gk, computeBonus(), (posX + xOff + baseBonus * facing), (posY - collisionMap[0][0][2] + c.parts[collisionMap[0][0][0]].y - 12 + yOff + extraBonus), 0, 17);
                                    Images.draw(gk, resolveFrame(), (posX + offsetX * facing), posY - Images.height(getBodyHeight()) - 8 + yOff + offsetY, 0, 33);
                                } else {
                                    if(state == 3) {
                                        Images.draw(gk, 2070, posX, posY + 2, 2, 33);
                                        Images.draw(gk, fx2[frame2A], posX - 12, posY - 17, 2, 33);
                                        Images.draw(gk, fx2[frame2A], posX + 25, posY + 3, 2, 33);
                                    }
                                    if(state == 4) {
                                        Images.draw(gk, yOff == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                        Images.draw(gk, fx2[frame2A], posX - 15, posY, 2, 33);
                                        Images.draw(gk, fx2[frame2A], posX + 27, posY, 2, 33);
                                    } else if(state == 2 || state == 10) {
                                        Images.draw(gk, yOff == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                        Images.draw(gk, fx2[frame2A], posX - 15, posY, 2, 33);
                                        Images.draw(gk, fx2[frame2A], posX + 27, posY, 2, 33);
                                    } else if(state == 1 || state == 6) {
                                        Images.draw(gk, yOff == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                        Images.draw(gk, fx2[frame2A], posX - 15, posY, 2, 33);
                                        Images.draw(gk, fx2[frame2A], posX + 27, posY, 2, 33);
                                    }
                                    Images.draw(gk, computeBonus(), (posX + xOff + baseBonus * facing), (posY - collisionMap[0][0][2] + c.parts[collisionMap[0][0][0]].y - 12 + yOff + extraBonus), 2, 17);
                                    Images.draw(gk, resolveFrame(), (posX + offsetX * facing), posY - Images.height(getBodyHeight()) - 8 + yOff + offsetY, 2, 33);
                                }
                            }
                        }
                    } else if(attacking) {
                        int[] fx3 = getRideEffectIds();
                        if(fx3 != null) {
                            frame2B++;
                            if(frame2B >= fx3.length) {
                                frame2B = 0;
                            }
                        }
                        if(state == 1 || state == 6) {
                            attackPhase = Game.tick % 20 > 12 ? 1 : 0;
                            rideYOff = -attackPhase;
                        } else if(state == 2 || state == 10) {
                            if(Game.tick % 12 <= 3) {
                                attackPhase = 0;
                            } else if(Game.tick % 12 <= 6) {
                                attackPhase = 1;
                                rideYOff = 2;
                            } else if(Game.tick % 12 <= 9) {
                                attackPhase = 2;
                                rideYOff = 4;
                            } else {
                                attackPhase = 3;
                                rideYOff = 2;
                            }
                        }
                        // All four tables are indexed by attackPhase and must keep exactly four
                        // entries. yPos3 differs from yPos2 only in phase 3, for the mirrored dot.
                        int[] frames = { 2050, 2053, 2049, 2052 };
                        int[] frames2 = { 2075, 2078, 2074, 2079 };
                        int[] yPos2 = { posY - 22, posY - 23, posY - 22, posY - 23};
                        int[] yPos3 = { posY - 22, posY - 23, posY - 22, posY - 22};
                        int rideXOff;
                        // In state 3 the rider sits 5 pixels back and 5 higher; otherwise 3 back.
                        // Both shifts are multiplied by facing so they follow direction.
                        if(state == 3) {
                            rideXOff = -5 * facing;
                            liftY = 5;
                        } else {
                            rideXOff = -3 * facing;
                        }
                        // Only ids 523 and 443 draw anything while attacking. Any other slot-4
                        // item leaves the character undrawn in this branch.
                        if(slots[4].info.id == 523) {
                            if(facing == 1) {
                                // The back layer is drawn before the mount and raised 10 pixels,
                                // so the mount covers it. The mirrored copy subtracts the x
                                // offsets and uses a different final argument.
                                Images.draw(gk, cback.parts[collisionMap[animFrame2][3][0]].imageId, posX + collisionMap[animFrame2][3][1] + cback.parts[collisionMap[animFrame2][3][0]].x, (posY - collisionMap[animFrame2][3][2] + cback.parts[collisionMap[animFrame2][3][0]].y - 10), 0, 0);
                                if(state == 3) {
                                    Images.draw(gk, 2051, posX, posY, 0, 33);
                                } else if(state == 4) {
                                    Images.draw(gk, 2052, posX, posY, 0, 33);
                                } else if(state == 1 || state == 6) {
                                    Images.draw(gk, attackPhase == 0 ? 2047 : 2048, posX, posY, 0, 33);
                                } else if(state == 2 || state == 10) {
                                    Images.draw(gk, frames[attackPhase], posX, posY - rideYOff, 0, 33);
                                }
                                Images.draw(gk, computeBonus(), (posX + rideXOff + baseBonus * facing), (posY - collisionMap[0][0][2] + c.parts[collisionMap[0][0][0]].y - 12 - liftY - rideYOff + extraBonus), 0, 17);
                                Images.draw(gk, resolveFrame(), (posX + rideXOff + offsetX * facing), posY - Images.height(getBodyHeight()) - 9 - liftY - rideYOff + offsetY, 0, 33);
                            } else {
                                Images.draw(gk, cback.parts[collisionMap[animFrame2][3][0]].imageId, posX - collisionMap[animFrame2][3][1] - cback.parts[collisionMap[animFrame2][3][0]].x, (posY - collisionMap[animFrame2][3][2] + cback.parts[collisionMap[animFrame2][3][0]].y - 10), 2, 24);
                                if(state == 3) {
                                    Images.draw(gk, 2051, posX, posY, 2, 33);
                                } else if(state == 4) {
                                    Images.draw(gk, 2052, posX, posY, 2, 33);
                                } else if(state == 1 || state == 6) {
                                    Images.draw(gk, attackPhase == 0 ? 2047 : 2048, posX, posY, 2, 33);
                                } else if(state == 2 || state == 10) {
                                    Images.draw(gk, frames[attackPhase], posX, posY - rideYOff, 2, 33);
                                }
                                Images.draw(gk, computeBonus(), (posX + rideXOff + baseBonus * facing), (posY - collisionMap[0][0][2] + c.parts[collisionMap[0][0][0]].y - 12 - liftY - rideYOff + extraBonus), 2, 17);
                                Images.draw(gk, resolveFrame(), (posX + rideXOff + offsetX * facing), posY - Images.height(getBodyHeight()) - 9 - liftY - rideYOff + offsetY, 2, 33);
                            }
                        } else if(slots[4].info.id == 443) {
                            // Level 3 and above uses the 2072-2079 set with the dot; lower levels
                            // use the 1712-1717 set and the codes table.
                            if(slots[4].level >= 3) {
                                if(facing == 1) {
                                    Images.draw(gk, cback.parts[collisionMap[animFrame2][3][0]].imageId, posX + collisionMap[animFrame2][3][1] + cback.parts[collisionMap[animFrame2][3][0]].x, (posY - collisionMap[animFrame2][3][2] + cback.parts[collisionMap[animFrame2][3][0]].y - 10), 0, 0);
                                    if(state == 3) {
                                        Images.draw(gk, 2077, posX, posY, 0, 33);
                                        // The dot is a 3x3 cut from dotImage starting at row
                                        // delay*3, so delay selects the strip. For example, delay
                                        // 2 reads y 6..8.
                                        gk.drawRegion(Resources.dotImage, 0, delay * 3, 3, 3, 0, posX + 21, (posY - 30), 0);
                                    } else if(state == 4) {
                                        Images.draw(gk, 2076, posX, posY, 0, 33);
                                        gk.drawRegion(Resources.dotImage, 0, delay * 3, 3, 3, 0, posX + 21, (posY - 19), 0);
                                    } else if(state == 1 || state == 6) {
                                        Images.draw(gk, attackPhase == 0 ? 2073 : 2072, posX, posY, 0, 33);
                                        gk.drawRegion(Resources.dotImage, 0, delay * 3, 3, 3, 0, posX + 21, (posY - 19), 0);
                                    } else if(state == 2 || state == 10) {
                                        Images.draw(gk, frames2[attackPhase], posX, posY - rideYOff, 0, 33);
                                        gk.drawRegion(Resources.dotImage, 0, delay * 3, 3, 3, 0, posX + 21, yPos2[attackPhase], 0);
                                    }
                                    Images.draw(gk, computeBonus(), (posX + rideXOff + baseBonus * facing), (posY - collisionMap[0][0][2] + c.parts[collisionMap[0][0][0]].y - 12 - liftY - rideYOff + extraBonus), 0, 17);
                                    Images.draw(gk, resolveFrame(), (posX + rideXOff + offsetX * facing), posY - Images.height(getBodyHeight()) - 9 - liftY - rideYOff + offsetY, 0, 33);
                                } else {
                                    Images.draw(gk, cback.parts[collisionMap[animFrame2][3][0]].imageId, posX - collisionMap[animFrame2][3][1] - cback.parts[collisionMap[animFrame2][3][0]].x, (posY - collisionMap[animFrame2][3][2] + cback.parts[collisionMap[animFrame2][3][0]].y - 10), 2, 24);
                                    if(state == 3) {
                                        Images.draw(gk, 2077, posX, posY, 2, 33);
                                        gk.drawRegion(Resources.dotImage, 0, delay * 3, 3, 3, 0, posX - 23, (posY - 30), 0);
                                    } else if(state == 4) {
                                        Images.draw(gk, 2076, posX, posY, 2, 33);
                                        gk.drawRegion(Resources.dotImage, 0, delay * 3, 3, 3, 0, posX - 24, (posY - 20), 0);
                                    } else if(state == 1 || state == 6) {
                                        Images.draw(gk, attackPhase == 0 ? 2073 : 2072, posX, posY, 2, 33);
                                        gk.drawRegion(Resources.dotImage, 0, delay * 3, 3, 3, 0, posX - 24, (posY - 20), 0);
                                    } else if(state == 2 || state == 10) {
                                        Images.draw(gk, frames2[attackPhase], posX, posY - rideYOff, 2, 33);
                                        gk.drawRegion(Resources.dotImage, 0, delay * 3, 3, 3, 0, posX - 24, yPos3[attackPhase], 0);
                                    }
                                    Images.draw(gk, computeBonus(), (posX + rideXOff + baseBonus * facing), (posY - collisionMap[0][0][2] + c.parts[collisionMap[0][0][0]].y - 12 - liftY - rideYOff + extraBonus), 2, 17);
                                    Images.draw(gk, resolveFrame(), (posX + rideXOff + offsetX * facing), posY - Images.height(getBodyHeight()) - 9 - liftY - rideYOff + offsetY, 2, 33);
                                }
                            } else {
                                if(facing == 1) {
                                    Images.draw(gk, cback.parts[collisionMap[animFrame2][3][0]].imageId, posX + collisionMap[animFrame2][3][1] + cback.parts[collisionMap[animFrame2][3][0]].x, (posY - collisionMap[animFrame2][3][2] + cback.parts[collisionMap[animFrame2][3][0]].y - 10), 0, 0);
                                    if(state == 3) {
                                        Images.draw(gk, 1716, posX, posY, 0, 33);
                                    } else if(state == 4) {
                                        Images.draw(gk, 1717, posX, posY, 0, 33);
                                    } else if(state == 1 || state == 6) {
                                        Images.draw(gk, attackPhase == 0 ? 1712 : 1713, posX, posY, 0, 33);
                                    } else if(state == 2 || state == 10) {
                                        Images.draw(gk, codes[attackPhase], posX, posY - rideYOff, 0, 33);
                                    }
                                    Images.draw(gk, computeBonus(), (posX + rideXOff + baseBonus * facing), (posY - collisionMap[0][0][2] + c.parts[collisionMap[0][0][0]].y - 12 - liftY - rideYOff + extraBonus), 0, 17);
                                    Images.draw(gk, resolveFrame(), (posX + rideXOff + offsetX * facing), posY - Images.height(getBodyHeight()) - 9 - liftY - rideYOff + offsetY, 0, 33);
                                } else {
                                    Images.draw(gk, cback.parts[collisionMap[animFrame2][3][0]].imageId, posX - collisionMap[animFrame2][3][1] - cback.parts[collisionMap[animFrame2][3][0]].x, (posY - collisionMap[animFrame2][3][2] + cback.parts[collisionMap[animFrame2][3][0]].y - 10), 2, 24);
                                    if(state == 3) {
                                        Images.draw(gk, 1716, posX, posY, 2, 33);
                                    } else if(state == 4) {
                                        Images.draw(gk, 1717, posX, posY, 2, 33);
                                    } else if(state == 1 || state == 6) {
                                        Images.draw(gk, attackPhase == 0 ? 1712 : 1713, posX, posY, 2, 33);
                                    } else if(state == 2 || state == 10) {
                                        Images.draw(gk, codes[attackPhase], posX, posY - rideYOff, 2, 33);
                                    }
                                    Images.draw(gk, computeBonus(), (posX + rideXOff + baseBonus * facing), (posY - collisionMap[0][0][2] + c.parts[collisionMap[0][0][0]].y - 12 - liftY - rideYOff + extraBonus), 2, 17);
                                    Images.draw(gk, resolveFrame(), (posX + rideXOff + offsetX * facing), posY - Images.height(getBodyHeight()) - 9 - liftY - rideYOff + offsetY, 2, 33);
                                }
                            }
                        }
                    } else {
                        if(facing == 1) {
                            // Reached only when neither charging nor attacking, so the HUD marker
                            // depends on charging2 alone. It is always drawn with argument 2,
                            // whatever the facing.
                            if(!charging2 || charging || attacking) {
                            } else if(slots[4].info.id == 485) {
                                // This branch switches images above level 1; the left-facing
                                // branch switches above level 0. Level 1 therefore shows different
                                // images by direction.
                                if(slots[4].level <= 1) {
                                    Images.draw(gk, 1800, hudX, hudY, 2, 33);
                                } else {
                                    Images.draw(gk, 2063, hudX, hudY, 2, 33);
                                }
                            } else if(slots[4].info.id == 524) {
                                if(slots[4].level <= 1) {
                                    Images.draw(gk, 2067, hudX, hudY, 2, 33);
                                } else {
                                    Images.draw(gk, 2071, hudX, hudY, 2, 33);
                                }
                            }
                            // The effect x offset depends on the frame: 0 gives -14, 1 gives -22,
                            // 2 gives -25, and any later frame gives -22. Facing left uses a fixed
                            // -7.
                            if(fx != null) {
                                if(frame == 0) {
                                    Images.draw(gk, fx[frame], posX - 14, posY - 18, 0, 20);
                                } else if(frame == 1) {
                                    Images.draw(gk, fx[frame], posX - 22, posY - 18, 0, 20);
                                } else if(frame == 2) {
                                    Images.draw(gk, fx[frame], posX - 25, posY - 18, 0, 20);
                                } else {
                                    Images.draw(gk, fx[frame], posX - 22, posY - 18, 0, 20);
                                }
                            }

                            // Draw order is the layering: back (layer 3), body top (1), the
                            // optional top piece, head (0), front (2), then the state-specific
                            // pieces. Each call paints over the previous ones, so reordering
                            // changes which part covers which.
                            Images.draw(gk, cback.parts[collisionMap[animFrame2][3][0]].imageId, posX + collisionMap[animFrame2][3][1] + cback.parts[collisionMap[animFrame2][3][0]].x, posY - collisionMap[animFrame2][3][2] + cback.parts[collisionMap[animFrame2][3][0]].y, 0, 0);
                            Images.draw(gk, ctop.parts[collisionMap[animFrame2][1][0]].imageId, (posX + collisionMap[animFrame2][1][1] + ctop.parts[collisionMap[animFrame2][1][0]].x), posY - collisionMap[animFrame2][1][2] + ctop.parts[collisionMap[animFrame2][1][0]].y, 0, 0);
                            if(state != 2) {
                                drawTop(gk, posX + 7, posY - 2);
                            }
                            Images.draw(gk, c.parts[collisionMap[animFrame2][0][0]].imageId, posX + collisionMap[animFrame2][0][1] + c.parts[collisionMap[animFrame2][0][0]].x, posY - collisionMap[animFrame2][0][2] + c.parts[collisionMap[animFrame2][0][0]].y, 0, 0);
                            Images.draw(gk, cfront.parts[collisionMap[animFrame2][2][0]].imageId, posX + collisionMap[animFrame2][2][1] + cfront.parts[collisionMap[animFrame2][2][0]].x, posY - collisionMap[animFrame2][2][2] + cfront.parts[collisionMap[animFrame2][2][0]].y, 0, 0);
                            // State 2 swaps the second top piece for drawBody on the opposite side
                            // and moves the shadow. Other states draw the top piece twice, once
                            // before the head and once here.
                            if(state == 2) {
                                drawBody(gk, posX - 14, posY - 2);
                                drawShadow(gk, posX + 7, posY - 1);
                            } else {
                                drawTop(gk, posX - 7, posY - 2);
                                drawShadow(gk, posX + 11, posY - 2);
                            }

                        } else {
                            if(!charging2 || charging || attacking) {
                            } else if(slots[4].info.id == 485) {
                                if(slots[4].level <= 0) {
                                    Images.draw(gk, 1800, hudX, hudY, 2, 33);
                                } else {
                                    Images.draw(gk, 2063, hudX, hudY, 2, 33);
                                }
                            } else if(slots[4].info.id == 524) {
                                if(slots[4].level <= 0) {
                                    Images.draw(gk, 2067, hudX, hudY, 2, 33);
                                } else {
                                    Images.draw(gk, 2071, hudX, hudY, 2, 33);
                                }
                            }
                            if(fx != null) {
                                Images.draw(gk, fx[frame], posX - 7, posY - 18, 2, 20);
                            }

                            Images.draw(gk, cback.parts[collisionMap[animFrame2][3][0]].imageId, posX - collisionMap[animFrame2][3][1] - cback.parts[collisionMap[animFrame2][3][0]].x, posY - collisionMap[animFrame2][3][2] + cback.parts[collisionMap[animFrame2][3][0]].y, 2, 24);
                            Images.draw(gk, ctop.parts[collisionMap[animFrame2][1][0]].imageId, posX - collisionMap[animFrame2][1][1] - ctop.parts[collisionMap[animFrame2][1][0]].x, posY - collisionMap[animFrame2][1][2] + ctop.parts[collisionMap[animFrame2][1][0]].y, 2, 24);
                            if(state != 2) {
                                drawTop(gk, posX - 7, posY - 2);
                            }
                            Images.draw(gk, c.parts[collisionMap[animFrame2][0][0]].imageId, posX - collisionMap[animFrame2][0][1] - c.parts[collisionMap[animFrame2][0][0]].x, posY - collisionMap[animFrame2][0][2] + c.parts[collisionMap[animFrame2][0][0]].y, 2, 24);
                            Images.draw(gk, cfront.parts[collisionMap[animFrame2][2][0]].imageId, posX - collisionMap[animFrame2][2][1] - cfront.parts[collisionMap[animFrame2][2][0]].x, posY - collisionMap[animFrame2][2][2] + cfront.parts[collisionMap[animFrame2][2][0]].y, 2, 24);
                            if(state == 2) {
                                drawBody(gk, posX + 14, posY - 2);
                                drawShadow(gk, posX - 3, posY - 2);
                            } else {
                                drawTop(gk, posX + 5, posY - 2);
                                drawShadow(gk, posX - 7, posY - 2);
                            }

                        }
                    }
                }
            }
            // The marker is drawn last so it covers everything else, and only once finished is
            // set.
            if(!finished) {
                return;
            }
            Images.draw(gk, 290, posX, posY, 0, 33);
        } catch(Exception exception) {
            return;
        }
    }

    // Image whose height sets the head position for the current body sprite set.
    private int getBodyHeight() {
        // Ids without a case fall back to 26, the same image as set 0. A body set added without an
        // entry here takes set 0's height.
        switch(bodyFrame) {
            case 0:
                return 26;
            case 4:
                return 58;
            case 6:
                return 86;
            case 8:
                return 114;

            case 9:
                return 123;
            case 17:
                return 353;
            case 19:
                return 379;
            case 21:
                return 405;

            case 30:
                return 484;
            case 33:
                return 518;
            case 35:
                return 544;
            case 37:
                return 571;

            case 39:
                return 810;
            case 43:
                return 982;
            case 95:
                return 1156;
            case 142:
                return 1360;
            case 155:
                return 1494;
            case 157:
                return 1519;
            default:
                return 26;
        }
    }
}
