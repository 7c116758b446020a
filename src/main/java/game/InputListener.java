package game;

/**
 * Receives the outcome of a text input: the entered text, or a cancel.
 */
public interface InputListener {
    void onInput(String inputText, String unused);

    void onCancel();
}
