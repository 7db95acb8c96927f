/*
 * Full-screen overlay for sending text from the local soft keyboard to the remote host. An
 * EditText always holds the seed "1", and TextWatcher callbacks turn each edit into runtime
 * messages. Each deleted character becomes a Backspace down/up pair, a lone newline becomes Enter,
 * and any other inserted text is sent Base64-encoded as message 135. As a
 * KeyboardVisibilityListener, it moves the bottom container above the keyboard when the keyboard
 * shows, and hides itself when the keyboard closes. Its registrations with the event hub and
 * keyboard tracker follow attach and detach.
 */
package com.netease.ncg.hex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.netease.android.cloudgame.gaming.Input.VirtualSimpleKeyBoardView;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

/**
 * rtc远程输入控件。
 * 方案：监听editText 中文本改变，将字符转base64发送给host端
 */
@SuppressLint("ViewConstructor")
public final class LocalSoftKeyboardView extends FrameLayout
    implements TextWatcher, KeyboardUtils.KeyboardVisibilityListener {

    @Override
    public void onVisibilityChanged(boolean isShow, int keyBoardHeight) {
        boolean viewVisible = (getVisibility() == VISIBLE);
        Logger2.info("LocalSoftKeyboardView",
            "view visible:" + viewVisible + ", keyboard show: " + isShow + ", keyBoardHeight:" + keyBoardHeight);

        // Keyboard events that arrive while this view is hidden or gone are only logged.
        if (!viewVisible) {
            return;
        }

        if (isShow) {
            final Activity activity = GamingUtils.findActivityFromView(this);
            int offset;
            // Example: a visible frame 1200 pixels tall and a view 1800 pixels tall give an offset
            // of -600, which lifts the container. If there is no activity or no measured height,
            // the offset is the negative keyboard height.
            if (activity != null && getHeight() > 0) {
                final Rect rect = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                final Point size = new Point(rect.width(), rect.height());
                int screenHeight = size.y;
                offset = screenHeight - getHeight();
            } else {
                offset = -keyBoardHeight;
            }
            bottomContainer.setTranslationY(offset);
        } else {
            // When the keyboard closes, the overlay hides. The virtual keyboard is closed too, but
            // only if a listener is set.
            hide();
            if (keyboardListener != null) {
                VirtualSimpleKeyBoardView.closeKeyboard(((VirtualKeyboardListener) keyboardListener).keyboardView, null);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    @Override
    public void onTextChanged(final CharSequence s, final int start, int lengthBefore, final int lengthAfter) {
        // 输入变化
        if (lengthBefore > 0) {
            // Every removed character becomes one Backspace. Replacing "ab" with "c" sends two
            // Backspaces, then "c".
            for (int i = 0; i < lengthBefore; ++i) {
                sendKey(8, "Backspace");
            }
        }
        // The bounds check keeps subSequence inside the current text.
        if (lengthAfter > 0 && start >= 0 && (lengthAfter + start) <= s.length()) {
            CharSequence sub = s.subSequence(start, start + lengthAfter);
            String str = sub.toString();
            // Only a single inserted "\n" maps to Enter. A pasted string that contains a newline
            // is sent as Base64 text.
            if ("\n".equals(str)) {
                sendKey(13, "Enter");
            } else {
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                str = Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
                keyboardMessenger.sendMessage(135, str);
            }
        }
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // The cursor is kept at the end, so the next edits append to the text or delete from it.
        inputView.setSelection(inputView.getText().length());
        // 保证永远存储一行默认值
        if (TextUtils.isEmpty(s)) {
            resetInput();
        }
    }

    public LocalSoftKeyboardView(@NonNull final ViewGroup parent) {
        super(parent.getContext());
        inflate(getContext(), R.layout.gaming_view_keyborad_local, this);
        setBackgroundResource(R.drawable.gaming_hardware_bg);

        inputView = findViewById(R.id.gaming_view_keyboard_local_input);
        bottomContainer = findViewById(R.id.gaming_view_keyboard_local_bottom_container);
        useVirtualButton = findViewById(R.id.gaming_view_keyboard_local_use_virtual);
        inputView.addTextChangedListener(this);
        // Seeds the field before any user input. The listener is already added, and resetInput
        // detaches it while seeding.
        resetInput();

        ExtFunctionsKt.setOnClickFastListener(useVirtualButton, v -> {
            if (keyboardListener != null) {
                ((VirtualKeyboardListener) keyboardListener).onShow();
            }
        });
        ExtFunctionsKt.setOnClickFastListener(findViewById(R.id.gaming_view_keyboard_local_quit), v -> {
            hide();
            if (keyboardListener != null) {
                ((VirtualKeyboardListener) keyboardListener).onHide();
            }
        });
        // Adds itself to the parent, filling it. Construction alone puts the overlay on screen.
        parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        // Returning early when already GONE makes repeated hide calls harmless.
        if (getVisibility() == GONE) {
            return;
        }
        resetInput();
        setVisibility(GONE);
        inputView.clearFocus();
        KeyboardUtils.hideKeyboard(inputView);
        bottomContainer.setTranslationY(0);
    }

    public final void resetInput() {
        // The watcher is detached so that clearing and seeding the field send no Backspace or text
        // to the host.
        inputView.removeTextChangedListener(this);
        inputView.getText().clear();
        inputView.getText().append("1");
        inputView.setSelection(inputView.getText().length());
        inputView.addTextChangedListener(this);
    }

    /**
     * 发送按键的按下与抬起消息
     */
    public final void sendKey(int keyCode, String code) {
        // Message 104 is sent before 105, with the same keyCode and code.
        keyboardMessenger.sendMessage(104, keyCode, code, 0);
        keyboardMessenger.sendMessage(105, keyCode, code, 0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ((EventHubImpl) EventHub.instance).register(this);
        // Must stay paired with the removals in onDetachedFromWindow, so the view does not stay
        // registered after leaving the window.
        KeyboardUtils.addEventListener(GamingUtils.findActivityFromView(this), this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ((EventHubImpl) EventHub.instance).unregister(this);
        KeyboardUtils.removeEventListener(GamingUtils.findActivityFromView(this), this);
    }

    /**
     * Callers must pass a VirtualKeyboardListener, because the click and visibility handlers cast
     * to it.
     */
    public void setOnLocalKeyboardListener(LocalKeyboardListener listener) {
        keyboardListener = listener;
    }

    /**
     * Set before the constructor body runs, from the runtime found through this view's context.
     */
    public final GamingRuntime keyboardMessenger = GamingUtils.requireRuntime(getContext());

    public EditText inputView;

    public View bottomContainer;

    public View useVirtualButton;

    public LocalKeyboardListener keyboardListener;

    public interface LocalKeyboardListener {
    }
}
