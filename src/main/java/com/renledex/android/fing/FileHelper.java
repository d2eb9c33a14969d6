package com.renledex.android.fing;

import android.os.Environment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The vault of encrypted files: each is AES/CBC with a key from the app's fixed secret, its
 * random 16-byte IV written first, under the plain file's name (numbered when that is taken).
 */
public class FileHelper {

    private static final String SECRET = "camerascaner.entrypt.vault";

    /** The vault folder (hidden, so the encrypt tab's listing skips it); made when missing. */
    public static String getExternalRoot() {
        File dir = new File(Environment.getExternalStorageDirectory(), ".entrypt");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * The vault file that file would be encrypted to: its name, or "1_name", "2_name"… when a
     * same-named file is in the vault already.
     */
    public static File getVaultFile(File file) {
        String root = getExternalRoot();
        File vaultFile = new File(root, file.getName());
        for (int i = 1; vaultFile.exists(); i++) {
            vaultFile = new File(root, i + "_" + file.getName());
        }
        return vaultFile;
    }

    /**
     * Encrypts file into vaultFile and deletes the plain file; true on success. On failure the
     * vault copy is removed and the plain file stays.
     */
    public static boolean isEncryptable(File file, File vaultFile) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            try (InputStream in = new FileInputStream(file); OutputStream raw = new FileOutputStream(vaultFile)) {
                raw.write(iv);
                try (OutputStream out = new CipherOutputStream(raw, cipher(Cipher.ENCRYPT_MODE, iv))) {
                    FileUtils.copy(in, out);
                }
            }
            if (!file.delete()) {
                throw new IOException("can't delete " + file);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            vaultFile.delete();
            return false;
        }
    }

    /** Forgets the stored record of an older vault file of this name; the vault file stays. */
    public static void removeFile(String name) {
        EntryptEntityStore.removeEntity(FileKeyUtils.getKey(name));
    }

    /**
     * Decrypts vaultFile back to originalPath (making its folders) and deletes the vault copy;
     * true on success. On failure the vault copy stays.
     */
    public static boolean verifyFile(File vaultFile, String originalPath) {
        File target = new File(originalPath);
        try {
            target.getParentFile().mkdirs();
            try (InputStream raw = new FileInputStream(vaultFile); OutputStream out = new FileOutputStream(target)) {
                byte[] iv = new byte[16];
                new DataInputStream(raw).readFully(iv);
                FileUtils.copy(new CipherInputStream(raw, cipher(Cipher.DECRYPT_MODE, iv)), out);
            }
            return vaultFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(SECRET.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
