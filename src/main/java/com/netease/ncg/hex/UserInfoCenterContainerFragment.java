/*
 * Container fragment for the mini user center. It inflates a layout holding a single
 * fragment_container FrameLayout. On first view creation it adds a UserInfoCenterFragment to its
 * child back stack, wired with actions for history, game info, feedback, back and setup. The
 * static helpers push the time history, game info and setup screens onto the child stack, but add
 * the FAQ screen through the activity's own fragment manager. onBackPressed pops the child stack
 * first, then the activity stack, and finishes the activity once both hold one entry or fewer.
 */
package com.netease.ncg.hex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;
import com.netease.android.cloudgame.mini.R;
import com.netease.android.cloudgame.mini.userinfo.GameInfoDetailBackAction;
import com.netease.android.cloudgame.mini.userinfo.GameInfoDetailFragment;
import com.netease.android.cloudgame.mini.userinfo.SetupBackAction;
import com.netease.android.cloudgame.mini.userinfo.ShowFragmentFromUserCenterAction;
import com.netease.android.cloudgame.mini.userinfo.ShowGameInfoDetailAction;
import com.netease.android.cloudgame.mini.userinfo.ShowSetupAction;
import com.netease.android.cloudgame.mini.userinfo.ShowUserInfoTimeHistoryAction;
import com.netease.android.cloudgame.mini.userinfo.TimeHistoryBackAction;
import com.netease.android.cloudgame.mini.userinfo.UserCenterBackAction;
import com.netease.android.cloudgame.mini.userinfo.UserInfoCenterFragment;
import com.netease.android.cloudgame.mini.userinfo.UserInfoTimeHistoryFragment;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

public final class UserInfoCenterContainerFragment extends BaseMiniFragment {
    public DialogLayoutBinding binding;

    public UserInfoCenterContainerFragment() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Preconditions.throwParamIsNull("inflater");
            throw null;
        }
        // Inflates through the fragment's own layout inflater with attachToParent false, since the
        // fragment framework attaches the returned view itself.
        View view = this.getLayoutInflater().inflate(R.layout.mini_activity_user_info_center, container, false);
        int containerId = R.id.fragment_container;
        FrameLayout frameLayout = (FrameLayout)view.findViewById(containerId);
        // A layout without the container view fails at once with the missing resource name, so a
        // later cast or transaction never sees null.
        if (frameLayout == null) {
            String missingId = view.getResources().getResourceName(containerId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            // The layout root is cast to ConstraintLayout, so changing the root type in the layout
            // requires changing this binding too.
            DialogLayoutBinding layoutBinding = new DialogLayoutBinding((ConstraintLayout)view, frameLayout);
            Preconditions.checkNotNullExpression(layoutBinding, "MiniActivityUserInfoCent\u2026flater, container, false)");
            this.binding = layoutBinding;
            return layoutBinding.root;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Preconditions.throwParamIsNull("view");
            throw null;
        }
        // After recreation the child manager restores its back stack, so a non-empty stack means
        // the user center is already shown; adding it again would stack a duplicate.
        if (this.getChildFragmentManager().getBackStackEntryCount() > 0) {
            return;
        }
        FragmentTransaction fragmentTransaction = this.getChildFragmentManager().beginTransaction();
        int containerId = R.id.fragment_container;
        UserInfoCenterFragment fragment = new UserInfoCenterFragment();
        fragment.setHistoryClickAction(new ShowUserInfoTimeHistoryAction(this));
        fragment.setGameInfoClickAction(new ShowGameInfoDetailAction(this));
        fragment.setFeedbackClickAction(new ShowFragmentFromUserCenterAction(this));
        fragment.setBackClickAction(new UserCenterBackAction(this));
        fragment.setSetupClickAction(new ShowSetupAction(this));
        // Keyed by this fragment's toString. commitAllowingStateLoss lets the commit run after
        // state has been saved, at the cost of the transaction being lost if the state is
        // restored.
        fragmentTransaction.add(containerId, fragment).addToBackStack(this.toString()).commitAllowingStateLoss();
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public boolean onBackPressed() {
        FragmentManager childFragmentManager = this.getChildFragmentManager();
        Preconditions.checkNotNullExpression(childFragmentManager, "childFragmentManager");
        FragmentManager topFragmentManager;
        // Example: with 3 child entries the child stack is popped; with 1 child entry and 2
        // activity entries the activity stack is popped; with 1 entry in each the activity
        // finishes. Every path returns false.
        if (childFragmentManager.getBackStackEntryCount() <= 1) {
            FragmentActivity activity = this.requireActivity();
            Preconditions.checkNotNullExpression(activity, "requireActivity()");
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            Preconditions.checkNotNullExpression(supportFragmentManager, "requireActivity().supportFragmentManager");
            if (supportFragmentManager.getBackStackEntryCount() <= 1) {
                this.requireActivity().finish();
                return false;
            }

            FragmentActivity currentActivity = this.requireActivity();
            Preconditions.checkNotNullExpression(currentActivity, "requireActivity()");
            topFragmentManager = currentActivity.getSupportFragmentManager();
            Preconditions.checkNotNullExpression(topFragmentManager, "requireActivity().supportFragmentManager");
        } else {
            topFragmentManager = this.getChildFragmentManager();
            Preconditions.checkNotNullExpression(topFragmentManager, "childFragmentManager");
        }

        // Pops whichever manager was chosen above.
        ExtFunctionsKt.popBackStackAllowingLossState(topFragmentManager);
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Adds a FaqFragment, with from_user_center set to true, to the activity's support fragment
     * manager rather than the child one, keyed by this fragment's tag. Because it is on the
     * activity stack, it is popped by the activity branch of onBackPressed.
     */
    public static final void showFragmentFromUserCenter(UserInfoCenterContainerFragment containerFragment) {
        FragmentActivity activity = containerFragment.requireActivity();
        Preconditions.checkNotNullExpression(activity, "requireActivity()");
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        int containerId = R.id.fragment_container;
        Fragment fragment = new FaqFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_user_center", true);
        fragment.setArguments(bundle);
        fragmentTransaction.add(containerId, fragment).addToBackStack(containerFragment.getTag()).commitAllowingStateLoss();
    }

    /**
     * Pushes the setup screen onto the child stack, then reports the click_usercenter_setup event.
     */
    public static final void showSetupFragment(UserInfoCenterContainerFragment containerFragment) {
        FragmentTransaction fragmentTransaction = containerFragment.getChildFragmentManager().beginTransaction();
        int containerId = R.id.fragment_container;
        MiniUserInfoSetupFragment fragment = new MiniUserInfoSetupFragment();
        fragment.setOnClickCallback(new SetupBackAction(containerFragment));
        fragmentTransaction.add(containerId, fragment).addToBackStack(containerFragment.toString()).commitAllowingStateLoss();
        ((ReporterImpl) AppHolder.getReporter()).report("click_usercenter_setup");
    }

    /**
     * Pushes the time history screen onto the child stack, with a back action bound to this
     * container.
     */
    public static final void showUserInfoTimeHistoryFragment(UserInfoCenterContainerFragment containerFragment) {
        FragmentTransaction fragmentTransaction = containerFragment.getChildFragmentManager().beginTransaction();
        int containerId = R.id.fragment_container;
        UserInfoTimeHistoryFragment fragment = new UserInfoTimeHistoryFragment();
        fragment.setBackAction(new TimeHistoryBackAction(containerFragment));
        fragmentTransaction.add(containerId, fragment).addToBackStack(containerFragment.toString()).commitAllowingStateLoss();
    }

    /**
     * Pushes the game info detail screen onto the child stack, with a back callback bound to this
     * container.
     */
    public static final void showGameInfoDetailFragment(UserInfoCenterContainerFragment containerFragment) {
        FragmentTransaction fragmentTransaction = containerFragment.getChildFragmentManager().beginTransaction();
        int containerId = R.id.fragment_container;
        GameInfoDetailFragment fragment = new GameInfoDetailFragment();
        fragment.setBackCallback(new GameInfoDetailBackAction(containerFragment));
        fragmentTransaction.add(containerId, fragment).addToBackStack(containerFragment.toString()).commitAllowingStateLoss();
    }
}
