package game;

/**
 * What a UiHandler is told of.
 */
public final class UiEvent {
}
