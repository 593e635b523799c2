package app.callback;

/**
 * All fields are public and non-final, so any holder can change them after construction.
 */
public class PickerResult {

    public PickerResult(int code, String msg, String result) {
        this.message = msg;
        this.code = code;
        this.result = result;
    }

    public String message;

    public int code;

    public String result;

}
