/*
 * Carries a callback binder across processes as a Parcelable. Writing creates, once, a local stub
 * whose send() forwards to onResult, which subclasses override. Reading wraps the received binder
 * as an ICallback, so the receiving side can call send() and reach onResult in the writing
 * process.
 */
package app.parcel;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 接收回调信息的类
 */
@SuppressLint("BanParcelableUsage")
public class CallbackReceiver implements Parcelable {

    public ICallback callback;

    public CallbackReceiver(Parcel in) {
        // asInterface gives a proxy to the remote stub, or the stub itself when the binder lives
        // in this process.
        callback = ICallback.Stub.asInterface(in.readStrongBinder());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The lock makes concurrent writes create only one stub, so every parcel written from this
        // object carries the same binder.
        synchronized (this) {
            if (callback == null) {
                callback = new CallbackStub();
            }
            dest.writeStrongBinder(callback.asBinder());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 用来接收结果的接口，在这里实现自己的逻辑
     *
     * @param code 操作码
     * @param data 结果数据
     */
    public void onResult(int code, Bundle data) { }



    public static final Parcelable.Creator<CallbackReceiver> CREATOR =
            new Parcelable.Creator<CallbackReceiver>() {

                @Override
                public CallbackReceiver createFromParcel(Parcel in) {
                    return new CallbackReceiver(in);
                }

                @Override
                public CallbackReceiver[] newArray(int size) {
                    return new CallbackReceiver[size];
                }
            };


    /**
     * Being final and null, this makes send() always take the direct branch, so onResult runs on
     * whichever thread delivered the binder call.
     */
    public final Handler handler = null;

    public class CallbackTask implements  Runnable{
        public final int code;
        public final Bundle data;

        public CallbackTask(int code, Bundle data) {
            this.code = code;
            this.data = data;
        }

        @Override
        public void run() {
            // Calls the enclosing receiver's onResult, so a subclass override receives the posted
            // result.
            onResult(code, data);
        }
    }
    public class CallbackStub extends ICallback.Stub {
        @Override
        public void send(int code, Bundle data) {
            if (handler != null) {
                handler.post(new CallbackTask(code, data));
            } else {
                CallbackReceiver.this.onResult(code, data);
            }
        }

    }
}
