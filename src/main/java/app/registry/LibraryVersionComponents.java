/*
 * Builds Firebase components that each add one LibraryVersion to the set registered under the
 * LibraryVersion type. libraryComponent fixes the name and version when the component is created.
 * contextComponent declares a required Context dependency and works out the version later from
 * that Context through a ValueExtractor.
 */
package app.registry;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import android.content.Context;

public class LibraryVersionComponents {

    /**
     * The LibraryVersion is created right away, so the name and version are fixed before any
     * container exists.
     */
    public static Component<?> libraryComponent(String libraryName, String version) {
        return Component.intoSet(LibraryVersion.create(libraryName, version), LibraryVersion.class);
    }

    public static Component<?> contextComponent(String libraryName, final ValueExtractor<Context> versionExtractor) {
        // Declaring Context as required lets the container check for it before it calls the
        // factory.
        return Component.intoSetBuilder(LibraryVersion.class).add(Dependency.required(Context.class)).factory(container -> {
        	return createContextInstance(libraryName, versionExtractor, container);
        	
        }).build();
    }

    /**
     * This runs inside the factory, so the extractor is called only when the container creates
     * this set element. It receives the Context that the container supplies.
     */
    private static LibraryVersion createContextInstance(String libraryName, ValueExtractor versionExtractor, ComponentContainer container) {
        return LibraryVersion.create(libraryName,versionExtractor.extract((Context) container.get(Context.class)));
    }

    public interface ValueExtractor<T> {
    	String extract(T t);
    }
}
