/*
 * Holds three ints, start, length and end, and the copy constructor copies each of them from
 * another Position.
 */
package unnamed;

final class Position {
    int start;
    int length;
    int end;

    Position() {
    }

    Position(Position position) {
        this.length = position.length;
        this.start = position.start;
        this.end = position.end;
    }
}
