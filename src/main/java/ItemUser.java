public final class ItemUser implements Runnable {

	ItemUser() {
	}

	@Override
	public final void run() {
		int i;
		Item item;
		try {
			GameCharacter mc = GameCharacter.getInstance();
			// Uses one unit per matching slot; any exception abandons the remaining slots.
			for (i = 0; i < mc.bagItems.length; i++) {
				item = mc.bagItems[i];
				if (ItemFilter.shouldUse(item)) {
					Service orderHandle = Service.getInstance();
					orderHandle.useItem(item.id, 1);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
