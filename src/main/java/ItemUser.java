/*
 * Goes through the player's inventory once and sends one use request for each item that ItemFilter
 * accepts. Any exception ends the pass.
 */
import game.*;

public final class ItemUser implements Runnable {

	ItemUser() {
	}

	@Override
	public final void run() {
		int i;
		Item item;
		try {
			Actor mc = Actor.getInstance();
			for (i = 0; i < mc.inventory.length; i++) {
				item = mc.inventory[i];
				if (ItemFilter.isUsable(item)) {
					Service.getInstance().useItem(item.index, 1);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
