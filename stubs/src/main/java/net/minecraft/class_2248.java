// Stand-in for Minecraft's Block (class_2248), not the game: whether it is solid, and its fluid.
package net.minecraft;

public class class_2248 {
    final boolean solid;
    final class_3611 fluid;
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(boolean solid, class_3611 fluid) {
        this.solid = solid;
        this.fluid = fluid;
    }

    public class_2680 defaultBlockState() {
        return defaultState;
    }
}
