/*
 * Gives RxJava code one shared Consumer<Disposable> whose accept drops each Disposable. The
 * private constructor keeps the static instance unique.
 */
package subscriber;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Stateless singleton consumer that ignores its argument.
 */
public final class EventSinkB implements Consumer<Disposable> {
    public static final EventSinkB instance = new EventSinkB();

    private EventSinkB() {}

    @Override
    public final void accept(Disposable x) {
    }

}
