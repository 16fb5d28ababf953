/*
 * Checks a proposed folder name against the bucket names of the given groups by exact,
 * case-sensitive match.
 */
package selection;

import com.prisario.gallery.entity.GroupEntity;

import java.util.List;

/**
 * Folder names must differ.
 */
public final class NameValidator {
    private NameValidator() {
    }

    public static boolean isDuplicate(String name, List<GroupEntity> groups) {
        for (GroupEntity group : groups) {
            // equals is called on name, so name must not be null; a null bucket name simply does
            // not match.
            if (name.equals(group.getBucketName())) {
                return true;
            }
        }
        return false;
    }
}
