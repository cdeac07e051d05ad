// Stand-in for the game's PlayerEntity and its sleep failure reasons (class_1658).
package net.minecraft;

public abstract class class_1657 {
	public enum class_1658 {
		field_7531(null), field_7532("You may not rest now; there are monsters nearby");

		public final String text;

		class_1658(String text) { this.text = text; }
	}
}
