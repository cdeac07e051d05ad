// Stand-in for the game's HostileEntity: a monster standing at a block (method_24515).
package net.minecraft;

public record class_1588(class_2338 method_24515) {}
