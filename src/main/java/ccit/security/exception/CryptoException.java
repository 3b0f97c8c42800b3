package ccit.security.exception;

public class CryptoException extends RuntimeException {
    public CryptoException(String paramString) {
        super(paramString);
    }

    public CryptoException(String paramString, Throwable paramThrowable) {
        super(paramString, paramThrowable);
    }
}
