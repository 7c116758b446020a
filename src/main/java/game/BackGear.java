package game;

/**
 * The gear a character carries on its back; only held, nothing reads it yet.
 */
public final class BackGear {
}
