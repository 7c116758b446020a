/*
 * A plain record of a titled node with a level and an array of category items.
 */
import game.CategoryItem;

public final class Class_Category {
	public String title;
	public int level;
	public CategoryItem[] children;
}
