package app.registry;

/**
 * Publishes the user-agent string built from the registered library name/version pairs.
 */
public interface UserAgentPublisher {
    String getUserAgent();
}
