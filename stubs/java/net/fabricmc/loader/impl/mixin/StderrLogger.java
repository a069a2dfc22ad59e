/*
 * Stand-in for Fabric Loader's Mixin logger bridge: Mixin's log lines go to stderr (stdout is the
 * game console). Debug and trace lines show with -Dmixin.debug=true or -Dmixin.debug.verbose=true.
 */
package net.fabricmc.loader.impl.mixin;

import java.io.PrintStream;

import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;

public final class StderrLogger extends LoggerAdapterAbstract {
    private static final boolean DEBUG = Boolean.getBoolean("mixin.debug") || Boolean.getBoolean("mixin.debug.verbose");

    public StderrLogger(String id) {
        super(id);
    }

    @Override
    public String getType() {
        return "stderr";
    }

    private boolean shows(Level level) {
        return DEBUG || (level != Level.DEBUG && level != Level.TRACE);
    }

    @Override
    public void catching(Level level, Throwable t) {
        log(level, "Catching " + t, t);
    }

    @Override
    public void log(Level level, String message, Object... params) {
        if (!shows(level)) return;
        FormattedMessage m = new FormattedMessage(message, params);
        PrintStream err = System.err;
        err.println("[" + getId() + "/" + level + "] " + m.getMessage());
        if (m.hasThrowable()) m.getThrowable().printStackTrace(err);
    }

    @Override
    public void log(Level level, String message, Throwable t) {
        if (!shows(level)) return;
        PrintStream err = System.err;
        err.println("[" + getId() + "/" + level + "] " + message);
        if (t != null) t.printStackTrace(err);
    }

    @Override
    public <T extends Throwable> T throwing(T t) {
        log(Level.WARN, "Throwing " + t, t);
        return t;
    }
}
