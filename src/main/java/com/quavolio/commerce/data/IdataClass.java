/*
 * Marker interface with no members, so implementers need no methods.
 */
package com.quavolio.commerce.data;

public interface IdataClass {
}
