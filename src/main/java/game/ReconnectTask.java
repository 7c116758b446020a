/*
 * As a Runnable over a Session, each pass resets canvas state and closes the connection. It then
 * waits 5 s, reconnects to Session.host and Session.port, logs in with the start screen's saved
 * credentials, and selects the saved character, pausing 10 s and then 5 s between steps.
 */
package game;

// Repeats the reconnect and login sequence until the game screen is shown.
public final class ReconnectTask implements Runnable
{
    private Session owner;
    
    ReconnectTask(final Session owner) {
        this.owner = owner;
    }
    
    public final void run() {
        do {
            try {
                MainCanvas.resetState();
                this.owner.close();
                Thread.sleep(5000L);
                this.owner.connect(Session.host, Session.port);
                Service.getInstance().login(StartScreen.username, StartScreen.password, "1.4.8");
                Session.pause(10000L);
                Service.getInstance().selectCharacter(SelectCharScreen.selectedName);
                Session.pause(5000L);
            }
            catch (final InterruptedException ex) {
                ex.printStackTrace();
                continue;
            }
        } while (Session.autoReconnect && MainCanvas.currentScreen != GameScreen.instance);
    }
}
