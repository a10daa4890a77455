// Stand-in for Minecraft's PlayerList (class_3324), not the game: the players online and the operators.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3324 {
    private final class_3326 ops = new class_3326();
    private final List<class_3222> players = new ArrayList<>();

    // getOps
    public class_3326 method_14603() {
        return ops;
    }

    public List<class_3222> getPlayers() {
        return players;
    }

    public class_3222 getPlayerByName(String name) {
        // The name match is case-sensitive here, where vanilla's ignores case.
        return players.stream().filter(player -> player.method_7334().name().equals(name)).findFirst().orElse(null);
    }
}
