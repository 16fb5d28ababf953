/*
 * Runnable that deletes the themes through ThemeManager, then posts a ThemeDeletedEvent on the
 * default EventBus. The post comes after the delete, so subscribers are told only once the
 * deletion has run.
 */
package task;

import java.util.List;

import event.EventBus;
import events.ThemeDeletedEvent;
import model.Theme;
import util.ThemeManager;

/**
 * Deletes the given themes, then tells the theme pages.
 */
public class DeleteThemesTask implements Runnable {
    private final List<Theme> themes;

    public DeleteThemesTask(List<Theme> themes) {
        this.themes = themes;
    }

    @Override
    public void run() {
        ThemeManager.getInstance().deleteThemes(themes);
        EventBus.getDefault().post(new ThemeDeletedEvent());
    }
}
