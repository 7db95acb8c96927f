/*
 * Runs a dialog that links a phone number to an account through an SMS verification code. onCreate
 * inflates the layout, wraps its views in an InputDialogBinding and wires two clicks. The confirm
 * button checks the typed number and asks AccountService for a token with a VerifyCodeCallback.
 * The title text checks the number and code and posts both to the bind endpoint, with
 * BindCgAccountCallback or BindErrorCallback handling the reply. A CountDownHelper on the confirm
 * button locks the button and phone field while it ticks and unlocks them when it ends. onCreate
 * must run before binding or phoneNumber is read.
 */
package com.netease.android.cloudgame.mini.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.netease.android.cloudgame.commonui.dialog.BaseDialog
import com.netease.android.cloudgame.commonui.view.AutoFontButton
import com.netease.android.cloudgame.commonui.view.AutoFontTextView
import com.netease.android.cloudgame.commonui.view.CountPromptEditText
import com.netease.android.cloudgame.mini.R
import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.android.cloudgame.utils.getAppFormattedString
import com.netease.android.cloudgame.utils.getAppString
import com.netease.android.cloudgame.utils.setOnClickFastAction
import com.netease.ncg.hex.AccountService
import com.netease.ncg.hex.ApiConfig
import com.netease.ncg.hex.BindCgAccountCallback
import com.netease.ncg.hex.BindErrorCallback
import com.netease.ncg.hex.CountDownHelper
import com.netease.ncg.hex.GamingUtils
import com.netease.ncg.hex.InputDialogBinding
import com.netease.ncg.hex.Logger2
import com.netease.ncg.hex.ObjectHttpRequest
import com.netease.ncg.hex.PhoneNumberValidator
import com.netease.ncg.hex.ServiceLocator
import com.netease.ncg.hex.VerifyCodeCallback

class UserInfoBindCgAccountDialog(val activity: Activity) : BaseDialog(activity, R.style.AppTheme_DialogTheme) {

    /**
     * lateinit, so any read before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: InputDialogBinding
    /**
     * Stays null until onCreate creates the helper; it is never reset afterwards.
     */
    var countDown: CountDownHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, so setContentView below is what attaches it to the dialog
        // window.
        val view = LayoutInflater.from(activity).inflate(R.layout.mini_dialog_bind_cg_account, null, false)
        // Fails on the first child the layout is missing
        fun <T : View> requireView(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val bottomDivider = requireView<View>(R.id.bottom_divider)
        val getVerifyCodeButton = requireView<AutoFontButton>(R.id.mini_btn_get_verify_code)
        val relateAccountButton = requireView<AutoFontTextView>(R.id.mini_btn_relate_account)
        val phoneNumberEdit = requireView<CountPromptEditText>(R.id.mini_et_phone_number)
        val verifyCodeEdit = requireView<CountPromptEditText>(R.id.mini_et_verify_code)
        val closeImage = requireView<ImageView>(R.id.mini_image_close)
        val verifyCodeLayout = requireView<FrameLayout>(R.id.mini_verify_code_layout)
        val topDivider = requireView<View>(R.id.top_divider)
        val topBackground = requireView<ImageView>(R.id.top_popup_gradient_background)
        // The cast needs the layout's root to be a FrameLayout, or onCreate fails with
        // ClassCastException.
        binding = InputDialogBinding(
            view as FrameLayout, bottomDivider, getVerifyCodeButton, relateAccountButton,
            phoneNumberEdit, verifyCodeEdit, closeImage, verifyCodeLayout, topDivider, topBackground
        )
        setContentView(binding.root)

        // Both callbacks toggle the same three things in opposite directions: the button's enabled
        // state, whether the phone field can take focus, and the button text.
        countDown = CountDownHelper(binding.confirmButton).apply {
            callback = object : CountDownHelper.Callback {
                // Blocking focus on the phone field as well as the button keeps the number fixed
                // while a code is pending.
                override fun onTick(timeToEnd: Int) {
                    Logger2.debug("UserInfoBindCgAccountDialog", "count down $timeToEnd")
                    with(binding.confirmButton) {
                        isEnabled = false
                        val inputEditText = binding.nameEdit
                        inputEditText.isFocusable = false
                        inputEditText.isFocusableInTouchMode = false
                        // timeToEnd fills the placeholder in the format string, giving a label
                        // that counts down each tick.
                        text = getAppFormattedString(R.string.mini_user_info_verify_code_is_sent, timeToEnd)
                    }
                }

                // Unlike onTick, this also moves focus back to the phone field so the user can
                // edit or resend at once.
                override fun onFinish() {
                    with(binding.confirmButton) {
                        isEnabled = true
                        val inputEditText = binding.nameEdit
                        inputEditText.isFocusable = true
                        inputEditText.isFocusableInTouchMode = true
                        inputEditText.requestFocus()
                        text = getAppString(R.string.mini_user_info_get_verify_code)
                    }
                }
            }
        }

        binding.nameEdit.requestFocus()

        binding.closeIcon.setOnClickFastAction {
            dismiss()
        }

        // Only a number that passes PhoneNumberValidator reaches the service; anything else shows
        // a toast and sends nothing.
        binding.confirmButton.setOnClickFastAction {
            if (PhoneNumberValidator.isValid(phoneNumber)) {
                ServiceLocator.getService(AccountService::class.java)
                    .requestToken(phoneNumber, null, VerifyCodeCallback(this))
            } else {
                GamingUtils.showToastRes(R.string.mini_invalid_phone_number)
            }
        }

        // The number and code are read fresh on each click; a bad number or a blank code both show
        // the same invalid-code toast.
        binding.titleText.setOnClickFastAction {
            val phoneNumber = binding.nameEdit.text.toString()
            val verifyCode = binding.countEdit.text.toString()
            if (!PhoneNumberValidator.isValid(phoneNumber) || verifyCode.isBlank()) {
                GamingUtils.showToastRes(R.string.mini_invalid_verify_code)
                return@setOnClickFastAction
            }

            val url = ApiConfig.formatApiUrl("/api/v2/micro_user_account/bind")
            val request = ObjectHttpRequest(url)
            // Posted as "phone" and "captcha"; the code is sent as typed, with no trimming.
            with(request.params) {
                put("phone", phoneNumber)
                put("captcha", verifyCode)
            }
            request.successCallback = BindCgAccountCallback(this, phoneNumber)
            request.failureCallback = BindErrorCallback.instance
            SimpleHttp.send(request)
        }

        // A tap outside the window does not close it; the close icon calls dismiss.
        setCanceledOnTouchOutside(false)
    }

    /**
     * Read from the field on every access, so it always matches the current text.
     */
    private val phoneNumber: String
        get() = binding.nameEdit.text.toString()

    companion object {
        @JvmStatic
        fun maskPhoneNumber(dialog: UserInfoBindCgAccountDialog, phone: String?, replacement: String?, defaultMask: Int): String {
            // Keeps the first three and the last characters after index 7, for example
            // "13812345678" becomes "138****5678"; a phone shorter than seven characters makes
            // replaceRange throw.
            return (phone as CharSequence).replaceRange(3, 7, "****").toString()
        }
    }
}
