package game;

/**
 * What one item option id is. type 2 options are set bonuses, types 3 to 7 open at upgrade 4, 8,
 * 12, 14 and 16.
 */
public class ItemOptionTemplate {
	public int id;
	/**
	 * The category: 2 for a set bonus, 3 to 7 for the upgrade thresholds.
	 */
	public int type;
}
