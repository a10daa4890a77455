// Stand-in for Minecraft's LivingEntity (class_1309), not the game.
package net.minecraft;

/**
 * The baby flag lives here for every entity, where vanilla's LivingEntity.isBaby always answers
 * false.
 */
public class class_1309 extends class_1297 {
    protected boolean baby;

    public class_1309(class_1299<?> type) {
        super(type);
    }

    // isBaby
    public boolean method_6109() {
        return baby;
    }
}
