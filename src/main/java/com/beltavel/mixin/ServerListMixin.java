/*
 * Keeps Featured servers pinned at the head of class_641's list field_3749. The method_2981 hook
 * rebuilds the pinned block after each run, and the method_2983 hook refuses to act on a Featured
 * entry. The method_2985 and method_2980 hooks block any swap or write whose index falls inside
 * the pinned block. That block is recounted from the front of the list each time, so every hook
 * relies on pinned entries staying contiguous from index 0.
 */
package com.beltavel.mixin;

import com.beltavel.gfx.Featured;

import java.util.List;

import net.minecraft.class_641;
import net.minecraft.class_642;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_641.class)
public class ServerListMixin {
    @Shadow @Final private List<class_642> field_3749;

    // Featured servers are pinned to the top of the list, in the order they're listed.
    @Inject(method = "method_2981", at = @At("RETURN"))
    private void beltavel$pin(CallbackInfo ci) {
        // Stale entries are dropped first, and cleaned records whether any went. method_2987 is
        // called only when this removal changed the list, not when pinning alone reorders it.
        boolean cleaned = field_3749.removeIf(Featured::stale);
        // When featured servers are hidden, the hook stops after cleanup and leaves the remaining
        // entries where they are.
        if (!Featured.shown()) {
            if (cleaned) ((class_641) (Object) this).method_2987();
            return;
        }
        List<String[]> featured = Featured.SERVERS;
        // Slot i receives the existing list entry that matches Featured.SERVERS entry i, if one
        // exists.
        class_642[] pinned = new class_642[featured.size()];
        // Featured.index maps an entry's field_3761 to a position. A negative index or one past
        // the array keeps the entry in place. The first match for a slot is captured and removed,
        // and later matches for a filled slot are removed and discarded. Example: two entries both
        // mapping to 0 put the first in pinned[0] and delete the second.
        field_3749.removeIf(e -> {
            int index = Featured.index(e.field_3761);
            if (index >= pinned.length) return false;
            if (index >= 0 && pinned[index] == null) { pinned[index] = e; return true; }
            return index >= 0;
        });
        // Walking from the last slot down and inserting each entry at index 0 leaves slot 0 on
        // top, so the final order matches Featured.SERVERS. Each empty slot gets a new class_642
        // built from s[0] and s[1].
        for (int i = pinned.length - 1; i >= 0; i--) {
            String[] s = featured.get(i);
            class_642 server = pinned[i] != null ? pinned[i]
                : new class_642(s[0], s[1], class_642.class_8678.field_45611);
            // Name and field_3761 are rewritten on reused entries as well, so any other value they
            // held is replaced on every run.
            server.field_3752 = "§6★ §f" + s[0] + " §7" + s[1];
            server.field_3761 = s[1];
            field_3749.add(0, server);
        }
        if (cleaned) ((class_641) (Object) this).method_2987();
    }

    @Inject(method = "method_2983", at = @At("HEAD"), cancellable = true)
    private void beltavel$keep(class_642 server, CallbackInfo ci) {
        // Featured entries are never passed on to the body of method_2983.
        if (Featured.is(server)) ci.cancel();
    }

    // Pinned entries can't be swapped.
    @Inject(method = "method_2985", at = @At("HEAD"), cancellable = true)
    private void beltavel$stay(int first, int second, CallbackInfo ci) {
        // Example: with two pinned entries, any call naming index 0 or 1 is cancelled, while
        // indices 2 and 3 may still swap.
        int pinned = beltavel$pinnedCount();
        if (first < pinned || second < pinned) ci.cancel();
    }

    @Inject(method = "method_2980", at = @At("HEAD"), cancellable = true)
    private void beltavel$fixed(int index, class_642 server, CallbackInfo ci) {
        if (index < beltavel$pinnedCount()) ci.cancel();
    }

    /**
     * Counts leading entries for which Featured.is holds and stops at the first other one. A
     * featured entry further down is not counted.
     */
    private int beltavel$pinnedCount() {
        int n = 0;
        while (n < field_3749.size() && Featured.is(field_3749.get(n))) n++;
        return n;
    }
}
