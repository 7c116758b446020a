package game;

/**
 * What one buff id is. type 0 and 12 regenerate health and energy, 4 and 17 health only, 13
 * drains health.
 */
public class BuffTemplate {
	public int id;
	public int type;
}
