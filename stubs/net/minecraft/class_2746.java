// Stand-in for the game's BooleanProperty.
package net.minecraft;

public class class_2746 {}
