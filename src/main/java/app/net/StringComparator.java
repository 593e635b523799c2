package app.net;

import java.util.Comparator;

public class StringComparator implements Comparator {    //自定义比较方法
    @Override
    public int compare(Object o1, Object o2) {
        return ((String) o1).compareTo((String) o2);
    }
}
