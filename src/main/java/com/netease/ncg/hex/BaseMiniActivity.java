/*
 * Hosts a stack of BaseMiniFragment pages inside one full-screen FrameLayout created in onCreate.
 * openPage replaces pages into that layout's id and pushes each one onto the fragment back stack.
 * Touch and key events go first to the page found by getVisiblePage and reach the activity only
 * when that page does not consume them. Activity results and user-interaction hints are forwarded
 * to that page and then also to the activity. finish and onBackPressed pop the stack while more
 * than one entry remains, so the activity closes only from its last page; onCreate must run before
 * openPage so the container exists.
 */
package com.netease.ncg.hex;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.netease.android.cloudgame.plugin.R;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import java.util.List;
import java.util.ListIterator;

public class BaseMiniActivity extends BaseActivity {
   /**
    * Root container built in onCreate; its id is the container that openPage replaces pages into.
    */
   public FrameLayout contentLayout;
   /**
    * Set by openPage only for pages that implement MarkerInterface; other pages leave it
    * unchanged.
    */
   public BaseMiniFragment currentPage;
   public boolean keepPage;

   /**
    * Returns the first BaseMiniFragment in the fragment manager's list that is visible, or null
    * when none is; if several are visible, list order decides which one wins.
    */
   public final BaseMiniFragment getVisiblePage() {
      FragmentManager supportFragmentManager = this.getSupportFragmentManager();
      Preconditions.checkExpressionValueIsNotNull(supportFragmentManager, "this.supportFragmentManager");
      List<Fragment> fragments = supportFragmentManager.getFragments();
      Preconditions.checkExpressionValueIsNotNull(fragments, "this.supportFragmentManager.fragments");
      for (Fragment fragment : fragments) {
         if (fragment instanceof BaseMiniFragment) {
            BaseMiniFragment page = (BaseMiniFragment)fragment;
            if (page.isVisible()) {
               return page;
            }
         }
      }
      return null;
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent ev) {
      if (ev == null) {
         Preconditions.throwParameterIsNullException("ev");
         throw null;
      }
      // The visible page gets the first chance at the touch; when it returns true, the activity
      // and its views never see the event.
      BaseMiniFragment page = this.getVisiblePage();
      if (page != null && page.dispatchTouchEvent(ev)) {
         return true;
      }
      return super.dispatchTouchEvent(ev);
   }

   @Override
   public boolean dispatchKeyEvent(KeyEvent event) {
      BaseMiniFragment page = this.getVisiblePage();
      if (page != null && page.dispatchKeyEvent(event)) {
         return true;
      }
      return super.dispatchKeyEvent(event);
   }

   @Override
   public void finish() {
      StringBuilder builder = StringUtils.newBuilder("finish, stack count=");
      FragmentManager supportFragmentManager = this.getSupportFragmentManager();
      Preconditions.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
      NcgLogger.info("BaseMiniActivity", builder.append(supportFragmentManager.getBackStackEntryCount()).toString());
      FragmentManager supportFragmentManager1 = this.getSupportFragmentManager();
      Preconditions.checkExpressionValueIsNotNull(supportFragmentManager1, "supportFragmentManager");
      // With one or zero back-stack entries there is no page to fall back to, so the activity
      // really finishes. Otherwise finish only pops the top page: with three entries, one finish
      // call leaves two and the activity stays open.
      if (supportFragmentManager1.getBackStackEntryCount() <= 1) {
         super.finish();
      } else {
         FragmentManager supportFragmentManager2 = this.getSupportFragmentManager();
         Preconditions.checkExpressionValueIsNotNull(supportFragmentManager2, "supportFragmentManager");
         ExtFunctionsKt.popBackStackAllowingLossState(supportFragmentManager2);
      }
   }

   public final void clearFragmentByTag(String tag) {
      NcgLogger.info("BaseMiniActivity", "clear fragment by tag: " + tag);
      FragmentManager supportFragmentManager = this.getSupportFragmentManager();
      Preconditions.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
      ExtFunctionsKt.popBackStackSafely(supportFragmentManager, tag, 1);
   }

   /**
    * Only MarkerInterface pages are deduplicated. If the topmost visible MarkerInterface fragment
    * has exactly the same class as page, the call is dropped. A different class, or no visible
    * one, goes ahead and records page as currentPage.
    */
   public final void openPage(BaseMiniFragment page) {
      if (page instanceof MarkerInterface) {
         FragmentManager supportFragmentManager = this.getSupportFragmentManager();
         Preconditions.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
         List<Fragment> fragments = supportFragmentManager.getFragments();
         Preconditions.checkExpressionValueIsNotNull(fragments, "supportFragmentManager.fragments");
         // The iterator starts past the last element, so hasPrevious walks from the most recently
         // added fragment downward.
         ListIterator<Fragment> iterator = fragments.listIterator(fragments.size());
         // Search from the top of the stack for a visible page of the same kind
         Fragment openFragment = null;
         while (iterator.hasPrevious()) {
            Fragment it = iterator.previous();
            if (it instanceof MarkerInterface && it.isVisible()) {
               openFragment = it;
               break;
            }
         }

         if (openFragment != null) {
            NcgLogger.error("GameFragment", "already open " + openFragment + ", want open " + page);
            // This is exact class equality, so a subclass of the open page's class still opens.
            if (Preconditions.areEqual(page.getClass(), openFragment.getClass())) {
               NcgLogger.error("GameFragment", "same type, skip it");
               return;
            }
         }

         this.currentPage = page;
      }

      FragmentManager supportFragmentManager = this.getSupportFragmentManager();
      Preconditions.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
      FragmentTransaction transaction = supportFragmentManager.beginTransaction();
      Preconditions.checkExpressionValueIsNotNull(transaction, "fragmentManager.beginTransaction()");
      // After replace the page's tag is its class name, so the back-stack entry below gets that
      // same name, and clearFragmentByTag can be given the class name.
      transaction.replace(R.id.base_fragment_layout_id, page, page.getClass().getName());
      transaction.addToBackStack(page.getTag());
      // The commit runs asynchronously, so getVisiblePage does not see the new page until the
      // transaction executes.
      transaction.commitAllowingStateLoss();
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // The result goes to the visible page through onActivityResult2 and then to the activity
      // regardless.
      BaseMiniFragment page = this.getVisiblePage();
      if (page != null) {
         page.onActivityResult2(requestCode, resultCode, data);
      }

      super.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public void onBackPressed() {
      FragmentManager supportFragmentManager = this.getSupportFragmentManager();
      Preconditions.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
      BaseMiniFragment page = this.getVisiblePage();
      // A page that handles back returns true, and nothing else happens.
      if (page != null && page.onBackPressed()) {
         return;
      }

      // Same rule as finish: at the last entry the activity closes directly instead of popping its
      // only page.
      if (supportFragmentManager.getBackStackEntryCount() <= 1) {
         super.finish();
         return;
      }
      super.onBackPressed();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The layout carries the fragment-container id, so openPage's replace has a target. The -1
      // values are MATCH_PARENT, filling the window both ways.
      FrameLayout layout = new FrameLayout(this);
      layout.setId(R.id.base_fragment_layout_id);
      this.setContentView(layout, new FrameLayout.LayoutParams(-1, -1));
      this.contentLayout = layout;
   }

   @Override
   public void onUserInteraction() {
      // Any user interaction marks the visible page as visible; onUserLeaveHint below sends the
      // matching onInvisible.
      BaseMiniFragment page = this.getVisiblePage();
      if (page != null) {
         page.onVisible();
      }

      super.onUserInteraction();
   }

   @Override
   public void onUserLeaveHint() {
      BaseMiniFragment page = this.getVisiblePage();
      if (page != null) {
         page.onInvisible();
      }

      super.onUserLeaveHint();
   }
}
