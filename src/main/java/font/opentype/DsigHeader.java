/*
 * Holds one signature record of the DSIG table: flags, length, format, signature byte count and
 * the signature bytes, plus the owning table. The fields are package-visible, and each accessor
 * only gets or sets one of them.
 */
package font.opentype;

/**
 * 'DSIG' 数字签名表中的签名记录
 */
class DsigHeader{
	long flags;

	long length;

	long format;

	long signatureLength; //cbSignature

	byte[] signature;

	final TTFTable_dsig owner;

	DsigHeader(TTFTable_dsig owner){
		this.owner = owner;
	}
	
	public long getSignatureLength()
	{ return signatureLength;  }

	public void setSignatureLength(long cbSignature)
	{ signatureLength = cbSignature;  }

	public byte[] getSignature()
	{ return signature;  }

	public void setSignature(byte[] signature)
	{ this.signature = signature;  }

	public long getFormat()
	{ return format;  }

	public void setFormat(long version)
	{ format = version;  }

	public long getLength()
	{ return length;  }

	public void setLength(long signatureLengthInBytes)
	{ length = signatureLengthInBytes;  }

	public long getFlags()
	{ return flags;  }

	public void setFlags(long permissionFlag)
	{ flags = permissionFlag;  }
	
	/**
	 * Logging summary; flags and the signature bytes are left out.
	 */
	public String describe() {
		return "format ="+this.format+" cbSignature="+this.signatureLength+" length="+this.length;
	}

}
