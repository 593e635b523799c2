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
public final class EventSinkD implements Consumer<Disposable> {
    public static final EventSinkD instance = new EventSinkD();

    private EventSinkD() {}

    @Override
    public final void accept(Disposable x) {
    }

}
