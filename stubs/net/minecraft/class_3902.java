// Stand-in for the game's Unit.
package net.minecraft;

public enum class_3902 { field_17274 }
