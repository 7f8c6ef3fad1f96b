package app.registry;

/**
 * One library name/version pair, as collected into the LibraryVersion set and printed by
 * UserAgentProvider as "name/version". Two pairs with the same name and version are equal, so a set
 * holds each pair once.
 */
public final class LibraryVersion {
    private final String libraryName;
    private final String version;

    /**
     * Both parts are required, since equals and hashCode dereference them with no null checks.
     */
    private LibraryVersion(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.libraryName = libraryName;
        this.version = version;
    }

    public static LibraryVersion create(String libraryName, String version) {
        return new LibraryVersion(libraryName, version);
    }

    public String getLibraryName() {
        return libraryName;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LibraryVersion)) {
            return false;
        }
        LibraryVersion that = (LibraryVersion) other;
        return libraryName.equals(that.libraryName) && version.equals(that.version);
    }

    @Override
    public int hashCode() {
        // Uses both fields that equals compares, so equal pairs hash alike; e.g. a name hash of 5
        // and a version hash of 2 give 5 * 31 + 2 = 157.
        return libraryName.hashCode() * 31 + version.hashCode();
    }

    @Override
    public String toString() {
        return "LibraryVersion{libraryName=" + libraryName + ", version=" + version + "}";
    }
}
