package game;

/**
 * Which bag items the mod's "use all items" command uses: the potions (types 16 to 18).
 */
public final class ItemFilter {

	public static boolean isUsable(Item item) {
		// An empty bag slot is null, so null counts as not usable.
		return item != null && item.item.type >= 16 && item.item.type <= 18;
	}
}
