/*
 * Speeds up the server tick rate while any listed player passes the checks in onServerTick, and
 * keeps the settings in static fields that the command tree and PlayerSleepMixin both read.
 * onInitialize registers onServerTick to run at the end of every server tick, and registerCommands
 * to run when commands are registered. The command handlers only flip or overwrite the static
 * fields. onServerTick reads them each tick and, through the private isFastForwarding flag, calls
 * method_54671 only when its choice changes: it either applies sleepTickRate or restores 20.0f.
 */
package com.ixrorio.realisticsleep;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class Realisticsleep implements ModInitializer {

    public static boolean enableFastSleep = true;
    /**
     * Compared with the 20.0f that onServerTick restores, 100.0f is five times the rate, which is
     * the 500% noted. setTickRate keeps any new value between 20 and 500.
     */
    public static float sleepTickRate = 100.0f; // 500%
    public static boolean requireEnclosedRoom = true;
    public static boolean requireLight = true;
    public static int minLightLevel = 10;

    /**
     * True while this class has applied sleepTickRate and has not yet restored 20.0f. It keeps
     * method_54671 from being called again on every tick, and it lets a disable or a wake-up
     * restore the rate only when this class changed it.
     */
    private boolean isFastForwarding = false;

    @Override
    public void onInitialize() {
        ServerTickEvents.END_SERVER_TICK.register(this::onServerTick);

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            registerCommands(dispatcher);
        });
    }

    private void registerCommands(CommandDispatcher<class_2168> dispatcher) {
        // Every subcommand sits under the realisticsleep node and shares its requires check with
        // argument 2. Each handler replies to the command source and returns 1.
        dispatcher.register(class_2170.method_9247("realisticsleep")
                .requires(source -> source.method_9259(2))

                .then(class_2170.method_9247("help")
                        .executes(ctx -> {
                            ctx.getSource().method_45068(class_2561.method_43470(
                                    "RealisticSleep Commands:\n" +
                                            "/realisticsleep toggleFastSleep - toggle fast forward\n" +
                                            "/realisticsleep toggleRoomCheck - toggle enclosed room check\n" +
                                            "/realisticsleep toggleLightCheck - toggle light check\n" +
                                            "/realisticsleep setTickRate <number> - set tick rate\n" +
                                            "/realisticsleep setMinLight <number> - set min light level"
                            ));
                            return 1;
                        })
                )

                .then(class_2170.method_9247("toggleFastSleep")
                        .executes(ctx -> {
                            // The new value takes effect on the next server tick, when
                            // onServerTick reads the flag.
                            enableFastSleep = !enableFastSleep;
                            ctx.getSource().method_45068(class_2561.method_43470("Fast forward: " + enableFastSleep));
                            return 1;
                        })
                )

                .then(class_2170.method_9247("toggleRoomCheck")
                        .executes(ctx -> {
                            requireEnclosedRoom = !requireEnclosedRoom;
                            ctx.getSource().method_45068(class_2561.method_43470("Room check: " + requireEnclosedRoom));
                            return 1;
                        })
                )

                .then(class_2170.method_9247("toggleLightCheck")
                        .executes(ctx -> {
                            requireLight = !requireLight;
                            ctx.getSource().method_45068(class_2561.method_43470("Light check: " + requireLight));
                            return 1;
                        })
                )

                .then(class_2170.method_9247("setTickRate")
                        .then(class_2170.method_9244("rate", FloatArgumentType.floatArg(20.0f, 500.0f))
                                .executes(ctx -> {
                                    // Brigadier rejects values outside 20 to 500 before this runs.
                                    // A rate set while isFastForwarding is true is not applied
                                    // until the rate has been restored to 20.0f and then set
                                    // again.
                                    sleepTickRate = FloatArgumentType.getFloat(ctx, "rate");
                                    ctx.getSource().method_45068(class_2561.method_43470("Tick rate: " + sleepTickRate));
                                    return 1;
                                })
                        )
                )

                .then(class_2170.method_9247("setMinLight")
                        .then(class_2170.method_9244("level", IntegerArgumentType.integer(0, 15))
                                .executes(ctx -> {
                                    // The argument type limits values to 0 through 15.
                                    // PlayerSleepMixin compares the light at the bed position
                                    // against this value.
                                    minLightLevel = IntegerArgumentType.getInteger(ctx, "level");
                                    ctx.getSource().method_45068(class_2561.method_43470("Min light: " + minLightLevel));
                                    return 1;
                                })
                        )
                )
        );
    }

    private void onServerTick(MinecraftServer server) {
        // Turning the feature off restores 20.0f once, and only if the rate was raised, so
        // disabling it mid-night does not leave the server running fast.
        if (!enableFastSleep) {
            if (isFastForwarding) {
                server.method_54833().method_54671(20.0f);
                isFastForwarding = false;
            }
            return;
        }

        boolean isAnyoneSleeping = false;

        // The loop stops at the first player that passes method_6113 and fails method_14239. With
        // no players online the flag stays false, and any raised rate is restored.
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.method_6113() && !player.method_14239()) {
                isAnyoneSleeping = true;
                break;
            }
        }

        if (isAnyoneSleeping) {
            if (!isFastForwarding) {
                server.method_54833().method_54671(sleepTickRate);
                isFastForwarding = true;
            }
        } else {
            if (isFastForwarding) {
                server.method_54833().method_54671(20.0f);
                isFastForwarding = false;
            }
        }
    }

}
