// Stand-in for Minecraft's CommandSourceStack (class_2168), not the game: the console, or a player. What is
// sent to a source is printed on the server's standard output.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;

    /** A player's source, or the console's when player is null. */
    public class_2168(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    // isPlayer
    public boolean method_43737() {
        return player != null;
    }

    // getServer
    public MinecraftServer method_9211() {
        return server;
    }

    // getPlayer
    public class_3222 method_44023() {
        return player;
    }

    // sendSuccess: a player's broadcast also shows on the console, as [name: message].
    public void method_9226(Supplier<class_2561> message, boolean broadcast) {
        String text = message.get().getString();
        System.out.println(player == null ? text : "(to " + player.method_7334().name() + ") " + text);
        // Vanilla's broadcast also reaches other online operators; here it is only one more
        // console line.
        if (broadcast && player != null) {
            System.out.println("[" + player.method_7334().name() + ": " + text + "]");
        }
    }

    public void sendFailure(class_2561 message) {
        method_9226(() -> message, false);
    }
}
