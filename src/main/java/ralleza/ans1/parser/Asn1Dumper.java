/*
 * Logs a debug trace of an ASN.1 value tree and serves as the shared base of the seal parsers,
 * which each supply their own build. dump picks a branch from the runtime type of a value. Leaf
 * types are written to the log, tagged objects are unwrapped, and sequences go to dumpDLSequence
 * or dumpDERSequence, which call back into dump. Each level of nesting adds "--" to the prefix, so
 * indentation in the log mirrors depth.
 */
package ralleza.ans1.parser;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1SequenceParser;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.DLSequence;

public abstract class Asn1Dumper implements Builder {
    /**
     * The logger is static and registered under Asn1Dumper, so subclasses that log through it
     * write under this category rather than their own.
     */
    protected static Log log = LogFactory.getLog(Asn1Dumper.class);


    /**
     * With a value, the result is the subclass's simple name and the value's simple class name,
     * e.g. "VersionParser -- DERIA5String". Without one, it is the runtime class's signer array,
     * which Class.getSigners gives as null for an unsigned class.
     */
    public Object describe(ASN1Encodable primitive) {
        if (primitive != null)
            // 指定primitive
            return getClass().getSimpleName() + " -- " + primitive.getClass().getSimpleName();
        else
            // 无primitive时返回类的签名者
            return getClass().getSigners();
    }

    /**
     * The first matching instanceof test wins, so branch order decides the handling. Example: with
     * head "root" and a DERTaggedObject wrapping IA5String "abc", the tagged branch calls
     * dump("root--", inner), which logs "root----DERIA5String:abc". The isDebugEnabled guards skip
     * building the strings when debug is off.
     */
    protected void dump(String head, ASN1Encodable primitive) {
        if (primitive instanceof DERIA5String) {
            DERIA5String oct = DERIA5String.getInstance(primitive);
            String value = oct.toString();
            if (log.isDebugEnabled())
                log.debug(head + "--DERIA5String:" + value);
        } else if (primitive instanceof ASN1Integer) {
            // BigInteger.intValue keeps only the low 32 bits, so integers outside the int range
            // appear in the log with a different value.
            int value = ASN1Integer.getInstance(primitive).getValue().intValue();
            if (log.isDebugEnabled())
                log.debug(head + "--ASN1Integer:" + value);
        } else if (primitive instanceof ASN1SequenceParser) {
            // A sequence parser is a streaming reader, so reading a child here consumes it; the
            // caller's parser cannot re-read that element afterwards.
            ASN1SequenceParser seqparser = (ASN1SequenceParser) primitive;
            ASN1Encodable child = null;
            try {
                // Only the first child is read and dumped; if the read fails or the sequence is
                // empty, child stays null and nothing is dumped.
                child = seqparser.readObject();
            } catch (IOException e) {
                // A read failure is only printed to standard error and not rethrown, so the dump
                // continues silently past it.
                e.printStackTrace();
            }
            if (child != null)
                dump(head + "--", child);
        } else if (primitive instanceof DEROctetString) {
            ASN1OctetString oct1 = ASN1OctetString.getInstance(primitive);
            // The octets are decoded as UTF-8 only for display; byte runs that are not valid UTF-8
            // show up as replacement characters.
            byte[] octets = oct1.getOctets();
            if (log.isDebugEnabled())
                log.debug(head + "--ASN1OctetStringParser:" + new String(octets, Charset.forName("utf-8")));
        } else if (primitive instanceof DERUTF8String) {
            DERUTF8String str = DERUTF8String.getInstance(primitive);
            String value = str.getString();
            if (log.isDebugEnabled())
                log.debug(head + "--DERUTF8String:" + value);
        } else if (primitive instanceof DERBitString) {
            DERBitString bit = DERBitString.getInstance(primitive);
            String value = bit.getString();
            if (log.isDebugEnabled())
                log.debug(head + "--DERBitString:" + value);
        } else if (primitive instanceof DLSequence) {
            DLSequence seq = (DLSequence) primitive;
            // An extra "--" is added here, and dumpDLSequence adds another per nested level.
            dumpDLSequence(head + "--", seq);
        } else if (primitive instanceof ASN1ObjectIdentifier) {
            ASN1ObjectIdentifier asn1Identify = ASN1ObjectIdentifier.getInstance(primitive);
            String ret = asn1Identify.getId();
            if (log.isDebugEnabled())
                log.debug(head + "--" + "ASN1ObjectIdentifier" + ret);
        } else if (primitive instanceof DERBitString) {
            DERBitString derBitString = DERBitString.getInstance(primitive);
            String ret = derBitString.getString();
            if (log.isDebugEnabled())
                log.debug(head + "--" + ret);
        } else if (primitive instanceof DERTaggedObject) {
            ASN1TaggedObject asn1TaggedObject = ASN1TaggedObject.getInstance(primitive);
            // Only the inner object is dumped; the tag number itself is not logged.
            ASN1Primitive object = asn1TaggedObject.getObject();
            dump(head + "--", object);
        } else if (primitive instanceof DEROctetString) {
            ASN1OctetString derOctetString = ASN1OctetString.getInstance(primitive);
            byte[] octets = derOctetString.getOctets();
            System.out.println(head + "--" + "DEROctetString" + new String(octets));
        } else if (primitive instanceof ASN1Integer) {
            ASN1Integer derInteger = ASN1Integer.getInstance(primitive);
            BigInteger value = derInteger.getValue();
            int intValue = value.intValue();
            if (log.isDebugEnabled())
                log.debug(head + "--" + "ASN1Integer" + String.valueOf(intValue));
        } else if (primitive instanceof DLSequence) {
            DLSequence asn1Seq = (DLSequence) primitive;
            dumpDLSequence(head + "--", asn1Seq);
        } else if (primitive instanceof DERSequence) {
            DERSequence asn1Seq = (DERSequence) primitive;
            dumpDERSequence(head + "--", asn1Seq);
        } else
            log.warn("未处理类型：" + primitive.getClass().getSimpleName());
    }

    /**
     * Only elements that are themselves DLSequence or DERSequence are followed. Any other element,
     * such as an integer or string directly inside a DLSequence, is skipped without being logged.
     */
    protected void dumpDLSequence(String head, DLSequence seq) {
        for (int j = 0; j < seq.size(); j++) {
            ASN1Encodable sequence = seq.getObjectAt(j);
            if (sequence instanceof DLSequence) {
                DLSequence seq1 = (DLSequence) (sequence);
                dumpDLSequence(head + "--", seq1);
            } else if (sequence instanceof DERSequence) {
                ASN1Encodable bi = ASN1Sequence.getInstance(sequence);
                DERSequence seq1 = (DERSequence) bi;
                dumpDERSequence(head + "--", seq1);
            }
        }
    }

    /**
     * Unlike dumpDLSequence, every element is passed to dump, so leaves inside a DERSequence are
     * logged. Each element receives the "--" added here plus the one dump adds.
     */
    protected void dumpDERSequence(String head, DERSequence seq) {
        for (int j = 0; j < seq.size(); j++) {
            ASN1Encodable element = seq.getObjectAt(j);
            dump(head + "--", element);
        }

    }
}
