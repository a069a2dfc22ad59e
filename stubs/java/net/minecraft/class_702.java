/* Stand-in for Minecraft 1.21.11's ParticleManager (class_702): holds the live particles, adds new ones and ages them. */
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Iterator;

public class class_702 {
    /** Most particles kept alive at once; the oldest goes first. */
    private static final int MAX = 16384;

    private final ArrayDeque<class_703> particles = new ArrayDeque<>();

    /** Adds a particle. */
    public void method_3058(class_703 particle) {
        if (particles.size() >= MAX) particles.poll();
        particles.add(particle);
    }

    /** Ages every particle by one tick and removes the dead. */
    public void method_3057() {
        for (Iterator<class_703> it = particles.iterator(); it.hasNext(); ) {
            class_703 p = it.next();
            p.method_3070();
            if (!p.method_3086()) it.remove();
        }
    }

    /** The live particle count, as the debug screen shows it. */
    public String method_3052() {
        return String.valueOf(particles.size());
    }
}
