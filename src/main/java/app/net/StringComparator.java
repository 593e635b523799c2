/*
 * Compares strings in natural String.compareTo order, and null arguments throw
 * NullPointerException.
 */
package app.net;

import java.util.Comparator;

public class StringComparator implements Comparator<String> {    //自定义比较方法
    @Override
    public int compare(String o1, String o2) {
        return o1.compareTo(o2);
    }
}
