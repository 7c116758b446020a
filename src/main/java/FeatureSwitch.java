/**
 * Holds one static flag, set true at class load through cinitclone and reset to false by clears.
 */
public final class FeatureSwitch {
    public static boolean enabled;

    public static void cinitclone() {
        enabled = true;
    }

    public static void clears() {
        enabled = false;
    }

    static {
        Static.regClass(27);
        cinitclone();
    }
}
