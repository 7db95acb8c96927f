// Stand-in for the aggregate-pay SDK's NEPAggregatePayResult (not served by any registry): the
// result codes a payment reports.
package com.netease.nepaggregate.sdk.open;

public class NEPAggregatePayResult {
    public enum PayCode {
        SUCCESS(0),
        FAIL(1),
        CANCEL(2);

        private final int payCode;

        PayCode(int payCode) {
            this.payCode = payCode;
        }

        public int getPayCode() {
            return payCode;
        }
    }
}
