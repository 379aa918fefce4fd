package unnamed;

/**
 * Extends Updatable with a single no-argument tick callback.
 */
interface Tickable
	extends Updatable
{

	public abstract void tick();
}
