// Stand-in for Minecraft's ServerOpList (class_3326), not the game: the operators, kept in memory.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class class_3326 {
    private final List<class_3327> entries = new ArrayList<>();

    public void add(class_3327 entry) {
        // Keeps duplicates, where vanilla's replaces the entry for the same user and saves the
        // list to its file.
        entries.add(entry);
    }

    // getEntries
    public Collection<class_3327> method_14632() {
        return entries;
    }
}
