// Stand-in for the game's BlockState by name (torch: light 14, no collision).
package net.minecraft;

public record class_2680(String name) {
	public boolean method_26215() { return name.equals("air"); }
	public boolean method_28498(class_2746 property) { return name.endsWith("door"); }
	public boolean method_11654(class_2746 property) { return name.equals("open_door"); }
	public class_265 method_26220(class_3218 world, class_2338 pos) { return new class_265(method_26215() || name.equals("torch")); }
	public int luminance() { return name.equals("torch") ? 14 : 0; }
}
