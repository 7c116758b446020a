package game;

import java.util.Vector;

/**
 * An item the character owns, in the bag, the box, worn or in one of the five mount slots.
 */
public class Item {
	public ItemTemplate item;
	/**
	 * Its slot number within the array of its landType; readItems sets it to the array index.
	 */
	public int index;
	/** Where the item lies: 3 bag, 4 box, 5 worn, 41 mount slot. */
	public int landType;
	public int quantity;
	public int level;
	public boolean locked;
	public boolean bound;
	public boolean expires;
	/** The class group (as Actor.getElementGroup) whose options of category 2 this item turns on. */
	public int brickKind;
	public Vector options;

	public final boolean isEquipment() {
		return this.item.isEquipment();
	}

	/** Types 29 to 33 go into the mount slots 0 to 4. */
	public final boolean isSlotItem() {
		return this.item.type >= 29 && this.item.type <= 33;
	}
}
