/*
 * One shared static handlers table, made by TableFactory.create with 16.
 */
package unnamed;

final class EventKind {
    static Object[] handlers = TableFactory.create(16, new Object[5], 23338);
}
