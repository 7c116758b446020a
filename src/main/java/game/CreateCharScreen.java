/*
 * Runs the character creation popup, which holds a name field, a class choice and a style choice,
 * and shows a live preview of the chosen body, hair and face. The class and style indexes are
 * static. partIds[class][style] gives the body id, and hairIds and faceIds give the other parts by
 * class. Keys move a focus row through menuIndex, and on touch screens the class and style buttons
 * step the choices through onAction. The create command sends the result to Service.
 */
package game;

import b.ScaledGraphics;
import b.Screen;
import b.Static;

public final class CreateCharScreen extends Screen implements ActionHandler {
    private static CreateCharScreen instance;
    private static InputField nameField;
    /**
     * Row of partIds and index into hairIds and faceIds, so it has to stay 0 or 1 while those
     * tables have two rows.
     */
    private static int classIndex;
    /**
     * Column of partIds[classIndex], where each row holds four body ids, so valid values run from
     * 0 to 3.
     */
    private static int styleIndex;
    /**
     * Focused row: 0 is the name field, 1 the class and 2 the style.
     */
    private static int menuIndex;
    private static int[][] partIds;
    private static int[] hairIds;
    private static int[] faceIds;
    private Button classButton;
    private Button styleButton;
    private int lastKey = 0;

    static {
        Static.regClass(41);
        cinitclone();
    }

    public static void cinitclone() {
        initTables();
    }

    private static void initTables() {
        // Rows are classes and columns are styles, so class 1 with style 2 gives body id 24.
        partIds = new int[][]{{11, 26, 27, 28}, {2, 23, 24, 25}};
        // The second entry keeps Java's default of 0, so hairIds holds 9 and 0.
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

    /**
     * On 128-wide screens the popup is 128x120 at the top left. Elsewhere it is 170x190, centered
     * horizontally and placed as if 220 pixels tall, so a screen height of 320 gives popupY 50.
     */
    public CreateCharScreen() {
        if (MainCanvas.screenWidth == 128) {
            GameScreen.setPopupSize(128, 120);
            GameScreen.popupX = (MainCanvas.screenWidth - 128) / 2;
            GameScreen.popupY = 0;
        } else {
            GameScreen.setPopupSize(170, 190);
            GameScreen.popupX = (MainCanvas.screenWidth - 170) / 2;
            GameScreen.popupY = (MainCanvas.screenHeight - 220) / 2;
        }

        classIndex = 1;
        nameField = new InputField();
        nameField.title = Texts.namePrompt;
        nameField.width = 100;
        nameField.x = GameScreen.popupX + 45;
        // Centers the 100 pixel field in the popup, so popupX 35 with a popup width of 170 gives x
        // 70.
        nameField.x = GameScreen.popupX + GameScreen.popupWidth / 2 - nameField.width / 2;
        nameField.y = GameScreen.popupY + 62;
        if (MainCanvas.screenWidth == 128) {
            // The narrower width is set after x was computed from 100 pixels, so the field is only
            // recentered when paint runs.
            nameField.width = 60;
        }

        nameField.height = 26;
        nameField.focused = true;
        nameField.setMode(0);
        classIndex = 1;
        styleIndex = 0;
        centerCommand = new Button(Texts.create, this, 8000, null);
        leftCommand = new Button(Texts.cancel, this, 8001, null);
        // The class and style buttons sit 30 and 70 pixels below popupY + 70, which puts them 40
        // apart, the same as the non-touch rowSpacing.
        classButton = new Button("", this, 8002, GameScreen.popupX + GameScreen.popupWidth / 2 - Screen.softKeyWidth / 2, GameScreen.popupY + 70 + 30);
        styleButton = new Button("", this, 8003, GameScreen.popupX + GameScreen.popupWidth / 2 - Screen.softKeyWidth / 2, GameScreen.popupY + 70 + 70);
        rightCommand = nameField.softKey;
    }

    public final void show() {
        // Seeds the initial choice from the tick counter, so tick 13 gives class 1 and style 1.
        classIndex = MainCanvas.tick % 2;
        styleIndex = MainCanvas.tick % 4;
        super.show();
    }

    /**
     * Key events always go to the name field, whichever row is focused.
     */
    public final void onEvent(int key) {
        nameField.keyPressed(key);
    }

    public final void tick() {
        ++GameScreen.cloudX;
        // Moves the shared cloud offset one pixel per tick and wraps it to 100, which on a
        // 240-wide screen happens after it passes 820.
        if (GameScreen.cloudX > MainCanvas.screenWidth * 3 + 100) {
            GameScreen.cloudX = 100;
        }

        // On wide touch screens the soft keys are laid out in a row 26 pixels above the bottom
        // edge. The right one may be the name field's soft key or null.
        if (MainCanvas.touchScreen && MainCanvas.screenWidth >= 320) {
            if (leftCommand != null) {
                leftCommand.x = MainCanvas.screenWidth / 2 - 160;
                leftCommand.y = MainCanvas.screenHeight - 26;
            }

            if (centerCommand != null) {
                centerCommand.x = MainCanvas.screenWidth / 2 - 35;
                centerCommand.y = MainCanvas.screenHeight - 26;
            }

            if (rightCommand != null) {
                rightCommand.x = MainCanvas.screenWidth / 2 + 88;
                rightCommand.y = MainCanvas.screenHeight - 26;
            }
        }

        if (styleButton != null) {
            styleButton.handleClick();
        }

        if (classButton != null) {
            classButton.handleClick();
        }

    }

    public final void handleInput() {
        // Keys 2 and 8 move the focus row back and forward, wrapping at both ends of
        // Texts.createMenuItems.
        if (MainCanvas.keysPressed[2] && --menuIndex < 0) {
            menuIndex = Texts.createMenuItems.length - 1;
        }

        if (MainCanvas.keysPressed[8] && ++menuIndex >= Texts.createMenuItems.length) {
            menuIndex = 0;
        }

        // Only the name row gets the field's soft key and text updates. The class row removes the
        // right command, and the style row leaves it unchanged.
        if (menuIndex == 0) {
            rightCommand = nameField.softKey;
            nameField.update();
        }

        if (menuIndex == 1) {
            // Keys 4 and 6 step the class down and up, wrapping at both ends.
            if (MainCanvas.keysPressed[4] && --classIndex < 0) {
                classIndex = Texts.classNames.length - 1;
            }

            if (MainCanvas.keysPressed[6] && ++classIndex > Texts.classNames.length - 1) {
                classIndex = 0;
            }

            rightCommand = null;
        }

        if (menuIndex == 2) {
            if (MainCanvas.keysPressed[4] && --styleIndex < 0) {
                styleIndex = Texts.styleNames[0].length - 1;
            }

            if (MainCanvas.keysPressed[6] && ++styleIndex > Texts.styleNames[0].length - 1) {
                styleIndex = 0;
            }
        }

        // Tapping the strip around the name field focuses it from any row.
        if (MainCanvas.pointerReleased && MainCanvas.isPointerIn(GameScreen.popupX + 5, GameScreen.popupY + 65, GameScreen.popupWidth - 5, Screen.rowHeight)) {
            menuIndex = 0;
        }

        // Keys are cleared after the base class has handled them, so each press acts on one frame
        // only.
        super.handleInput();
        MainCanvas.clearKeys();
    }

    public final void paint(ScaledGraphics g) {
        try {
            MainCanvas.paintBackground(g);
            Ui.drawPanel(GameScreen.popupX, GameScreen.popupY, GameScreen.popupWidth, GameScreen.popupHeight, g);
            // Vertical distance between the text rows, halved on 128-wide screens.
            int rowSpacing = 40;
            if (MainCanvas.screenWidth == 128) {
                rowSpacing = 20;
            }

            // Builds the preview from the current choice, so class 0 with style 3 gives body 28,
            // hair 9 and face 10. The parts are centered on the screen, not on the popup, 50
            // pixels below popupY.
            int bodyId = partIds[classIndex][styleIndex];
            int hairId = hairIds[classIndex];
            int faceId = faceIds[classIndex];
            PartSet body = Resources.spriteSets[bodyId];
            PartSet hair = Resources.spriteSets[hairId];
            PartSet face = Resources.spriteSets[faceId];
            int centerX = MainCanvas.screenWidth / 2;
            int baseY = GameScreen.popupY + 50;
            Images.draw(g, body.parts[Actor.partOffsets[0][0][0]].imageId, centerX + Actor.partOffsets[0][0][1] + body.parts[Actor.partOffsets[0][0][0]].offsetX, baseY - Actor.partOffsets[0][0][2] + body.parts[Actor.partOffsets[0][0][0]].offsetY, 0, 0);
            Images.draw(g, hair.parts[Actor.partOffsets[0][1][0]].imageId, centerX + Actor.partOffsets[0][1][1] + hair.parts[Actor.partOffsets[0][1][0]].offsetX, baseY - Actor.partOffsets[0][1][2] + hair.parts[Actor.partOffsets[0][1][0]].offsetY, 0, 0);
            Images.draw(g, face.parts[Actor.partOffsets[0][2][0]].imageId, centerX + Actor.partOffsets[0][2][1] + face.parts[Actor.partOffsets[0][2][0]].offsetX, baseY - Actor.partOffsets[0][2][2] + face.parts[Actor.partOffsets[0][2][0]].offsetY, 0, 0);
            if (!MainCanvas.touchScreen) {
                // blinking arrows on both sides of the focused row
                for (int row = 0; row < Texts.createMenuItems.length; ++row) {
                    if (menuIndex == row) {
                        int rowShift = row > 0 ? -5 : 0;
                        // The arrow shifts one pixel on 3 of every 7 ticks, when tick % 7 is 4 to
                        // 6. Rows after the first are raised 5 pixels, so row 1 sits at popupY +
                        // 111.
                        Images.draw(g, 989, GameScreen.popupX + 10 + (MainCanvas.tick % 7 > 3 ? 1 : 0), GameScreen.popupY + 76 + row * rowSpacing + rowShift, 2, 3);
                        Images.draw(g, 989, GameScreen.popupX + GameScreen.popupWidth - 15 - (MainCanvas.tick % 7 > 3 ? 1 : 0), GameScreen.popupY + 76 + row * rowSpacing + rowShift, 0, 3);
                    }
                }
            }

            // Touch screens show the choices as labeled buttons. Otherwise the frames are drawn,
            // and the focused frame is filled with the light panel color and framed again.
            if (MainCanvas.touchScreen) {
                classButton.text = Texts.classNames[classIndex];
                classButton.paint(g);
                styleButton.text = Texts.styleNames[classIndex][styleIndex];
                styleButton.paint(g);
            } else {
                Ui.drawFrame(classButton.x, classButton.y, classButton.width, classButton.height, g);
                if (menuIndex == 1) {
                    g.setColor(Ui.panelLightColor);
                    g.fillRect(classButton.x, classButton.y, classButton.width, classButton.height);
                    Ui.drawFrame(classButton.x, classButton.y, classButton.width, classButton.height, g);
                }

                Ui.drawFrame(styleButton.x, styleButton.y, styleButton.width, styleButton.height, g);
                if (menuIndex == 2) {
                    g.setColor(Ui.panelLightColor);
                    g.fillRect(styleButton.x, styleButton.y, styleButton.width, styleButton.height);
                    Ui.drawFrame(styleButton.x, styleButton.y, styleButton.width, styleButton.height, g);
                }

                GameFont.textFont.drawString(g, Texts.classNames[classIndex], GameScreen.popupX + 85, GameScreen.popupY + 66 + rowSpacing, 2);
                GameFont.textFont.drawString(g, Texts.styleNames[classIndex][styleIndex], GameScreen.popupX + 85, GameScreen.popupY + 66 + (rowSpacing << 1), 2);
            }

            // Recenters the field every frame, which also applies the narrower width used on
            // 128-wide screens.
            nameField.x = GameScreen.popupX + GameScreen.popupWidth / 2 - nameField.width / 2;
            nameField.y = GameScreen.popupY + 62;
            nameField.hint = Texts.namePrompt;
            nameField.paint(g);
            super.paint(g);
            g.setColor(0);
        } catch (Exception e) {
            System.out.println("CreateCharScr.paint(): 0");
            e.printStackTrace();
        }

    }

    public final void onAction(int id, Object data) {
        switch (id) {
            case 8000:
                // Sends the resolved body id rather than the style index, so class 1 with style 0
                // sends 2.
                Service.getInstance().createCharacter(nameField.getText(), classIndex, partIds[classIndex][styleIndex]);
                return;
            case 8001:
                // Cancel returns to the main menu when the selection screen has no characters, and
                // to the selection screen otherwise.
                if (SelectCharScreen.getInstance().noCharacters) {
                    MainCanvas.mainMenu.show();
                    return;
                }
                SelectCharScreen.getInstance().show();
                return;
            case 8002:
                // The class button focuses the class row and steps the class back by one, wrapping
                // to the last class name.
                lastKey = 1;
                menuIndex = 1;
                if (lastKey == menuIndex && --classIndex < 0) {
                    classIndex = Texts.classNames.length - 1;
                    return;
                }
                break;
            case 8003:
                // The style button focuses the style row and steps the style forward, wrapping to
                // 0.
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
     * Drops the instance and the id tables. paint and the create action both index partIds, so
     * cinitclone has to run again before either is used.
     */
    public static void clears() {
        instance = null;
        nameField = null;
        classIndex = 0;
        styleIndex = 0;
        menuIndex = 0;
        partIds = null;
        hairIds = null;
        faceIds = null;
    }
}
