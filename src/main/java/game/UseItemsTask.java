/*
 * Walks the inventory in slot order and asks the server to use one of each item that
 * ItemFilter.isUsable accepts. Any exception stops the scan and is printed.
 */
package game;

public final class UseItemsTask implements Runnable {
    UseItemsTask() {}

    public final void run() {
        try {
            Actor myPlayer = Actor.getInstance();

            for(int i = 0; i < myPlayer.inventory.length; ++i) {
                Item item;
                if (ItemFilter.isUsable(item = myPlayer.inventory[i])) {
                    Service.getInstance().useItem(item.index, 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
