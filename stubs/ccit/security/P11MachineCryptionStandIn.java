package ccit.security;

/**
 * Stand-in for the native library P11MachineCryption (P11MachineCryption.dll,
 * libP11MachineCryption.so: the JNI bridge to a PKCS#11 cipher machine, not available here), which
 * P11MachineCryption uses when the library can't be loaded. Its native calls are done on the
 * software CipherMachine "p11machinecryption" (RSA key pairs by index), each result handed to
 * P11MachineCryption's setter for it as the library does; 0 answers a call done, -1 one that
 * failed. The machine needs no environment set up.
 */
class P11MachineCryptionStandIn extends P11MachineCryption {

	private static final CipherMachine machine = new CipherMachine("p11machinecryption");

	private static void report(String setter, byte[] result) throws Exception {
		CipherMachine.report(P11MachineCryption.class, setter, result);
	}

	@Override
	int CryptionProc(int algtype, int sKeySerial, int mode, byte[] indata) {
		return CipherMachine.run(() -> report(mode == 1 ? "setEncryptResult" : "setDecryptResult",
				machine.cipher(algtype, sKeySerial, mode, indata)));
	}

	@Override
	int SignProc(int algtype, int skeySerial, byte[] inData) {
		return CipherMachine.run(() -> report("setSignResult", machine.sign(algtype, skeySerial, inData)));
	}

	@Override
	int VerifyProc(int algtype, int pKeySerial, byte[] inData, byte[] signValue) {
		try {
			return machine.verify(algtype, pKeySerial, inData, signValue) ? 0 : -1;
		} catch (Exception e) {
			return -1;
		}
	}

	@Override
	int EnvelopProc(int type, int kserial, int mode, byte[] inData) {
		return CipherMachine.run(() -> report(mode == 0 ? "setEnvelopResult" : "setOpenResult",
				machine.envelope(type, kserial, mode, inData)));
	}

	@Override
	int CreatePariKey() {
		return CipherMachine.run(() -> {
			byte[][] pair = CipherMachine.newPkcs1KeyPair();
			report("setPublicKeyPart", pair[0]);
			report("setPrivateKeyPart", pair[1]);
		});
	}
}
