/*
 * Watches for changes of ModeState.mode. On certain transitions, checkState resets the game timer
 * and cycle count and releases the event handlers, then stores the current mode in
 * ModeHistory.lastMode.
 */
package unnamed;

final class StatusChecker {

	static int depth;
	static int hits;
	static int attempts;
	private static final String errorPrefix = decodeString(toXorChars(""));


	static final void checkState(byte mode) {
		try {
			// Throws ArithmeticException when mode is between -42 and 82.
			int check = 29 / ((mode - 20) / 63);
			++depth;
			// A current mode of -1 (~-1 is 0) or a last mode of -1 returns early, leaving lastMode
			// unchanged.
			if(~ModeState.mode == 0 || -1 == ModeHistory.lastMode) {
				return;
			}

			// -2 == ~mode means mode 1. The reset also runs for mode 3, or when the modes differ
			// and either is 0, e.g. last 2 and now 0.
			if(-2 == ~ModeState.mode || 3 == ModeState.mode
					|| (~ModeState.mode != ~ModeHistory.lastMode && (0 == ModeState.mode || 0 == ModeHistory.lastMode))) {
				GameState.timer = 0;
				CycleCounter.cycles = 0;
				GuardedOps.releaseObjects((byte) 60, EventKind.handlers);
			}

			ModeHistory.lastMode = ModeState.mode;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, errorPrefix + mode + ')');
		}
	}

	private static char[] toXorChars(String str) {
		char[] cs = str.toCharArray();
		if(cs.length == 1) {
			cs[0] ^= 122;
		}

		return cs;
	}

	private static String decodeString(char[] cs) {
		for(int i = 0, len = cs.length; i < len; ++i) {
			char c = cs[i];
			int k;
			switch(i % 5) {
				case 0:
					k = 116;
					break;
				case 1:
					k = 90;
					break;
				case 2:
					k = 47;
					break;
				case 3:
					k = 30;
					break;
				default:
					k = 122;
					break;
			}
			cs[i] = (char) (c ^ k);
		}

		return (new String(cs)).intern();
	}

}
