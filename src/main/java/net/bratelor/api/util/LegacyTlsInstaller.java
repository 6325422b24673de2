package net.bratelor.api.util;

import android.content.Context;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

/**
 * For platforms older than API 21: TLS 1.2 is there but not enabled, and some root certificates
 * the servers use are missing. Callers run it only below API 21.
 */
public final class LegacyTlsInstaller {

    /** The system's roots plus those added by {@link #install(Context, List)}; null until then. */
    private static KeyStore trustStore;

    private LegacyTlsInstaller() {
    }

    /**
     * Adds the certificates in the given raw resources to the roots that TLS clients trust.
     */
    public static synchronized void install(Context context, List<Integer> rawCertificates) {
        try {
            KeyStore system = KeyStore.getInstance("AndroidCAStore");
            system.load(null, null);
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            store.load(null, null);
            for (String alias : Collections.list(system.aliases())) {
                store.setCertificateEntry(alias, system.getCertificate(alias));
            }
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            for (Integer id : rawCertificates) {
                try (InputStream in = context.getResources().openRawResource(id)) {
                    Certificate certificate = factory.generateCertificate(in);
                    store.setCertificateEntry("raw-" + id, certificate);
                }
            }
            trustStore = store;
            SSLContext.setDefault(createContext(trustManager()));
        } catch (Exception e) {
            // the platform's own roots stay in use
        }
    }

    /**
     * Makes the client speak TLS 1.2, trusting the roots above.
     */
    public static synchronized OkHttpClient.Builder install(OkHttpClient.Builder builder) {
        try {
            X509TrustManager trustManager = trustManager();
            builder.sslSocketFactory(createContext(trustManager).getSocketFactory(), trustManager);
            ConnectionSpec tls12 = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2).build();
            builder.connectionSpecs(Arrays.asList(tls12, ConnectionSpec.CLEARTEXT));
        } catch (GeneralSecurityException e) {
            // the platform's defaults stay in use
        }
        return builder;
    }

    private static X509TrustManager trustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(trustStore);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new GeneralSecurityException("No X509TrustManager");
    }

    private static SSLContext createContext(X509TrustManager trustManager) throws GeneralSecurityException {
        SSLContext context = SSLContext.getInstance("TLSv1.2");
        context.init(null, new TrustManager[]{trustManager}, null);
        return context;
    }
}
