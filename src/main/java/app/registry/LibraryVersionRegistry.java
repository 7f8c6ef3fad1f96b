package app.registry;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide registry of library name/version pairs registered at run time, outside the
 * component set. UserAgentProvider appends these to its user-agent string on every call.
 */
public final class LibraryVersionRegistry {
    /**
     * Volatile so a thread that skips the lock never sees a partly built instance.
     */
    private static volatile LibraryVersionRegistry instance;

    private final Set<LibraryVersion> versions = new HashSet<>();

    LibraryVersionRegistry() {
    }

    public static LibraryVersionRegistry getInstance() {
        // Read once into local, so after creation the common path takes no lock.
        LibraryVersionRegistry local = instance;
        if (local == null) {
            synchronized (LibraryVersionRegistry.class) {
                local = instance;
                if (local == null) {
                    instance = local = new LibraryVersionRegistry();
                }
            }
        }
        return local;
    }

    /** A snapshot of the registered pairs; later registrations do not change it. */
    public Set<LibraryVersion> getVersions() {
        // HashSet is not thread-safe, so every writer must lock versions as this read does.
        synchronized (versions) {
            return Collections.unmodifiableSet(new HashSet<>(versions));
        }
    }
}
