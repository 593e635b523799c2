/*
 * The same static volatile instance slot and ReentrantLock as InstanceHolder, except that this
 * class also implements SyncGuard.
 */
package sync;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import logging.SyncGuard;

public class LockedInstanceHolder implements SyncGuard
{
public static volatile LockedInstanceHolder instance;

public static Lock lock = new ReentrantLock();
}
