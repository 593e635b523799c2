package subscriber;

/**
 * Stateless singleton consumer whose callback only casts its argument.
 */
public final class EventSinkB implements g.a.m.b {
    public static final EventSinkB instance = new EventSinkB();

    private EventSinkB() {}

    @Override
    public final void a(Object x) {
        g.a.k.b x1 = (g.a.k.b)x;
    }

}
