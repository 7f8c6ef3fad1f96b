/*
 * Builds a user-agent string of space-separated name/version pairs. getComponent registers a
 * publisher that depends on the set of all LibraryVersion components, and its factory passes that
 * set and the LibraryVersionRegistry singleton to the constructor. The set is serialized once, at
 * construction. The registry's versions are read again on each getUserAgent call and appended
 * after it.
 */
package app.registry;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class UserAgentProvider implements UserAgentPublisher {

    private final String heartBeatString;
    private final LibraryVersionRegistry heartBeatSource;

    UserAgentProvider(Set<LibraryVersion> versionInfos, LibraryVersionRegistry libraryVersionRegistry) {
        // The container's set is captured here only, so versions added to it later are not
        // reflected.
        heartBeatString = serializeHeartBeats(versionInfos);
        heartBeatSource = libraryVersionRegistry;
    }

    public static Component<UserAgentPublisher> getComponent() {
		return Component.builder(UserAgentPublisher.class).add(Dependency.setOf(LibraryVersion.class)).factory(container -> create(container)).build();
    }

    private static UserAgentPublisher create(ComponentContainer container) {
        return new UserAgentProvider(
                container.getAll(LibraryVersion.class), LibraryVersionRegistry.getInstance());
    }

    /**
     * Pairs are joined in the set's iteration order. Versions {a 1.0, b 2.0} give "a/1.0 b/2.0",
     * and an empty set gives an empty string.
     */
    private static String serializeHeartBeats(Set<LibraryVersion> heartBeats) {
        StringBuilder sb = new StringBuilder();
        for (Iterator it = heartBeats.iterator(); it.hasNext(); ) {
            LibraryVersion heartBeat = (LibraryVersion) it.next();
            sb.append(heartBeat.getLibraryName()).append('/').append(heartBeat.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String getUserAgent() {
        // Returning early when the registry is empty avoids a trailing space after the container
        // versions.
        if (this.heartBeatSource.getVersions().isEmpty()) {
            return this.heartBeatString;
        }
        return this.heartBeatString + ' ' + serializeHeartBeats(this.heartBeatSource.getVersions());
    }
}
