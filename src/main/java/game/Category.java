/*
 * Holds a category's id, name and item array as public, unchecked fields.
 */
package game;

public final class Category {
	public int id;
	public String name;
	public CategoryItem[] items;
}
