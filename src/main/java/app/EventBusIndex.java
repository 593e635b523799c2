package app;

import com.belbevio.happyholidaycalendar.view.activity.MainActivity;
import com.belbevio.happyholidaycalendar.view.activity.WxLoginActivity;
import com.belbevio.happyholidaycalendar.view.fragment.SelfFragment;

import app.util.eventbus.EventBusHelper;
import app.util.eventbus.EventMessage;

import java.util.HashMap;
import java.util.Map;

import k.a.a.s.c_2;
import k.a.a.s.d_2;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Lookup table from subscriber class to its handler list, filled once at class load so the event
 * bus can skip reflective method scanning.
 */
public class EventBusIndex implements c_2 {
    public static final Map<Class<?>, k.a.a.s.b> subscriberIndex;

    static {
        subscriberIndex = new HashMap<Class<?>, k.a.a.s.b>();

        sub_main ( subscriberIndex );
        sub_frg ( subscriberIndex );
        sub_login ( subscriberIndex );
        sub_helper ( subscriberIndex );
    }

    private static void sub_helper(Map<Class<?>, k.a.a.s.b> map) {
        Class<?> clazz = EventBusHelper.class;
        // The handler name, event type and thread mode must match the annotated method in the
        // subscriber class; renaming that method without updating this entry breaks delivery.
        k.a.a.s.a subscriberInfo = new k.a.a.s.a(clazz,true, new d_2[] {
                new d_2("onEventBus", EventBusHelper.class, ThreadMode.MAIN),
        });
        // Keyed by the class the info reports, so a second entry for the same class replaces the
        // first.
        map.put(subscriberInfo.b(), subscriberInfo );
    }

    private static void sub_login(Map<Class<?>, k.a.a.s.b> map) {
        Class<?> clazz = WxLoginActivity.class;
        k.a.a.s.a subscriberInfo = new k.a.a.s.a(clazz,true, new d_2[] {
                new d_2("handlerWXOpenId", EventMessage.class, ThreadMode.MAIN),
        });
        map.put(subscriberInfo.b(), subscriberInfo );
    }

    private static void sub_frg(Map<Class<?>, k.a.a.s.b> map) {
        Class<?> clazz = SelfFragment.class;
        k.a.a.s.a subscriberInfo = new k.a.a.s.a(clazz,true, new d_2[] {
                new d_2("eventMessageHandler", EventMessage.class, ThreadMode.MAIN),
        });
        map.put(subscriberInfo.b(), subscriberInfo );
    }

    private static void sub_main(Map<Class<?>, k.a.a.s.b> map) {
        Class<?> clazz = MainActivity.class;
        k.a.a.s.a subscriberInfo = new k.a.a.s.a(clazz,true, new d_2[] {
                new d_2("eventMessageHandler", EventMessage.class, ThreadMode.MAIN),
        });
        map.put(subscriberInfo.b(), subscriberInfo );
    }

    @Override
    public k.a.a.s.b a(Class<?> subscriberClass) {
        // Classes absent from the table yield null.
        k.a.a.s.b info = subscriberIndex.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
