import game.*;

public final class BootScreen extends BaseScreen {
    public static int calls;

    static {
        Static.regClass(34);
        cinitclone();
    }

    // Once called more than five times, runs MainCanvas.init() and StartScreen's show() on every call.
    public final void tick() {
        // Because of the post-increment, calls 0 through 5 do nothing and the seventh call onward
        // acts.
        if (calls++ > 5) {
            MainCanvas.init();
            StartScreen.getInstance().show();
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
        // Resetting to 0 restarts the six-call delay before tick() acts again.
        calls = 0;
    }
}
