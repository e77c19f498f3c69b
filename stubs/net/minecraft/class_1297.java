// Stand-in for Minecraft's Entity: a position, a size and whether it is alive.
package net.minecraft;

public class class_1297 {
    private final double width;
    private final double height;
    private final double eyeHeight;
    private double x;
    private double y;
    private double z;
    private boolean alive = true;

    public class_1297(double width, double height, double eyeHeight) {
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Kills the entity or marks it picked up: it is no longer alive. */
    public void kill() {
        alive = false;
    }

    public boolean method_5805() {
        return alive;
    }

    public double method_5858(class_1297 other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_238 method_5829() {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public class_243 method_33571() {
        return new class_243(x, y + eyeHeight, z);
    }
}
