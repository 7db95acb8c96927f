/*
 * Two static checks on user input: one for non-emptiness, and a phone number test that only checks
 * for a length of exactly 11 characters.
 */
package account.login;

import android.text.TextUtils;

public class InputValidator {

    public static boolean isNotEmpty(String input) {
        return !TextUtils.isEmpty(input);
    }

    public static boolean isPhoneNumber(String input) {
        return input != null && input.length() == 11;
    }
}
