/*
 * Implements CipherProvider with an AES key stored in the Android Keystore under a fixed alias.
 * isKeyAvailable generates that key for CBC mode with PKCS7 padding, and isKeyReady checks that
 * the alias exists. createCipher loads the key and returns an initialised cipher, or null when the
 * key is missing or any step throws.
 */
package account.login;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyStore;
import java.security.KeyStoreException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class AndroidKeyStoreProvider implements CipherProvider {

    /**
     * If this keystore type is unavailable, keyStore stays null and both isKeyReady and
     * isKeyAvailable return false.
     */
    protected AndroidKeyStoreProvider() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Cipher createCipher(boolean isEncrypt, byte[] iv) {
        try {
            // load(null) must run before the keystore can be queried. A null key means nothing is
            // stored under the alias yet.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey("epaysdk_54mb6YC8", null);
            if (key == null) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            int mode;
            if (isEncrypt) {
                mode = Cipher.ENCRYPT_MODE;
                // No IV is passed for encryption, so the cipher chooses one. Callers read it with
                // getIV() and pass it back here for decryption.
                cipher.init(mode, key);
            } else {
                mode = Cipher.DECRYPT_MODE;
                cipher.init(mode, key, new IvParameterSpec(iv));
            }
            return cipher;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean isKeyReady() {
        if (keyStore == null) {
            return false;
        }
        try {
            keyStore.load(null);
            return keyStore.containsAlias("epaysdk_54mb6YC8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isKeyAvailable() {
        if (keyStore == null) {
            return false;
        }
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

            keyStore.load(null);

            // The key may only encrypt and decrypt using CBC with PKCS7 padding, which matches the
            // transformation used in createCipher.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("epaysdk_54mb6YC8", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
            builder.setBlockModes(KeyProperties.BLOCK_MODE_CBC);
            builder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);

            keyGenerator.init(builder.build());
            keyGenerator.generateKey();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private KeyStore keyStore;

}
