// Stand-in for Minecraft's DifficultyInstance (class_1266), not the game.
package net.minecraft;

public class class_1266 {
    private final class_1267 difficulty;

    public class_1266(class_1267 difficulty) {
        this.difficulty = difficulty;
    }

    // getSpecialMultiplier: 0 below hard.
    public float method_5458() {
        // Fixed here; the game scales it by local difficulty.
        return difficulty == class_1267.HARD ? 1.0F : 0.0F;
    }
}
