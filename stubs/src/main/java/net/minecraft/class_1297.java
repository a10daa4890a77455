// Stand-in for Minecraft's Entity (class_1297), not the game: a type, a position and what it rides.
package net.minecraft;

public class class_1297 {
    private final class_1299<?> type;
    private double y;
    private class_1297 vehicle;

    public class_1297(class_1299<?> type) {
        this.type = type;
    }

    // getType
    public class_1299<?> method_5864() {
        return type;
    }

    // setPos
    public void method_5814(double x, double y, double z) {
        // Drops x and z, unlike the game.
        this.y = y;
    }

    public double getY() {
        return y;
    }

    // startRiding
    public boolean method_5804(class_1297 vehicle) {
        this.vehicle = vehicle;
        return true;
    }

    public class_1297 getVehicle() {
        return vehicle;
    }
}
