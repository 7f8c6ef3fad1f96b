package com.quavolio.commerce;

import a5.t_2;

import n5.a_2;

/**
 * Shared singleton callback with no action, used when the permission prompt needs nothing done.
 */
final class NoOpCallback extends o5.n_2 implements a_2 {
        public static final NoOpCallback INSTANCE;

        public final void noOp() {
        }

        @Override
        public Object invoke() {
            noOp();
            return t_2.a;
        }

        NoOpCallback() {
            super(0);
        }

    static {
        NoOpCallback callback = new NoOpCallback();
        INSTANCE = callback;
    }
}
