/*
 * Opens the menu of NPC 33, then sends the same menu confirmation with the stored value and amount
 * `times` times, pausing 20 ms between sends.
 */
package game;

public final class NpcMenuTask implements Runnable {
    private final int times;

    private final int value;

    private final int amount;

    NpcMenuTask(int times, int value, int amount) {
        this.times = times;
        this.value = value;
        this.amount = amount;
    }

    public final void run() {
        GameScreen.selectNpc(33);
        Service.getInstance().openNpcMenu(33);

        // With times at zero or below, only the menu is opened.
        for(int i = 0; i < times; ++i) {
            Service.getInstance().confirmMenu(33, value, amount);

            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
            }
        }

    }
}
