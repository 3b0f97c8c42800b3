package ccit.security;

/**
 * Stand-in for the native library MachineCryption (MachineCryption.dll, libMachineCryption.so:
 * the JNI bridge to a cipher machine, not available here), which MachineCryption uses when the
 * library can't be loaded. Its native calls are done on the software CipherMachine "machinecryption"
 * (RSA key pairs by index), each result handed to MachineCryption's setter for it as the library
 * does; 0 answers a call done, -1 one that failed. The machine needs no environment set up.
 */
class MachineCryptionStandIn extends MachineCryption {

	private static final CipherMachine machine = new CipherMachine("machinecryption");

	private static void report(String setter, byte[] result) throws Exception {
		CipherMachine.report(MachineCryption.class, setter, result);
	}

	@Override
	int CryptionProc(int type, int index, int isEnc, byte data[]) {
		return CipherMachine.run(() -> report(isEnc == 1 ? "setFileSignature" : "setExpectedSignature",
				machine.cipher(type, index, isEnc, data)));
	}

	@Override
	int SignProc(int type, int index, byte data[]) {
		return CipherMachine.run(() -> report("setSignature", machine.sign(type, index, data)));
	}

	@Override
	int VerifyProc(int type, int index, byte data[], byte sign[]) {
		try {
			return machine.verify(type, index, data, sign) ? 0 : -1;
		} catch (Exception e) {
			return -1;
		}
	}

	@Override
	int EnvelopProc(int type, int index, int isSeal, byte data[]) {
		return CipherMachine.run(() -> report(isSeal == 0 ? "setSealedData" : "setOpenedData",
				machine.envelope(type, index, isSeal, data)));
	}

	@Override
	int CreatePariKey() {
		return CipherMachine.run(() -> {
			byte[][] pair = CipherMachine.newPkcs1KeyPair();
			report("setPublicKey", pair[0]);
			report("setPrivateKey", pair[1]);
		});
	}
}
