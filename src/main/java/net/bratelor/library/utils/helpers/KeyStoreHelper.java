/*
 * Checks whether the device supports fingerprints, and encrypts and decrypts strings with RSA key
 * pairs held in the Android Keystore. createCipherProvider picks an EncryptionProvider by API
 * level: KeyGenCipherProvider, which uses OAEP padding and can require user authentication, from
 * API 23 up, and LegacyCipherProvider, which uses PKCS#1 padding, below that. encrypt has the
 * provider make sure a key exists under the alias, encrypts with the public key and returns Base64
 * text. decrypt only runs when the alias already exists. Both return null on failure, and a thrown
 * exception also deletes the alias.
 */
package net.bratelor.library.utils.helpers;

import android.annotation.TargetApi;
import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import android.content.pm.PackageManager;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import net.bratelor.library.callbacks.EncryptionProvider;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.security.auth.x500.X500Principal;

/**
 * Provides KeyStore utilities
 */
public final class KeyStoreHelper
{
    /**
     * Checks whether fingerprints are available at all
     */
    public static boolean isFingerprintAvailable(Context context)
    {
        // A null context is reported as no fingerprint support.
        if (context == null) return false;

        // The platform fingerprint API starts at API 23 (M), so older devices get false without a
        // package manager query.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return false;

        // Reports only the hardware feature; whether a fingerprint is enrolled is a separate check
        // in hasEnrolledFingerprints.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }

    /**
     * Checks whether any biometric record (fingerprint) is enrolled
     */
    public static boolean hasEnrolledFingerprints(Context context)
    {
        // get fingerprint manager
        FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context);
        // Asks the AndroidX compat manager about enrollment; this method checks neither the
        // context for null nor the API level.
        return fingerprintManager.hasEnrolledFingerprints();
    }

    /**
     * Gets reference to android default key store instance
     */
    private static KeyStore getKeyStore() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException
    {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The AndroidKeyStore must be loaded before use, and it takes no stream or password, so
        // null is passed.
        keyStore.load(null);

        return keyStore;
    }

    /**
     * Gets pair of private/public keys associated with alias
     */
    private static KeyPair getKeyPair(String alias) throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException
    {
        KeyStore keyStore = getKeyStore();

        // A missing alias becomes a plain KeyStoreException, which
        // KeyGenCipherProvider.createCipher lets through; encrypt and decrypt catch it and return
        // null.
        if (!keyStore.containsAlias(alias))
            throw new KeyStoreException();

        PublicKey publicKey = keyStore.getCertificate(alias).getPublicKey();
        // Android Keystore entries carry no password, so null is passed.
        PrivateKey privateKey = (PrivateKey) keyStore.getKey(alias, null);

        return new KeyPair(publicKey, privateKey);
    }

    /**
     * Removes pair of keys associated with alias
     */
    private static void deleteKey(String alias) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException
    {
        KeyStore keyStore = getKeyStore();
        keyStore.deleteEntry(alias);
    }

    /**
     * Removes pair of keys associated with alias. No exception thrown
     */
    public static void deleteKeyQuietly(String alias)
    {
        // Every exception is swallowed, so callers learn nothing about whether the entry was
        // removed.
        try {
            deleteKey(alias);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Creates proper cipher provider for current android api level
     */
    public static EncryptionProvider createCipherProvider(Context context)
    {
        // API 23 and up always get KeyGenCipherProvider, even with a null context. Below that, a
        // null context gives a null provider; encrypt or decrypt then fail inside their try blocks
        // and return null.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? new KeyGenCipherProvider() : (context != null ? new LegacyCipherProvider(context) : null);
    }

    /**
     * Encrypts the byte array of input with the cipher
     */
    public static String encrypt(EncryptionProvider provider, String key, boolean useFingerprint, String inputText)
    {
        try
        {
            // The first use of an alias generates its key pair. useFingerprint only affects a
            // newly generated pair; an existing alias keeps the settings it was made with.
            if (provider.ensureKey(key, useFingerprint))
            {
                // The text is turned into bytes with the platform default charset, which matches
                // the String constructor in decrypt.
                Cipher cipher = provider.createCipher(key, Cipher.ENCRYPT_MODE);
                if (cipher != null)
                {
                    // convert input into bytes
                    byte[] input = inputText.getBytes();

                    // encrypt
                    byte[] encrypted = cipher.doFinal(input);

                    // encode it to base64
                    return Base64.encodeToString(encrypted, Base64.NO_WRAP);
                }
            }
        }
        catch (Exception e)
        {
            // A thrown failure removes the alias, whether from a null provider, key generation,
            // cipher setup or doFinal. The next encrypt then generates a new pair, and earlier
            // ciphertext under that alias can no longer be decrypted.
            try
            {
                KeyStore keyStore = getKeyStore();
                if (keyStore.containsAlias(key))
                    deleteKey(key);
            } catch (Exception ignored) {}
        }

        // Null also results when the provider returns no cipher for the mode; in that case the key
        // is kept.
        return null;
    }

    /**
     * Decrypts the byte array of input with the cipher
     */
    public static String decrypt(EncryptionProvider handler, String key, String inputText)
    {
        try
        {
            KeyStore keyStore = getKeyStore();
            // Decryption never generates a key, because ciphertext from an alias that no longer
            // exists cannot be recovered.
            if (keyStore.containsAlias(key))
            {
                // The input must be Base64 without line wraps, as encrypt produces it.
                Cipher cipher = handler.createCipher(key, Cipher.DECRYPT_MODE);

                if (cipher != null)
                {
                    // decode base64 to bytes
                    byte[] input = Base64.decode(inputText, Base64.NO_WRAP);

                    // decrypt them
                    byte[] decrypted = cipher.doFinal(input);

                    // convert them to string
                    return new String(decrypted);
                }
            }
        }
        catch (Exception e)
        {
            // A thrown decryption failure also deletes the alias, for example malformed Base64 or
            // ciphertext made with another key. After that, every earlier ciphertext under that
            // alias is unreadable.
            try
            {
                KeyStore keyStore = getKeyStore();
                if (keyStore.containsAlias(key))
                    deleteKey(key);
            } catch (Exception ignored) {}
        }

        return null;
    }

    /**
     * Legacy way of generating encryption keys (pre API 23)
     */
    public final static class LegacyCipherProvider implements EncryptionProvider
    {
        /**
         * Kept for KeyPairGeneratorSpec.Builder, which requires a Context.
         */
        private final Context context;

        public LegacyCipherProvider(final Context context)
        {
            this.context = context;
        }

        /**
         * Creates an RSA pair inside AndroidKeyStore under the alias. It comes with a self-signed
         * certificate: subject CN=alias, serial number 1, valid from now for ten years.
         */
        private KeyPair generateLegacyKeyPair(String alias, boolean useFingerprint) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException
        {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");

            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            end.add(Calendar.YEAR, 10);

            KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                    .setAlias(alias)
                    .setSubject(new X500Principal("CN=" + alias))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build();

            keyPairGenerator.initialize(spec);

            return keyPairGenerator.generateKeyPair();
        }

        @Override
        public boolean ensureKey(String alias, boolean requireFingerprint) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException
        {
            // Returns true when the alias already exists. Otherwise it generates a pair, which the
            // keystore stores under the alias, and returns true when a pair was produced.
            KeyStore keyStore = getKeyStore();

            // if the alias already exists
            return (keyStore.containsAlias(alias) || generateLegacyKeyPair(alias, requireFingerprint) != null);
        }

        @Override
        public Cipher createCipher(String key, int mode) throws IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, CertificateException, NoSuchPaddingException
        {
            // PKCS#1 v1.5 padding, so ciphertext from this provider cannot be read through
            // KeyGenCipherProvider, which uses OAEP.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            // getEntry returns null for a missing alias, and the init below then throws a
            // NullPointerException, which encrypt and decrypt catch.
            KeyStore.PrivateKeyEntry keyEntry = (KeyStore.PrivateKeyEntry) getKeyStore().getEntry(key, null);

            switch (mode)
            {
                case Cipher.DECRYPT_MODE:
                {
                    cipher.init(mode, keyEntry.getPrivateKey());
                    return cipher;
                }

                case Cipher.ENCRYPT_MODE:
                {
                    // Encryption takes the public key from the certificate stored with the entry.
                    cipher.init(mode, keyEntry.getCertificate().getPublicKey());
                    return cipher;
                }
            }

            // A mode other than encrypt or decrypt gives null, which encrypt and decrypt treat as
            // failure without deleting the key.
            return null;
        }
    }

    /**
     * New way of generating encryption keys
     */
    @TargetApi(Build.VERSION_CODES.M)
    public final static class KeyGenCipherProvider implements EncryptionProvider
    {
        /**
         * The key allows only encryption and decryption, with OAEP padding and SHA-256 or SHA-512
         * digests. When requireFingerprint is true, the keystore requires user authentication
         * before the key can be used.
         */
        private KeyPair generateKeyPair(String alias, boolean requireFingerprint) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException
        {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");

            KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                    .setUserAuthenticationRequired(requireFingerprint)
                    .build();

            keyPairGenerator.initialize(spec);

            return keyPairGenerator.generateKeyPair();
        }

        @Override
        public boolean ensureKey(String alias, boolean requireFingerprint) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException
        {
            KeyStore keyStore = getKeyStore();

            // if the alias already exists
            return (keyStore.containsAlias(alias) || generateKeyPair(alias, requireFingerprint) != null);
        }

        @Override
        public Cipher createCipher(String key, int mode) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException, InvalidKeySpecException, NoSuchPaddingException
        {
            try {
                // Decryption runs with the provider defaults for this name, while encryption
                // passes an explicit OAEP spec below. The two sides must agree on the MGF1 digest
                // for ciphertext to round-trip.
                Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");

                KeyPair keyPair = getKeyPair(key);

                switch (mode)
                {
                    case Cipher.DECRYPT_MODE:
                    {
                        cipher.init(mode, keyPair.getPrivate());
                        return cipher;
                    }
                    case Cipher.ENCRYPT_MODE:
                    {
                        PublicKey publicKey = keyPair.getPublic();
                        KeyFactory publicKeyFactory = KeyFactory.getInstance(publicKey.getAlgorithm());
                        // The public key is rebuilt from its X.509 encoding, so the cipher gets a
                        // plain public key object instead of the keystore's own key object.
                        publicKey = publicKeyFactory.generatePublic(new X509EncodedKeySpec(publicKey.getEncoded()));

                        // Main digest SHA-256, mask generation MGF1 with SHA-1, default empty
                        // label.
                        OAEPParameterSpec spec = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT);
                        cipher.init(mode, publicKey, spec);
                        return cipher;
                    }
                }
            }
            catch (KeyPermanentlyInvalidatedException e)
            {
                // A permanently invalidated key, for example after the enrolled fingerprints
                // change, is deleted and rethrown as KeyStoreException. The caller then fails, and
                // the next encrypt creates a new pair.
                deleteKey(key);
                throw new KeyStoreException();
            }

            // An unknown mode gives null, as in the legacy provider.
            return null;
        }
    }
}
