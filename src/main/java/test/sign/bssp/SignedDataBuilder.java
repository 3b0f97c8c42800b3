package test.sign.bssp;

import ccit.security.CryptionException;
import ccit.security.CryptionFactory;
import ccit.security.crypto3.KeyName;
import ccit.security.crypto3.KeyRecord;

public class SignedDataBuilder {

	// processes the data with the software key "12345678" and stores the result together with the certificate
	public static KeyRecord buildSignedData(byte[] data, byte[] cert) throws CryptionException {
		// The certificate is stored as given; only the data goes through the cryptographic call.
		KeyRecord record = new KeyRecord();
		record.setCertificate(cert);
		
		KeyName realKeyName = new KeyName();
		realKeyName.setName("12345678");
		// The factory is initialised with "SOFT" before getInstance, on every call.
		CryptionFactory.init("SOFT");
		byte[] rd =CryptionFactory.getInstance().decrypt("SDBI", realKeyName, data);
		record.setDecryptedData(rd, null);
		
		return record;
	}

}
