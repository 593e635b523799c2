package subscriber;

/**
 * Stateless singleton consumer whose callback only casts its argument.
 */
public final class EventSinkA implements g.a.m.b {
    public static final EventSinkA instance = new EventSinkA();

    private EventSinkA() {}

    @Override
    public final void a(Object x) {
        g.a.k.b x1 = (g.a.k.b)x;
    }

}
