/*
 * Shared runnable that shows the toast for the general_faq_only_upload_support_type string
 * resource when run.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.R;

public final class FaqToastTask implements Runnable {
  public static final FaqToastTask INSTANCE = new FaqToastTask();

  @Override
  public final void run() {
    ActivityUtils.showToastRes(R.string.general_faq_only_upload_support_type);
  }
}
