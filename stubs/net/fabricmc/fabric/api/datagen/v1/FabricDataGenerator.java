// Stand-in for Fabric API's data generator: counts the packs created.
package net.fabricmc.fabric.api.datagen.v1;

import java.util.List;

public class FabricDataGenerator {
	private int packs;

	/**
	 * Returns nothing here; Fabric API's createPack returns the new Pack.
	 */
	public void createPack() { packs++; }

	public static void main(List<DataGeneratorEntrypoint> entrypoints) {
		FabricDataGenerator generator = new FabricDataGenerator();
		entrypoints.forEach(entrypoint -> entrypoint.onInitializeDataGenerator(generator));
		System.out.println("Data generation made " + generator.packs + " pack(s)");
	}
}
