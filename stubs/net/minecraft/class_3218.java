// Stand-in for the game's ServerWorld.
package net.minecraft;

import java.util.*;

public class class_3218 {
	public final Map<class_2338, class_2680> blocks = new HashMap<>();
	public final List<class_1588> monsters = new ArrayList<>();
	public final List<class_3222> players = new ArrayList<>();
	private final class_5838 sleepManager = new class_5838(players);
	private final class_8921 tickManager = new class_8921();
	private long time;

	public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, new class_2680("air")); }
	public long method_8532() { return time; }
	public class_8921 method_54719() { return tickManager; }

	/** The brightest light less its distance in blocks. */
	public int method_8314(class_1944 type, class_2338 pos) {
		int light = 0;
		for (var block : blocks.entrySet()) {
			// Walls do not block this light, unlike light in the game.
			light = Math.max(light, block.getValue().luminance() - block.getKey().distance(pos));
		}
		return light;
	}

	/** True when nothing but air stands above the block. */
	public boolean method_8311(class_2338 pos) {
		return blocks.entrySet().stream().noneMatch(block -> block.getKey().x() == pos.x() && block.getKey().z() == pos.z()
				&& block.getKey().y() > pos.y() && !block.getValue().method_26215());
	}

	public void tick() {
		// Skips on the first such tick; the game waits until the sleepers have slept for 100
		// ticks.
		if (sleepManager.method_33812(100)) time += 24000 - time % 24000;
		time++;
		if (time % 24000 < 12000) players.forEach(player -> player.sleeping = false);
	}
}
