/*
 * A checked exception that carries an integer error code, with an optional message, which callers
 * read through getCode.
 */
package ccit.security;

public class CodedException extends Exception {

    private int code;

    public CodedException(int code) {
        this.code = code;
    }

    public CodedException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

}
