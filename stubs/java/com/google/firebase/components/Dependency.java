// Stand-in for Firebase's component dependency (firebase-components is not served by the project's registries): only the members this app calls.
package com.google.firebase.components;

/** A component's need for another interface: one required instance, or the set of all contributions. */
public final class Dependency {
    private final Class<?> anInterface;
    private final boolean required;
    private final boolean set;

    private Dependency(Class<?> anInterface, boolean required, boolean set) {
        this.anInterface = anInterface;
        this.required = required;
        this.set = set;
    }

    public static Dependency required(Class<?> anInterface) {
        return new Dependency(anInterface, true, false);
    }

    public static Dependency setOf(Class<?> anInterface) {
        return new Dependency(anInterface, false, true);
    }

    public Class<?> getInterface() {
        return anInterface;
    }

    @Override
    public String toString() {
        return "Dependency{" + anInterface.getName() + (required ? ", required" : "") + (set ? ", set" : "") + "}";
    }
}
