// Stand-in for Minecraft's ServerOpListEntry (class_3327), not the game.
package net.minecraft;

public class class_3327 extends class_3330<class_11560> {
    public class_3327(class_11560 user) {
        super(user);
    }
}
