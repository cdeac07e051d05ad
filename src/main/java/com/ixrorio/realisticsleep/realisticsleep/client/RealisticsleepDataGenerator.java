/*
 * Data generation entrypoint that creates one pack through the Fabric generator and adds nothing
 * to it.
 */
package com.ixrorio.realisticsleep.realisticsleep.client;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public class RealisticsleepDataGenerator implements DataGeneratorEntrypoint {
	@Override
	public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
		fabricDataGenerator.createPack();
	}
}
