/*
 * Shows up to three saved characters in side-by-side slots and lets the player pick one by key or
 * by tap, or go to character creation. Per-slot data lives in parallel public arrays indexed 0 to
 * 2, which must be filled before show is called; a null name marks an empty slot. A tap highlights
 * a slot at once and confirms it after a short tick countdown. Confirming an occupied slot asks
 * Service to select that character and then waits.
 */
package game;

import b.ScaledGraphics;
import b.Screen;
import b.Static;

public final class SelectCharScreen extends Screen implements ActionHandler {
    private static SelectCharScreen instance;
    private int slotWidth = 48;
    private int slotHeight = 85;
    private int slotGap;
    private int slotsX;
    private int slotsY;
    /**
     * Index of the highlighted slot, from 0 to 2, or -1 after a pointer release outside the slots.
     */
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
    /**
     * Starts true, so the creation screen's cancel returns to the main menu until show finds a
     * named slot.
     */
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
        if (MainCanvas.screenWidth < 160) {
            slotWidth = 32;
        }
        slotGap = 7;
        // Centers three slot widths without counting the gaps, then shifts 5 pixels left, so width
        // 176 with 48-wide slots gives slotsX 11.
        slotsX = (MainCanvas.screenWidth - 3 * slotWidth >> 1) - 5;
        slotsY = MainCanvas.centerY - (slotHeight >> 1) + 10;
        // Wide touch screens get larger slots, and below 320 pixels the gap shrinks to 6. Width
        // 240 gives slotsX 3, and width 360 gives slotsX 49 with a gap of 25.
        if (MainCanvas.touchScreen && MainCanvas.screenWidth > 200) {
            slotWidth = 74;
            slotGap = 25;
            slotHeight = 110;
            slotsX = (MainCanvas.screenWidth - 3 * slotWidth >> 1) - 20;
            slotsY = MainCanvas.centerY - (slotHeight >> 1);
            if (MainCanvas.screenWidth < 320) {
                slotGap = 6;
                slotsX = (MainCanvas.screenWidth - 3 * slotWidth >> 1) - 6;
            }
        }
        leftCommand = null;
        selectButton = new Button(Texts.select, this, 1000, null);
        // The select and center commands both report id 1000. Touch screens drop both, so only
        // slot taps confirm a choice there.
        centerCommand = new Button("", this, 1000, null);
        rightCommand = new Button(Texts.back, this, 1001, null);
        leftCommand = selectButton;
        if (MainCanvas.touchScreen) {
            centerCommand = null;
            leftCommand = null;
        }
        if (MainCanvas.touchScreen && MainCanvas.screenWidth >= 320) {
            rightCommand.x = MainCanvas.screenWidth / 2 + 88;
            rightCommand.y = MainCanvas.screenHeight - 26;
        }
    }

    private void chooseSlot() {
        // An occupied slot starts selection and raises a wait message, while an empty slot opens
        // character creation.
        if (names[selectedSlot] != null) {
            selectedName = names[selectedSlot];
            Service.getInstance().selectCharacter(names[selectedSlot]);
            MainCanvas.showWaitMessage(Texts.waitMessage);
            MainCanvas.waiting = true;
        } else {
            CreateCharScreen.getInstance().show();
        }
    }

    public final void handleInput() {
        super.handleInput();
        // Keys 6 and 4 move the highlight right and left, wrapping within the three slots.
        if (MainCanvas.keysPressed[6]) {
            ++selectedSlot;
            if (selectedSlot >= 3) {
                selectedSlot = 0;
            }
        }
        if (MainCanvas.keysPressed[4]) {
            --selectedSlot;
            if (selectedSlot < 0) {
                selectedSlot = 2;
            }
        }
        // While the pointer is held over the strip, the slot under it is highlighted. With slotsX
        // 11, width 48 and gap 7, pointerX 80 gives slot 1. The clamps keep the result between 0
        // and 2.
        if (MainCanvas.pointerDown && MainCanvas.isPointerIn(slotsX, slotsY, 3 * (slotWidth + slotGap), slotHeight)) {
            int slot;
            if ((slot = (MainCanvas.pointerX - slotsX) / (slotWidth + slotGap)) > 2) {
                slot = 2;
            }

            if (slot < 0) {
                slot = 0;
            }

            selectedSlot = slot;
        }

        // A release inside the strip arms a 5-tick countdown. A release elsewhere clears the
        // highlight, which also cancels a pending confirmation.
        if (MainCanvas.pointerReleased) {
            if (MainCanvas.isPointerIn(slotsX, slotsY, 3 * (slotWidth + slotGap), slotHeight)) {
                selectDelay = 5;
            } else {
                selectedSlot = -1;
            }
        }

        // Key and pointer state are consumed here, so each input acts on one frame only.
        MainCanvas.clearKeys();
        MainCanvas.clearPointer();
    }

    public final void tick() {
        ++GameScreen.cloudX;
        if (GameScreen.cloudX > MainCanvas.screenWidth * 3 + 100) {
            GameScreen.cloudX = 100;
        }

        // a tapped slot is chosen a few ticks later so the highlight is seen
        if (selectDelay > 0) {
            --selectDelay;
            // Confirms on the tick the countdown reaches zero, and only if a slot is still
            // highlighted.
            if (selectDelay == 0 && selectedSlot >= 0) {
                chooseSlot();
            }
        }

    }

    public final void show() {
        // Loaded resources are released before the base show. The names array is scanned right
        // after, so it has to be filled before this call.
        Resources.getInstance().release();
        System.gc();
        super.show();

        noCharacters = true;
        for (int slot = 0; slot < names.length; ++slot) {
            if (names[slot] != null) {
                noCharacters = false;
                break;
            }
        }

        // With no characters at all, the creation screen replaces this one immediately.
        if (noCharacters) {
            CreateCharScreen.getInstance().show();
        }

    }

    public final void paint(ScaledGraphics g) {
        MainCanvas.paintBackground(g);

        int slot;
        // All three slot backgrounds are drawn before any sprite, so the sprites stay on top.
        for (slot = 0; slot < 3; ++slot) {
            if (selectedSlot == slot) {
                Ui.fillHighlight(slotsX + slot * (slotWidth + slotGap), slotsY, slotWidth, slotHeight, g);
            } else {
                Ui.fillPanel(slotsX + slot * (slotWidth + slotGap), slotsY, slotWidth, slotHeight, g);
            }

            Ui.drawFrame(slotsX + slot * (slotWidth + slotGap), slotsY, slotWidth, slotHeight, g);
        }

        for (slot = 0; slot < 3; ++slot) {
            if (names[slot] != null) {
                PartSet body = Resources.spriteSets[bodyIds[slot]];
                PartSet hair = Resources.spriteSets[hairIds[slot]];
                PartSet face = Resources.spriteSets[faceIds[slot]];
                PartSet back = Resources.spriteSets[backIds[slot]];
                // fall back to the class default body if its frames are not loaded
                if (body.parts != null && body.parts.length >= 8) {
                    for (int frame = 0; frame < body.parts.length; ++frame) {
                        // One missing or unloaded frame is enough to replace the whole body with
                        // the class default.
                        if (body.parts[frame] == null || !Images.isLoaded(body.parts[frame].imageId)) {
                            Actor.getInstance();
                            body = Actor.imageFor(classTypes[slot]);
                            break;
                        }
                    }
                } else {
                    // A set with no frames, or with fewer than 8, also uses the class default.
                    Actor.getInstance();
                    body = Actor.imageFor(classTypes[slot]);
                }

                // Horizontal center of the slot, so slot 2 with slotsX 11, width 48 and gap 7
                // gives 145.
                int centerX = slotsX + slot * (slotWidth + slotGap) + slotWidth / 2;
                int baseY;
                if (!MainCanvas.touchScreen) {
                    // Without touch, sprites sit lower in the slot. The selected slot's name,
                    // level and description are drawn above the strip, centered on the screen.
                    baseY = slotsY + slotHeight / 2 + 16;
                    // Layers are drawn back, body, hair, face, so each later part covers the
                    // earlier ones. partOffsets[0][part] holds a frame index, an x offset added,
                    // and a y offset subtracted.
                    Images.draw(g, back.parts[Actor.partOffsets[0][3][0]].imageId, centerX + Actor.partOffsets[0][3][1] + back.parts[Actor.partOffsets[0][3][0]].offsetX, baseY - Actor.partOffsets[0][3][2] + back.parts[Actor.partOffsets[0][3][0]].offsetY, 0, 0);
                    Images.draw(g, body.parts[Actor.partOffsets[0][0][0]].imageId, centerX + Actor.partOffsets[0][0][1] + body.parts[Actor.partOffsets[0][0][0]].offsetX, baseY - Actor.partOffsets[0][0][2] + body.parts[Actor.partOffsets[0][0][0]].offsetY, 0, 0);
                    Images.draw(g, hair.parts[Actor.partOffsets[0][1][0]].imageId, centerX + Actor.partOffsets[0][1][1] + hair.parts[Actor.partOffsets[0][1][0]].offsetX, baseY - Actor.partOffsets[0][1][2] + hair.parts[Actor.partOffsets[0][1][0]].offsetY, 0, 0);
                    Images.draw(g, face.parts[Actor.partOffsets[0][2][0]].imageId, centerX + Actor.partOffsets[0][2][1] + face.parts[Actor.partOffsets[0][2][0]].offsetX, baseY - Actor.partOffsets[0][2][2] + face.parts[Actor.partOffsets[0][2][0]].offsetY, 0, 0);
                    if (selectedSlot == slot) {
                        GameFont.titleFont.drawString(g, Texts.charInfoLabels[0] + ": " + names[slot], MainCanvas.centerX, slotsY - 45, 2);
                        GameFont.textFont.drawString(g, Texts.charInfoLabels[1] + ": " + levels[slot], MainCanvas.centerX, slotsY - 28, 2, GameFont.infoColor);
                        GameFont.textFont.drawString(g, descriptions[slot], MainCanvas.centerX, slotsY - 16, 2, GameFont.infoColor);
                    }
                } else {
                    // On touch screens each sprite is raised to leave room for its name and level
                    // inside the slot. The description is added only on screens wider than 200.
                    baseY = slotsY + slotHeight / 2 - 5;
                    Images.draw(g, back.parts[Actor.partOffsets[0][3][0]].imageId, centerX + Actor.partOffsets[0][3][1] + back.parts[Actor.partOffsets[0][3][0]].offsetX, baseY - Actor.partOffsets[0][3][2] + back.parts[Actor.partOffsets[0][3][0]].offsetY, 0, 0);
                    Images.draw(g, body.parts[Actor.partOffsets[0][0][0]].imageId, centerX + Actor.partOffsets[0][0][1] + body.parts[Actor.partOffsets[0][0][0]].offsetX, baseY - Actor.partOffsets[0][0][2] + body.parts[Actor.partOffsets[0][0][0]].offsetY, 0, 0);
                    Images.draw(g, hair.parts[Actor.partOffsets[0][1][0]].imageId, centerX + Actor.partOffsets[0][1][1] + hair.parts[Actor.partOffsets[0][1][0]].offsetX, baseY - Actor.partOffsets[0][1][2] + hair.parts[Actor.partOffsets[0][1][0]].offsetY, 0, 0);
                    Images.draw(g, face.parts[Actor.partOffsets[0][2][0]].imageId, centerX + Actor.partOffsets[0][2][1] + face.parts[Actor.partOffsets[0][2][0]].offsetX, baseY - Actor.partOffsets[0][2][2] + face.parts[Actor.partOffsets[0][2][0]].offsetY, 0, 0);
                    GameFont.titleFont.drawString(g, names[slot], centerX, slotsY + slotHeight / 2 + 5, 2);
                    GameFont.textFont.drawString(g, Texts.charInfoLabels[1] + ": " + levels[slot], centerX, slotsY + slotHeight / 2 + 22, 2);
                    if (MainCanvas.screenWidth > 200) {
                        GameFont.textFont.drawString(g, descriptions[slot], centerX, slotsY + slotHeight / 2 + 34, 2);
                    }
                }
            }
        }

        super.paint(g);
    }

    public final void onAction(int id, Object data) {
        switch (id) {
            case 1000:
                chooseSlot();
                return;
            case 1001:
                // Back logs the session out before showing the main menu.
                Session.getInstance().logout();
                MainCanvas.mainMenu.show();
                break;
            default:
                break;
        }

    }

    /**
     * selectedName becomes null here, whereas cinitclone sets it to an empty string.
     */
    public static void clears() {
        instance = null;
        selectedName = null;
    }
}
