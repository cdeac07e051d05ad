/*
 * Adds conditions to method_7269 on class_3222. A head injection refuses the attempt with
 * Either.left(field_7531) and a message when the light at the bed position is below minLightLevel,
 * or when no enclosed space is found from pos.method_10084(). The space is found by a
 * breadth-first fill capped at 800 positions and is kept in currentRoomBlocks. Later in the same
 * method_7269 call, the ModifyVariable handler reads that set and keeps only the class_1588
 * entries whose position lies inside it. The head injection must therefore run first so the set is
 * filled.
 */
package com.ixrorio.realisticsleep.mixin;

import com.mojang.datafixers.util.Either;
import com.ixrorio.realisticsleep.Realisticsleep;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3902;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3222.class)
public abstract class PlayerSleepMixin {

    /**
     * Written by onTrySleep and read by filterNearbyMonsters. It is null when the room check is
     * off, and null turns the filter off. A failed room check leaves the previous value in place,
     * but the refusal ends the call before the filter runs.
     */
    @Unique
    private Set<class_2338> currentRoomBlocks = new HashSet<>();

    @Inject(method = "method_7269", at = @At("HEAD"), cancellable = true)
    private void onTrySleep(class_2338 pos, CallbackInfoReturnable<Either<class_1657.class_1658, class_3902>> cir) {
        class_3222 player = (class_3222) (Object) this;
        class_3218 world = player.method_51469();

        if (Realisticsleep.requireLight) {
            // Only the field_9282 light layer at the bed position is read. For example, with
            // minLightLevel 10, a level of 9 refuses the attempt and a level of 10 passes.
            int lightLevel = world.method_8314(class_1944.field_9282, pos);
            if (lightLevel < Realisticsleep.minLightLevel) {
                player.method_7353(class_2561.method_43470("It's too dark! We need light from the blocks at least " + Realisticsleep.minLightLevel + "."), true);
                // Setting a return value on the cancellable callback ends method_7269 here, so the
                // room check and the list filter never run.
                cir.setReturnValue(Either.left(class_1657.class_1658.field_7531));
                return;
            }
        }

        if (Realisticsleep.requireEnclosedRoom) {
            // The start position is put in the room even if isBoundary would reject it, because
            // only neighbours are tested.
            class_2338 startPos = pos.method_10084();

            Set<class_2338> room = getEnclosedRoom(world, startPos);

            if (room == null) {
                player.method_7353(class_2561.method_43470("The bed should be indoors.!"), true);
                cir.setReturnValue(Either.left(class_1657.class_1658.field_7531));
                return;
            } else {
                currentRoomBlocks = room;
            }
        } else {
            currentRoomBlocks = null;
        }
    }

    @ModifyVariable(method = "method_7269", at = @At("STORE"))
    private List<class_1588> filterNearbyMonsters(List<class_1588> list) {
        // With the room check off, no room set, or nothing to filter, the original list passes
        // through unchanged.
        if (!Realisticsleep.requireEnclosedRoom || currentRoomBlocks == null || list == null || list.isEmpty()) {
            return list;
        }

        List<class_1588> filtered = new ArrayList<>();
        for (class_1588 hostile : list) {
            // Matching is by exact position: an entity is kept only when its method_24515 position
            // equals one of the filled positions.
            if (currentRoomBlocks.contains(hostile.method_24515())) {
                filtered.add(hostile);
            }
        }
        return filtered;
    }

    /**
     * Breadth-first fill through open blocks from the start; returns null if the fill reaches a
     * block that sees the sky or takes more than 800 steps.
     */
    @Unique
    private Set<class_2338> getEnclosedRoom(class_3218 world, class_2338 startPos) {
        Queue<class_2338> queue = new LinkedList<>();
        Set<class_2338> visited = new HashSet<>();
        queue.add(startPos);
        visited.add(startPos);
        // The limit bounds both the work done and the room size. The 801st polled position aborts
        // the fill, so any returned set has at most 800 positions.
        int maxBlocks = 800;
        int checked = 0;

        while(!queue.isEmpty()) {
            class_2338 current = queue.poll();
            checked++;

            if (checked > maxBlocks) return null; // room too big

            // A single position that passes method_8311 anywhere in the connected space rejects
            // the whole room.
            if (world.method_8311(current)) return null;

            for (class_2350 dir : class_2350.values()) {
                class_2338 next = current.method_10093(dir);
                // Positions are marked when queued rather than when polled, so each one is queued
                // at most once. Boundary positions are never marked, so they may be read again
                // from another neighbour.
                if (!visited.contains(next)) {
                    class_2680 state = world.method_8320(next);

                    if (!isBoundary(state, world, next)) {
                        visited.add(next);
                        queue.add(next);
                    }
                }
            }
        }
        // Once the queue is empty, every visited position has been polled and checked.
        return visited;
    }

    @Unique
    private boolean isBoundary(class_2680 state, class_3218 world, class_2338 pos) {
        // Air is always passable; blocks with an open property, such as doors, pass only while
        // open; any other block bounds the room unless its shape is empty.
        if (state.method_26215()) return false;
        if (state.method_28498(class_2741.field_12537)) {
            return !state.method_11654(class_2741.field_12537);
        }
        return !state.method_26220(world, pos).method_1110();
    }
}
