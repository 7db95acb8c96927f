package com.netease.ncg.hex;

/**
 * Runnable that only flushes owner and holds no other state.
 */
public final class FlushTask implements Runnable {
   public final PluginAccountManager owner;

   public FlushTask(PluginAccountManager owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      // Mask 3 leaves both optional arguments at their defaults
      GamingUtils.flushWithDefaults(this.owner, null, null, 3, null);
   }
}
