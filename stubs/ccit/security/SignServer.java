package ccit.security;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Map;

/**
 * Stand-in for the remote signing server that ccit.security.SignServiceClient talks to (not part
 * of this program). It listens on 127.0.0.1 and serves the client's binary protocol for real:
 * <pre>
 * request : int size, byte op (1 sign, 2 verify), byte alg (1 MD5withRSA, 2 SHA1withRSA), then
 *   sign  : int n, data, int n, key container name          reply: int n, signature
 *   verify: int n, data, int n, DER certificate, int n, sig  reply: int 0 valid, 1 not valid
 * </pre>
 * The keys are held under container names; an unknown container or a failure is answered with
 * the length -1. One request per connection (each in its own thread), as the client closes after each.
 */
public class SignServer implements Runnable {

	private final Map<String, PrivateKey> containers;
	private ServerSocket server;

	public SignServer(Map<String, PrivateKey> containers) {
		this.containers = containers;
	}

	/** Binds a free port on 127.0.0.1 and serves in a daemon thread. */
	public SignServer start() throws IOException {
		server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(this, "sign-server");
		t.setDaemon(true);
		t.start();
		return this;
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void stop() throws IOException {
		server.close();
	}

	public void run() {
		while (!server.isClosed()) {
			try {
				final Socket s = server.accept();
				s.setSoTimeout(10000);
				Thread t = new Thread(new Runnable() {
					public void run() {
						try (Socket c = s) {
							serve(new DataInputStream(c.getInputStream()), new DataOutputStream(c.getOutputStream()));
						} catch (IOException e) {
							// the client went away or stopped half-way
						}
					}
				}, "sign-connection");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private static byte[] field(DataInputStream in) throws IOException {
		byte[] b = new byte[in.readInt()];
		in.readFully(b);
		return b;
	}

	private void serve(DataInputStream in, DataOutputStream out) throws IOException {
		in.readInt();
		int op = in.read();
		String alg = in.read() == 1 ? "MD5withRSA" : "SHA1withRSA";
		byte[] data = field(in);
		try {
			if (op == 1) {
				PrivateKey key = containers.get(new String(field(in), "UTF-8"));
				if (key == null) {
					out.writeInt(-1);
				} else {
					Signature sig = Signature.getInstance(alg);
					sig.initSign(key);
					sig.update(data);
					byte[] signed = sig.sign();
					out.writeInt(signed.length);
					out.write(signed);
				}
			} else {
				X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
						.generateCertificate(new ByteArrayInputStream(field(in)));
				byte[] signed = field(in);
				Signature sig = Signature.getInstance(alg);
				sig.initVerify(cert);
				sig.update(data);
				out.writeInt(sig.verify(signed) ? 0 : 1);
			}
		} catch (Exception e) {
			out.writeInt(-1);
		}
		out.flush();
	}
}
