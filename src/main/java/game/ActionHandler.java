package game;

/**
 * Receives the action id and data of a fired Button.
 */
public interface ActionHandler {

	void onAction(int actionId, Object data);
}
