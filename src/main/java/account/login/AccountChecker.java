package account.login;

/**
 * The login screen's name for InputValidator; the checks (isPhoneNumber, isNotEmpty) are the same.
 */
public class AccountChecker extends InputValidator {
}
