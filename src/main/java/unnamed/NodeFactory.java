package unnamed;

final class NodeFactory {

    // An int node: [0] a ShaderState over the bag, [1] int[]{value}.
    static final Object[] create(int value, Object[] bag, boolean check) {
        bag[0] = new ShaderState(bag);
        bag[1] = new int[]{value};
        return bag;
    }
}
