package util;

import android.app.Activity;
import android.content.SharedPreferences;

import com.prisario.lock.App;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import event.CustomThemeListEvent;
import event.EventBus;
import model.Theme;

/**
 * The themes that the user has, made or downloaded, kept in the app's preferences; and the open
 * activities that a theme change concerns.
 */
public class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized List<Theme> getThemes() {
        List<Theme> themes = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(App.prefs().getString("themes", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                Theme theme = new Theme(o.optString("name"), o.optString("type"), o.optString("source"), o.optString("group"), o.optString("image"));
                theme.setValue(o.optString("value"));
                themes.add(theme);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return themes;
    }

    public List<Theme> getCustomThemes() {
        List<Theme> custom = new ArrayList<>();
        for (Theme theme : getThemes()) {
            if (Theme.SOURCE_CUSTOM.equals(theme.getSource())) {
                custom.add(theme);
            }
        }
        return custom;
    }

    public synchronized void addTheme(Theme theme) {
        List<Theme> themes = getThemes();
        themes.add(theme);
        save(themes);
    }

    /**
     * Removes every stored theme that has the name and source of one given.
     */
    public synchronized void deleteThemes(List<Theme> deleted) {
        List<Theme> themes = getThemes();
        List<Theme> kept = new ArrayList<>();
        for (Theme theme : themes) {
            boolean remove = false;
            for (Theme d : deleted) {
                remove |= d.getName().equals(theme.getName()) && d.getSource().equals(theme.getSource());
            }
            if (!remove) {
                kept.add(theme);
            }
        }
        save(kept);
        EventBus.getDefault().post(new CustomThemeListEvent());
    }

    private void save(List<Theme> themes) {
        JSONArray array = new JSONArray();
        try {
            for (Theme theme : themes) {
                array.put(new JSONObject().put("name", theme.getName()).put("type", theme.getType())
                        .put("source", theme.getSource()).put("group", theme.getGroup())
                        .put("image", theme.getImage(false)).put("value", theme.getValue()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        SharedPreferences.Editor editor = App.prefs().edit();
        editor.putString("themes", array.toString()).apply();
    }
}
