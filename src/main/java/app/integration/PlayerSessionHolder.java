/*
 * Wraps an optional LogSessionId for a player; the no-argument constructor stores a null wrapper
 * and checks that the SDK level is below 31.
 */
package app.integration;

import android.media.metrics.LogSessionId;

import mediautil.Checks;
import mediautil.PlayerVersion;

public final class PlayerSessionHolder {

	static {
		if (PlayerVersion.sdkLevel < 31) {
			new PlayerSessionHolder();
		} else {
			// Reading unsetId runs SessionIdHolder's static initialiser on level 31 and above,
			// because the field is assigned in a static block rather than being a constant.
			int unsetId = SessionIdHolder.unsetId;
		}
	}

	public PlayerSessionHolder(SessionIdHolder logSessionId) {
		this.logSessionId = logSessionId;

	}

	public PlayerSessionHolder(LogSessionId sessionId) {
		this(new SessionIdHolder(sessionId));
	}

	public PlayerSessionHolder() {
		// The cast picks the SessionIdHolder overload; a bare null would be ambiguous with the
		// LogSessionId constructor.
		this((SessionIdHolder) null);
		Checks.checkState(PlayerVersion.sdkLevel < 31);
	}


	public final SessionIdHolder logSessionId;


	public static final class SessionIdHolder {
		public static final int unsetId;
		public final LogSessionId logSessionId;

		static {
			unsetId = 0;
			LogSessionId none = LogSessionId.LOG_SESSION_ID_NONE;
		}

		public SessionIdHolder(LogSessionId logSessionId) {
			this.logSessionId = logSessionId;
		}

	}
}
