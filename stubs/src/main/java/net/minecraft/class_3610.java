// Stand-in for Minecraft's FluidState (class_3610), not the game.
package net.minecraft;

public class class_3610 {
    private final class_3611 fluid;

    class_3610(class_3611 fluid) {
        this.fluid = fluid;
    }

    // is(TagKey)
    public boolean method_15767(class_6862<class_3611> tag) {
        return tag.contains(fluid.name);
    }
}
