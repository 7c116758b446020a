/**
 * Popup for entering a name and picking class and style. Its state is static, so it is shared by
 * every instance until clears runs.
 */
public final class CreateCharScreen extends Screen implements ActionListener {
    private static CreateCharScreen instance;
    private static TextField selector;
    private static int classIndex;
    private static int styleIndex;
    private static int menuIndex;
    private static int[][] partIds;
    private static int[] hairIds;
    private static int[] faceIds;
    private Button nameButton;
    private Button colorButton;
    private int lastKey = 0;

    static {
        Static.regClass(41);
        cinitclone();
    }

    public static void cinitclone() {
        initTables();
    }

    private static void initTables() {
        // partIds[class][style] is the body sprite id, giving two classes with four styles each.
        // Hair and face ids are per class, and hairIds[1] keeps the default 0. For example, class
        // 1 with style 2 gives body 24, hair 0 and face 1.
        partIds = new int[][]{{11, 26, 27, 28}, {2, 23, 24, 25}};
        int[] ids = new int[2];
        ids[0] = 9;
        hairIds = ids;
        faceIds = new int[]{10, 1};
    }

    public static CreateCharScreen getInstance() {
        if (instance == null) {
            instance = new CreateCharScreen();
        }

        return instance;
    }

    public CreateCharScreen() {
        // On 128-wide screens the popup is smaller and pinned to the top. Otherwise width 240
        // gives popupX 35.
        if (GameCanvas.screenWidth == 128) {
            GameScene.setPopupSize(128, 120);
            GameScene.popupX = (GameCanvas.screenWidth - 128) / 2;
            GameScene.popupY = 0;
        } else {
            GameScene.setPopupSize(170, 190);
            GameScene.popupX = (GameCanvas.screenWidth - 170) / 2;
            GameScene.popupY = (GameCanvas.screenHeight - 220) / 2;
        }

        classIndex = 1;
        selector = new TextField();
        selector.title = Texts.namePrompt;
        selector.width = 100;
        selector.x = GameScene.popupX + 45;
        // Centers the field in the popup: 35 + 85 - 50 = 70.
        selector.x = GameScene.popupX + GameScene.popupWidth / 2 - selector.width / 2;
        selector.y = GameScene.popupY + 62;
        if (GameCanvas.screenWidth == 128) {
            selector.width = 60;
        }

        selector.height = 26;
        selector.focused = true;
        selector.setMode(0);
        classIndex = 1;
        styleIndex = 0;
        fireKey = new Button(Texts.create, this, 8000, null);
        softKeyLeft = new Button(Texts.cancel, this, 8001, null);
        nameButton = new Button("", this, 8002, GameScene.popupX + GameScene.popupWidth / 2 - Screen.buttonWidth / 2, GameScene.popupY + 70 + 30);
        colorButton = new Button("", this, 8003, GameScene.popupX + GameScene.popupWidth / 2 - Screen.buttonWidth / 2, GameScene.popupY + 70 + 70);
        softKeyRight = selector.softKey;
    }

    public final void enter() {
        // The starting class and style are taken from the frame counter. The result is always 0..1
        // and 0..3, which stays within partIds.
        classIndex = GameCanvas.frameCount % 2;
        styleIndex = GameCanvas.frameCount % 4;
        super.enter();
    }

    public final void onKey(int key) {
        selector.keyPressed(key);
    }

    public final void tick() {
        ++GameScene.bgScroll;
        if (GameScene.bgScroll > GameCanvas.screenWidth * 3 + 100) {
            GameScene.bgScroll = 100;
        }

        if (GameCanvas.touchScreen && GameCanvas.screenWidth >= 320) {
            if (softKeyLeft != null) {
                softKeyLeft.x = GameCanvas.screenWidth / 2 - 160;
                softKeyLeft.y = GameCanvas.screenHeight - 26;
            }

            if (fireKey != null) {
                fireKey.x = GameCanvas.screenWidth / 2 - 35;
                fireKey.y = GameCanvas.screenHeight - 26;
            }

            if (softKeyRight != null) {
                softKeyRight.x = GameCanvas.screenWidth / 2 + 88;
                softKeyRight.y = GameCanvas.screenHeight - 26;
            }
        }

        if (colorButton != null) {
            colorButton.update();
        }

        if (nameButton != null) {
            nameButton.update();
        }

    }

    public final void handleInput() {
        // Keys 2 and 8 cycle the rows with wraparound: 0 is the name field, 1 is the class and 2
        // is the style.
        if (GameCanvas.keyPressed[2] && --menuIndex < 0) {
            menuIndex = Texts.createMenuItems.length - 1;
        }

        if (GameCanvas.keyPressed[8] && ++menuIndex >= Texts.createMenuItems.length) {
            menuIndex = 0;
        }

        // Only the name row gives the field its soft key and input updates.
        if (menuIndex == 0) {
            softKeyRight = selector.softKey;
            selector.update();
        }

        if (menuIndex == 1) {
            if (GameCanvas.keyPressed[4] && --classIndex < 0) {
                classIndex = Texts.classNames.length - 1;
            }

            if (GameCanvas.keyPressed[6] && ++classIndex > Texts.classNames.length - 1) {
                classIndex = 0;
            }

            softKeyRight = null;
        }

        if (menuIndex == 2) {
            // Every class is assumed to have as many styles as styleNames[0], and partIds rows
            // must have that length too.
            if (GameCanvas.keyPressed[4] && --styleIndex < 0) {
                styleIndex = Texts.styleNames[0].length - 1;
            }

            if (GameCanvas.keyPressed[6] && ++styleIndex > Texts.styleNames[0].length - 1) {
                styleIndex = 0;
            }
        }

        // Tapping the name area moves focus back to the name row.
        if (GameCanvas.pointerReleased && GameCanvas.isPointerIn(GameScene.popupX + 5, GameScene.popupY + 65, GameScene.popupWidth - 5, Screen.menuWidth)) {
            menuIndex = 0;
        }

        super.handleInput();
        GameCanvas.clearKeys();
        GameCanvas.clearPointer();
    }

    public final void paint(GameGraphics g) {
        // Any failure, such as a missing sprite, is logged and skips the rest of this frame's
        // drawing.
        try {
            GameCanvas.paintBackground(g);
            Panels.drawPanel(GameScene.popupX, GameScene.popupY, GameScene.popupWidth, GameScene.popupHeight, g);
            int rowSpacing = 40;
            if (GameCanvas.screenWidth == 128) {
                rowSpacing = 20;
            }

            int bodyId = partIds[classIndex][styleIndex];
            int hairId = hairIds[classIndex];
            int faceId = faceIds[classIndex];
            SpriteSet body = GameScene.sprites[bodyId];
            SpriteSet hair = GameScene.sprites[hairId];
            SpriteSet face = GameScene.sprites[faceId];
            int centerX = GameCanvas.screenWidth / 2;
            int baseY = GameScene.popupY + 50;
            ImageUtil.drawImage(g, body.frames[Player.frameOffsets[0][0][0]].image, centerX + Player.frameOffsets[0][0][1] + body.frames[Player.frameOffsets[0][0][0]].offsetX, baseY - Player.frameOffsets[0][0][2] + body.frames[Player.frameOffsets[0][0][0]].offsetY, 0, 0);
            ImageUtil.drawImage(g, hair.frames[Player.frameOffsets[0][1][0]].image, centerX + Player.frameOffsets[0][1][1] + hair.frames[Player.frameOffsets[0][1][0]].offsetX, baseY - Player.frameOffsets[0][1][2] + hair.frames[Player.frameOffsets[0][1][0]].offsetY, 0, 0);
            ImageUtil.drawImage(g, face.frames[Player.frameOffsets[0][2][0]].image, centerX + Player.frameOffsets[0][2][1] + face.frames[Player.frameOffsets[0][2][0]].offsetX, baseY - Player.frameOffsets[0][2][2] + face.frames[Player.frameOffsets[0][2][0]].offsetY, 0, 0);
            if (!GameCanvas.touchScreen) {
                // blinking arrows on both sides of the focused row
                for (int row = 0; row < Texts.createMenuItems.length; ++row) {
                    if (menuIndex == row) {
                        // Rows after the first sit 5 px higher. The arrows shift by 1 px on 3 of
                        // every 7 frames.
                        int rowShift = row > 0 ? -5 : 0;
                        ImageUtil.drawIcon(g, 989, GameScene.popupX + 10 + (GameCanvas.frameCount % 7 > 3 ? 1 : 0), GameScene.popupY + 76 + row * rowSpacing + rowShift, 2, ImageBank.icons);
                        ImageUtil.drawIcon(g, 989, GameScene.popupX + GameScene.popupWidth - 15 - (GameCanvas.frameCount % 7 > 3 ? 1 : 0), GameScene.popupY + 76 + row * rowSpacing + rowShift, 0, ImageBank.icons);
                    }
                }
            }

            if (GameCanvas.touchScreen) {
                nameButton.label = Texts.classNames[classIndex];
                nameButton.paint(g);
                colorButton.label = Texts.styleNames[classIndex][styleIndex];
                colorButton.paint(g);
            } else {
                Panels.drawPanelBorder(nameButton.x, nameButton.y, nameButton.width, nameButton.height, g);
                if (menuIndex == 1) {
                    g.setColor(Panels.highlightColor);
                    g.fillRect(nameButton.x, nameButton.y, nameButton.width, nameButton.height);
                    Panels.drawPanelBorder(nameButton.x, nameButton.y, nameButton.width, nameButton.height, g);
                }

                Panels.drawPanelBorder(colorButton.x, colorButton.y, colorButton.width, colorButton.height, g);
                if (menuIndex == 2) {
                    g.setColor(Panels.highlightColor);
                    g.fillRect(colorButton.x, colorButton.y, colorButton.width, colorButton.height);
                    Panels.drawPanelBorder(colorButton.x, colorButton.y, colorButton.width, colorButton.height, g);
                }

                Fonts.textFont.drawString(g, Texts.classNames[classIndex], GameScene.popupX + 85, GameScene.popupY + 66 + rowSpacing, 2);
                Fonts.textFont.drawString(g, Texts.styleNames[classIndex][styleIndex], GameScene.popupX + 85, GameScene.popupY + 66 + (rowSpacing << 1), 2);
            }

            // Recomputed each paint, so the field follows its current width and the popup
            // position.
            selector.x = GameScene.popupX + GameScene.popupWidth / 2 - selector.width / 2;
            selector.y = GameScene.popupY + 62;
            selector.hint = Texts.namePrompt;
            selector.paint(g);
            super.paint(g);
            g.setColor(0);
        } catch (Exception e) {
            System.out.println("CreateCharScr.paint(): 0");
            e.printStackTrace();
        }

    }

    public final void onEvent(int id, Object data) {
        switch (id) {
            case 8000:
                // Sends the body sprite id, not the style index.
                CharacterService.getInstance().createCharacter(selector.getText(), classIndex, partIds[classIndex][styleIndex]);
                return;
            case 8001:
                // With no existing character, Cancel goes back to login rather than to an empty
                // selection screen.
                if (SelectCharScreen.getInstance().noCharacters) {
                    GameCanvas.loginScreen.enter();
                    return;
                }
                SelectCharScreen.getInstance().enter();
                return;
            case 8002:
                // The class button steps back one class and the style button steps forward one
                // style, both wrapping.
                lastKey = 1;
                menuIndex = 1;
                if (lastKey == menuIndex && --classIndex < 0) {
                    classIndex = Texts.classNames.length - 1;
                    return;
                }
                break;
            case 8003:
                lastKey = 2;
                menuIndex = 2;
                if (lastKey == menuIndex && ++styleIndex > Texts.styleNames[0].length - 1) {
                    styleIndex = 0;
                }
                break;
            default:
                break;
        }

    }

    /**
     * The tables are nulled here, so cinitclone must run again before paint or onEvent indexes
     * them.
     */
    public static void clears() {
        instance = null;
        selector = null;
        classIndex = 0;
        styleIndex = 0;
        menuIndex = 0;
        partIds = null;
        hairIds = null;
        faceIds = null;
    }
}
