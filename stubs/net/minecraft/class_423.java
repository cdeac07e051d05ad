// Stand-in for the game's SleepingChatScreen: its render draws nothing of its own.
package net.minecraft;

public class class_423 {
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {}
}
