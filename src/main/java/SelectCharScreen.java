/**
 * Character selection screen with three fixed slots. The per-slot arrays are indexed 0..2, and a
 * null entry in names marks an empty slot.
 */
public final class SelectCharScreen extends Screen implements ActionListener {
    private static SelectCharScreen instance;
    private int slotWidth = 48;
    private int slotHeight = 85;
    private int slotGap;
    private int slotsX;
    private int slotsY;
    public int selectedSlot;
    public int[] bodyIds;
    public int[] hairIds;
    public int[] faceIds;
    public int[] backIds;
    public int[] levels;
    public String[] names;
    public String[] descriptions;
    public byte[] classTypes;
    private Button selectButton;
    private int selectDelay;
    public boolean noCharacters = true;
    public static String selectedName;

    static {
        Static.regClass(39);
        cinitclone();
    }

    public static void cinitclone() {
        selectedName = "";
    }

    public static SelectCharScreen getInstance() {
        if (instance == null) {
            instance = new SelectCharScreen();
        }
        return instance;
    }

    public SelectCharScreen() {
        if (GameCanvas.screenWidth < 160) {
            slotWidth = 32;
        }
        slotGap = 7;
        // Subtraction binds tighter than the shift, so this halves the spare width. At width 176
        // with 48-wide slots: (176 - 144) >> 1 = 16, minus 5 gives 11.
        slotsX = (GameCanvas.screenWidth - 3 * slotWidth >> 1) - 5;
        slotsY = GameCanvas.centerY - (slotHeight >> 1) + 10;
        // Larger touch layout. At width 360: (360 - 222) >> 1 = 69, minus 20 gives 49. Widths
        // under 320 use a 6 px gap and a 6 px shift instead.
        if (GameCanvas.touchScreen && GameCanvas.screenWidth > 200) {
            slotWidth = 74;
            slotGap = 25;
            slotHeight = 110;
            slotsX = (GameCanvas.screenWidth - 3 * slotWidth >> 1) - 20;
            slotsY = GameCanvas.centerY - (slotHeight >> 1);
            if (GameCanvas.screenWidth < 320) {
                slotGap = 6;
                slotsX = (GameCanvas.screenWidth - 3 * slotWidth >> 1) - 6;
            }
        }
        softKeyLeft = null;
        selectButton = new Button(Texts.select, this, 1000, null);
        fireKey = new Button("", this, 1000, null);
        softKeyRight = new Button(Texts.back, this, 1001, null);
        softKeyLeft = selectButton;
        // On touch screens only tapping a slot and the Back key remain.
        if (GameCanvas.touchScreen) {
            fireKey = null;
            softKeyLeft = null;
        }
        if (GameCanvas.touchScreen && GameCanvas.screenWidth >= 320) {
            softKeyRight.x = GameCanvas.screenWidth / 2 + 88;
            softKeyRight.y = GameCanvas.screenHeight - 26;
        }
    }

    /**
     * An occupied slot sends a select request and blocks on a wait message, while an empty slot
     * opens character creation. selectedSlot must be 0..2 here.
     */
    private void chooseSlot() {
        if (names[selectedSlot] != null) {
            selectedName = names[selectedSlot];
            CharacterService.getInstance().selectCharacter(names[selectedSlot]);
            GameCanvas.showWaitMessage(Texts.waitMessage);
            GameCanvas.waiting = true;
        } else {
            CreateCharScreen.getInstance().enter();
        }
    }

    public final void handleInput() {
        super.handleInput();
        // Index 6 steps forward and index 4 steps back, both wrapping across the three slots.
        if (GameCanvas.keyPressed[6]) {
            ++selectedSlot;
            if (selectedSlot >= 3) {
                selectedSlot = 0;
            }
        }
        if (GameCanvas.keyPressed[4]) {
            --selectedSlot;
            if (selectedSlot < 0) {
                selectedSlot = 2;
            }
        }
        // The hit box spans three slot-plus-gap strides, so a press in a gap maps to the slot on
        // its left. With stride 99, offset 150 gives slot 1; the clamp covers the right edge.
        if (GameCanvas.pointerDown && GameCanvas.isPointerIn(slotsX, slotsY, 3 * (slotWidth + slotGap), slotHeight)) {
            int slot;
            if ((slot = (GameCanvas.pointerX - slotsX) / (slotWidth + slotGap)) > 2) {
                slot = 2;
            }

            if (slot < 0) {
                slot = 0;
            }

            selectedSlot = slot;
        }

        // Releasing inside the slots arms a 5 tick delay. Releasing elsewhere sets selection to -1
        // so tick will not choose anything.
        if (GameCanvas.pointerReleased) {
            if (GameCanvas.isPointerIn(slotsX, slotsY, 3 * (slotWidth + slotGap), slotHeight)) {
                selectDelay = 5;
            } else {
                selectedSlot = -1;
            }
        }

        // Input is consumed here so the same press is not handled again next frame.
        GameCanvas.clearKeys();
        GameCanvas.clearPointer();
    }

    public final void tick() {
        ++GameScene.bgScroll;
        // With width 240 the scroll wraps back to 100 once it passes 820.
        if (GameScene.bgScroll > GameCanvas.screenWidth * 3 + 100) {
            GameScene.bgScroll = 100;
        }

        // a tapped slot is chosen a few ticks later so the highlight is seen
        if (selectDelay > 0) {
            --selectDelay;
            if (selectDelay == 0 && selectedSlot >= 0) {
                chooseSlot();
            }
        }

    }

    /**
     * names must already be filled before entering. If no slot holds a name, creation opens
     * straight away.
     */
    public final void enter() {
        ResourceManager.releaseAll();
        System.gc();
        super.enter();

        for (int slot = 0; slot < names.length; ++slot) {
            if (names[slot] != null) {
                noCharacters = false;
                break;
            }
        }

        if (noCharacters) {
            CreateCharScreen.getInstance().enter();
        }

    }

    public final void paint(GameGraphics g) {
        GameCanvas.paintBackground(g);

        int slot;
        // The first pass draws all three slot frames, highlighting the selected one.
        for (slot = 0; slot < 3; ++slot) {
            if (selectedSlot == slot) {
                Panels.fillHighlight(slotsX + slot * (slotWidth + slotGap), slotsY, slotWidth, slotHeight, g);
            } else {
                Panels.fillArea(slotsX + slot * (slotWidth + slotGap), slotsY, slotWidth, slotHeight, g);
            }

            Panels.drawPanelBorder(slotsX + slot * (slotWidth + slotGap), slotsY, slotWidth, slotHeight, g);
        }

        // The second pass draws figures only for occupied slots. Every per-slot array needs at
        // least three entries.
        for (slot = 0; slot < 3; ++slot) {
            if (names[slot] != null) {
                SpriteSet body = GameScene.sprites[bodyIds[slot]];
                SpriteSet hair = GameScene.sprites[hairIds[slot]];
                SpriteSet face = GameScene.sprites[faceIds[slot]];
                SpriteSet back = GameScene.sprites[backIds[slot]];
                // fall back to the class default body if its frames are not loaded
                if (body.frames != null && body.frames.length >= 8) {
                    for (int frame = 0; frame < body.frames.length; ++frame) {
                        if (body.frames[frame] == null || !ImageUtil.isLoaded(body.frames[frame].image)) {
                            Player.getInstance();
                            body = Player.loadFrameSet(classTypes[slot]);
                            break;
                        }
                    }
                } else {
                    Player.getInstance();
                    body = Player.loadFrameSet(classTypes[slot]);
                }

                int centerX = slotsX + slot * (slotWidth + slotGap) + slotWidth / 2;
                int baseY;
                // Without touch, only the selected slot's name, level and description are shown,
                // above the slots. With touch, each figure gets its own lines below it, and the
                // description only appears on screens wider than 200.
                if (!GameCanvas.touchScreen) {
                    baseY = slotsY + slotHeight / 2 + 16;
                    // Layers are drawn back, body, hair, face, so each later part covers the
                    // earlier ones. frameOffsets[0][part] holds a frame index, an x offset added,
                    // and a y offset subtracted.
                    ImageUtil.drawImage(g, back.frames[Player.frameOffsets[0][3][0]].image, centerX + Player.frameOffsets[0][3][1] + back.frames[Player.frameOffsets[0][3][0]].offsetX, baseY - Player.frameOffsets[0][3][2] + back.frames[Player.frameOffsets[0][3][0]].offsetY, 0, 0);
                    ImageUtil.drawImage(g, body.frames[Player.frameOffsets[0][0][0]].image, centerX + Player.frameOffsets[0][0][1] + body.frames[Player.frameOffsets[0][0][0]].offsetX, baseY - Player.frameOffsets[0][0][2] + body.frames[Player.frameOffsets[0][0][0]].offsetY, 0, 0);
                    ImageUtil.drawImage(g, hair.frames[Player.frameOffsets[0][1][0]].image, centerX + Player.frameOffsets[0][1][1] + hair.frames[Player.frameOffsets[0][1][0]].offsetX, baseY - Player.frameOffsets[0][1][2] + hair.frames[Player.frameOffsets[0][1][0]].offsetY, 0, 0);
                    ImageUtil.drawImage(g, face.frames[Player.frameOffsets[0][2][0]].image, centerX + Player.frameOffsets[0][2][1] + face.frames[Player.frameOffsets[0][2][0]].offsetX, baseY - Player.frameOffsets[0][2][2] + face.frames[Player.frameOffsets[0][2][0]].offsetY, 0, 0);
                    if (selectedSlot == slot) {
                        Fonts.titleFont.drawString(g, Texts.charInfoLabels[0] + ": " + names[slot], GameCanvas.centerX, slotsY - 45, 2);
                        Fonts.textFont.drawStringColor(g, Texts.charInfoLabels[1] + ": " + levels[slot], GameCanvas.centerX, slotsY - 28, 2, Fonts.infoColor);
                        Fonts.textFont.drawStringColor(g, descriptions[slot], GameCanvas.centerX, slotsY - 16, 2, Fonts.infoColor);
                    }
                } else {
                    baseY = slotsY + slotHeight / 2 - 5;
                    ImageUtil.drawImage(g, back.frames[Player.frameOffsets[0][3][0]].image, centerX + Player.frameOffsets[0][3][1] + back.frames[Player.frameOffsets[0][3][0]].offsetX, baseY - Player.frameOffsets[0][3][2] + back.frames[Player.frameOffsets[0][3][0]].offsetY, 0, 0);
                    ImageUtil.drawImage(g, body.frames[Player.frameOffsets[0][0][0]].image, centerX + Player.frameOffsets[0][0][1] + body.frames[Player.frameOffsets[0][0][0]].offsetX, baseY - Player.frameOffsets[0][0][2] + body.frames[Player.frameOffsets[0][0][0]].offsetY, 0, 0);
                    ImageUtil.drawImage(g, hair.frames[Player.frameOffsets[0][1][0]].image, centerX + Player.frameOffsets[0][1][1] + hair.frames[Player.frameOffsets[0][1][0]].offsetX, baseY - Player.frameOffsets[0][1][2] + hair.frames[Player.frameOffsets[0][1][0]].offsetY, 0, 0);
                    ImageUtil.drawImage(g, face.frames[Player.frameOffsets[0][2][0]].image, centerX + Player.frameOffsets[0][2][1] + face.frames[Player.frameOffsets[0][2][0]].offsetX, baseY - Player.frameOffsets[0][2][2] + face.frames[Player.frameOffsets[0][2][0]].offsetY, 0, 0);
                    Fonts.titleFont.drawString(g, names[slot], centerX, slotsY + slotHeight / 2 + 5, 2);
                    Fonts.textFont.drawString(g, Texts.charInfoLabels[1] + ": " + levels[slot], centerX, slotsY + slotHeight / 2 + 22, 2);
                    if (GameCanvas.screenWidth > 200) {
                        Fonts.textFont.drawString(g, descriptions[slot], centerX, slotsY + slotHeight / 2 + 34, 2);
                    }
                }
            }
        }

        super.paint(g);
    }

    public final void onEvent(int id, Object data) {
        switch (id) {
            // 1000 chooses the slot. 1001 logs out and returns to login.
            case 1000:
                chooseSlot();
                return;
            case 1001:
                Session.getInstance().logout();
                GameCanvas.controller.showLogin();
                break;
            default:
                break;
        }

    }

    /**
     * The next getInstance builds a fresh screen. selectedName becomes null here, not "" as set by
     * cinitclone.
     */
    public static void clears() {
        instance = null;
        selectedName = null;
    }
}
