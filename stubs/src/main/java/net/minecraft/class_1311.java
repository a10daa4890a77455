// Stand-in for Minecraft's MobCategory (class_1311), not the game: vanilla's categories and caps.
package net.minecraft;

public enum class_1311 {
    // MONSTER
    field_6302("monster", 70),
    // CREATURE
    field_6294("creature", 10),
    AMBIENT("ambient", 15),
    // AXOLOTLS
    field_34447("axolotls", 5),
    // UNDERGROUND_WATER_CREATURE
    field_30092("underground_water_creature", 5),
    // WATER_CREATURE
    field_6300("water_creature", 5),
    // WATER_AMBIENT
    field_24460("water_ambient", 20),
    MISC("misc", -1);

    private final String name;
    private final int max;

    class_1311(String name, int max) {
        this.name = name;
        this.max = max;
    }

    // getName
    public String method_6133() {
        return name;
    }

    // getMaxInstancesPerChunk
    public int method_6134() {
        return max;
    }
}
