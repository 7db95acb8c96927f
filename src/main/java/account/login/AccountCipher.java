/*
 * Encrypts and decrypts account strings, picking a key backend by platform level when the object
 * is built. encrypt and decrypt ask the provider whether its key is ready or can be made
 * available, build a Cipher in the right mode, and pass it to encryptWith or decryptWith, which do
 * the byte and Base64 work. encrypt returns {ciphertext, IV}, and decrypt needs that same Base64
 * IV back. With no cipher, data is only Base64-encoded with a zero IV, and decoding reads the
 * bytes back as text, so that path still round-trips.
 */
package account.login;

import android.content.Context;
import android.os.Build;

import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.SdkBase64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

/**
 * 账号信息加密
 */
public class AccountCipher {

    /**
     * Chosen once in the constructor and used by every later call, so one instance always works
     * with the same key backend.
     */
    CipherProvider cipherProvider;

    public AccountCipher(Context context) {
        // API 23 (M) and later use the key-store provider; older devices use the context-based key
        // file store.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cipherProvider = new AndroidKeyStoreProvider();
        } else {
            cipherProvider = new AesKeyFileStore(context);
        }
    }

    /**
     * 加密账号信息
     *
     * @param plainText 明文
     * @return 第一个元素是密文，第二个元素是初始化向量IV
     */
    public String[] encrypt(String plainText) {
        // A null IV is passed for encryption so the provider or cipher supplies one; encryptWith
        // reads it back with getIV.
        Cipher cipher = isCipherReady() ? cipherProvider.createCipher(true, null) : null;
        // plainText must be non-null; it is encoded with the provider's shared UTF-8 charset,
        // which decryptWith uses to rebuild the string.
        return encryptWith(cipher, plainText.getBytes(CipherProvider.charset));
    }

    /**
     * Encrypts with the given cipher; without a cipher the data is only Base64-encoded
     * and paired with a zero IV.
     */
    String[] encryptWith(Cipher cipher, byte[] data) {
        String[] result = new String[2];
        if (cipher != null) {
            try {
                // The IV is read and stored before doFinal, so on a padding or block-size failure
                // result[1] holds the IV while result[0] stays null.
                byte[] iv2 = cipher.getIV();
                result[1] = SdkBase64.encode(iv2);
                byte[] encrypted = cipher.doFinal(data);
                result[0] = SdkBase64.encode(encrypted);
                return result;
            } catch (BadPaddingException | IllegalBlockSizeException e) {
                ExceptionUtil.printException(e, null);
                return result;
            }
        }

        // No-cipher path: nothing is encrypted, but the caller still gets two filled entries, the
        // second being the Base64 of sixteen zero bytes.
        result[0] = SdkBase64.encode(data);
        result[1] = SdkBase64.encode(zeroIv);
        return result;
    }

    /**
     * 解密账号信息
     *
     * @param cipherText 密文
     * @param iv         加密时使用的初始化向量IV，Base64格式
     * @return 明文
     */
    public String decrypt(String cipherText, String iv) {
        // The stored Base64 IV is decoded and handed to the provider to build a decrypt-mode
        // cipher.
        Cipher cipher = isCipherReady() ? cipherProvider.createCipher(false, SdkBase64.decode(iv)) : null;
        return decryptWith(cipher, SdkBase64.decode(cipherText));
    }

    private static final byte[] zeroIv = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private boolean isCipherReady() {
        // isKeyAvailable is consulted only when isKeyReady is false; either one returning true
        // counts as ready.
        boolean isReady = cipherProvider.isKeyReady();
        if (!isReady) {
            isReady = cipherProvider.isKeyAvailable();
        }
        return isReady;
    }

    /**
     * Decrypts with the given cipher; without a cipher, or on failure, the bytes are read as plain text.
     */
    String decryptWith(Cipher cipher, byte[] cipherBytes) {
        if (cipher != null) {
            try {
                byte[] plainBytes = cipher.doFinal(cipherBytes);
                return new String(plainBytes, CipherProvider.charset);
            } catch (BadPaddingException | IllegalBlockSizeException e) {
                ExceptionUtil.printException(e, null);
            }
        }
        // Reached when there is no cipher or doFinal failed; in the no-cipher case this undoes
        // encryptWith's fallback, because the decoded bytes are the original UTF-8 text.
        return new String(cipherBytes, CipherProvider.charset);
    }
}
