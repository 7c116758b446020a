// Repeats the reconnect and login sequence until the game screen is shown.
public final class ReconnectTask implements Runnable
{
    private Connection owner;
    
    ReconnectTask(final Connection owner) {
        this.owner = owner;
    }
    
    /**
     * Each pass closes before connecting and waits 5 s, then logs in and waits 10 s, then selects
     * the character and waits 5 s. Being a do-while, it runs once even with autoReconnect off.
     */
    public final void run() {
        do {
            try {
                GameCanvas.resetState();
                this.owner.close();
                Thread.sleep(5000L);
                this.owner.connect(Connection.host, Connection.port);
                Session.server = Connection.server;
                RequestSender.getInstance().login(Account.username, Account.password, "1.4.8");
                Connection.pause(10000L);
                RequestSender.getInstance().selectCharacter(CharacterSelect.selectedName);
                Connection.pause(5000L);
            }
            catch (final InterruptedException ex) {
                ex.printStackTrace();
                // continue jumps to the loop test, so an interruption retries only while that test
                // holds. Other exceptions end the thread.
                continue;
            }
        } while (Connection.autoReconnect && GameCanvas.currentScreen != GameScreen.instance);
    }
}
