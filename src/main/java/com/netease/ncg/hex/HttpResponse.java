/*
 * Value holder for an HTTP reply: status code, status message, header map and body bytes, compared
 * and hashed field by field.
 */
package com.netease.ncg.hex;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class HttpResponse {
    public final byte[] data;
    public final Map<String, List<String>> headers;
    public final int statusCode;
    public final String statusMessage;

    @SuppressWarnings("unchecked")
    public HttpResponse(int statusCode, String statusMessage, Map<String, ? extends List<String>> headers, byte[] data) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        // The double cast only changes the static wildcard type, so the same map object is stored
        // and any later change the caller makes to it shows up here.
        this.headers = (Map<String, List<String>>) (Map) headers;
        this.data = data;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof HttpResponse) {
            HttpResponse httpResponse = (HttpResponse) obj;
            // Two responses are equal only when the codes match and the message, headers and data
            // all match through Preconditions.areEqual.
            return this.statusCode == httpResponse.statusCode && Preconditions.areEqual(this.statusMessage, httpResponse.statusMessage) && Preconditions.areEqual(this.headers, httpResponse.headers) && Preconditions.areEqual(this.data, httpResponse.data);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier hash that counts null fields as 0 and hashes the body by content.
        // For example, code 200 with every other field null gives 200*31*31*31 = 5958200.
        int i = this.statusCode * 31;
        String str = this.statusMessage;
        int hashCode = (i + (str != null ? str.hashCode() : 0)) * 31;
        Map<String, List<String>> map = this.headers;
        int hashCode2 = (hashCode + (map != null ? map.hashCode() : 0)) * 31;
        byte[] bArr = this.data;
        return hashCode2 + (bArr != null ? Arrays.hashCode(bArr) : 0);
    }

    @Override
    public String toString() {
        StringBuilder newBuilder=StringUtils.newBuilder("Response(statusCode=");
        newBuilder.append(this.statusCode);
        newBuilder.append(", statusMessage=");
        newBuilder.append(this.statusMessage);
        newBuilder.append(", headers=");
        newBuilder.append(this.headers);
        newBuilder.append(", data=");
        // Arrays.toString prints each byte value instead of the array's identity.
        newBuilder.append(Arrays.toString(this.data));
        newBuilder.append(")");
        return newBuilder.toString();
    }
}
