/*
 * Starts Debian's prosody as the meeting servers' XMPP server (servers issue II): XMPP over
 * secure WebSocket on wss://127.0.0.1:<port>/ws with multi-user chat, anonymous sign-in and the
 * conference focus stand-in, from the project's stubs/prosody/prosody.cfg.lua with its {{...}}
 * fields filled in a fresh run directory. Its certificate for 127.0.0.1 is made here with
 * openssl and added to this JVM's trust store (javax.net.ssl.trustStore), so the app's Smack
 * connection in the same JVM (tests) trusts it; another JVM sets that property to trustStore.
 * A JVM makes one certificate and keeps it for every later start: TLS clients made once per JVM
 * (Smack's OkHttp client) keep the trust store they first read, so tests call trust() first.
 */
package app.velrania.teamlink.stubs.server;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.Collections;
import java.util.Comparator;

final class ProsodyProcess {
    private static final String STORE_PASSWORD = "changeit";
    /** System property naming the folder of this JVM's certificate, once made. */
    private static final String CERT_DIR = "teamlink.meeting.certDir";
    private Process process;
    Path runDir;
    Path trustStore;

    /** Returns false (and logs why) when prosody or the project's configuration is not there. */
    boolean start(String domain, int httpPort, int c2sPort, int bridgePort) throws IOException {
        Path confDir = Path.of(System.getProperty("teamlink.prosody.dir", "stubs/prosody")).toAbsolutePath();
        Path template = confDir.resolve("prosody.cfg.lua");
        if (!Files.exists(template)) {
            RestBackend.LOG.warning("no " + template + ": meeting servers not started");
            return false;
        }
        runDir = Files.createTempDirectory("teamlink-prosody");
        Files.createDirectories(runDir.resolve("data"));
        makeCertificate();
        String config = Files.readString(template, StandardCharsets.UTF_8)
                .replace("{{RUN_DIR}}", runDir.toString())
                .replace("{{PLUGINS}}", confDir.resolve("plugins").toString())
                .replace("{{DOMAIN}}", domain)
                .replace("{{HTTP_PORT}}", Integer.toString(httpPort))
                .replace("{{C2S_PORT}}", Integer.toString(c2sPort))
                .replace("{{BRIDGE_PORT}}", Integer.toString(bridgePort));
        Path configFile = runDir.resolve("prosody.cfg.lua");
        Files.writeString(configFile, config, StandardCharsets.UTF_8);
        File log = runDir.resolve("prosody.log").toFile();
        try {
            process = new ProcessBuilder(System.getProperty("teamlink.prosody", "prosody"),
                    "--config", configFile.toString(), "-F")
                    .redirectErrorStream(true).redirectOutput(log).start();
        } catch (IOException e) {
            RestBackend.LOG.warning("prosody cannot be started (apt-get install prosody): " + e.getMessage());
            return false;
        }
        long deadline = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < deadline) {
            if (!process.isAlive()) {
                throw new IOException("prosody exited, see " + log);
            }
            // Its log, not a connection that another process may answer, tells whether it bound
            // the ports picked for it: one taken meanwhile is logged as "... in use ...".
            String started = Files.readString(log.toPath(), StandardCharsets.UTF_8);
            if (started.contains(" in use")) {
                throw new BindException("prosody found a port in use, see " + log);
            }
            if (started.contains("Activated service 'https' on [")) {
                RestBackend.LOG.info("prosody on wss://127.0.0.1:" + httpPort + "/ws, log " + log);
                return true;
            }
            sleep();
        }
        stop();
        throw new IOException("prosody did not open port " + httpPort + ", see " + log);
    }

    private void makeCertificate() throws IOException {
        Path certDir = trust();
        Files.copy(certDir.resolve("cert.pem"), runDir.resolve("cert.pem"));
        Files.copy(certDir.resolve("key.pem"), runDir.resolve("key.pem"));
        trustStore = certDir.resolve("truststore.p12");
    }

    /** A self-signed certificate for 127.0.0.1, made once a JVM and trusted by it from then on. */
    static Path trust() throws IOException {
        String made = System.getProperty(CERT_DIR);
        if (made != null) {
            return Path.of(made);
        }
        Path certDir = Files.createTempDirectory("teamlink-cert");
        Path cert = certDir.resolve("cert.pem");
        Process openssl = new ProcessBuilder("openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes",
                "-keyout", certDir.resolve("key.pem").toString(), "-out", cert.toString(), "-days", "30",
                "-subj", "/CN=127.0.0.1", "-addext", "subjectAltName=IP:127.0.0.1,DNS:localhost")
                .redirectErrorStream(true).redirectOutput(certDir.resolve("openssl.log").toFile()).start();
        Path trustStore = certDir.resolve("truststore.p12");
        try {
            if (openssl.waitFor() != 0) {
                throw new IOException("openssl failed, see " + certDir.resolve("openssl.log"));
            }
            KeyStore store = KeyStore.getInstance(Path.of(System.getProperty("java.home"), "lib", "security",
                    "cacerts").toFile(), STORE_PASSWORD.toCharArray());
            try (InputStream in = Files.newInputStream(cert)) {
                store.setCertificateEntry("teamlink-meeting-servers",
                        CertificateFactory.getInstance("X.509").generateCertificate(in));
            }
            KeyStore p12 = KeyStore.getInstance("PKCS12");
            p12.load(null, null);
            for (String alias : Collections.list(store.aliases())) {
                if (store.isCertificateEntry(alias)) {
                    p12.setCertificateEntry(alias, store.getCertificate(alias));
                }
            }
            try (OutputStream out = Files.newOutputStream(trustStore)) {
                p12.store(out, STORE_PASSWORD.toCharArray());
            }
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException("cannot make the meeting servers' certificate", e);
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty(CERT_DIR, certDir.toString());
        return certDir;
    }

    private static void sleep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    void stop() {
        if (process != null) {
            process.destroy();
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            process = null;
        }
        if (runDir != null) {
            try (var files = Files.walk(runDir)) {
                files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            } catch (IOException e) {
                RestBackend.LOG.warning("cannot remove " + runDir + ": " + e.getMessage());
            }
        }
    }
}
