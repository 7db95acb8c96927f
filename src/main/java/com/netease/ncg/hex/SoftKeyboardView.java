package com.netease.ncg.hex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URLDecoder;

/**
 * The text box a mobile game opens (server command "1 <x> <text>", closed by "2"): an edit field
 * at the bottom of the game with the system keyboard. Edits go to the game as the local keyboard
 * sends them: each removed character as a Backspace press (104/105), inserted text as Base64 (135),
 * a lone newline or the keyboard's done key as Enter.
 */
@SuppressLint("ViewConstructor")
public final class SoftKeyboardView extends FrameLayout implements TextWatcher {

    /** Holds the one text box of the input view, made when the game first opens it. */
    public static final class SoftKeyboardHolder {
        @Nullable
        public SoftKeyboardView view;

        /** Closes the box and takes it off its parent. */
        public void release() {
            SoftKeyboardView current = view;
            if (current != null) {
                current.hide();
                if (current.getParent() instanceof ViewGroup) {
                    ((ViewGroup) current.getParent()).removeView(current);
                }
                view = null;
            }
        }
    }

    public final EditText editText;
    public final GamingRuntime runtime;

    /** Adds itself to parent, hidden until show. */
    public SoftKeyboardView(@NonNull ViewGroup parent) {
        super(parent.getContext());
        runtime = GamingUtils.requireRuntime(parent.getContext());
        editText = new EditText(getContext());
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        editText.setBackgroundColor(0xFFFFFFFF);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            sendKey(13, "Enter");
            hide();
            return true;
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        editText.addTextChangedListener(this);
        setVisibility(GONE);
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the box with the game's current text (URL-encoded by the game) and the keyboard. */
    public void show(@Nullable String text) {
        String value = "";
        if (!TextUtils.isEmpty(text)) {
            try {
                value = URLDecoder.decode(text, "UTF-8");
            } catch (Exception e) {
                value = text;
            }
        }
        editText.removeTextChangedListener(this);
        editText.setText(value);
        editText.addTextChangedListener(this);
        editText.setSelection(editText.getText().length());
        setVisibility(VISIBLE);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Hides the box and the keyboard; a hidden box stays as it is. */
    public void hide() {
        if (getVisibility() == GONE) {
            return;
        }
        setVisibility(GONE);
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void sendKey(int keyCode, String code) {
        runtime.sendMessage(104, keyCode, code, 0);
        runtime.sendMessage(105, keyCode, code, 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        for (int i = 0; i < before; i++) {
            sendKey(8, "Backspace");
        }
        if (count > 0 && start >= 0 && start + count <= s.length()) {
            String inserted = s.subSequence(start, start + count).toString();
            if ("\n".equals(inserted)) {
                sendKey(13, "Enter");
            } else {
                runtime.sendMessage(135, Base64.encodeToString(inserted.getBytes(), Base64.NO_WRAP));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
