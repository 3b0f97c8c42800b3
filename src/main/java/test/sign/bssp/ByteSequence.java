/*
 * Wraps a byte array with string-like helpers for searching, slicing around a character, comparing
 * regions and concatenating. Slicing and append build new instances with copied arrays. The
 * one-array constructor and getData share the array with the caller. Conversions to and from text
 * use the platform default charset.
 */
package test.sign.bssp;

public class ByteSequence {

  byte[] data;

  public ByteSequence(byte[] data) {
    this.data = data;
  }

  public ByteSequence(byte[] data, int offset, int length) {
    this.data = new byte[length];
    System.arraycopy(data, offset, this.data, 0, length);
  }

  public ByteSequence(String string) {
    this.data = string.getBytes();
  }

  @Override
  public String toString() {
    return new String(data);
  }

  public byte[] getData() {
    return data;
  }

  @Override
  public int hashCode() {
    return new String(data).hashCode();
  }

  public int getLength() {
    return data.length;
  }

  /**
   * Compares length bytes from each start; a region running past either array gives false, and a
   * length of zero or less gives true.
   */
  public static boolean regionMatches(ByteSequence s1, int start1,
		ByteSequence s2, int start2, int length) {
    for (int i = 0; i < length; i++) {
      if (start1 + i >= s1.data.length || start2 + i >= s2.data.length) {
        return false;
      }
      if (s1.data[start1 + i] != s2.data[start2 + i]) {
        return false;
      }
    }

    return true;
  }

  public int indexOf(char c) {
    // The char is narrowed to its low 8 bits, so a char above 255 matches the byte equal to those
    // bits.
    byte b = (byte)c;
    for (int i = 0; i < data.length; i++) {
      if (data[i] == b) {
        return i;
      }
    }

    return -1;
  }

  public int lastIndexOf(char c) {
    byte b = (byte)c;
    for (int i = data.length - 1; i >= 0; i--) {
      if (data[i] == b) {
        return i;
      }
    }

    return -1;
  }

  public ByteSequence subsequence(int start, int end) {
    return new ByteSequence(data, start, end - start);
  }

  public ByteSequence subsequenceFrom(int start) {
    return subsequence(start, getLength());
  }

  public ByteSequence afterLast(char c) {
    // If c is absent, pos ends at -1 and the increment makes it 0, so the whole sequence is
    // copied; for "a/b" and '/', pos stops at 1 and "b" is returned.
    int pos = data.length;
    while (--pos >= 0 && c != data[pos]);
    pos++;
    int len = data.length - pos;
    return subsequenceFrom(pos);
  }

  public ByteSequence beforeFirst(char c) {
    int index = indexOf(c);
    
    // An absent c gives null rather than an empty sequence.
    if(index<0) {
        return null;
    } else {
        return subsequence(0, index);
    }
  }

  public ByteSequence beforeLast(char c) {
    int pos = data.length;
    while (--pos >= 0 && c != data[pos]);
    // The result excludes the last c; an absent c gives null as in beforeFirst.
    if (pos < 0) {
      return null;
    }
    return subsequence(0, pos);
  }

  public int parseDecimal(int start, int radix) {
    int value = 0;

    for (int pos = 0; pos < radix; pos++) {
      value = value * 10 + Character.digit((char)data[pos], 10);
    }

    return value;
  }

  public ByteSequence append(String b) {
    return append(b.getBytes());
  }

  public ByteSequence append(ByteSequence b) {
    return append(b.data);
  }

  /**
   * Returns a new sequence and leaves this one unchanged.
   */
  public ByteSequence append(byte[] bytes) {
    byte[] newData = new byte[data.length + bytes.length];

    System.arraycopy(data, 0, newData, 0, data.length);
    System.arraycopy(bytes, 0, newData, data.length, bytes.length);

    return new ByteSequence(newData);
  }

}
