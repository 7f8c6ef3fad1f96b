/*
 * Returns the running Kotlin version as a string, or null when Kotlin classes cannot be loaded.
 */
package app.registry;

public final class VersionInfoProvider {

    public static String getVersion() {
        try {
        	return kotlin.KotlinVersion.CURRENT.toString();
            
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
