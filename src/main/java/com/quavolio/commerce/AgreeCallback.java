package com.quavolio.commerce;

import a5.t_2;

import n5.a_2;

/**
 * Zero-argument callback used for the notification permission prompt. It opens notification
 * settings for the dialog's context.
 */
final class AgreeCallback extends o5.n_2 implements a_2 {
        final MarketingAgreeDialog dialog;

        AgreeCallback(MarketingAgreeDialog dialog) {
            super(0);
            this.dialog = dialog;
        }

        public final void onAgree() {
            AppUtils.shared.openNotificationSettings(dialog.getDialogContext());
        }

        @Override
        public Object invoke() {
            onAgree();
            return t_2.a;
        }
}
