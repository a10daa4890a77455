// Stand-in for Minecraft's Mob (class_1308), not the game.
package net.minecraft;

/**
 * Mob.method_7217 below stores the flag for any mob, where vanilla's Mob ignores it and leaves
 * babies to subclasses.
 */
public class class_1308 extends class_1309 {
    public class_1308(class_1299<?> type) {
        super(type);
    }

    // finalizeSpawn
    public class_1315 method_5943(class_5425 level, class_1266 difficulty, class_3730 reason, class_1315 groupData) {
        return groupData;
    }

    // setBaby
    public void method_7217(boolean baby) {
        this.baby = baby;
    }
}
