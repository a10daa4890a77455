// Stand-in for Minecraft's BlockState (class_2680), not the game: a block's one state.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    // getFluidState
    public class_3610 method_26227() {
        return new class_3610(block.fluid);
    }

    // isSolid
    public boolean method_51367() {
        return block.solid;
    }

    // isAir
    public boolean method_26215() {
        return block == class_2246.AIR;
    }

    // is(Block)
    public boolean method_27852(class_2248 block) {
        return this.block == block;
    }
}
