/*
 * Runs a FAQ flow inside one fragment by stacking child fragments in R.id.fragment_container.
 * onCreateView builds the shared click listeners. The show methods and rebindListeners hand those
 * same listeners to each child, so every child navigates by calling back into this host. On a
 * fresh start onViewCreated puts HelpAndFaqFragment at the bottom of the child stack; after a
 * state restore it only reattaches listeners to the children the framework recreated. Back presses
 * pop the child stack first, then the activity's stack, and otherwise finish the activity. The
 * fragment is registered on the event bus from onCreateView until onDestroy.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.data.FeedbacksResponse;
import com.netease.android.cloudgame.gaming.data.Question;
import com.netease.android.cloudgame.gaming.faq.CreateFaqFragment;
import com.netease.android.cloudgame.gaming.faq.FaqHistoryFragment;
import com.netease.android.cloudgame.gaming.faq.FaqQuestionDetailFragment;
import com.netease.android.cloudgame.gaming.faq.HelpAndFaqFragment;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

public class FaqFragment extends BaseMiniFragment {

    /**
     * Holds the root ConstraintLayout and the fragment container of the inflated layout; it stays
     * null until onCreateView runs.
     */
    public ViewBindingHolder binding = null;

    /**
     * The listener fields below are built in onCreateView and are null before it. Children receive
     * these same instances, so a click in any child runs the host's navigation.
     */
    public View.OnClickListener backClickListener;
    public View.OnClickListener createFaqClickListener;
    public View.OnClickListener historyClickListener;

    public FaqClickListener faqClickListener;

    public HelpAndFaqFragment.OnQuestionClickListener questionItemClickListener;

    /**
     * Read from the from_user_center argument and passed on to HelpAndFaqFragment.newInstance; it
     * stays false when no arguments were set.
     */
    public boolean fromUserCenter = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            fromUserCenter = arguments.getBoolean("from_user_center", false);
        }
        LogHelper.appendAndLog(LogHelper.builder("onCreate isFromUserCenter: "), fromUserCenter, "FaqFragment");
        ((EventDispatcherImpl) BusRegistry.INSTANCE).register(this);

        View contentView = inflater.inflate(R.layout.gaming_activity_faq, container, false);
        int containerId = R.id.fragment_container;
        FrameLayout fragmentContainer = (FrameLayout) contentView.findViewById(containerId);
        // The layout must contain fragment_container because every child transaction targets it;
        // when it is absent, the error names the missing resource.
        if (fragmentContainer == null) {
            String resourceName = contentView.getResources().getResourceName(containerId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new ViewBindingHolder((ConstraintLayout) contentView, fragmentContainer);

        backClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };
        historyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHistory(FaqFragment.this);
            }
        };
        // FaqClickListener declares no methods, so this instance carries no behavior; it is only
        // handed to FaqHistoryFragment.
        faqClickListener = new FaqClickListener() {
        };

        createFaqClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCreateFaq(FaqFragment.this);
            }
        };
        // Question taps in HelpAndFaqFragment open FaqQuestionDetailFragment through
        // showQuestionDetail.
        questionItemClickListener = FaqFragment.this::showQuestionDetail;
        return binding.rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On restore the child fragment manager recreates the children itself, but the listener
        // fields this class sets are plain fields the framework does not restore, so each child
        // gets them again. Returning early keeps a second HelpAndFaqFragment from being stacked on
        // top.
        if (savedInstanceState != null) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                rebindListeners(child);
            }
            return;
        }
        HelpAndFaqFragment helpAndFaqFragment = HelpAndFaqFragment.newInstance(fromUserCenter);
        helpAndFaqFragment.backClickListener = backClickListener;
        helpAndFaqFragment.createFaqClickListener = createFaqClickListener;
        helpAndFaqFragment.questionClickListener = questionItemClickListener;
        // Using replace with addToBackStack makes the help screen its own back stack entry. That
        // is why onBackPressed pops the child stack only when it holds more than one entry.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, helpAndFaqFragment)
                .addToBackStack(helpAndFaqFragment.toString())
                .commitAllowingStateLoss();
    }

    /**
     * Gives each recreated child the same listeners that the matching show method assigns;
     * children of any other type are left unchanged.
     */
    private void rebindListeners(Fragment child) {
        if (child instanceof HelpAndFaqFragment) {
            HelpAndFaqFragment help = (HelpAndFaqFragment) child;
            help.backClickListener = backClickListener;
            help.createFaqClickListener = createFaqClickListener;
            help.questionClickListener = questionItemClickListener;
        } else if (child instanceof CreateFaqFragment) {
            ((CreateFaqFragment) child).backClickListener = backClickListener;
            ((CreateFaqFragment) child).historyClickListener = historyClickListener;
        } else if (child instanceof FaqHistoryFragment) {
            ((FaqHistoryFragment) child).faqClickListener = faqClickListener;
            ((FaqHistoryFragment) child).backClickListener = backClickListener;
        } else if (child instanceof FaqDetailFragment) {
            ((FaqDetailFragment) child).backClickListener = backClickListener;
            ((FaqDetailFragment) child).newClickListener = createFaqClickListener;
        } else if (child instanceof FaqQuestionDetailFragment) {
            ((FaqQuestionDetailFragment) child).backClickListener = backClickListener;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Example: help then history gives two entries, so back pops history. With only the help
        // entry left the count is one, and handling moves to the activity's stack.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            ExtFunctionsKt.popBackStackAllowingLossState(getChildFragmentManager());
            return false;
        }
        // show() adds this fragment to the activity stack with addToBackStack. When that stack
        // holds more than one entry the top one is popped; otherwise the activity is finished.
        if (requireActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
            ExtFunctionsKt.popBackStackAllowingLossState(requireActivity().getSupportFragmentManager());
            return false;
        }
        requireActivity().finish();
        // Every path returns false, including the two pops above.
        return false;
    }

    public static void showCreateFaq(FaqFragment faqFragment) {
        // Pops any earlier CreateFaqFragment entry and every entry above it, matching the back
        // stack name used below, so at most one create screen is stacked. Example: with help,
        // create, history and detail stacked, tapping new in detail pops create, history and
        // detail, then adds a fresh create above help.
        ExtFunctionsKt.popBackStackSafely(faqFragment.getChildFragmentManager(), "CreateFaqFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        CreateFaqFragment createFaqFragment = new CreateFaqFragment();
        createFaqFragment.backClickListener = faqFragment.backClickListener;
        createFaqFragment.historyClickListener = faqFragment.historyClickListener;
        // Adding rather than replacing leaves the screens below in the container, under the new
        // one.
        faqFragment.getChildFragmentManager().beginTransaction()
                .add(R.id.fragment_container, createFaqFragment)
                .addToBackStack("CreateFaqFragment")
                .commitAllowingStateLoss();
    }

    /**
     * No earlier history entry is popped, so each call stacks another history screen, named by its
     * toString.
     */
    public static void showHistory(FaqFragment faqFragment) {
        FaqHistoryFragment faqHistoryFragment = new FaqHistoryFragment();
        faqHistoryFragment.faqClickListener = faqFragment.faqClickListener;
        faqHistoryFragment.backClickListener = faqFragment.backClickListener;
        faqFragment.getChildFragmentManager().beginTransaction()
                .add(R.id.fragment_container, faqHistoryFragment)
                .addToBackStack(faqHistoryFragment.toString())
                .commitAllowingStateLoss();
    }

    /**
     * The item reaches FaqDetailFragment as a Serializable under FAQ_DETAIL, and the detail
     * screen's new button reuses createFaqClickListener.
     */
    public static void showFeedbackDetail(FaqFragment faqFragment, FeedbacksResponse.Item item) {
        FaqDetailFragment detailFragment = new FaqDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("FAQ_DETAIL", item);
        detailFragment.setArguments(bundle);
        detailFragment.backClickListener = faqFragment.backClickListener;
        detailFragment.newClickListener = faqFragment.createFaqClickListener;
        faqFragment.getChildFragmentManager().beginTransaction()
                .add(R.id.fragment_container, detailFragment)
                .addToBackStack(detailFragment.toString())
                .commitAllowingStateLoss();
    }

    /**
     * Does nothing unless the context resolves to a BaseMiniActivity, and it also returns early
     * when fromUserCenter is true.
     */
    public static void show(Context context, boolean fromUserCenter) {
        Activity activity = GamingUtils.findActivityDeep(context);
        if (!(activity instanceof BaseMiniActivity)) {
            return;
        }
        if (fromUserCenter) {
            return;
        }
        FaqFragment faqFragment = new FaqFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_user_center", fromUserCenter);
        faqFragment.setArguments(bundle);
        BaseMiniActivity baseMiniActivity = (BaseMiniActivity) activity;
        FragmentManager fragmentManager = baseMiniActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment goes into the activity's base_fragment_layout_id container, tagged with its
        // class name.
        transaction.add(com.netease.android.cloudgame.plugin.R.id.base_fragment_layout_id, faqFragment, FaqFragment.class.getName());
        transaction.addToBackStack(faqFragment.getTag());
        transaction.commitAllowingStateLoss();
    }

    /**
     * All three back-press event types subscribed under on_back_press run the same onBackPressed
     * path.
     */
    @EventSubscribe("on_back_press")
    public void on(GamingFloatingMenu.BackPressEvent onBackPressEvent) {
        onBackPressed();
    }

    @EventSubscribe("on_back_press")
    public void on(GamingViewEvents.BackPressEvent onBackPressEvent) {
        onBackPressed();
    }

    @EventSubscribe("on_back_press")
    public void on(OnBackPressEvent onBackPressEvent) {
        onBackPressed();
    }

    /**
     * The question is passed as a Parcelable under argument_question, and this detail screen gets
     * only the back listener.
     */
    public final void showQuestionDetail(@NonNull Question question) {
        FaqQuestionDetailFragment faqQuestionDetailFragment = new FaqQuestionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("argument_question", question);
        faqQuestionDetailFragment.setArguments(bundle);
        faqQuestionDetailFragment.backClickListener = backClickListener;
        getChildFragmentManager().beginTransaction()
                .add(R.id.fragment_container, faqQuestionDetailFragment)
                .addToBackStack(faqQuestionDetailFragment.toString())
                .commitAllowingStateLoss();
    }

    /**
     * Both events are posted while this fragment is still registered; it then unregisters before
     * the superclass teardown.
     */
    @Override
    public void onDestroy() {
        ((EventDispatcherImpl) BusRegistry.INSTANCE).post(new FaqDestroyEvent());
        ((EventDispatcherImpl) BusRegistry.INSTANCE).post(new FaqExitEvent());
        ((EventDispatcherImpl) BusRegistry.INSTANCE).unregister(this);
        super.onDestroy();
    }

    /**
     * Declares no methods, so implementations such as faqClickListener add no behavior.
     */
    public interface FaqClickListener {

    }
}
