/*
 * Client for a remote signing service over a plain TCP socket. The constructor connects, and a
 * single call to requestSignature or verifySignature sends one framed request, reads the reply and
 * closes the socket, so each instance serves one request. DataOutputStream writes the integers
 * big-endian.
 */
package ccit.security;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import org.bouncycastle.util.encoders.Base64;

public class SignServiceClient {
    private Socket socket = null;
    private DataInputStream input = null;
    private DataOutputStream output = null;

    public SignServiceClient(SecureConfig config) throws IOException {
        this.connect(config);
    }

    void connect(SecureConfig config) throws IOException {
        this.socket = new Socket(config.getHost(), config.getPort());
        this.input = new DataInputStream(this.socket.getInputStream());
        this.output = new DataOutputStream(this.socket.getOutputStream());
        // The 10 second timeout applies to the reads below; the connect inside the Socket
        // constructor is not bounded by it.
        this.socket.setSoTimeout(10000);
    }

    protected byte[] requestSignature(String algorithm, byte[] data, byte[] keyContainer) throws CryptionException, IOException {
        byte[] buf = new byte[128];
        int offset = 0;
        // The size counts everything after itself. One operation byte, one algorithm byte and two
        // 4-byte length fields make 10, so 20 bytes of data and a 16-byte key container give 46.
        int size = data.length + keyContainer.length + 10;
        this.output.writeInt(size);
        this.output.write(1);
        if (algorithm.equals("MD5_WITH_RSA")) {
            this.output.write(1);
        } else if (algorithm.equals("SHA1_WITH_RSA")) {
            this.output.write(2);
        } else {
            throw new CryptionException(4, "wrong sign algorithm or key type not match");
        }

        this.output.writeInt(data.length);
        this.output.write(data);
        this.output.writeInt(keyContainer.length);
        this.output.write(keyContainer);
        this.output.flush();
        // The reply is a 4-byte length followed by that many signature bytes. readFully blocks
        // until all of them arrive, the timeout expires, or the stream ends early with
        // EOFException.
        offset = this.input.readInt();
        if (offset < 0) {
            this.input.close();
            this.output.close();
            this.socket.close();
            throw new IOException("invalid signature length: " + offset);
        }
        buf = new byte[offset];
        this.input.readFully(buf, 0, offset);
        this.input.close();
        this.output.close();
        this.socket.close();
        return buf;
    }

    protected boolean verifySignature(String algorithm, byte[] data, byte[] certContainer, byte[] sigGnature) {
        int offset = 0;
        System.out.println(new String(Base64.encode(sigGnature)));

        try {
            // Three length fields make 12, plus the operation and algorithm bytes, which gives 14.
            offset = data.length + certContainer.length + sigGnature.length + 14;
            this.output.writeInt(offset);
            this.output.write(2);
            if (algorithm.equals("MD5_WITH_RSA")) {
                this.output.write(1);
            } else if (algorithm.equals("SHA1_WITH_RSA")) {
                this.output.write(2);
            } else {
                throw new CryptionException(4, "wrong sign algorithm or key type not match");
            }

            this.output.writeInt(data.length);
            this.output.write(data);
            this.output.writeInt(certContainer.length);
            this.output.write(certContainer);
            this.output.writeInt(sigGnature.length);
            this.output.write(sigGnature);
            this.output.flush();
            // A reply of 0 means the signature verified; any other value leads to false.
            int flag = this.input.readInt();
            this.output.close();
            this.input.close();
            this.socket.close();
            if (flag == 0) {
                return true;
            }
        } catch (Throwable thrown) {
            // Passes checked IOException and CryptionException through unchanged, even though this
            // method declares no exceptions.
            throw rethrow(thrown);
        }

        return false;
    }

    // 不经声明地重新抛出任意异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is. The RuntimeException
        // return type only lets callers write throw rethrow(...); the method never returns
        // normally.
        throw (T) thrown;
    }
}
