package app.registry;

public final class VersionInfoProvider {

    public static String getVersion() {
        try {
        	return runtime.RuntimeVersion.CURRENT.toString();
            
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
