/*
 * Filters the BuiltInThemes rows into new Theme objects tagged with the assets source.
 */
package store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.settings.BuiltInThemes;
import model.Theme;

/**
 * The built-in themes by group.
 */
public class ThemeGroupStore {
    private static final ThemeGroupStore INSTANCE = new ThemeGroupStore();

    public static ThemeGroupStore getInstance() {
        return INSTANCE;
    }

    /**
     * New copies of the built-in themes in the given groups and of the given lock type ("" for
     * every type), in the order they are shipped.
     */
    public List<Theme> getThemes(String[] groups, String type) {
        List<Theme> themes = new ArrayList<>();
        for (String[] row : BuiltInThemes.THEMES) {
            // Rows are read as name, group, type and image at indexes 0 to 3; a row must match one
            // of groups and, when type is not empty, equal type exactly.
            if (Arrays.asList(groups).contains(row[1]) && (type.isEmpty() || type.equals(row[2]))) {
                themes.add(new Theme(row[0], row[2], Theme.SOURCE_ASSETS, row[1], row[3]));
            }
        }
        return themes;
    }
}
