package account.login;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

/**
 * Provides cipher instances and state for encrypting/decrypting account data.
 */
public interface CipherProvider {
    Charset charset = StandardCharsets.UTF_8;
    boolean isKeyReady();
    boolean isKeyAvailable();
    Cipher createCipher(boolean encrypt, byte[] iv);
}
