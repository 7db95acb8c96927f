/*
 * Value event carrying the phone number whose binding succeeded. Equality and hash depend only on
 * that phone string, and an event with a null phone hashes to 0 and equals another event whose
 * phone is also null.
 */
package com.netease.ncg.hex;

public final class BindSuccessEvent {
   public final String bindSuccessPhone;

   public BindSuccessEvent(String bindSuccessPhone) {
      this.bindSuccessPhone = bindSuccessPhone;
   }

   @Override
   public String toString() {
      return "BindSuccessEvent(bindSuccessPhone=" + this.bindSuccessPhone + ")";
   }

   @Override
   public int hashCode() {
      String phone = this.bindSuccessPhone;
      return phone != null ? phone.hashCode() : 0;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof BindSuccessEvent) {
            BindSuccessEvent event = (BindSuccessEvent) other;
            if (Intrinsics.areEqual(this.bindSuccessPhone, event.bindSuccessPhone)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
