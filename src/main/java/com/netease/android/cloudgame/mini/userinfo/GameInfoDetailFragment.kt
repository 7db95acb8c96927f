/*
 * Shows a details screen for the mini game. onCreateView inflates a portrait or landscape layout
 * to match the current orientation and binds its views into lateinit fields. onViewCreated then
 * fills the icon, name, version and title from the "mini" section of MiniConfig. Clicks on the
 * user agreement and privacy policy entries open a web view route through ARouter, and back clicks
 * go to whatever backCallback the owner set. A one-shot global layout listener sizes the title bar
 * after the first layout; it reads miniTitleLayout, so onCreateView must have bound that field
 * before the listener fires.
 */
package com.netease.android.cloudgame.mini.userinfo

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.cloudgame.application.CGApp
import com.netease.android.cloudgame.config.MiniConfig
import com.netease.android.cloudgame.mini.R
import com.netease.android.cloudgame.utils.getAppDrawable
import com.netease.android.cloudgame.utils.getAppFormattedString
import com.netease.android.cloudgame.utils.setOnClickFastAction
import com.netease.ncg.hex.CutOutUtil
import com.netease.ncg.hex.GamingUtils
import com.netease.ncg.hex.ImageLoadOptions
import com.netease.ncg.hex.ImageLoader
import com.netease.ncg.hex.KotlinUnit
import com.netease.ncg.hex.ValueProvider

class GameInfoDetailFragment : Fragment(){

    /**
     * Back clicks invoke this callback, and do nothing while it is null; the owner must assign it
     * before the user can press back.
     */
    var backCallback: ValueProvider<KotlinUnit>? = null
    lateinit var miniTitleLayout: View
    lateinit var miniGameInfoIcon: ImageView
    lateinit var miniGameInfoName: TextView
    lateinit var miniGameInfoVersion: TextView
    lateinit var miniGameInfoUserAgreement: View
    lateinit var miniGameInfoPrivacyPolicy: View
    lateinit var miniUserInfoTitle: TextView
    lateinit var miniUserInfoBack: View
    lateinit var agreementGroup: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = this.getContext();
        // A null context counts as not portrait, so the landscape layout is chosen.
        val isPortrait = context?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT;
        val layoutId: Int = if (isPortrait) R.layout.mini_game_info_detail_port else R.layout.mini_game_info_detail;
        val view = inflater.inflate(layoutId, container, false);
        // A clickable root consumes touches that reach it, so they do not fall through to views
        // underneath the fragment.
        view.isClickable = true;
        miniTitleLayout = view.findViewById(R.id.mini_user_title_layout);
        miniGameInfoIcon = view.findViewById(R.id.mini_game_info_icon);
        miniGameInfoName = view.findViewById(R.id.mini_game_info_name);
        miniGameInfoVersion = view.findViewById(R.id.mini_game_info_version);
        miniGameInfoUserAgreement = view.findViewById(R.id.mini_game_info_user_agreement);
        miniGameInfoPrivacyPolicy = view.findViewById(R.id.mini_game_info_privacy_policy);
        miniUserInfoTitle = view.findViewById(R.id.mini_user_info_title);
        miniUserInfoBack = view.findViewById(R.id.mini_user_info_back);
        agreementGroup = view.findViewById(R.id.agreementGroup)
        // Sizing waits for the first layout because the adjuster needs the bound title view and an
        // attached activity to read the cutout.
        view.viewTreeObserver.addOnGlobalLayoutListener(TitleLayoutAdjuster(view, this))

        return view;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = MiniConfig.getRawString("mini", "game_icon");
        // Without a configured icon URL the loader is never called, and the icon from the layout
        // stays.
        if (url != null) {
            ImageLoader.instance.load(requireContext(), miniGameInfoIcon, ImageLoadOptions(url).apply {
                placeholder = getAppDrawable(R.drawable.mini_icon_user_center)
            });
        }
        // A missing name leaves this TextView empty, because the null value is passed straight
        // through.
        miniGameInfoName.text = MiniConfig.getRawString("mini", "name");
        // For example, an app config version of "1.2.3" is shown as "v1.2.3".
        miniGameInfoVersion.text = "v${CGApp.getAppConfig().version}";
        miniGameInfoUserAgreement.setOnClickFastAction {
            ARouter.getInstance().build("/link/LandscapeWebViewActivity")
                .withString("URL", "https://webapp.example/license/user_agreement")
                .navigation(context)
        }

        // Both links use the same route and differ only in the URL extra passed to it.
        miniGameInfoPrivacyPolicy.setOnClickFastAction {
            ARouter.getInstance().build("/link/LandscapeWebViewActivity")
                .withString("URL", "http://reg.example/agreement_game.shtml")
                .navigation(context)
        }

        val gameName = MiniConfig.getRawString("mini", "name")
        // When no name is configured, the title keeps the text from the layout.
        if (gameName != null) {
            miniUserInfoTitle.text = getAppFormattedString(R.string.mini_game_info_detail, gameName)
        }
        miniUserInfoBack.setOnClickFastAction {
            backCallback?.invoke()
        }

        // The group is hidden every time the view is created, so its contents never show on this
        // screen.
        agreementGroup.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Sizes the title bar once laid out; in portrait it makes room for the cutout when there is one.
    class TitleLayoutAdjuster(private val view: View, private val fragment: GameInfoDetailFragment) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener is removed first so the sizing runs only once. Without this, assigning
            // layoutParams below would request another layout and fire the listener again.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val titleLayout = fragment.miniTitleLayout
            val cutOutHeight = CutOutUtil.getActivityCutOutHeight(fragment.requireActivity())
            val layoutParams = titleLayout.layoutParams
            // There are three cases. Portrait with a rotated activity pads the top by the cutout
            // height and adds that height to a 40dp bar. Other portrait layouts use 40dp with no
            // top padding. Landscape uses 32dp with no top padding. For example, with an 80px
            // cutout and 40dp equal to 120px, the first case gives a height of 200px.
            if (fragment.requireContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (CutOutUtil.isActivityRotated(fragment.requireActivity())) {
                    titleLayout.setPadding(titleLayout.paddingLeft, cutOutHeight, titleLayout.paddingRight, titleLayout.paddingBottom)
                    layoutParams.height = GamingUtils.dpToPxSystemInt(40) + cutOutHeight
                } else {
                    titleLayout.setPadding(titleLayout.paddingLeft, 0, titleLayout.paddingRight, titleLayout.paddingBottom)
                    layoutParams.height = GamingUtils.dpToPxSystemInt(40)
                }
            } else {
                layoutParams.height = GamingUtils.dpToPxSystemInt(32)
                titleLayout.setPadding(titleLayout.paddingLeft, 0, titleLayout.paddingRight, titleLayout.paddingBottom)
            }
            // The params are assigned back so the view lays out again with the new height.
            titleLayout.layoutParams = layoutParams
        }
    }
}
