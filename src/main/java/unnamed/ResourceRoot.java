package unnamed;

/**
 * Null until assigned, as Java leaves a static reference.
 */
final class ResourceRoot {

    // Where the worker's resources are resolved from (ResourceResolver).
    static Object root;
}
