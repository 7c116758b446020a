package game;

public interface UiHandler {
    void handleEvent(UiEvent event);

    void show();

    void hide();

    void refresh();
}
