// Stand-in for the game's TickManager: the tick rate, 20 at first.
package net.minecraft;

public class class_8921 {
	private float tickRate = 20;

	public void method_54671(float tickRate) { this.tickRate = tickRate; }
	public float method_54748() { return tickRate; }
}
