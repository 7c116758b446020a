package game;

/**
 * One option (bonus) of an item, with its value and whether the item's upgrade turned it on.
 */
public class ItemOption {
	public ItemOptionTemplate template;
	/**
	 * The bonus amount; it is kept whether or not active is 1.
	 */
	public int value;
	/** 1 when the option is in force, 0 otherwise. */
	public int active;
}
