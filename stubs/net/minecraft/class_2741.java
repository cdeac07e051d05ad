// Stand-in for the game's Properties: field_12537 is OPEN.
package net.minecraft;

public class class_2741 {
	public static final class_2746 field_12537 = new class_2746();
}
