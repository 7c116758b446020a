package game;

/**
 * A character's own figures, held by Actor.stats.
 */
public class Stats {
}
