// Stand-in for Minecraft's StoredUserEntry (class_3330), not the game.
package net.minecraft;

public class class_3330<T> {
    private final T user;

    public class_3330(T user) {
        this.user = user;
    }

    // getUser
    public T method_14626() {
        return user;
    }
}
