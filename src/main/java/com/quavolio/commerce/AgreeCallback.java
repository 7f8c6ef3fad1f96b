/*
 * Zero-argument Kotlin function holding a MarketingAgreeDialog. Invoking it opens the notification
 * settings for that dialog's context and returns Unit. MarketingAgreeDialog passes it as the first
 * callback to PermissionRequester.request.
 */
package com.quavolio.commerce;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

final class AgreeCallback extends kotlin.jvm.internal.Lambda implements Function0 {
        final MarketingAgreeDialog dialog;

        AgreeCallback(MarketingAgreeDialog dialog) {
            super(0);
            this.dialog = dialog;
        }

        public final void onAgree() {
            AppUtils.Companion.openNotificationSettings(dialog.getDialogContext());
        }

        @Override
        public Object invoke() {
            onAgree();
            return Unit.INSTANCE;
        }
}
