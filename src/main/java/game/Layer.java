package game;

/**
 * One entry of a monster template's layer table (EntityData.layers).
 */
public final class Layer {
}
