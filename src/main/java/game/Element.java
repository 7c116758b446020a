package game;

/**
 * A character's class: id 1 to 6, three classes each with a basic (odd) and an advanced (even)
 * grade.
 */
public class Element {
	public int id;
}
