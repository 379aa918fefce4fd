/*
 * Base component holding position, size, visibility, alpha, mode and flag fields; mode starts at
 * 5.
 */
package unnamed;

class SettingsBase extends Component {

	int width;
	int height;
	int left;
	int top;
	boolean visible;
	int alpha;
	byte mode = 5;
	int flags;

	protected SettingsBase() {
	}
}
