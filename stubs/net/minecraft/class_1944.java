// Stand-in for the game's LightType; only block light is modelled.
package net.minecraft;

public enum class_1944 { field_9282 }
