package logging;

/**
 * Marker for the shared data holders (implemented by sync.LockedInstanceHolder).
 */
public interface SyncGuard {
}
