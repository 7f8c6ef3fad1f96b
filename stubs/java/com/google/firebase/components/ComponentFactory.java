// Stand-in for Firebase's component factory type (firebase-components is not served by the project's registries): the lambda type Component.Builder.factory takes.
package com.google.firebase.components;

public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
