package unnamed;

// A node of a Drawable2 list that refers back to its record.
final class Bucket extends Drawable2 {
    Object[] items;
}
