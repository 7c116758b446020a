package game;

/**
 * What one item id is: its name, type, icon and required level, shared by every item of that id.
 */
public class ItemTemplate {
	/** The templates by id, filled when the server sends them. */
	public static ItemTemplate[] templates;

	/**
	 * Equals its index in templates, as readGameData sets it, so get(id) returns this template.
	 */
	public short id;
	public int type;
	public int level;
	public int iconId;
	public short partId;
	public String name;
	public boolean stackable;

	public static ItemTemplate get(short id) {
		// No bounds check: an id out of range, or a call before templates arrive, throws.
		return templates[id];
	}

	/** Types 0 to 15 are worn, at the equipment index of their type. */
	public final boolean isEquipment() {
		return this.type >= 0 && this.type < 16;
	}

	/** Types 20 to 22: after the type-19 items, before the temporary types 23 to 25. */
	public final boolean isMaterial() {
		return this.type >= 20 && this.type <= 22;
	}
}
