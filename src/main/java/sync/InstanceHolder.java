/*
 * A static volatile instance slot plus a static ReentrantLock, both left to callers.
 */
package sync;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class InstanceHolder
{
public static volatile InstanceHolder instance;

public static Lock lock = new ReentrantLock();
}
