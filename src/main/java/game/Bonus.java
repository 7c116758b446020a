package game;

/**
 * An item lying on the map, of the given item template.
 */
public class Bonus {
	public int id;
	public int x;
	public int y;
	public ItemTemplate kind;
}
