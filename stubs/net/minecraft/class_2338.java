// Stand-in for the game's BlockPos.
package net.minecraft;

public record class_2338(int x, int y, int z) {
	public class_2338 method_10084() { return new class_2338(x, y + 1, z); }
	public class_2338 method_10093(class_2350 direction) { return new class_2338(x + direction.x, y + direction.y, z + direction.z); }
	public int distance(class_2338 other) { return Math.abs(x - other.x) + Math.abs(y - other.y) + Math.abs(z - other.z); }
}
