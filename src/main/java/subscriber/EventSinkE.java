package subscriber;

/**
 * Stateless singleton consumer whose callback only casts its argument.
 */
public final class EventSinkE implements g.a.m.b {
    public static final EventSinkE instance = new EventSinkE();

    private EventSinkE() {}

    @Override
    public final void a(Object x) {
        g.a.k.b x1 = (g.a.k.b)x;
    }

}
