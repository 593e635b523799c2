/*
 * IOException subtype that carries an extra detail string beside its message.
 */
package app.net;

import java.io.IOException;

public class ApiException extends IOException {

    public String detail;

    public ApiException() {

    }

    public ApiException(String message, String detail) {
        super(message);
        this.detail = detail;
    }


}
