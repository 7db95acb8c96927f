/*
 * Logs every fragment lifecycle callback that a FragmentManager delivers once this object is
 * registered with it, under the tag "FragmentLifecycle" with the fragment's string form. Each
 * override throws NullPointerException for a null manager, fragment or other non-optional
 * argument, calls the superclass method, and only then logs.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentLifecycleLogger extends FragmentManager.FragmentLifecycleCallbacks {
    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
        if (fm == null) {
  throw null;
        } else if (f == null) {
  throw null;
        } else if (context == null) {
  throw null;
        } else {
        super.onFragmentAttached(fm, f, context);
        Logger2.info("FragmentLifecycle", "onFragmentAttached " + f);
        }
    }

   @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        if (fm == null) {
  throw null;
        } else if (f == null) {
  throw null;
        } else {
        super.onFragmentCreated(fm, f, savedInstanceState);
        Logger2.info("FragmentLifecycle", "onFragmentCreated " + f);
        }
    }

   @Override
    public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        if (fm == null) {
  throw null;
        } else if (f == null) {
  throw null;
        } else {
        super.onFragmentActivityCreated(fm, f, savedInstanceState);
        Logger2.info("FragmentLifecycle", "onFragmentActivityCreated " + f);
        }
    }

   @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        if (fm == null) {
  throw null;
        } else if (f == null) {
  throw null;
        } else if (v == null) {
  throw null;
        } else {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState);
        Logger2.info("FragmentLifecycle", "onFragmentViewCreated " + f);
        }
    }

   @Override
    public void onFragmentStarted(FragmentManager fm, Fragment f) {
        if (fm == null) {
  throw null;
        } else if (f == null) {
  throw null;
        }
        super.onFragmentStarted(fm, f);
        Logger2.info("FragmentLifecycle", "onFragmentStarted " + f);
    }

   @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        if (fm == null) {
  throw null;
        } else if (f == null) {
  throw null;
        }
        super.onFragmentResumed(fm, f);
        Logger2.info("FragmentLifecycle", "onFragmentResumed " + f);
    }

   @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        if (fm == null) {
  throw null;
        } else if (f == null) {
  throw null;
        }
        super.onFragmentPaused(fm, f);
        Logger2.info("FragmentLifecycle", "onFragmentPaused " + f);
    }

   @Override
    public void onFragmentStopped(FragmentManager fm, Fragment f) {
        if (fm == null) {
  throw null;
        } else if (f == null) {
  throw null;
        }
        super.onFragmentStopped(fm, f);
        Logger2.info("FragmentLifecycle", "onFragmentStopped " + f);
    }

   @Override
    public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
        if (fm == null) {
  throw null;
        } else if (f == null) {
  throw null;
        } else if (outState == null) {
  throw null;
        } else {
        super.onFragmentSaveInstanceState(fm, f, outState);
        Logger2.info("FragmentLifecycle", "onFragmentSaveInstanceState " + f);
        }
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        if (fm == null) {
  throw null;
        } else if (f == null) {
  throw null;
        }
        super.onFragmentViewDestroyed(fm, f);
        Logger2.info("FragmentLifecycle", "onFragmentViewDestroyed " + f);
    }

   @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        if (fm == null) {
  throw null;
        } else if (f == null) {
  throw null;
        }
        super.onFragmentDestroyed(fm, f);
        Logger2.info("FragmentLifecycle", "onFragmentDestroyed " + f);
    }

   @Override
    public void onFragmentDetached(FragmentManager fm, Fragment f) {
        if (fm == null) {
  throw null;
        } else if (f == null) {
  throw null;
        }
        super.onFragmentDetached(fm, f);
        Logger2.info("FragmentLifecycle", "onFragmentDetached " + f);
    }
}
