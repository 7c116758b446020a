/*
 * Handles system commands for one shared instance that the static initializer creates, passed to
 * onAction by event code. createMenuItem binds buttons to that instance, so it must exist first.
 * Code 93 opens an input prefilled with the next-map delay and 94 stores it. Code 100 shuts down
 * and opens a URL, 101 resets the language and returns to the main menu, and 999 closes the
 * dialog.
 */
import game.*;

public final class SystemActions implements ActionHandler {
    private static SystemActions instance;

    public static void cinitclone() {
        instance = new SystemActions();
    }

    public static SystemActions getInstance() {
        return instance;
    }

    public static void showScreen(String title, Button handler) {
        // Puts handler in the second button slot, leaves the others null, and makes the shared
        // message dialog current.
        MainCanvas.messageDialog.setMessage(title, null, handler, null);
        MainCanvas.currentDialog = MainCanvas.messageDialog;
    }

    public static Button createMenuItem(String text, int command) {
        return new Button(text, instance, command, null);
    }

    void onShow() {
    }

    public final void onAction(int eventType, Object data) {
        switch (eventType) {
            case 93:
                // The Set button carries code 94, so confirming the input lands in the next case.
                MainCanvas.inputDialog.setup("Tốc độ next map (millisecond)", new Button("Đặt", this, 94, null), 1);
                MainCanvas.inputDialog.input.setText(String.valueOf(Settings.nextMapDelay));
                break;
            case 94:
                long delay = Settings.nextMapDelay;

                try {
                    // Non-numeric input keeps the previous delay; zero or negative values are not
                    // stored either, but the dialog still closes.
                    delay = Long.parseLong(MainCanvas.inputDialog.input.getText());
                } catch (NumberFormatException e) {
                    // keep the previous value
                }

                if (delay > 0L) {
                    Settings.nextMapDelay = delay;
                    Settings.put("nmSleep", String.valueOf(Settings.nextMapDelay));
                }

                MainCanvas.closeDialog();
                break;
            case 100:
                // Closes the session and releases resources before opening the URL and destroying
                // the MIDlet.
                MainCanvas.closeDialog();
                Session.getInstance().close();
                Resources.getInstance().release();
                GameMidlet.openUrl(String.valueOf(data));
                GameMidlet.instance.notifyDestroyed();
                break;
            case 101:
                MainCanvas.currentDialog = null;
                // The language is rewritten and saved only when it is not already index 0; the
                // reload and main menu follow either way.
                if (Settings.getInt("indLanguage") != 0) {
                    Texts.languageIndex = 0;
                    Settings.put("indLanguage", 0);
                    Texts.load();
                    Settings.save();
                }

                MainCanvas.reload();
                MainCanvas.mainMenu.show();
                break;
            case 999:
                MainCanvas.closeDialog();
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
