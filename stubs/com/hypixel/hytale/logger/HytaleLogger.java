package com.hypixel.hytale.logger;

import java.util.logging.Level;

/** Stand-in for the server's logger: prints each line with its level. */
public class HytaleLogger {
    private static final HytaleLogger LOGGER = new HytaleLogger();

    public static HytaleLogger getLogger() {
        return LOGGER;
    }

    public Api at(Level level) {
        return (format, args) -> System.out.println("[" + level + "] " + (args.length == 0 ? format : String.format(format, args)));
    }

    public interface Api {
        void log(String format, Object... args);
    }
}
