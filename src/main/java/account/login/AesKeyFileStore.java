/*
 * Implements CipherProvider with a 32-byte AES key kept in a file under the app's files directory.
 * The key lives in memory, and createCipher loads it lazily when its first four bytes are zero. If
 * the file is missing or is not 32 bytes long, a new random key is generated and written instead.
 * isKeyReady checks only the file. isKeyAvailable always replaces any existing key with fresh
 * random bytes, so data encrypted under the previous key can no longer be decrypted here.
 */
package account.login;

import android.content.Context;

import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesKeyFileStore implements CipherProvider {

    /**
     * Supplies the random IV for each encryption.
     */
    Random random = new SecureRandom();

    protected AesKeyFileStore(Context context) {

        File dir = context.getFilesDir();
        if (dir != null) {
            keyDirectory = dir.getAbsolutePath() + File.separator + "epaySdk" + File.separator;
        }
        keyFile = new File(keyDirectory, "epaysdk_54mb6YC8.key");
        // A new array is zero-filled, so the first createCipher call goes through loadKey.
        key = new byte[32];
    }

    private void loadKey() {
        // Only a file of exactly 32 bytes is read. Anything else is replaced by a newly generated
        // key through isKeyAvailable.
        if (keyFile.exists() && keyFile.length() == 32) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(keyFile);
                fis.read(key);
            } catch (IOException e) {
                ExceptionUtil.printException(e, null);
            } finally {
                FileUtil.closeStream(fis);
            }
        } else {
            isKeyAvailable();
        }
    }

    private boolean isKeyEmpty() {
        return key[0] == 0 && key[1] == 0 && key[2] == 0 && key[3] == 0;
    }

    @Override
    public Cipher createCipher(boolean isEncrypt, byte[] iv) {
        if (isKeyEmpty()) {
            loadKey();
        }
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            if (isEncrypt) {
                int mode = Cipher.ENCRYPT_MODE;
                // For encryption the iv argument is ignored and a fresh random 16-byte IV is used.
                // Callers must read it back with getIV() in order to decrypt later.
                iv = new byte[16];
                random.nextBytes(iv);
                cipher.init(mode, keySpec, new IvParameterSpec(iv));
            } else {
                int mode = Cipher.DECRYPT_MODE;
                cipher.init(mode, keySpec, new IvParameterSpec(iv));
            }
        } catch (Exception e) {
            // Any failure, such as an unsupported transformation or a wrong-sized IV, is logged
            // and yields null.
            ExceptionUtil.printException(e, null);
            cipher = null;
        }
        return cipher;
    }

    @Override
    public boolean isKeyReady() {
        return keyFile.exists() && keyFile.length() == 32;
    }

    @Override
    public boolean isKeyAvailable() {
        // Creates the directory, deletes any old file, and writes 32 new random bytes that are
        // also kept in memory. It returns false if the write fails.
        new File(keyDirectory).mkdirs();
        if (keyFile.exists()) {
            keyFile.delete();
        }

        SecureRandom random = new SecureRandom();
        random.nextBytes(key);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(keyFile);
            fos.write(key);
            fos.flush();
            return true;
        } catch (IOException e) {
            ExceptionUtil.printException(e, null);
            return false;
        } finally {
            FileUtil.closeStream(fos);
        }
    }

    private String keyDirectory;
    private File keyFile;
    private byte[] key;
}
