package net.bratelor.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import net.bratelor.host.AndroidKeyStoreProvider;
import net.bratelor.library.callbacks.EncryptionProvider;
import net.bratelor.library.utils.helpers.KeyStoreHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyStoreHelperTest {
    private EncryptionProvider provider;

    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        Context context = RuntimeEnvironment.getApplication();
        provider = KeyStoreHelper.createCipherProvider(context);
    }

    @Test
    public void storedTokenReadsBack() {
        String stored = KeyStoreHelper.encrypt(provider, "auth_token", false, "abc123");

        assertNotEquals("abc123", stored);
        assertEquals("abc123", KeyStoreHelper.decrypt(provider, "auth_token", stored));
    }

    @Test
    public void unreadableValueDropsTheKeyAndEverythingUnderIt() {
        String pin = KeyStoreHelper.encrypt(provider, "pin", false, "1234");

        assertNull(KeyStoreHelper.decrypt(provider, "pin", "bm90IGEgY2lwaGVydGV4dA=="));
        assertNull(KeyStoreHelper.decrypt(provider, "pin", pin));
    }
}
