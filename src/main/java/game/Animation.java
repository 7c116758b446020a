package game;

/**
 * One entry of a monster template's animation table (EntityData.animations).
 */
public final class Animation {
}
