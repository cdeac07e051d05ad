// Stand-in for the game's PlayerManager: the list of players (method_14571).
package net.minecraft;

import java.util.List;

public record class_3324(List<class_3222> method_14571) {}
