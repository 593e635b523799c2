package subscriber;

/**
 * Stateless singleton consumer whose callback only casts its argument.
 */
public final class EventSinkD implements g.a.m.b {
    public static final EventSinkD instance = new EventSinkD();

    private EventSinkD() {}

    @Override
    public final void a(Object x) {
        g.a.k.b x1 = (g.a.k.b)x;
    }

}
