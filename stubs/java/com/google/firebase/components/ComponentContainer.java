// Stand-in for Firebase's component container (firebase-components is not served by the project's registries): only the members this app calls.
package com.google.firebase.components;

import java.util.Set;

/** What a factory reads its dependencies from. */
public interface ComponentContainer {
    <T> T get(Class<T> anInterface);

    <T> Set<T> getAll(Class<T> anInterface);
}
