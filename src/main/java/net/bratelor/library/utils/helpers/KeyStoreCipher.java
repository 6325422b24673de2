/*
 * Encrypts and decrypts short strings with RSA key pairs kept in the Android keystore under a
 * caller-chosen alias, and reports whether fingerprint hardware and enrolled fingerprints exist.
 * createCipherProvider picks one of two KeyStoreHelper implementations by API level, and encrypt
 * and decrypt then drive it. verifyKey creates the key pair on first use, and getCipher returns a
 * Cipher initialised with the public key to encrypt or the private key to decrypt. Ciphertext
 * travels as unwrapped Base64 text, and both sides convert strings with the platform default
 * charset. Any failure inside encrypt or decrypt deletes the alias entry and yields null, so a
 * later encrypt starts over with a new key and data encrypted under the old one can no longer be
 * read.
 */
package net.bratelor.library.utils.helpers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import net.bratelor.library.callbacks.KeyStoreHelper;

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
 * Helper to perform cipher/decipher operations
 */
public final class KeyStoreCipher
{
    // Checks whether the device has fingerprint hardware
    public static boolean isFingerprintAvailable(Context context)
    {
        // Fingerprint support counts as absent for a null context and below API 23 (M); otherwise
        // the package manager's feature flag decides.
        if (context == null) return false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }

    public static boolean hasEnrolledFingerprints(Context context)
    {
        // Asks the compat fingerprint manager whether the user has registered at least one
        // fingerprint.
        return FingerprintManagerCompat.from(context).hasEnrolledFingerprints();
    }

    /**
     * Get android key store
     * @return Keystore
     */
    private static KeyStore getKeyStore() throws IOException, KeyStoreException, NoSuchAlgorithmException,
            CertificateException
    {
        // An AndroidKeyStore instance must be loaded before use and takes no input stream, hence
        // load(null); every helper here opens a fresh instance this way.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        return keyStore;
    }

    /**
     * Get keypair from keystore
     * @param alias key alias
     * @return keypair
     */
    private static KeyPair getKeyPair(String alias) throws IOException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException
    {
        KeyStore keyStore = getKeyStore();

        // A missing alias is reported as a bare KeyStoreException, which getCipher passes on to
        // encrypt or decrypt, where it leads into the cleanup branch.
        if(!keyStore.containsAlias(alias))
            throw new KeyStoreException();

        PublicKey publicKey = keyStore.getCertificate(alias).getPublicKey();
        // Keystore private keys have no password, so null is passed; the public half comes from
        // the certificate stored with the entry.
        PrivateKey privateKey = (PrivateKey)keyStore.getKey(alias, null);
        return new KeyPair(publicKey, privateKey);
    }

    /**
     * Clean key from store
     * @param alias key alias to delete
     */
    private static void removeKeyEntry(String alias) throws IOException, KeyStoreException,
            NoSuchAlgorithmException, CertificateException
    {
        KeyStore keyStore = getKeyStore();
        // Unlike deleteKey, this lets exceptions reach its caller.
        keyStore.deleteEntry(alias);
    }

    public static void deleteKey(String alias)
    {
        try
        {
            // Every failure, including a keystore load error, is swallowed, so the caller gets no
            // signal whether anything was deleted.
            KeyStore keyStore = getKeyStore();
            keyStore.deleteEntry(alias);
        }
        catch (Exception e){}
    }

    /**
     * Create cipher provider
     * @param context to get system data
     * @return KeyStoreHelper implementation
     */
    public static KeyStoreHelper createCipherProvider(Context context)
    {
        // API 23 and up get the KeyGenParameterSpec-based cipher, which needs no context; older
        // versions need a context for the legacy spec builder and get null without one.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? new AuthenticatedRsaCipher()
                : (context != null) ? new LegacyRsaCipher(context) : null;
    }

    /**
     * Encrypt string data
     * @param cipherProvider instance to use for cipher
     * @param alias alias to use
     * @param fingerPrint check if this method requires fingerprint
     * @param rawLine data to encrypt
     * @return encrypted data encoded to Base64 string
     */
    public static String encrypt(KeyStoreHelper cipherProvider, String alias, boolean fingerPrint, String rawLine)
    {
        // Stays null when verifyKey reports false, when getCipher returns null for an unsupported
        // mode, or when any step throws.
        String result = null;

        try
        {
            // Verify key state
            if(cipherProvider.verifyKey(alias, fingerPrint))
            {
                // verifyKey has already generated the key pair if the alias was absent, so
                // getKeyPair inside getCipher finds it.
                final Cipher cipher = cipherProvider.getCipher(alias, Cipher.ENCRYPT_MODE);
                if (cipher != null)
                {
                    // Encrypt and encode to hold all characters
                    byte[] values = cipher.doFinal(rawLine.getBytes());
                    // NO_WRAP keeps the Base64 output on one line and matches the NO_WRAP decode
                    // in decrypt.
                    result = Base64.encodeToString(values, Base64.NO_WRAP);
                }
            }
        }
        catch (Exception e)
        {
            try
            {
                // Dropping the entry after any failure means the next encrypt regenerates a key
                // through verifyKey; nothing is rethrown and null is returned.
                KeyStore keyStore = getKeyStore();
                if (keyStore.containsAlias(alias))
                    removeKeyEntry(alias);
            }
            catch (Exception ex){}
        }

        return result;
    }

    /**
     * Decrypt data from string
     * @param cipherProvider instance to perform decryption
     * @param alias alias of key to use
     * @param encrypted encrypted data
     * @return decrypted data
     */
    public static String decrypt(KeyStoreHelper cipherProvider, String alias, String encrypted)
    {
        String result = null;

        try
        {
            // Verify key state
            final KeyStore keyStore = getKeyStore();
            // Decryption never creates a key: with no entry for the alias the result is null and
            // no exception is raised.
            if(keyStore.containsAlias(alias))
            {
                final Cipher cipher = cipherProvider.getCipher(alias, Cipher.DECRYPT_MODE);
                if(cipher != null)
                {
                    byte[] bytes = Base64.decode(encrypted, Base64.NO_WRAP);
                    // new String uses the default charset, mirroring getBytes in encrypt.
                    result = new String(cipher.doFinal(bytes));
                }
            }
        }
        catch (Exception e)
        {
            try
            {
                // A decryption failure, such as malformed Base64 or ciphertext made with another
                // key, deletes the key itself, so every value encrypted under this alias becomes
                // unreadable.
                KeyStore keyStore = getKeyStore();
                if (keyStore.containsAlias(alias))
                    removeKeyEntry(alias);
            }
            catch (Exception ex){}
        }

        return result;
    }

    /**
     * Authenticated cipher, used from Android M
     */
    public final static class AuthenticatedRsaCipher implements KeyStoreHelper
    {
        private KeyPair createKeyPair(String alias, boolean fingerPrint)
                throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException
        {
            // Generation runs inside the AndroidKeyStore provider, so the pair is stored under the
            // alias as it is created.
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
            // The key allows both purposes and OAEP padding with SHA-256 or SHA-512 digests, and
            // when fingerPrint is true it requires user authentication before use; key size is
            // left to the provider default.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(alias,
                    KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_ENCRYPT)
                    .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                    .setUserAuthenticationRequired(fingerPrint);
            keyPairGenerator.initialize(builder.build());
            return keyPairGenerator.generateKeyPair();
        }

        @Override
        public boolean verifyKey(String alias, boolean fingerPrint) throws
                IOException, InvalidAlgorithmParameterException
                , KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException
        {
            KeyStore keyStore = getKeyStore();
            // Short-circuit: a key is generated only when the alias is missing; generateKeyPair
            // returns a pair or throws, so this returns true or propagates an exception.
            return keyStore.containsAlias(alias) || createKeyPair(alias, fingerPrint) != null;
        }

        @Override
        public Cipher getCipher(String alias, int mode) throws
                NoSuchPaddingException, IOException
                , InvalidKeySpecException, InvalidAlgorithmParameterException
                , KeyStoreException, NoSuchAlgorithmException,
                UnrecoverableKeyException, InvalidKeyException, CertificateException
        {
            try
            {
                // The SHA-256 OAEP digest is one of the digests allowed when createKeyPair built
                // the key.
                Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");

                KeyPair keyPair = getKeyPair(alias);

                switch(mode)
                {
                    case Cipher.ENCRYPT_MODE:
                    {
                        PublicKey publicKey = keyPair.getPublic();
                        // Rebuilding the public key from its X.509 encoding gives an ordinary key
                        // object from a regular provider instead of the keystore entry, and
                        // encryption runs with that copy.
                        PublicKey unrestictedPublicKey = KeyFactory.getInstance(publicKey.getAlgorithm())
                                .generatePublic(new X509EncodedKeySpec(publicKey.getEncoded()));
                        // The explicit spec sets SHA-256 as the OAEP digest and SHA-1 for MGF1,
                        // while the decrypt branch initialises without any parameter spec.
                        OAEPParameterSpec spec = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT);
                        cipher.init(Cipher.ENCRYPT_MODE, unrestictedPublicKey, spec);
                        break;
                    }
                    case Cipher.DECRYPT_MODE:
                    {
                        // The private key object comes straight from the keystore and no parameter
                        // spec is passed.
                        cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
                        break;
                    }

                    default:
                        // Any other mode yields null, which encrypt and decrypt treat as no
                        // result.
                        return null;
                }

                return cipher;
            }
            catch (KeyPermanentlyInvalidatedException e)
            {
                // The keystore raises this when a key can no longer be used, for example an
                // authentication-bound key after enrolled biometrics change; the entry is deleted
                // and a generic KeyStoreException is thrown so the caller's catch handles it like
                // other failures.
                removeKeyEntry(alias);
                throw new KeyStoreException();
            }
        }
    }

    /**
     * Non authenticated cipher
     */
    public final static class LegacyRsaCipher implements KeyStoreHelper
    {
        /**
         * Used only by KeyPairGeneratorSpec.Builder in createKeyPair.
         */
        private final Context context;

        public LegacyRsaCipher(Context context)
        {
            this.context = context;
        }

        private KeyPair createKeyPair(String alias, boolean fingerPrint)
                throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException
        {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");

            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            // The self-signed certificate is valid from now until ten years later, with subject
            // CN= followed by the alias and serial number 1.
            end.add(Calendar.YEAR, 10);

            KeyPairGeneratorSpec builder = new KeyPairGeneratorSpec.Builder(context)
                    .setAlias(alias)
                    .setSubject(new X500Principal("CN="+alias))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build();

            keyPairGenerator.initialize(builder);
            return keyPairGenerator.generateKeyPair();
        }

        @Override
        public boolean verifyKey(String alias, boolean fingerPrint)
                throws IOException, InvalidAlgorithmParameterException, KeyStoreException,
                NoSuchAlgorithmException, NoSuchProviderException, CertificateException
        {
            KeyStore keyStore = getKeyStore();
            // Same rule as the authenticated variant: a pair is created only when the alias is
            // absent.
            return keyStore.containsAlias(alias) || createKeyPair(alias, fingerPrint) != null;
        }

        @Override
        public Cipher getCipher(String alias, int mode)
                throws IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException,
                UnrecoverableEntryException, CertificateException, NoSuchPaddingException
        {
            // The same PKCS#1 transformation is used for both modes, so encrypt and decrypt agree
            // on padding.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // getEntry with no protection parameter returns the private key entry, whose
            // certificate supplies the public key for encryption.
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) getKeyStore().getEntry(alias, null);
            switch(mode)
            {
                case Cipher.ENCRYPT_MODE:
                {
                    cipher.init(Cipher.ENCRYPT_MODE, privateKeyEntry.getCertificate().getPublicKey());
                    break;
                }
                case Cipher.DECRYPT_MODE:
                {
                    cipher.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());
                    break;
                }
                default:
                    // Unsupported modes give null, as in the authenticated variant.
                    return null;
            }

            return cipher;
        }
    }
}
