package unnamed;

/**
 * The field starts null, as Java leaves a static reference until it is assigned.
 */
final class Params {

    // The parameters ParamWriter writes at the end of the login block.
    static Object[] current;
}
