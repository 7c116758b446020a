package b;

public class Char extends GameObject {

	public Char parent;

	public boolean active;

	public long lastTick;

	public int posX = 3 * 8;

	public int posY = 3 * 8;

	public int attackRange;

	public int maxEnergy;

	public int baseHitpoints;

	public int status;

	public MyVector effects = new MyVector();

	public Item inventory[];

	public Item bank[];

	public Item equipment[];

	public Item slots[] = new Item[5];

	public short bodyFrame;

	public short helmetId;

	public short armorId;

	public final void readParams(Message msg) {

		try {
			// Reads must stay in this order, one byte then two ints, to match the message layout.
			// A failure partway leaves the earlier fields already set.
			attackRange = msg.reader().readByte();
			baseHitpoints = msg.reader().readInt();
			maxEnergy = msg.reader().readInt();
		} catch (Exception exception) {
			exception.printStackTrace();
			System.out.println("Char.readParam()");
		}
	}

	public final void sortBag() {

		try {
			MyVector list = new MyVector();
			for (int i = 0; i < inventory.length; i++) {
				Item item;
				// Only stackable items that do not expire are merged. All other items keep their
				// identity and are only compacted.
				if ((item = inventory[i]) != null && item.template.stackable && !item.expires) {
					list.addElement(item);
				}
			}

			// Merge stacks of the same item with the same lock state
			for (int j = 0; j < list.size(); j++) {
				Item item1;
				if ((item1 = (Item) list.elementAt(j)) != null) {
					for (int i1 = j + 1; i1 < list.size(); i1++) {
						Item item2;
						if ((item2 = (Item) list.elementAt(i1)) != null && item1.template.equals(item2.template)
								&& item1.locked == item2.locked) {
							item1.quantity += item2.quantity;
							// This relies on each item's index equalling its slot in inventory.
							inventory[item2.index] = null;
							list.setElementAt(null, i1);
						}
					}
				}
			}

			// Move remaining items into the first free slots
			for (int k = 0; k < inventory.length; k++) {
				if (inventory[k] != null) {
					// The item moves to the first empty slot at or before k, so relative order is
					// kept. When there is no gap, the loop reaches k itself and nothing moves.
					for (int j1 = 0; j1 <= k; j1++) {
						if (inventory[j1] == null) {
							inventory[j1] = inventory[k];
							inventory[j1].index = j1;
							inventory[k] = null;
							break;
						}
					}

				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			System.out.println("Char.bagSort()");
		}

	}

	/**
	 * This is the same merge and compaction as sortBag, applied to bank.
	 */
	public final void sortBox() {

		try {
			MyVector list = new MyVector();
			for (int i = 0; i < bank.length; i++) {
				Item item;
				if ((item = bank[i]) != null && item.template.stackable && !item.expires) {
					list.addElement(item);
				}
			}

			// Merge stacks of the same item with the same lock state
			for (int j = 0; j < list.size(); j++) {
				Item item1;
				if ((item1 = (Item) list.elementAt(j)) != null) {
					for (int i1 = j + 1; i1 < list.size(); i1++) {
						Item item2;
						if ((item2 = (Item) list.elementAt(i1)) != null && item1.template.equals(item2.template)
								&& item1.locked == item2.locked) {
							item1.quantity += item2.quantity;
							bank[item2.index] = null;
							list.setElementAt(null, i1);
						}
					}
				}
			}

			// Move remaining items into the first free slots
			for (int k = 0; k < bank.length; k++) {
				if (bank[k] != null) {
					for (int j1 = 0; j1 <= k; j1++) {
						if (bank[j1] == null) {
							bank[j1] = bank[k];
							bank[j1].index = j1;
							bank[k] = null;
							break;
						}
					}

				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			System.out.println("Char.boxSort()");
		}

	}

	public final void equipBagItem(int index) {
		Item item;
		// index must point to a non-null item.
		if ((item = inventory[index]).isEquipment()) {
			item.locked = true;
			item.location = 5;
			// Equipment is indexed by template type, so a worn item of the same type is swapped
			// back into the freed bag slot.
			Item previous = equipment[item.template.type];
			inventory[index] = null;

			if (previous != null) {
				previous.location = 3;
				equipment[item.template.type] = null;
				previous.index = index;
				inventory[index] = previous;
			}

			item.index = item.template.type;
			equipment[item.index] = item;

			// Appearance ids are refreshed only from worn types 1, 2 and 6. Ids for types with
			// nothing worn keep their previous values.
			for (int i = 0; i < equipment.length; i++) {
				Item worn;
				if ((worn = equipment[i]) != null) {
					if (worn.template.type == 1) {
						armorId = worn.template.partId;
					} else if (worn.template.type == 2) {
						helmetId = worn.template.partId;
					} else if (worn.template.type == 6) {
						bodyFrame = worn.template.partId;
					}
				}
			}
		} else if (item.isSlotItem()) {
			item.locked = true;
			item.location = 41;
			inventory[index] = null;

			for (int j = 0; j < slots.length; j++) {
				int i1;
				// The slot position is the type minus 29, for example type 31 goes to slots[2].
				if ((i1 = item.template.type - 29) != j) {
					continue;
				}
				Item previous;
				if ((previous = slots[i1]) != null) {
					previous.location = 41;
					slots[i1] = null;
					previous.index = index;
					inventory[index] = previous;
				}

				item.index = item.template.type;
				slots[i1] = item;
				break;
			}

		}
	}

	public final Effect findEffect(EffectTemplate effectTemplate) {
		for (int i = 0; i < effects.size(); i++) {
			Effect effect;
			// The first matching effect wins. The method returns null when none match.
			if ((effect = (Effect) effects.elementAt(i)).template.equals(effectTemplate)) {
				return effect;
			}
		}

		return null;
	}

	private boolean isInZone() {
		int i = TileMap.zones.size();
		for (byte b1 = 0; b1 < i; b1++) {
			Zone zone;
			zone = (Zone) TileMap.zones.elementAt(b1);

			// Zone bounds are inclusive on every side.
			if (posX >= zone.minX && posX <= zone.maxX && posY >= zone.minY && posY <= zone.maxY) {
				return true;
			}
		}
		return false;
	}
}
