/*
 * Declares how callers obtain key material and ciphers. ensureKey takes an alias and a fingerprint
 * requirement and reports a boolean. createCipher takes a key string and an int mode and returns a
 * javax.crypto Cipher. The checked exceptions cover key store access, key generation, certificates
 * and unrecoverable entries.
 */
package net.bratelor.library.callbacks;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public interface EncryptionProvider
{
	boolean ensureKey(String alias, boolean requireFingerprint) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException;
	/**
	 * Every exception listed here is checked, so each caller must catch or rethrow it.
	 */
	Cipher createCipher(String key, int mode) throws CertificateException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, InvalidKeySpecException, NoSuchPaddingException;
}
