/*
 * Three callbacks: start, PickerResult delivery, and an error passed as Object.
 */
package app.callback;

public interface ResultCallback {

    void onStart();

    void onResult(PickerResult pickerResult);

    void onError(Object error);
}
