// Stand-in for the game's ServerPlayerEntity.
package net.minecraft;

import com.mojang.datafixers.util.Either;
import java.util.List;

public class class_3222 extends class_1657 {
	private final class_3218 world;
	boolean sleeping;

	public class_3222(class_3218 world) { this.world = world; }

	public class_3218 method_51469() { return world; }
	public boolean method_6113() { return sleeping; }
	public boolean method_14239() { return false; }
	public void method_7353(class_2561 message, boolean overlay) { System.out.println(message.getString()); }

	/**
	 * Only nearby monsters can refuse sleep here; the game also refuses in daytime or far from the
	 * bed.
	 */
	public Either<class_1658, class_3902> method_7269(class_2338 pos) {
		List<class_1588> monsters = world.monsters.stream().filter(monster -> {
			class_2338 at = monster.method_24515();
			return Math.abs(at.x() - pos.x()) <= 8 && Math.abs(at.y() - pos.y()) <= 5 && Math.abs(at.z() - pos.z()) <= 8;
		}).toList();
		if (!monsters.isEmpty()) return Either.left(class_1658.field_7532);
		sleeping = true;
		return Either.right(class_3902.field_17274);
	}
}
