/*
 * Timer callback for a download panel that posts a three-second message each time the count-up
 * helper finishes. Each finish adds the panel's step to its elapsed total and fills the "{x}"
 * placeholder with a minute number. In show-once mode the message is posted a single time and the
 * timer is not restarted. Otherwise the helper's counts are reset and it restarts, so the message
 * repeats every step.
 */
package com.netease.ncg.hex;

/************
 * Callback function for tick timer
 ************/
public class CountdownCallback implements CountUpHelper.Callback2 {

        public final MobileMenuHandler.DownloadPanel countdown;

        public CountdownCallback(MobileMenuHandler.DownloadPanel panel) {
            this.countdown = panel;
        }

        @Override
        public void onTick(int tick) {
            // no-op
        }

        @Override
        public void onFinish() {
            countdown.elapsed += countdown.step;
            // Integer division rounds down before adding one: elapsed 0 to 59 gives "1", 60 gives
            // "2", and 150 gives "3".
            String message = countdown.messageTemplate.replace("{x}", String.valueOf(countdown.elapsed / 60 + 1));
            if (countdown.showOnce) {
                if (!countdown.shown) {
                    countdown.shown = true;
                    ((MessagePolicyImpl) ThreadPolicies.GLOBAL_POLICY).post(new DialogParams(message, 3000));
                }
            } else {
                ((MessagePolicyImpl) ThreadPolicies.GLOBAL_POLICY).post(new DialogParams(message, 3000));
                // Both counts are zeroed before start so the restarted run counts from the
                // beginning rather than from the previous total.
                countdown.countUpHelper.initialCount = 0;
                countdown.countUpHelper.count = 0;
                countdown.countUpHelper.start(1000L, countdown.step);
            }
        }
    }
