/*
 * Packs either a set of documents or a ready source stream into a zip with an envelope XML entry
 * and an encrypted content entry. Added documents are merged through EDFOFDWriter into an
 * in-memory stream, but only when writeTo runs with no stream supplied. writeTo encrypts the
 * envelope's secret and stores the result in the envelope: with the provider's key and the
 * recipient certificate when the password type is 8, otherwise with the public key of a bundled
 * root certificate. It then writes Envelope.xml and encrypts the source into _Content.dat with a
 * cipher built from that same secret. The setters only forward to the EnvelopeHandler, so they
 * must be called before writeTo.
 */
package ralleza.office.io.edf;

import ralleza.io.WisdomOutputStream;
import cert.security.IEncryptKey;
import cert.security.KeyProviderRegistry;
import ralleza.office.dom.model.Document2;
import ralleza.office.io.ZipPackageWriter;
import ralleza.office.io.envelope.EnvelopeHandler;
import ralleza.util.CryptoUtil;
import ralleza.util.StringTool;
import office.io.edf.ofd.OfdConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds envelope metadata and the secret in an EnvelopeHandler until writeTo serialises both into
 * the package.
 */
public class EDFEnvelopWriter extends EdfWriterBase implements OfdConstants
{
	
	private static Log LOG = LogFactory.getLog(EDFEnvelopWriter.class);
	/**
	 * Zip entry that receives the serialised envelope; it is written before the content entry.
	 */
	private static String ENVELOPE_ENTRY_NAME = "Envelope.xml";
	/**
	 * Zip entry that receives the encrypted bytes of the source stream.
	 */
	private static String CONTENT_ENTRY_NAME = "_Content.dat";
	
	/**
	 * Stays null until addDocument gets a non-null document; it is read only when no source stream
	 * was supplied.
	 */
	private List documents;
	/**
	 * Certificate text passed to the key provider; only the password type 8 branch of writeTo
	 * reads it.
	 */
	private String recipientCert = null;
	private EnvelopeHandler envelopeInfo;
	/**
	 * Despite the name, this holds the unencrypted source, which writeTo encrypts on its way into
	 * _Content.dat; it is closed after every write attempt.
	 */
	private InputStream encryptedStream;
	
	/**
	 * constructs an envelope writer with the specified document.
	 * @param document
	 */
	public EDFEnvelopWriter(Document2 document)
	{
		envelopeInfo = new EnvelopeHandler();
		// A null document is ignored, so documents can stay null.
		addDocument(document);
	}
	
	/**
	 * constructs an envelope writer with the specified inputStream
	 * @param encryptedInputStream
	 */
	public EDFEnvelopWriter(InputStream encryptedInputStream)
	{
		envelopeInfo = new EnvelopeHandler();
		this.encryptedStream = encryptedInputStream;
	}
	
	/**
	 * 添加一个文档
	 * @param doc
	 */
	public void addDocument(Document2 doc)
	{
		if(doc == null) return;
		
		if(documents == null)
		{
			documents = new ArrayList();
		}
		
		// contains uses equals, so adding the same document twice keeps one copy and the first
		// position.
		if(!documents.contains(doc))
		{
			documents.add(doc);
		}
	}
	
	/**
	 * 合并
	 */
	@lombok.SneakyThrows
	private void mergeDocuments()
	{
		// With no documents the source stays null, and writeTo then logs and returns without
		// writing anything.
		if(documents.isEmpty()) return;
		
		// The merged OFD package is buffered in memory and read back as an input stream, so no
		// temporary file is used.
		WisdomOutputStream bos = new WisdomOutputStream(1024*1024*5, true);
		// The first document seeds the writer and the rest follow in insertion order, giving one
		// merged package.
		EDFOFDWriter writer = new EDFOFDWriter((Document2) documents.get(0));
		for (int i = 1; i < documents.size(); i++)
		{
			writer.addDocument((Document2)documents.get(i));
		}
		writer.writeTo(bos);
		
		encryptedStream = bos.toInputStream();
	}
	
	/**
	 * writes the envelope package to the specified output stream.
	 */
	@Override
	public void writeTo(OutputStream os)
	{
		// Merging happens lazily, only when the constructor did not supply a stream.
		if(encryptedStream == null) mergeDocuments();
		
		if(encryptedStream == null)
		{
			LOG.error("加密的源不存在");
			return;
		}
		
		//password type 8: the key provider encrypts the password
		if(envelopeInfo.getPasswordType() == 8)//key provider type
		{
			//encrypt the password with the recipient certificate
			IEncryptKey keyObj = KeyProviderRegistry.getEncryptKey(envelopeInfo.getProvider());
		
			String signature = null;
			try
			{
				// The envelope's secret is encrypted for the recipient certificate; any failure is
				// logged and rethrown unchecked.
				signature = keyObj.encryptWithCert(recipientCert, envelopeInfo.getSignature());
			}
			catch(Exception e)
			{
				LOG.error(e.getMessage(), e);
				throw new IllegalStateException(e.getMessage(), e);
				
			}
			// If encryption threw, writing has already stopped before this point.
			envelopeInfo.setEncryptData(signature);
		}
		else
		{
			PublicKey serverKey = null;
			CertificateFactory cf;
			try 
			{
				cf = CertificateFactory.getInstance("X.509");
				
				// The root certificate is loaded from the classpath resource, and its public key
				// is what encrypts the secret on this branch.
				InputStream in = EDFEnvelopWriter.class.getResourceAsStream("/resources/ROOTCA.crt");
				X509Certificate certificate = (X509Certificate) cf.generateCertificate(in); 
				serverKey = certificate.getPublicKey();
			} 
			catch (CertificateException e) 
			{
				LOG.error(e.getMessage(), e);
				throw new IllegalStateException(e.getMessage(), e);
			}
			
			// The secret is encrypted as UTF-8 bytes, so the same text always gives the same
			// plaintext input.
			byte[] passwordBuf = envelopeInfo.getSignature().getBytes(StandardCharsets.UTF_8);
			byte[] encryptBuf = null;
			
			//encrypt the password with specified certificate using asymmetrical encryption algorithm
			try
			{
				encryptBuf = CryptoUtil.encryptWithPublicKey(passwordBuf, serverKey);
			}
			catch(Exception e)
			{
				LOG.error(e.getMessage(), e);
				throw new IllegalStateException(e.getMessage(), e);
			}
			// Base64 turns the binary ciphertext into text that the envelope XML can carry.
			envelopeInfo.setEncryptData(StringTool.bytesToBase64Str(encryptBuf));
		}
		
		
		try 
		{
			ZipPackageWriter zipOut = new ZipPackageWriter(os);
			
			//write envelope XML file 
			Writer writer = zipOut.openWriter(ENVELOPE_ENTRY_NAME);
			envelopeInfo.writeIndent(writer, 0);
			writer.flush();
			
			//encrypt the source into the _Content.dat entry
			OutputStream baos = zipOut.createEntry(CONTENT_ENTRY_NAME);
			// The content cipher is derived from the same secret that was encrypted above, so a
			// holder of the matching private key can recover the secret and then decrypt
			// _Content.dat.
			Cipher enc = CryptoUtil.createEncryptCipher(envelopeInfo.getSignature());
			CryptoUtil.processStream(encryptedStream, baos, enc);
			
			zipOut.finish();
			// The caller's stream is closed here, so it cannot be reused after writeTo.
			os.close();
		}
		catch (Exception e) 
		{
			LOG.error(e.getMessage(), e);
			throw new IllegalStateException(e.getMessage(), e);
		}
		finally
		{
			try
			{
			// Closing the source is best-effort; any error is ignored so that it cannot hide the
			// outcome of the write.
			encryptedStream.close();
			}catch(Exception e){};
		}
    
	}
	
	public void escapeXml(String toEscapeXml)
	{
		envelopeInfo.escapeXml(toEscapeXml);
	}
			
	public void setDocTitle(String docTitle)
	{
		envelopeInfo.setDocTitle(docTitle);
	}
	
	public void setMiJi(String miji)
	{
		envelopeInfo.setMiJi(miji);
	}
	public void setStartDate(String starttime)
	{
		envelopeInfo.setStartDate(starttime);
	}
	public void setEndDate(String endts)
	{
		envelopeInfo.setEndDate(endts);
	}
	
	public void setTimeStamp(String timestamp)
	{
		envelopeInfo.setTimeStamp(timestamp);
	}
	
	public void setUserName(String username)
	{
		envelopeInfo.setUserName(username);
	}
	public void setProvider(String provider)
	{
		envelopeInfo.setProvider(provider);
	}
	
	public void resolvePrefix(String prefix_XX)
	{
		envelopeInfo.resolvePrefix(prefix_XX);
	}
	/**
	 * Picks the encryption branch in writeTo: 8 selects the key provider path, and any other value
	 * uses the bundled root certificate.
	 */
	public void setEncryptType(int pwdType)
	{
		envelopeInfo.setPasswordType(pwdType);
	}
	
	/**
	 * Writes a sample zip with two text entries to a fixed local path; it does not use the
	 * envelope writer.
	 */
	public static void main(String[] args) throws IOException
	{
		String file = "E:/123.ofd";
		
		FileOutputStream stream = new FileOutputStream(new File(file));
		ZipOutputStream zo = new ZipOutputStream(stream);
		ZipEntry zoEntry = new ZipEntry("Doc_0/Document.xml");
		zo.putNextEntry(zoEntry);
		
		OutputStreamWriter out = new OutputStreamWriter(zo, "UTF-8");
		out.write("hellohellohellohellohellohellohellohellohellohellohellohellohellohellohello");
		out.flush();
		
		zo.closeEntry();
		ZipEntry zoEntry2 = new ZipEntry("OFD.xml");
		zo.putNextEntry(zoEntry2);
		
		OutputStreamWriter out2 = new OutputStreamWriter(zo, "UTF-8");
		out2.write("filefilefilefilefilefilefilefilefilefilefilefilefilefilefilefilefilefilefile");
		out2.flush();
		
		zo.closeEntry();
		zo.close();

		stream.flush();
		stream.close();
		
	}

	/**
	 * Only consulted when the password type is 8.
	 */
	public void setRecipientCert(String recipientCert) 
	{
		this.recipientCert = recipientCert;
	}
	
	
	public void setSender(String sender) 
	{
		envelopeInfo.setSender(sender);
	}

	public void setDocId(String docId)
	{
		envelopeInfo.setDocId(docId);
	}

	/**
	 * The password the content is encrypted with (kept as the envelope's signature).
	 */
	public void setSecret(String secret)
	{
		envelopeInfo.setSignature(secret);
	}
}
