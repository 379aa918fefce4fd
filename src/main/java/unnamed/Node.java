package unnamed;

// A list node that refers back to its record.
class Node extends LinkedNode {
    Object[] value;
}
