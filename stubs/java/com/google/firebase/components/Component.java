// Stand-in for Firebase's component descriptor (firebase-components is not served by the project's registries): only the members this app calls.
package com.google.firebase.components;

/**
 * Describes how to make an instance of T: its dependencies and its factory, and whether it is a
 * set contribution (intoSet) or a single value (builder). Nothing in this app resolves one, so a
 * built component keeps none of them; the builder checks what it is given.
 */
public final class Component<T> {
    private Component() {
    }

    public static <T> Builder<T> builder(Class<T> anInterface) {
        return new Builder<>(anInterface);
    }

    /**
     * Same as builder here; Firebase's marks the component as a set contribution.
     */
    public static <T> Builder<T> intoSetBuilder(Class<T> anInterface) {
        return new Builder<>(anInterface);
    }

    /** A set contribution whose factory gives this value. */
    public static <T> Component<T> intoSet(final T value, Class<T> anInterface) {
        return intoSetBuilder(anInterface).factory(container -> value).build();
    }

    public static final class Builder<T> {
        private final Class<T> providedInterface;
        private ComponentFactory<T> factory;

        private Builder(Class<T> providedInterface) {
            this.providedInterface = providedInterface;
        }

        public Builder<T> add(Dependency dependency) {
            if (dependency.getInterface() == providedInterface) {
                throw new IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.");
            }
            return this;
        }

        public Builder<T> factory(ComponentFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        public Component<T> build() {
            if (factory == null) {
                throw new IllegalStateException("Missing required property: factory.");
            }
            return new Component<>();
        }
    }
}
