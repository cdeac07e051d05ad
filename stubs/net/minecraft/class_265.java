// Stand-in for the game's VoxelShape: method_1110 tells whether the shape is empty.
package net.minecraft;

public record class_265(boolean method_1110) {}
