package subscriber;

/**
 * Stateless singleton consumer whose callback only casts its argument.
 */
public final class EventSinkC implements g.a.m.b {
    public static final EventSinkC instance = new EventSinkC();

    private EventSinkC() {}

    @Override
    public final void a(Object x) {
        g.a.k.b x1 = (g.a.k.b)x;
    }

}
