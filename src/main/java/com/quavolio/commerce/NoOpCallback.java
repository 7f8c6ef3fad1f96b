/*
 * Shared Kotlin function that takes no arguments, does nothing and returns Unit. The single
 * INSTANCE is built in the static initializer, and MarketingAgreeDialog passes it as the second
 * permission callback.
 */
package com.quavolio.commerce;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

final class NoOpCallback extends kotlin.jvm.internal.Lambda implements Function0 {
        public static final NoOpCallback INSTANCE;

        public final void noOp() {
        }

        @Override
        public Object invoke() {
            noOp();
            return Unit.INSTANCE;
        }

        NoOpCallback() {
            super(0);
        }

    static {
        NoOpCallback callback = new NoOpCallback();
        INSTANCE = callback;
    }
}
