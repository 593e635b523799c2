/*
 * Gives EventBus a prebuilt table of subscriber methods for four classes, so registering one of
 * them needs no reflective search. The static block fills the shared map once, one helper per
 * class, and each entry names a method, its event type and main-thread delivery. getSubscriberInfo
 * then looks up the registering class in that map and yields null for any class not listed.
 */
package app;

import com.belbevio.happyholidaycalendar.view.activity.MainActivity;
import com.belbevio.happyholidaycalendar.view.activity.WxLoginActivity;
import com.belbevio.happyholidaycalendar.view.fragment.SelfFragment;

import com.belbevio.happyholidaycalendar.util.event.EventBusHelper;
import com.belbevio.happyholidaycalendar.util.event.EventMessage;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class, so a second put for the same class would replace the first entry.
     */
    public static final Map<Class<?>, SubscriberInfo> subscriberIndex;

    static {
        // Must exist before the four helpers below run, because each of them writes into it.
        subscriberIndex = new HashMap<Class<?>, SubscriberInfo>();

        sub_main ( subscriberIndex );
        sub_frg ( subscriberIndex );
        sub_login ( subscriberIndex );
        sub_helper ( subscriberIndex );
    }

    private static void sub_helper(Map<Class<?>, SubscriberInfo> map) {
        Class<?> clazz = EventBusHelper.class;
        // The true flag lets EventBus also check superclasses of the subscriber. The method name
        // and the EventBusHelper parameter type must match the real method, because the index
        // looks it up by both.
        SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz,true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventBus", EventBusHelper.class, ThreadMode.MAIN),
        });
        map.put(subscriberInfo.getSubscriberClass(), subscriberInfo );
    }

    private static void sub_login(Map<Class<?>, SubscriberInfo> map) {
        Class<?> clazz = WxLoginActivity.class;
        SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz,true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("handlerWXOpenId", EventMessage.class, ThreadMode.MAIN),
        });
        map.put(subscriberInfo.getSubscriberClass(), subscriberInfo );
    }

    private static void sub_frg(Map<Class<?>, SubscriberInfo> map) {
        Class<?> clazz = SelfFragment.class;
        SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz,true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("eventMessageHandler", EventMessage.class, ThreadMode.MAIN),
        });
        map.put(subscriberInfo.getSubscriberClass(), subscriberInfo );
    }

    private static void sub_main(Map<Class<?>, SubscriberInfo> map) {
        Class<?> clazz = MainActivity.class;
        SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(clazz,true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("eventMessageHandler", EventMessage.class, ThreadMode.MAIN),
        });
        map.put(subscriberInfo.getSubscriberClass(), subscriberInfo );
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        return subscriberIndex.get(subscriberClass);
    }
}
