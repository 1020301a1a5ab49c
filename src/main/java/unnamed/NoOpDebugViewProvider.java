package unnamed;

import androidx.media3.common.DebugViewProvider;

/**
 * Adds no members, so only the interface's default methods apply.
 */
public final class NoOpDebugViewProvider implements DebugViewProvider {
}
