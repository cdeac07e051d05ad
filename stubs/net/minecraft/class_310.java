// Stand-in for the game's MinecraftClient: it shows the server's world.
package net.minecraft;

public class class_310 {
	private static class_310 instance;
	public final class_3218 field_1687;
	public final Object field_1772 = new Object();

	public class_310(class_3218 world) { field_1687 = world; instance = this; }

	public static class_310 method_1551() { return instance; }
}
