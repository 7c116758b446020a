/**
 * Handles system menu commands; each command id arrives as eventType.
 */
public final class SystemActions implements ActionHandler {
    private static SystemActions instance;

    public static void cinitclone() {
        instance = new SystemActions();
    }

    public static SystemActions getInstance() {
        return instance;
    }

    /**
     * The handler becomes the dialog's middle command.
     */
    public static void showScreen(String title, MenuCommand handler) {
        GameCanvas.messageDialog.setContent(title, (MenuCommand)null, handler, (MenuCommand)null);
        GameCanvas.currentDialog = GameCanvas.messageDialog;
    }

    public static MenuCommand createMenuItem(String text, int command) {
        return new MenuCommand(text, instance, command, (Object)null);
    }

    void onShow() {
    }

    public final void handleEvent(int eventType, Object data) {
        switch (eventType) {
            case 93:
                // Prefills the input with the current delay; confirming fires event 94.
                GameCanvas.inputDialog.prompt("Tốc độ next map (millisecond)", new MenuCommand("Đặt", this, 94, (Object)null), 1);
                GameCanvas.inputDialog.textField.setText(String.valueOf(GameState.nextMapDelay));
                break;
            case 94:
                // Input that is not a number keeps the old delay. Only positive values are stored
                // and saved under "nmSleep", and the dialog closes either way.
                long delay = GameState.nextMapDelay;

                try {
                    delay = Long.parseLong(GameCanvas.inputDialog.textField.getText());
                } catch (NumberFormatException e) {
                    // keep the previous value
                }

                if (delay > 0L) {
                    GameState.nextMapDelay = delay;
                    Preferences.putString("nmSleep", String.valueOf(GameState.nextMapDelay));
                }

                GameCanvas.closeDialog();
                break;
            // Ends the session and the engine before opening the URL in data and destroying the
            // MIDlet.
            case 100:
                GameCanvas.closeDialog();
                Session.getInstance().close();
                GameCanvas.engine.stop();
                GameMidlet.openUrl(String.valueOf(data));
                GameMidlet.instance.notifyDestroyed();
                break;
            case 101:
                GameCanvas.currentDialog = null;
                // The language is reset and saved only when the stored index is not already 0; the
                // screens are rebuilt in every case.
                if (Preferences.getInt("indLanguage") != 0) {
                    Texts.languageIndex = 0;
                    Preferences.putInt("indLanguage", 0);
                    Texts.loadLanguage();
                    Preferences.save();
                }

                GameCanvas.resetScreens();
                GameCanvas.homeScreen.enter();
                break;
            case 999:
                GameCanvas.closeDialog();
        }

    }


    public static void clears() {
        instance = null;
    }

    static {
        Static.regClass(3);
        cinitclone();
    }
}
