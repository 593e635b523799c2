package app.callback;

/**
 * Both fields are public and non-final, so any holder can change them after construction.
 */
public class PickerResult {

    public PickerResult(int code, String msg, String result) {
        this.message = msg;
        this.code = code;
    }

    public String message;

    public int code;

}
