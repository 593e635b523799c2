package subscriber;

/**
 * Stateless singleton consumer whose callback only casts its argument.
 */
public final class EventSinkF implements g.a.m.b {
    public static final EventSinkF instance = new EventSinkF();

    private EventSinkF() {}

    @Override
    public final void a(Object x) {
        g.a.k.b x1 = (g.a.k.b)x;
    }

}
