/*
 * Holds one static Object array, built once by ArrayCreator when the class loads.
 */
package unnamed;

final class BufferHolder {

	static Object[] buffer;

	static {
		buffer = ArrayCreator.create(-128, new Object[1]);
	}
}
