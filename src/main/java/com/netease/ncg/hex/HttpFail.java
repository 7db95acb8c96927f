/*
 * Immutable value pairing an integer code with an optional message; equality, hashing and text
 * form are all derived from both fields.
 */
package com.netease.ncg.hex;

public final class HttpFail {
   public final int code;
   public final String msg;

   public HttpFail(int code, String msg) {
      this.code = code;
      this.msg = msg;
   }

   /**
    * Identity short-circuits to true; otherwise another HttpFail matches when the codes are equal
    * and Preconditions.areEqual accepts the two messages.
    */
   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof HttpFail) {
            HttpFail that = (HttpFail)other;
            if (this.code == that.code && Preconditions.areEqual(this.msg, that.msg)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   /**
    * A null message hashes as 0, so code 404 with no message gives 404 * 31 = 12524.
    */
   @Override
   public int hashCode() {
      int result = this.code;
      String message = this.msg;
      int msgHash;
      if (message != null) {
         msgHash = message.hashCode();
      } else {
         msgHash = 0;
      }

      return result * 31 + msgHash;
   }

   @Override
   public String toString() {
      StringBuilder stringBuilder = StringUtils.newBuilder("HttpFail(code=").append(this.code).append(", msg=");
      return StringUtils.appendClose(stringBuilder, this.msg, ")");
   }
}
