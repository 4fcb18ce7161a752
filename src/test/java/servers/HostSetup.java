package servers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The host's part for the stand-in servers, as a device's network would have it: starts the stand-in program
 * (stubs/servers) on this machine once per JVM, routes HTTPS through it (the JVM's proxy settings) and trusts
 * its certificate. Call it before the app starts.
 */
public final class HostSetup {
    public static final int PORT = 18400;
    private static final File DIR = new File("target/standin");

    private HostSetup() {
    }

    public static synchronized void start() {
        try {
            File trust = new File(DIR, "trust.p12");
            if (System.getProperty("standin.started") == null) {
                DIR.mkdirs();
                Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                        System.getProperty("java.class.path"), "servers.StandinServer", String.valueOf(PORT), DIR.getPath())
                        .redirectErrorStream(true).redirectOutput(new File(DIR, "server.log")).start();
                // The next test JVM starts its own stand-in on the same port once this one is gone.
                Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                    server.destroy();
                    try {
                        server.waitFor(10, java.util.concurrent.TimeUnit.SECONDS);
                    } catch (InterruptedException ignored) {
                        // the JVM ends anyway
                    }
                }));
                for (int i = 0; !answers() || !trust.exists(); i++) {
                    if (i > 300) throw new IllegalStateException("no stand-in on port " + PORT + ", see " + DIR + "/server.log");
                    Thread.sleep(100);
                }
                System.setProperty("standin.started", "1");
            }
            System.setProperty("https.proxyHost", "localhost");
            System.setProperty("https.proxyPort", String.valueOf(PORT));
            System.setProperty("javax.net.ssl.trustStore", trust.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", "standin");
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(trust)) {
                store.load(in, "standin".toCharArray());
            }
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(store);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, trustManagers.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (Exception e) {
            throw new IllegalStateException("stand-in servers did not start", e);
        }
    }

    /** Sets one of the stand-in's settings (null clears it); tests that change one clear it after. */
    public static void setting(String name, String value) {
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                    new java.net.URL("http://localhost:" + PORT + "/standin/settings").openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write((java.net.URLEncoder.encode(name, "UTF-8") + "="
                    + (value == null ? "" : java.net.URLEncoder.encode(value, "UTF-8"))).getBytes("UTF-8"));
            if (connection.getResponseCode() != 200) throw new IllegalStateException("setting " + name);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean answers() {
        try (Socket socket = new Socket("localhost", PORT)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
