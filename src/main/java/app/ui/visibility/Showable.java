package app.ui.visibility;

/**
 * display or hidden something
 */
public interface Showable {

    void show();

    void hide();
}
