/*
 * Gson model that binds the JSON field orderId to a string.
 */
package account.login;

import com.google.gson.annotations.SerializedName;

public class OrderIdPayload {
    @SerializedName("orderId")
    public String orderId;
}
