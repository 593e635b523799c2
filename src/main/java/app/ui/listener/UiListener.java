package app.ui.listener;

public interface UiListener {
}
