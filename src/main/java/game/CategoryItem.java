package game;

/**
 * An entry of a Category's items; no file reads or sets a member of it.
 */
public final class CategoryItem {
}
