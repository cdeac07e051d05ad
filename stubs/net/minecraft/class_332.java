// Stand-in for the game's DrawContext: prints what is drawn.
package net.minecraft;

public record class_332(int method_51421, int method_51443) {
	public void method_25300(Object textRenderer, String text, int centerX, int y, int color) {
		System.out.println("Screen " + method_51421 + "x" + method_51443 + ": \"" + text + "\" centred at " + centerX + "," + y);
	}
}
